// Stand-in for Minecraft's ParticleEffect (Yarn particle/ParticleEffect): a particle to spawn.
package net.minecraft;

public interface class_2394 {
    /** The particle type's id ("minecraft:portal"), by which the world counts particles. */
    String particleId();
}
