/*
 * Records periodic copies of the blocks and nearby living entities around a player, then plays
 * them back from newest to oldest to undo local changes. record appends a WorldSnapshot to a
 * per-player history that holds at most 30 entries. startRewind points a per-player cursor at the
 * newest entry, and each later tick restores that snapshot and moves the cursor one step older.
 * While a cursor exists, record does nothing, so playback never writes into the list it is
 * reading. All state lives in three static maps keyed by player UUID, and history is kept after a
 * rewind ends, so a later startRewind replays the same snapshots.
 */
package com.jalrador.abilities.active;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7923;

public class TimeManipulator {
    
    /**
     * Holds an entity's position and NBT as they were at construction. tick copies the NBT before
     * editing it, so the stored compound stays intact for later rewinds of the same history.
     */
    public static class EntitySnapshot {
        public final class_243 pos;
        public final class_2487 nbt;

        public EntitySnapshot(class_1297 entity) {
            this.pos = entity.method_19538();
            this.nbt = new class_2487();
            entity.method_5647(this.nbt);
            // Explicitly saving the ID to ensure reconstruction is possible
            this.nbt.method_10582("id", class_7923.field_41177.method_10221(entity.method_5864()).toString());
        }
    }

    public static class WorldSnapshot {
        public final Map<class_2338, class_2680> blocks = new HashMap<>();
        public final Map<UUID, EntitySnapshot> entities = new HashMap<>();

        /**
         * Visits every offset in a cube from -radius to +radius on each axis, so radius 16 stores
         * 33 × 33 × 33 = 35,937 positions, keyed by absolute position.
         */
        public WorldSnapshot(class_3218 world, class_2338 center, int radius) {
            // Capture blocks
            for (int x = -radius; x <= radius; x++) {
                for (int y = -radius; y <= radius; y++) {
                    for (int z = -radius; z <= radius; z++) {
                        class_2338 p = center.method_10069(x, y, z);
                        blocks.put(p, world.method_8320(p));
                    }
                }
            }
            
            // Capture living entities within the radius of the center
            for (class_1297 entity : world.method_27909()) {
                // Keeps an entity only when method_5805 holds and method_5649 to the centre is
                // below radius squared, which is 256 for radius 16. The map is keyed by UUID, so
                // each entity appears once.
                if (entity.method_5805() && entity.method_5649(center.method_10263(), center.method_10264(), center.method_10260()) < radius * radius) {
                    entities.put(entity.method_5667(), new EntitySnapshot(entity));
                }
            }
        }
    }

    private static final Map<UUID, List<WorldSnapshot>> history = new HashMap<>();
    /**
     * Holds, per player, the index of the next snapshot that tick will apply. The presence of a
     * key is what marks a rewind as running.
     */
    private static final Map<UUID, Integer> activeRewinds = new HashMap<>();
    // Per player: original entity UUID -> UUID of its resurrected copy
    private static final Map<UUID, Map<UUID, UUID>> playerResurrectedUuids = new HashMap<>();

    public static void record(class_3222 player) {
        if (activeRewinds.containsKey(player.method_5667())) {
            return; // Don't record state changes made during rewind
        }
        UUID uuid = player.method_5667();
        history.computeIfAbsent(uuid, k -> new ArrayList<>());
        List<WorldSnapshot> list = history.get(uuid);
        
        list.add(new WorldSnapshot(player.method_51469(), player.method_24515(), 16)); 
        
        // Drops the oldest entry once a 31st is added, so the list keeps the last 30 recordings.
        if (list.size() > 30) list.remove(0);
    }

