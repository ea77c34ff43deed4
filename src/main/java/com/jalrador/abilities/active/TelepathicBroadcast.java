/*
 * Lets a player at brain stage 9 or higher post a short message as a floating text display above
 * their head, at most once per 200 world ticks. broadcast checks the stage and the cooldown, trims
 * the text, spawns and styles the display, then hands its UUID to ActiveBroadcasts.
 * ActiveBroadcasts counts the display down and removes it from the world it was spawned in. The
 * cooldown map and the removal maps are static, so all players share them for as long as the class
 * is loaded.
 */
package com.jalrador.abilities.active;

import com.jalrador.brain.BrainDataHolder;
import com.jalrador.mixin.DisplayEntityAccessor;
import com.jalrador.mixin.TextDisplayEntityAccessor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_8113;

import org.joml.Vector3f;

public class TelepathicBroadcast {

    /**
     * Maps a player UUID to the world time of their last accepted broadcast; in this class entries
     * are only overwritten, never removed.
     */
    private static final Map<UUID, Long> cooldowns = new HashMap<>();
    private static final int COOLDOWN = 200;

    public static void broadcast(class_3222 player, String message) {
        BrainDataHolder data = (BrainDataHolder) player;

        if (data.getBrainStage() < 9) {
            player.method_7353(class_2561.method_43470("Requires 90% brain capacity for Telepathic Broadcast."), true);
            return;
        }

        UUID uuid = player.method_5667();
        long now = player.method_37908().method_8510();

        // Elapsed time is counted in world ticks: after a broadcast at time 1000, calls up to 1199
        // are refused and a call at 1200 goes through.
        if (cooldowns.containsKey(uuid) && now - cooldowns.get(uuid) < COOLDOWN) {
            player.method_7353(class_2561.method_43470("Broadcast cooling down."), true);
            return;
        }

        // The cooldown is stamped before the message is trimmed or the display is spawned, so
        // every call that gets past this point counts.
        cooldowns.put(uuid, now);

        // Keeps the first 80 characters, so a 100-character message loses its last 20.
        if (message.length() > 80) {
            message = message.substring(0, 80);
        }

        class_3218 world = player.method_51469();
        // The point is 2.2 blocks above the player's feet position, and the display, the particles
        // and the sound all use it.
        class_243 pos = player.method_19538().method_1031(0, 2.2, 0);

        class_8113.class_8123 textDisplay = new class_8113.class_8123(class_1299.field_42457, world);
        textDisplay.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, 0, 0);

        TextDisplayEntityAccessor accessor = (TextDisplayEntityAccessor) (Object) textDisplay;
        DisplayEntityAccessor displayAccessor = (DisplayEntityAccessor) (Object) textDisplay;

        accessor.callSetText(class_2561.method_43470("[" + player.method_5477().getString() + "] " + message));
        textDisplay.method_5834(true);
        textDisplay.method_5880(false);
        accessor.callSetTextOpacity((byte) 220);
        accessor.callSetBackground(0xAA440088);
        accessor.callSetDisplayFlags((byte) 0x06);

        // Scale is written straight into the entity's tracked data, under the key from
        // DisplayEntityAccessor, as a uniform 0.8 on each axis.
        textDisplay.method_5841().method_12778(DisplayEntityAccessor.getScaleKey(), new Vector3f(0.8f, 0.8f, 0.8f));
        displayAccessor.callSetBillboardMode(class_8113.class_8114.field_42409);

        world.method_8649(textDisplay);

        // Rimuovi dopo 30 secondi (600 tick)
        ActiveBroadcasts.schedule(world, textDisplay.method_5667(), 600);

        // The sound is played with no excluded player, so the broadcaster hears it too.
        world.method_14199(class_2398.field_11215, pos.field_1352, pos.field_1351, pos.field_1350, 20, 0.8, 0.5, 0.8, 0.05);
        world.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350, class_3417.field_38366, class_3419.field_15248, 1.5f, 1.8f);

        player.method_7353(class_2561.method_43470("Telepathic broadcast sent! It will fade in 30 seconds."), true);
    }

    // Sistema per rimuovere i TextDisplayEntity dopo un tempo
    public static class ActiveBroadcasts {
        /**
         * Entity UUID to ticks left; each entry is removed through the world it was scheduled in,
         * kept in removalWorlds.
         */
        private static final Map<UUID, Integer> pendingRemovals = new HashMap<>();
        private static final Map<UUID, class_3218> removalWorlds = new HashMap<>();
        /**
         * Null until the first schedule call; tickAll does nothing before then.
         */
        private static class_3218 trackedWorld = null;

        public static void schedule(class_3218 world, UUID entityUuid, int ticks) {
            // Each call overwrites the tracked world; each entry keeps its own world, so entries
            // from another dimension are looked up where they were spawned.
            trackedWorld = world;
            removalWorlds.put(entityUuid, world);
            // Scheduling the same UUID again replaces its remaining ticks instead of adding a
            // second entry.
            pendingRemovals.put(entityUuid, ticks);
        }

        /**
         * Each call counts every pending entry down by one, so an entry scheduled with 600 is
         * removed on the 600th call.
         */
        public static void tickAll() {
            if (trackedWorld == null) return;
            Iterator<Map.Entry<UUID, Integer>> it = pendingRemovals.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<UUID, Integer> entry = it.next();
                int remaining = entry.getValue() - 1;
                if (remaining <= 0) {
                    // The world is taken out of removalWorlds along with the pending entry, so
                    // both maps keep the same keys. If the entity is no longer in that world,
                    // nothing is discarded but the entry is still dropped.
                    class_1297 e = removalWorlds.remove(entry.getKey()).method_14190(entry.getKey());
                    if (e != null) e.method_31472();
                    // Removing through the iterator lets the entry go without a concurrent
                    // modification of pendingRemovals.
                    it.remove();
                } else {
                    entry.setValue(remaining);
                }
            }
        }
    }
}
