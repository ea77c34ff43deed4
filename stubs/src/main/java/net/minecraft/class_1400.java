// Stand-in for Minecraft's ActiveTargetGoal (Yarn entity/ai/goal/ActiveTargetGoal): targets the nearest living entity of a class within 16 blocks.
package net.minecraft;

import java.util.List;

public class class_1400<T extends class_1309> extends class_1352 {
    private static final double RANGE = 16.0;

    private final class_1308 mob;
    private final Class<T> targetClass;
    private T found;

    /**
     * checkVisibility is ignored here, so targets behind walls are picked, unlike vanilla, which
     * can require line of sight.
     */
    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility) {
        this.mob = mob;
        this.targetClass = targetClass;
    }

    private boolean valid(class_1309 e) {
        if (e == mob || !e.method_5805() || e.method_7325()) {
            return false;
        }
        return !(e instanceof class_1657 player && player.method_7337());
    }

    @Override
    public boolean canStart() {
        List<T> candidates = mob.method_37908().method_8390(targetClass, mob.method_5829().method_1014(RANGE), this::valid);
        found = null;
        double best = Double.MAX_VALUE;
        for (T e : candidates) {
            double d = mob.method_5858(e);
            if (d < best) {
                best = d;
                found = e;
            }
        }
        return found != null;
    }

    @Override
    public void start() {
        mob.method_5980(found);
    }

    @Override
    public boolean shouldContinue() {
        class_1309 target = mob.method_5968();
        return target != null && valid(target) && mob.method_5858(target) <= RANGE * RANGE * 4;
    }

    @Override
    public void stop() {
        mob.method_5980(null);
    }
}
