// Stand-in for Minecraft's MeleeAttackGoal (Yarn entity/ai/goal/MeleeAttackGoal): walks to the mob's target and hits it when in reach, every 20 ticks.
package net.minecraft;

public class class_1366 extends class_1352 {
    private final class_1314 mob;
    private final double speed;
    private int cooldown;

    /**
     * pauseWhenMobIdle is ignored here, while vanilla uses it to decide whether the goal continues
     * when the mob's navigation is idle.
     */
    public class_1366(class_1314 mob, double speed, boolean pauseWhenMobIdle) {
        this.mob = mob;
        this.speed = speed;
    }

    @Override
    public boolean canStart() {
        class_1309 target = mob.method_5968();
        return target != null && target.method_5805();
    }

    @Override
    public void start() {
        mob.method_5942().method_6335(mob.method_5968(), speed);
        cooldown = 0;
    }

    @Override
    public void stop() {
        mob.method_5942().method_6340();
    }

    @Override
    public void tick() {
        class_1309 target = mob.method_5968();
        if (target == null) {
            return;
        }
        mob.method_5988().method_6226(target, 30.0f, 30.0f);
        mob.method_5942().method_6335(target, speed);
        if (cooldown > 0) {
            cooldown--;
        }
        double reach = mob.getWidth() * 2.0 + target.getWidth();
        if (cooldown <= 0 && mob.method_5858(target) <= reach * reach) {
            cooldown = 20;
            mob.method_6104(class_1268.field_5808);
            mob.tryAttack(target);
        }
    }
}
