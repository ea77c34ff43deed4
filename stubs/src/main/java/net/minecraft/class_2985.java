// Stand-in for Minecraft's PlayerAdvancementTracker (Yarn advancement/PlayerAdvancementTracker): one player's progress per advancement.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2985 {
    class_3222 owner;
    private final Map<class_2960, class_167> progress = new HashMap<>();

    class_2985(class_3222 owner) {
        this.owner = owner;
    }

    /** getProgress */
    public class_167 method_12882(class_8779 advancement) {
        return progress.computeIfAbsent(advancement.id(), id -> new class_167(advancement.criteria()));
    }

    /** grantCriterion: true when newly obtained; completing the advancement tells the player in chat. */
    public boolean method_12878(class_8779 advancement, String criterion) {
        class_167 p = method_12882(advancement);
        boolean wasDone = p.method_740();
        if (!p.obtain(criterion)) {
            return false;
        }
        if (!wasDone && p.method_740()) {
            String name = owner.method_7334().getName();
            // Only the owner is told here; the game announces it to all players.
            owner.method_7353(class_2561.method_43470(name + " has made the advancement [" + advancement.title() + "]"), false);
        }
        return true;
    }
}
