package com.jalrador.brain;

/**
 * Interface attached to PlayerEntity via mixin to store all Lucy brain data.
 */
public interface BrainDataHolder {

    // Core brain stage (0-10)
    int getBrainStage();
    /**
     * The setter applies no range rule of its own; readers such as the enum lookup clamp
     * out-of-range values.
     */
    void setBrainStage(int stage);

    // Neural energy (0-100, regenerates over time)
    float getNeuralEnergy();
    void setNeuralEnergy(float energy);

    // Active ability states
    boolean isAstralProjecting();
    void setAstralProjecting(boolean projecting);

    boolean isPossessing();
    void setPossessing(boolean possessing);

    boolean hasThermalVision();
    void setThermalVision(boolean thermalVision);

    // Death rewind data
    long getDeathRewindTimestamp();
    void setDeathRewindTimestamp(long timestamp);

    boolean isDeathRewindCharged();
    void setDeathRewindCharged(boolean charged);

    double[] getDeathRewindPos();
    /**
     * The getter returns the three coordinates in x, y, z order.
     */
    void setDeathRewindPos(double x, double y, double z);

    float getDeathRewindHealth();
    void setDeathRewindHealth(float health);

    // Souls consumed (increase stat effects)
    int getSoulsConsumed();
    void setSoulsConsumed(int souls);

    // Ability toggles
    boolean isDilationEnabled();
    void setDilationEnabled(boolean enabled);

    boolean isShieldEnabled();
    void setShieldEnabled(boolean enabled);

    boolean isDangerEnabled();
    void setDangerEnabled(boolean enabled);

    boolean isPresenceEnabled();
    void setPresenceEnabled(boolean enabled);

    // Convenience method for checking if Lucy is jumping (always false by default)
    default boolean isJumping() {
        // Nothing in this interface ever sets this; implementations must override it to report
        // jumping.
        return false;
    }

    // Get brain stage as enum
    default BrainStage getLucyBrainStage() {
        // Values below 0 map to DORMANT and above 10 to UNIVERSE, so a bad stored stage never
        // throws here.
        return BrainStage.fromIndex(getBrainStage());
    }
}
