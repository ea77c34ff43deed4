// Stand-in for Minecraft's Goal (Yarn entity/ai/goal/Goal): one AI behaviour a goal selector starts, ticks and stops.
package net.minecraft;

public abstract class class_1352 {
    public abstract boolean canStart();

    public boolean shouldContinue() { return canStart(); }

    public void start() {
    }

    public void stop() {
    }

    public void tick() {
    }
}
