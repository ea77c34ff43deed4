// Stand-in for Minecraft's EntityNavigation (Yarn entity/ai/pathing/EntityNavigation): walks a mob straight toward a point or an entity.
package net.minecraft;

public class class_1408 {
    private final class_1308 mob;
    private class_243 targetPos;
    private class_1297 targetEntity;
    private double speed;

    class_1408(class_1308 mob) {
        this.mob = mob;
    }

    /**
     * Always returns true here; vanilla returns false when no path to the point can be found.
     */
    public boolean method_6337(double x, double y, double z, double speed) { // startMovingTo
        this.targetPos = new class_243(x, y, z);
        this.targetEntity = null;
        this.speed = speed;
        return true;
    }

    public boolean method_6335(class_1297 entity, double speed) { // startMovingTo
        this.targetEntity = entity;
        this.targetPos = entity.method_19538();
        this.speed = speed;
        return true;
    }

    public void method_6340() { // stop
        targetPos = null;
        targetEntity = null;
    }

    /** Sets the mob's horizontal velocity toward the target (speed = movement speed attribute x speed); jumps up one-block steps. */
    void tick() {
        if (targetEntity != null) {
            if (!targetEntity.method_5805()) {
                method_6340();
                return;
            }
            targetPos = targetEntity.method_19538();
        }
        // No path is computed: the mob heads straight at the target and only hops up a one-block
        // step, where vanilla pathfinds around obstacles.
        if (targetPos == null) {
            return;
        }
        double dx = targetPos.field_1352 - mob.method_23317();
        double dz = targetPos.field_1350 - mob.method_23321();
        double dist = Math.sqrt(dx * dx + dz * dz);
        if (dist < 0.5) {
            if (targetEntity == null) {
                method_6340();
            }
            return;
        }
        class_1324 attr = mob.method_5996(class_5134.field_23719);
        double step = (attr == null ? 0.1 : attr.method_6194()) * speed;
        class_243 v = mob.method_18798();
        double vy = v.field_1351;
        double nx = dx / dist;
        double nz = dz / dist;
        class_1937 world = mob.method_37908();
        class_2338 ahead = class_2338.ofFloored(mob.method_23317() + nx, mob.method_23318(), mob.method_23321() + nz);
        if (mob.method_24828() && !world.method_8320(ahead).method_26215()) {
            vy = 0.42;
        }
        mob.method_18800(nx * step, vy, nz * step);
        mob.method_36456((float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0));
        mob.method_5636(mob.method_36454());
    }
}
