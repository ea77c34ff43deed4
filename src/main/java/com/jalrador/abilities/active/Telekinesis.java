/*
 * Lets a player at brain stage 3 or higher grab one entity they look at and hold it in front of
 * them, or pull nearby dropped items toward them when nothing is targeted. execute grabs or
 * releases, tick moves the held entity toward a point along the player's look each tick, and
 * handleScroll changes the hold distance. Per-player state lives in static maps keyed by player
 * UUID. soulDistance also sets how far SoulExtractor.tick carries a soul. Grab state is sent to
 * the client through SyncHoldingPacket.
 */
package com.jalrador.abilities.active;

import com.jalrador.brain.BrainDataHolder;
import com.jalrador.network.SyncHoldingPacket;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1542;
import net.minecraft.class_1675;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3966;

public class Telekinesis {

    /**
     * Game time of each player's last successful grab.
     */
    private static final Map<UUID, Long> cooldowns = new HashMap<>();
    /**
     * Player UUID to the UUID of the grabbed entity; one held entity per player.
     */
    private static final Map<UUID, UUID> playerToTeleEntity = new HashMap<>();

    /**
     * Hold distance in blocks, reset to 6 on every grab and kept within 2 to 25 by handleScroll.
     */
    public static final Map<UUID, Double> teleDistance = new HashMap<>();
    /**
     * Kept across extractions. Unlike teleDistance, it is not reset when a new soul is taken.
     */
    public static final Map<UUID, Double> soulDistance = new HashMap<>();

