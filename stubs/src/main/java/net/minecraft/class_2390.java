// Stand-in for Minecraft's DustParticleEffect (Yarn particle/DustParticleEffect): a coloured dust particle.
package net.minecraft;

import org.joml.Vector3f;

public class class_2390 implements class_2394 {
    final Vector3f color;
    final float scale;

    public class_2390(Vector3f color, float scale) {
        this.color = color;
        this.scale = scale;
    }

    @Override
    public String particleId() {
        return "minecraft:dust"; // the vanilla id of the dust particle type
    }
}
