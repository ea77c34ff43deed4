package com.jalrador.abilities.active;

import com.jalrador.brain.BrainDataHolder;
import com.jalrador.network.BrainSyncPacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1293;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Death Rewind ability.
 *
 * Keeps a rolling list of the last 8 snapshots of the player's position, health,
 * food level and active status effects.
 *
 * When a rewind is attempted while the ability is charged, the player is teleported
 * back to the oldest snapshot and its health, food level and effects are restored.
 * The ability then stays depleted until it is recharged.
 */
public class DeathRewind {

    public record PlayerSnapshot(class_243 pos, float health, int foodLevel, List<class_1293> effects) {}

    private static final Map<UUID, List<PlayerSnapshot>> snapshots = new HashMap<>();

    public static void recordSnapshot(class_3222 player) {
        UUID uuid = player.method_5667();
        // One list per player UUID, created on first snapshot.
        snapshots.computeIfAbsent(uuid, k -> new ArrayList<>());
        List<PlayerSnapshot> list = snapshots.get(uuid);

        class_243 pos = player.method_19538();
        float health = player.method_6032();
        int foodLevel = player.method_7344().method_7586();
        List<class_1293> effects = new ArrayList<>();
        for (class_1293 effect : player.method_6026()) {
            // Each effect is copied so later changes to the player's live effects do not alter the
            // stored snapshot.
            effects.add(new class_1293(effect));
        }

        list.add(new PlayerSnapshot(pos, health, foodLevel, effects));
        // The oldest entry is dropped once a ninth is added, so the list never holds more than 8.
        if (list.size() > 8) {
            list.remove(0); // Keep only the last 8 snapshots
        }
    }

    public static boolean attemptRewind(class_3222 player) {
        UUID uuid = player.method_5667();
        List<PlayerSnapshot> list = snapshots.get(uuid);
        BrainDataHolder data = (BrainDataHolder) player;

        // Fails without side effects when there is no snapshot or the ability is not charged.
        if (list == null || list.isEmpty() || !data.isDeathRewindCharged()) {
            return false;
        }

        // Take the oldest snapshot in the roster
        PlayerSnapshot snapshot = list.get(0);

        // Teleport player back and restore
        player.method_14251(player.method_51469(), snapshot.pos.field_1352, snapshot.pos.field_1351, snapshot.pos.field_1350, player.method_36454(), player.method_36455());
        // Health is raised to at least 2 so the restored state is not at or near zero.
        player.method_6033(Math.max(2.0F, snapshot.health)); // Restore at least 2 HP
        player.method_7344().method_7580(snapshot.foodLevel);
        // Current effects are cleared before the saved copies are applied, so only the snapshot's
        // effects remain.
        player.method_6012();

        // Restore the effects from the snapshot
        for (class_1293 effect : snapshot.effects) {
            player.method_6092(effect);
        }

        // Deplete ability until recharged
        data.setDeathRewindCharged(false);

        player.method_7353(class_2561.method_43470("Death avoided. Time rewound 8 seconds."), false);
        player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14545, class_3419.field_15248, 2.0F, 0.5F);

        // Sends the changed charge state to the client.
        BrainSyncPacket.sendToPlayer(player);
        return true;
    }

    public static void recharge(class_3222 player) {
        BrainDataHolder data = (BrainDataHolder) player;
        data.setDeathRewindCharged(true);
        player.method_7353(class_2561.method_43470("Death Rewind ability recharged."), false);
        BrainSyncPacket.sendToPlayer(player);
    }
}
