// Stand-in for Minecraft's Raid (Yarn village/raid/Raid): a raid around a centre, with the waves spawned so far.
package net.minecraft;

public class class_3765 {
    private final class_2338 center;
    private boolean active = true;
    private int groupsSpawned;

    public class_3765(class_2338 center) {
        this.center = center;
    }

    public boolean method_16504() { return active; } // isActive

    public class_2338 method_16495() { return center; } // getCenter

    public int method_16490() { return groupsSpawned; } // getGroupsSpawned

    /** getMaxWaves: 3 on easy, 5 on normal, 7 on hard (peaceful has no raids). */
    public int method_20016(class_1267 difficulty) {
        // Null gives 0 here; Minecraft would throw.
        if (difficulty == null) {
            return 0;
        }
        switch (difficulty) {
            case field_5805: return 3;
            case field_5802: return 5;
            case field_5807: return 7;
            default: return 0;
        }
    }
}
