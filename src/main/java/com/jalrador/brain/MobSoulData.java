package com.jalrador.brain;

import net.minecraft.class_243;

/**
 * Interface for mob brain/soul data tracking.
 */
public interface MobSoulData {
    // Paralysis/stasis state
    boolean lucy$isParalyzed();
    void lucy$setParalyzed(boolean paralyzed);

    // Soul behavior mode
    String lucy$getSoulBehavior();
    void lucy$setSoulBehavior(String behavior);

    // Terror state
    int lucy$getTerrorTicks();
    /**
     * Setting terror stores a tick count together with the position it comes from, so the two are
     * set as a pair.
     */
    void lucy$setTerror(int ticks, class_243 sourcePos);
    class_243 lucy$getTerrorSource();

    // Spawn tracking
    long lucy$getSpawnTime();
    float lucy$getSpawnHealth();
}
