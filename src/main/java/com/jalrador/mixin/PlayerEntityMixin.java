/*
 * Gives the target class per-player state: a brain stage, a neural energy pool, death-rewind
 * snapshot data, a souls count and several on/off flags. Other code casts the entity to
 * BrainDataHolder and uses these getters and setters. Two injections at the tail of the target's
 * NBT read and write methods store the values under jalrador$-prefixed keys, so they survive
 * saving and reloading. On load, some keys keep a default when they are absent and others are read
 * unconditionally.
 */
package com.jalrador.mixin;

import com.jalrador.brain.BrainDataHolder;

import net.minecraft.class_1657;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class PlayerEntityMixin implements BrainDataHolder {

    /**
     * Stays at 0 on load when its key is absent, because the read only assigns it when the key
     * exists.
     */
    @Unique
    private int jalrador$brainStage = 0;

    /**
     * Starts at 100, the top of the range that setNeuralEnergy clamps to.
     */
    @Unique
    private float jalrador$neuralEnergy = 100.0f;

    @Unique
    private boolean jalrador$astralProjecting = false;

    @Unique
    private boolean jalrador$thermalVision = false;

    @Unique
    private long jalrador$deathRewindTimestamp = 0;

    /**
     * Starts true, and the read also falls back to true when the key is absent, so a player with
     * no saved value has a charged rewind.
     */
    @Unique
    private boolean jalrador$deathRewindCharged = true;

    @Unique
    private double jalrador$deathRewindX = 0;

    @Unique
    private double jalrador$deathRewindY = 0;

    @Unique
    private double jalrador$deathRewindZ = 0;

    /**
     * The 20.0 default holds only until the first load, which reads this key without a presence
     * check.
     */
    @Unique
    private float jalrador$deathRewindHealth = 20.0f;

    @Unique
    private int jalrador$soulsConsumed = 0;

    /**
     * These four toggles load as false when their key is absent, because the read requires the key
     * before it reads the flag.
     */
    @Unique
    private boolean jalrador$dilationEnabled = false;

    @Unique
    private boolean jalrador$shieldEnabled = false;

    @Unique
    private boolean jalrador$dangerEnabled = false;

    @Unique
    private boolean jalrador$presenceEnabled = false;

    @Override
    public int getBrainStage() {
        return jalrador$brainStage;
    }

    @Override
    public void setBrainStage(int stage) {
        this.jalrador$brainStage = stage;
    }

    @Override
    public float getNeuralEnergy() {
        return jalrador$neuralEnergy;
    }

    @Override
    public void setNeuralEnergy(float energy) {
        // Clamps into 0..100: 130 becomes 100, -5 becomes 0 and 42.5 stays 42.5. The NBT read
        // assigns the field directly, so a loaded value does not go through this clamp.
        this.jalrador$neuralEnergy = Math.max(0, Math.min(100.0f, energy));
    }

    /**
     * Lives only in memory: neither NBT injection reads or writes it, so each new instance starts
     * with it false.
     */
    @Unique
    private boolean jalrador$possessing = false;

    @Override
    public boolean isAstralProjecting() {
        return jalrador$astralProjecting;
    }

    @Override
    public void setAstralProjecting(boolean value) {
        this.jalrador$astralProjecting = value;
    }

    @Override
    public boolean isPossessing() {
        return jalrador$possessing;
    }

    @Override
    public void setPossessing(boolean value) {
        this.jalrador$possessing = value;
    }

    @Override
    public boolean hasThermalVision() {
        return jalrador$thermalVision;
    }

    @Override
    public void setThermalVision(boolean value) {
        this.jalrador$thermalVision = value;
    }

    @Override
    public long getDeathRewindTimestamp() {
        return jalrador$deathRewindTimestamp;
    }

    @Override
    public void setDeathRewindTimestamp(long timestamp) {
        this.jalrador$deathRewindTimestamp = timestamp;
    }

    @Override
    public boolean isDeathRewindCharged() {
        return jalrador$deathRewindCharged;
    }

    @Override
    public void setDeathRewindCharged(boolean charged) {
        this.jalrador$deathRewindCharged = charged;
    }

    @Override
    public double[] getDeathRewindPos() {
        // Builds a new three-element array in x, y, z order on each call, so changing the returned
        // array does not change the stored coordinates.
        return new double[]{jalrador$deathRewindX, jalrador$deathRewindY, jalrador$deathRewindZ};
    }

    @Override
    public void setDeathRewindPos(double x, double y, double z) {
        this.jalrador$deathRewindX = x;
        this.jalrador$deathRewindY = y;
        this.jalrador$deathRewindZ = z;
    }

    @Override
    public float getDeathRewindHealth() {
        return jalrador$deathRewindHealth;
    }

    @Override
    public void setDeathRewindHealth(float health) {
        this.jalrador$deathRewindHealth = health;
    }

    @Override
    public int getSoulsConsumed() {
        return jalrador$soulsConsumed;
    }

    @Override
    public void setSoulsConsumed(int count) {
        this.jalrador$soulsConsumed = count;
    }

    @Override
    public boolean isJumping() {
        // Cast self to LivingEntityAccessor to access the jumping field.
        return ((LivingEntityAccessor) (Object) this).getJumping();
    }

    @Override
    public boolean isDilationEnabled() {
        return jalrador$dilationEnabled;
    }

    @Override
    public void setDilationEnabled(boolean value) {
        this.jalrador$dilationEnabled = value;
    }

    @Override
    public boolean isShieldEnabled() {
        return jalrador$shieldEnabled;
    }

    @Override
    public void setShieldEnabled(boolean value) {
        this.jalrador$shieldEnabled = value;
    }

    @Override
    public boolean isDangerEnabled() {
        return jalrador$dangerEnabled;
    }

    @Override
    public void setDangerEnabled(boolean value) {
        this.jalrador$dangerEnabled = value;
    }

    @Override
    public boolean isPresenceEnabled() {
        return jalrador$presenceEnabled;
    }

    @Override
    public void setPresenceEnabled(boolean value) {
        this.jalrador$presenceEnabled = value;
    }

    /**
     * Runs after the target's own read. The keys must match those in writeBrainData exactly, or
     * the value is not found on the next load.
     */
    @Inject(method = "readCustomDataFromNbt", at = @At("TAIL"))
    private void readBrainData(class_2487 nbt, CallbackInfo ci) {
        if (nbt.method_10545("jalrador$brainStage")) {
            jalrador$brainStage = nbt.method_10550("jalrador$brainStage");
        }
        if (nbt.method_10545("jalrador$neuralEnergy")) {
            jalrador$neuralEnergy = nbt.method_10583("jalrador$neuralEnergy");
        }
        // Read without a presence check, unlike the stage and energy above, so these fields are
        // always overwritten by whatever the read returns.
        jalrador$astralProjecting = nbt.method_10577("jalrador$astralProjecting");
        jalrador$thermalVision = nbt.method_10577("jalrador$thermalVision");
        jalrador$deathRewindTimestamp = nbt.method_10537("jalrador$deathRewindTimestamp");

        // A missing key means the rewind starts charged
        if (nbt.method_10545("jalrador$deathRewindCharged")) {
            jalrador$deathRewindCharged = nbt.method_10577("jalrador$deathRewindCharged");
        } else {
            jalrador$deathRewindCharged = true;
        }

        // Coordinates and health are also read unconditionally, and they are assigned to the
        // fields directly rather than through the setters.
        jalrador$deathRewindX = nbt.method_10574("jalrador$deathRewindX");
        jalrador$deathRewindY = nbt.method_10574("jalrador$deathRewindY");
        jalrador$deathRewindZ = nbt.method_10574("jalrador$deathRewindZ");
        jalrador$deathRewindHealth = nbt.method_10583("jalrador$deathRewindHealth");
        if (nbt.method_10545("jalrador$soulsConsumed")) {
            jalrador$soulsConsumed = nbt.method_10550("jalrador$soulsConsumed");
        }
        // The && short-circuits, so an absent key gives false without the flag read ever running.
        jalrador$dilationEnabled = nbt.method_10545("jalrador$dilationEnabled") && nbt.method_10577("jalrador$dilationEnabled");
        jalrador$shieldEnabled = nbt.method_10545("jalrador$shieldEnabled") && nbt.method_10577("jalrador$shieldEnabled");
        jalrador$dangerEnabled = nbt.method_10545("jalrador$dangerEnabled") && nbt.method_10577("jalrador$dangerEnabled");
        jalrador$presenceEnabled = nbt.method_10545("jalrador$presenceEnabled") && nbt.method_10577("jalrador$presenceEnabled");
    }

    /**
     * Runs after the target's own write and adds these values to the same compound that the read
     * injection later receives.
     */
    @Inject(method = "writeCustomDataToNbt", at = @At("TAIL"))
    private void writeBrainData(class_2487 nbt, CallbackInfo ci) {
        nbt.method_10569("jalrador$brainStage", jalrador$brainStage);
        nbt.method_10548("jalrador$neuralEnergy", jalrador$neuralEnergy);
        nbt.method_10556("jalrador$astralProjecting", jalrador$astralProjecting);
        nbt.method_10556("jalrador$thermalVision", jalrador$thermalVision);
        nbt.method_10544("jalrador$deathRewindTimestamp", jalrador$deathRewindTimestamp);
        nbt.method_10556("jalrador$deathRewindCharged", jalrador$deathRewindCharged);
        nbt.method_10549("jalrador$deathRewindX", jalrador$deathRewindX);
        nbt.method_10549("jalrador$deathRewindY", jalrador$deathRewindY);
        nbt.method_10549("jalrador$deathRewindZ", jalrador$deathRewindZ);
        nbt.method_10548("jalrador$deathRewindHealth", jalrador$deathRewindHealth);
        nbt.method_10569("jalrador$soulsConsumed", jalrador$soulsConsumed);
        nbt.method_10556("jalrador$dilationEnabled", jalrador$dilationEnabled);
        nbt.method_10556("jalrador$shieldEnabled", jalrador$shieldEnabled);
        nbt.method_10556("jalrador$dangerEnabled", jalrador$dangerEnabled);
        nbt.method_10556("jalrador$presenceEnabled", jalrador$presenceEnabled);
    }
}
