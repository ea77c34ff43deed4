// Stand-in for Minecraft's Explosion (Yarn world/explosion/Explosion): the record of one explosion.
package net.minecraft;

public class class_1927 {
    final class_1937 world;
    final class_1297 entity;
    final double x;
    final double y;
    final double z;
    final float power;

    class_1927(class_1937 world, class_1297 entity, double x, double y, double z, float power) {
        this.world = world;
        this.entity = entity;
        this.x = x;
        this.y = y;
        this.z = z;
        this.power = power;
    }
}
