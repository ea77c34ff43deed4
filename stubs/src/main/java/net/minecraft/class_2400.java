// Stand-in for Minecraft's SimpleParticleType (Yarn particle/SimpleParticleType): a particle type without options,
// itself its own effect; known by its id in the particle-type registry.
package net.minecraft;

public class class_2400 implements class_2394 {
    final boolean alwaysSpawn;

    public class_2400(boolean alwaysSpawn) {
        this.alwaysSpawn = alwaysSpawn;
    }

    @Override
    public String particleId() {
        class_2960 id = class_7923.field_41180.method_10221(this);
        return String.valueOf(id);
    }
}
