/*
 * Builds a list of dots, one for each entity that passes method_5805 in every world the server
 * iterates. Each dot holds the entity's x and z, its display name, and hostile and player flags.
 * updateSnapshot builds a new list and swaps it in whole, and getSnapshot returns a fresh
 * ArrayList copy. Both methods are synchronized on the class, so a reader never sees a half-built
 * list.
 */
package com.jalrador.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

public class LiveWorldMap {

    public static class EntityDot {
        public final double x, z;
        public final String name;
        public final boolean hostile, player;
        public EntityDot(double x, double z, String name, boolean hostile, boolean player) {
            this.x = x; this.z = z; this.name = name; this.hostile = hostile; this.player = player;
        }
    }

    private static List<EntityDot> snapshot = new ArrayList<>();

    public static synchronized void updateSnapshot(MinecraftServer server) {
        List<EntityDot> dots = new ArrayList<>();
        for (class_3218 world : server.method_3738()) {
            for (class_1297 entity : world.method_27909()) {
                if (!entity.method_5805()) continue;
                // Hostile depends only on being a class_1588 subtype, and player only on
                // class_1657. The two flags are computed independently.
                boolean hostile = entity instanceof class_1588;
                boolean isPlayer = entity instanceof class_1657;
                dots.add(new EntityDot(entity.method_23317(), entity.method_23321(),
                        entity.method_5477().getString(), hostile, isPlayer));
            }
        }
        // Replaced as a whole, so a list handed out earlier by getSnapshot is never changed
        // afterwards.
        snapshot = dots;
    }

    public static synchronized List<EntityDot> getSnapshot() {
        return new ArrayList<>(snapshot);
    }
}
