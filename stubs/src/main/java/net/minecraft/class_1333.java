// Stand-in for Minecraft's LookControl (Yarn entity/ai/control/LookControl): turns a mob's head toward an entity, a limited angle per tick.
package net.minecraft;

public class class_1333 {
    private final class_1308 mob;
    private class_1297 target;
    private float maxYawChange;
    private float maxPitchChange;

    class_1333(class_1308 mob) {
        this.mob = mob;
    }

    public void method_6226(class_1297 entity, float maxYawChange, float maxPitchChange) { // lookAt
        this.target = entity;
        this.maxYawChange = maxYawChange;
        this.maxPitchChange = maxPitchChange;
    }

    void tick() {
        // With no target the head stays put; Minecraft turns it back toward the body.
        if (target == null) {
            return;
        }
        class_243 eye = mob.method_5836(1.0f);
        class_243 to = target.method_5836(1.0f);
        double dx = to.field_1352 - eye.field_1352;
        double dy = to.field_1351 - eye.field_1351;
        double dz = to.field_1350 - eye.field_1350;
        float wantYaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        float wantPitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        mob.method_5847(mob.method_5791() + clamp(wrap(wantYaw - mob.method_5791()), maxYawChange));
        mob.method_36457(mob.method_36455() + clamp(wantPitch - mob.method_36455(), maxPitchChange));
        target = null;
    }

    private static float wrap(float degrees) {
        float d = degrees % 360.0f;
        if (d >= 180.0f) d -= 360.0f;
        if (d < -180.0f) d += 360.0f;
        return d;
    }

    private static float clamp(float value, float max) {
        return Math.max(-max, Math.min(max, value));
    }
}
