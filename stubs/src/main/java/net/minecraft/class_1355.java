// Stand-in for Minecraft's GoalSelector (Yarn entity/ai/goal/GoalSelector): keeps a mob's goals by priority and runs them each AI tick.
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class class_1355 {
    private final List<Entry> goals = new ArrayList<>();

    public void method_6277(int priority, class_1352 goal) { // add
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(e -> e.priority));
    }

    /** remove: the goal is stopped if it runs, and taken out. */
    public void method_6280(class_1352 goal) {
        goals.removeIf(e -> {
            if (e.goal == goal && e.running) {
                e.goal.stop();
            }
            return e.goal == goal;
        });
    }

    /** Stops goals that should not continue, starts those that can, ticks the running ones. */
    void tick() {
        // All startable goals run together here; Minecraft lets one goal at a time hold each
        // control.
        for (Entry e : new ArrayList<>(goals)) {
            if (e.running && !e.goal.shouldContinue()) {
                e.running = false;
                e.goal.stop();
            } else if (!e.running && e.goal.canStart()) {
                e.running = true;
                e.goal.start();
            }
            if (e.running) {
                e.goal.tick();
            }
        }
    }

    private static final class Entry {
        final int priority;
        final class_1352 goal;
        boolean running;

        Entry(int priority, class_1352 goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}