    public static void execute(class_3222 player) {
        BrainDataHolder data = (BrainDataHolder) player;
        if (data.getBrainStage() < 3) {
            player.method_7353(class_2561.method_43470("Requires 30% brain capacity to use Telekinesis."), true);
            return;
        }

        UUID playerUuid = player.method_5667();

        // Using the ability while holding something always releases, with no energy cost or
        // cooldown check.
        if (playerToTeleEntity.containsKey(playerUuid)) {
            release(player);
            return;
        }

        long now = player.method_37908().method_8510();
        // Grabs are 20 game ticks apart. The stamp is set only by a successful grab, so item pulls
        // and failed attempts do not start a cooldown.
        if (cooldowns.containsKey(playerUuid) && now - cooldowns.get(playerUuid) < 20) return;

        if (data.getNeuralEnergy() < 5.0f) {
            player.method_7353(class_2561.method_43470("Not enough neural energy! Required: 5"), true);
            return;
        }

        class_243 cameraPos = player.method_5836(1.0f);
        class_243 rotation = player.method_5828(1.0f);
        class_243 endPos = cameraPos.method_1019(rotation.method_1021(25.0));
        class_238 searchBox = player.method_5829().method_18804(rotation.method_1021(25.0)).method_1014(1.0);

        // Any living, non-spectator entity except the player can be picked, not only mobs.
        class_3966 hitResult = class_1675.method_18075(player, cameraPos, endPos, searchBox, (e) -> !e.method_7325() && e.method_5805() && e != player, 400.0);

        if (hitResult != null && hitResult.method_17782() != null) {
            class_1297 target = hitResult.method_17782();
            playerToTeleEntity.put(playerUuid, target.method_5667());

            // Each grab starts at 6 blocks, whatever distance was used last time.
            teleDistance.put(playerUuid, 6.0);

            target.method_5875(true);
            target.method_18800(0, 0, 0);
            target.field_6037 = true;

            // Mobs also get method_5977(true), which release and tick's drop branch undo with
            // false.
            if (target instanceof class_1308 mob) {
                mob.method_5977(true);
            }

            data.setNeuralEnergy(data.getNeuralEnergy() - 5.0f);
            cooldowns.put(playerUuid, now);

            SyncHoldingPacket.sendToPlayer(player, true);

            player.method_7353(class_2561.method_43470("Locked telekinesis on " + target.method_5864().method_5897().getString() + "."), true);
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_26942, class_3419.field_15248, 1.5f, 1.0f);
        } else {
            // Nothing targeted: pull nearby dropped items toward the player
            class_238 itemBox = player.method_5829().method_1014(10.0);
            List<class_1542> items = player.method_37908().method_8390(class_1542.class, itemBox, (e) -> true);

            for (class_1542 item : items) {
                // Aims each item at a point half a block above the player's feet, at a fixed speed
                // of 0.8. Example: an item 4 blocks due east gets velocity (-0.8, ~0.1, 0) after
                // normalizing.
                class_243 pullVector = player.method_19538().method_1031(0, 0.5, 0)
                        .method_1020(item.method_19538())
                        .method_1029()
                        .method_1021(0.8);
                item.method_18799(pullVector);
                item.field_6037 = true;
            }

            if (!items.isEmpty()) {
                player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_26980, class_3419.field_15248, 1.0f, 1.0f);
            } else {
                player.method_7353(class_2561.method_43470("Look at an entity to pick it up with telekinesis."), true);
            }
        }
    }

    /**
     * The mapping is removed first, so a second call returns early. An entity that can no longer
     * be found only clears the mapping and still gets the message and sync.
     */
    public static void release(class_3222 player) {
        UUID playerUuid = player.method_5667();
        UUID targetUuid = playerToTeleEntity.remove(playerUuid);
        if (targetUuid == null) return;

        class_1297 entity = player.method_51469().method_14190(targetUuid);
        if (entity != null) {
            entity.method_5875(false);
            entity.method_18800(0, 0, 0);
            entity.field_6037 = true;

            if (entity instanceof class_1308 mob) {
                mob.method_5977(false);
            }
        }

        player.method_7353(class_2561.method_43470("Telekinesis released."), true);
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_26946, class_3419.field_15248, 1.0f, 1.2f);

        SyncHoldingPacket.sendToPlayer(player, false);
    }

    /**
     * Runs each tick for the player and does nothing while nothing is held.
     */
    public static void tick(class_3222 player) {
        UUID playerUuid = player.method_5667();
        UUID targetUuid = playerToTeleEntity.get(playerUuid);

        if (targetUuid == null) return;

        class_1297 entity = player.method_51469().method_14190(targetUuid);

        // Holding continues only while the entity exists, is alive and stays under 900.0 by
        // method_5858 from the player. Otherwise it drops.
        if (entity != null && entity.method_5805() && entity.method_5858(player) < 900.0) {

            double distance = teleDistance.getOrDefault(playerUuid, 6.0);

            class_243 targetPos = player.method_5836(1.0f).method_1019(player.method_5828(1.0f).method_1021(distance));
            class_243 currentPos = entity.method_19538();
            class_243 diff = targetPos.method_1020(currentPos);
            double dist = diff.method_1033();

            // Sets method_5977 back to true if something else cleared it during the hold.
            if (entity instanceof class_1308 mob && !mob.method_5987()) {
                mob.method_5977(true);
            }

            // Far targets jump straight to the hold point. Example: a gap of 10 exceeds 8, so the
            // entity teleports with zero velocity.
            if (dist > 8.0) {
                entity.method_5808(targetPos.field_1352, targetPos.field_1351, targetPos.field_1350, entity.method_36454(), entity.method_36455());
                entity.method_18800(0, 0, 0);
                entity.field_6037 = true;
            } else if (dist > 0.05) {
                // Speed is half the gap, capped at 1.5. Example: a gap of 2 gives speed 1.0 toward
                // the hold point. The entity is still placed on the target afterward, so the
                // velocity only carries into the next movement.
                double speed = Math.min(1.5, dist * 0.5);
                class_243 velocity = diff.method_1029().method_1021(speed);
                entity.method_18799(velocity);
                entity.field_6037 = true;
                entity.method_5808(targetPos.field_1352, targetPos.field_1351, targetPos.field_1350, entity.method_36454(), entity.method_36455());
            } else {
                entity.method_18800(0, 0, 0);
                entity.field_6037 = true;
                entity.method_5808(targetPos.field_1352, targetPos.field_1351, targetPos.field_1350, entity.method_36454(), entity.method_36455());
            }

            // Particles appear on about 30% of ticks, from the server random.
            if (player.method_51469().method_8409().method_43057() < 0.3f) {
                player.method_51469().method_14199(class_2398.field_29644,
                        entity.method_23317(), entity.method_23318() + entity.method_17682() / 2.0f, entity.method_23321(),
                        3, 0.2, 0.2, 0.2, 0.02);
            }
        } else {
            // Release without messages; gravity, turned off when the entity was grabbed, comes back.
            if (entity != null) {
                entity.method_5875(false);
            }
            if (entity != null && entity instanceof class_1308 mob) {
                mob.method_5977(false);
            }
            playerToTeleEntity.remove(playerUuid);
            SyncHoldingPacket.sendToPlayer(player, false);
        }
    }

    /**
     * Each scroll step changes the distance by 0.5, and an amount of 0 counts as a step down. A
     * held soul takes priority over a held entity. Example: 24.8 plus 0.5 clamps to 25.0.
     */
    public static void handleScroll(class_3222 player, double amount) {
        UUID playerUuid = player.method_5667();

        if (SoulExtractor.isExtracting(player)) {
            double current = soulDistance.getOrDefault(playerUuid, 6.0);
            current = Math.max(2.0, Math.min(25.0, current + (amount > 0 ? 0.5 : -0.5)));
            soulDistance.put(playerUuid, current);
            player.method_7353(class_2561.method_43470("Carrying Distance: " + String.format("%.1f", current) + " blocks"), true);
            return;
        }

        if (isHolding(player)) {
            double current = teleDistance.getOrDefault(playerUuid, 6.0);
            current = Math.max(2.0, Math.min(25.0, current + (amount > 0 ? 0.5 : -0.5)));
            teleDistance.put(playerUuid, current);
            player.method_7353(class_2561.method_43470("Carrying Distance: " + String.format("%.1f", current) + " blocks"), true);
        }
    }

    /**
     * Used by handleScroll; true from a grab until release or tick drops the entity.
     */
    public static boolean isHolding(class_3222 player) {
        return playerToTeleEntity.containsKey(player.method_5667());
    }
}