    public static void startRewind(class_3222 player) {
        UUID uuid = player.method_5667();
        List<WorldSnapshot> list = history.get(uuid);
        if (list == null || list.isEmpty()) {
            player.method_7353(class_2561.method_43470("No temporal memory available to rewind!"), true);
            return;
        }
        
        // Starts at the newest snapshot. With 30 entries, tick applies indices 29 down to 0 over
        // 30 calls and ends playback on the 31st call.
        activeRewinds.put(uuid, list.size() - 1);
        // Uses a fresh map for each rewind, so copies spawned in an earlier rewind are not linked
        // to their originals in this one.
        playerResurrectedUuids.put(uuid, new HashMap<>());
        player.method_7353(class_2561.method_43470("Reversing time locally..."), true);
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_46945, class_3419.field_15248, 1.5f, 0.5f);
    }

    public static void tick(class_3222 player) {
        UUID uuid = player.method_5667();
        if (!activeRewinds.containsKey(uuid)) return;

        int index = activeRewinds.get(uuid);
        List<WorldSnapshot> list = history.get(uuid);
        
        // The index reaches -1 after the oldest snapshot has been applied. This branch then clears
        // both per-player maps, which lets record run again.
        if (list == null || index < 0 || index >= list.size()) {
            activeRewinds.remove(uuid);
            playerResurrectedUuids.remove(uuid);
            player.method_7353(class_2561.method_43470("Time stabilization complete."), true);
            return;
        }

        WorldSnapshot snapshot = list.get(index);
        class_3218 world = player.method_51469();
        Map<UUID, UUID> resurrectedUuids = playerResurrectedUuids.computeIfAbsent(uuid, k -> new HashMap<>());

        // Restore blocks
        for (Map.Entry<class_2338, class_2680> entry : snapshot.blocks.entrySet()) {
            class_2338 p = entry.getKey();
            class_2680 s = entry.getValue();
            // Compares states by reference and writes only positions whose state differs.
            if (world.method_8320(p) != s) {
                world.method_8501(p, s);
            }
        }

        // Reconstruct entities
        for (Map.Entry<UUID, EntitySnapshot> entry : snapshot.entities.entrySet()) {
            UUID oldUuid = entry.getKey();
            EntitySnapshot entSnap = entry.getValue();

            // The player's own entry moves the player to the stored position but keeps the current
            // rotation, and it never takes the respawn path.
            if (oldUuid.equals(uuid)) {
                // Restore player's own position
                player.method_14251(world, entSnap.pos.field_1352, entSnap.pos.field_1351, entSnap.pos.field_1350, player.method_36454(), player.method_36455());
                continue;
            }

            // Check if we have already resurrected this specific entity in this rewind instance
            UUID currentUuid = resurrectedUuids.getOrDefault(oldUuid, oldUuid);
            class_1297 entity = world.method_14190(currentUuid);
            
            // An entity that is found but fails method_5805 is discarded and then handled like a
            // missing one, so a fresh copy replaces it.
            if (entity != null && !entity.method_5805()) {
                entity.method_31472();
                entity = null;
            }

            if (entity != null) {
                // Just reset position for entities that stayed alive
                entity.method_5808(entSnap.pos.field_1352, entSnap.pos.field_1351, entSnap.pos.field_1350, entity.method_36454(), entity.method_36455());
                entity.method_18800(0.0, 0.0, 0.0);
                entity.field_6037 = true;
            } else {
                try {
                    // Try to resurrect/spawn the entity using its NBT
                    class_2487 nbtCopy = entSnap.nbt.method_10553();
                    
                    // Drop the stored UUID so the resurrected entity gets a fresh one
                    nbtCopy.method_10551("UUID");
                    nbtCopy.method_10551("UUIDLeast");
                    nbtCopy.method_10551("UUIDMost");
                    
                    class_1297 resurrected = class_1299.method_17842(nbtCopy, world, (e) -> {
                        e.method_5808(entSnap.pos.field_1352, entSnap.pos.field_1351, entSnap.pos.field_1350, e.method_36454(), e.method_36455());
                        return e;
                    });
                    
                    if (resurrected != null) {
                        world.method_8649(resurrected);
                        // Links only a successful spawn. If creation returns null or throws,
                        // nothing is linked, so the next snapshot holding this UUID attempts a
                        // spawn again.
                        resurrectedUuids.put(oldUuid, resurrected.method_5667()); // Link old ID to newly spawned ID
                    }
                } catch (Exception ignored) {}
            }
        }

        // Visual effect of the rewind around the player
        world.method_14199(class_2398.field_23190, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 10, 4.0, 4.0, 4.0, 0.05);

        // Moves one step toward older snapshots. The bounds check above ends playback once index 0
        // has been applied.
        activeRewinds.put(uuid, index - 1);
    }

    public static boolean isRewinding(class_3222 player) {
        return activeRewinds.containsKey(player.method_5667());
    }
}
