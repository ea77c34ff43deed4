package com.jalrador.abilities.passive;

import com.jalrador.JalraDor;
import com.jalrador.abilities.active.MobPossession;
import com.jalrador.brain.BrainDataHolder;
import com.jalrador.entity.AstralBodyEntity;
import com.jalrador.network.BrainSyncPacket;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class AstralProjection {

    // Map of Player UUID -> Stand Entity UUID
    private static final Map<UUID, UUID> bodyStands = new HashMap<>();
    // Map of Player UUID -> Body Position
    private static final Map<UUID, class_243> bodyPositions = new HashMap<>();
    // Map of Player UUID -> Saved equipment (first 6 equipment slots)
    private static final Map<UUID, class_1799[]> savedEquipment = new HashMap<>();
    // Map of Player UUID -> hotbar slot the main-hand stack was taken from
    private static final Map<UUID, Integer> savedSlot = new HashMap<>();

    /**
     * Chooses by isActive, so repeated calls alternate between activate and deactivate.
     */
    public static void toggle(class_3222 player) {
        if (isActive(player)) {
            deactivate(player);
        } else {
            activate(player);
        }
    }

    public static void activate(class_3222 player) {
        // Projection is refused while MobPossession reports possession, so the two states are
        // never entered together from here.
        if (MobPossession.isPossessing(player)) {
            player.method_7353(class_2561.method_43470("Cannot project your soul while possessing a creature."), true);
            return;
        }
        BrainDataHolder data = (BrainDataHolder) player;
        if (data.getBrainStage() < 1) {
            player.method_7353(class_2561.method_43470("Requires 10% brain capacity to project your consciousness."), true);
            return;
        }
        // A repeated activate on an active player returns here without saving again. Saving again
        // would overwrite the stored stacks with the already-emptied slots.
        if (isActive(player)) return;

        UUID uuid = player.method_5667();
        class_3218 world = player.method_51469();
        class_243 bodyPos = player.method_19538();
        bodyPositions.put(uuid, bodyPos);

        // Save and strip equipment
        class_1799[] equip = new class_1799[6];
        // Takes the first six enum values in declaration order. deactivate walks the same order,
        // so each stack returns to the slot it came from.
        class_1304[] slots = class_1304.values();
        for (int i = 0; i < 6; i++) {
            // Stores a copy before the slot is set to the empty stack.
            equip[i] = player.method_6118(slots[i]).method_7972();
            player.method_5673(slots[i], class_1799.field_8037);
        }
        savedEquipment.put(uuid, equip);
        // Saved because deactivate puts the main-hand stack back into the inventory list at this
        // index, not through the equipment setter.
        savedSlot.put(uuid, player.method_31548().field_7545);

        // Spawn the astral body stand at the player's position
        AstralBodyEntity body = JalraDor.ASTRAL_BODY.method_5883(world);
        if (body == null) {
            savedEquipment.remove(uuid);
            bodyPositions.remove(uuid);
            return;
        }
        body.setGameProfile(player.method_7334());
        body.method_5808(bodyPos.field_1352, bodyPos.field_1351, bodyPos.field_1350, player.method_36454(), player.method_36455());
        body.method_5847(player.method_5791());
        body.method_5636(player.method_43078());
        body.method_18380(player.method_18376());
        body.method_24830(player.method_24828());
        body.method_5875(false);
        body.method_5803(true);
        body.method_5684(true);

        // Copy equipment to the body stand
        for (int i = 0; i < 6; i++) {
            // The body gets its own copies, so the stacks in savedEquipment are not shared with
            // the stand that is discarded later.
            body.method_5673(slots[i], equip[i].method_7972());
        }

        world.method_8649(body);
        // Written only after the body is added to the world; from here on, isActive reports true.
        bodyStands.put(uuid, body.method_5667());

        data.setAstralProjecting(true);
        player.method_5648(true);
        player.method_5684(true);
        player.method_5875(true);
        player.method_31549().field_7478 = true;
        player.method_31549().field_7479 = true;
        player.method_7355();

        // Both effects added here are removed again in deactivate.
        player.method_6092(new class_1293(class_1294.field_5905, 72000, 0, false, false, false));
        player.method_6092(new class_1293(class_1294.field_5925, 72000, 0, false, false, false));

        world.method_43128(null, bodyPos.field_1352, bodyPos.field_1351, bodyPos.field_1350, class_3417.field_15163, class_3419.field_15248, 0.6f, 2.0f);
        player.method_7353(class_2561.method_43470("Your soul has left your body. It stands where you were. Press the keybind to return."), false);
        BrainSyncPacket.sendToPlayer(player);
    }

    public static void deactivate(class_3222 player) {
        if (!isActive(player)) return;

        UUID uuid = player.method_5667();
        BrainDataHolder data = (BrainDataHolder) player;
        class_3218 world = player.method_51469();

        // Snap player back to body
        class_243 bodyPos = bodyPositions.remove(uuid);
        // Each map is read with remove, so every per-player entry is cleared as it is used. If no
        // position was stored, the player is not moved.
        if (bodyPos != null) {
            player.method_14251(world, bodyPos.field_1352, bodyPos.field_1351, bodyPos.field_1350, player.method_36454(), player.method_36455());
        }

        // Remove and despawn stand
        UUID standId = bodyStands.remove(uuid);
        if (standId != null) {
            // Looks up the stand by UUID in the player's current world; if it is not found there,
            // nothing is removed.
            class_1297 stand = world.method_14190(standId);
            if (stand != null) stand.method_31472();
        }

        // Restore equipment
        class_1799[] equip = savedEquipment.remove(uuid);
        Integer slot = savedSlot.remove(uuid);
        if (equip != null) {
            class_1304[] slots = class_1304.values();
            for (int i = 0; i < 6; i++) {
                // Puts back the saved stacks themselves; the body stand is discarded, so its
                // copies are not needed. The main hand goes back to the hotbar slot it was taken from.
                if (slots[i] == class_1304.field_6173) player.method_31548().field_7547.set(slot, equip[i]);
                else player.method_5673(slots[i], equip[i]);
            }
        }

        data.setAstralProjecting(false);
        player.method_5648(false);
        player.method_5684(false);
        player.method_5875(false);
        player.method_6016(class_1294.field_5905);
        player.method_6016(class_1294.field_5925);

        // The two ability flags stay set at stage 10 or above, or when method_7337 is true;
        // otherwise both are cleared.
        if (data.getBrainStage() < 10 && !player.method_7337()) {
            player.method_31549().field_7478 = false;
            player.method_31549().field_7479 = false;
        }
        player.method_7355();

        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
            class_3417.field_14879, class_3419.field_15248, 1.2f, 1.4f);
        player.method_7353(class_2561.method_43470("You are back in your body."), false);
        BrainSyncPacket.sendToPlayer(player);
    }

    public static boolean isActive(class_3222 player) {
        return bodyStands.containsKey(player.method_5667());
    }

    /**
     * Draws three sparkles within ±0.2 of a point 0.5 above the player, then a trail from 0.8
     * above the player to 1.0 above the stored body position.
     */
    public static void tick(class_3222 player) {
        if (!isActive(player)) return;

        class_3218 world = player.method_51469();

        // Cosmic sparkle around the soul
        for (int i = 0; i < 3; i++) {
            double ox = (world.method_8409().method_43058() - 0.5) * 0.4;
            double oy = 0.5 + (world.method_8409().method_43058() - 0.5) * 0.4;
            double oz = (world.method_8409().method_43058() - 0.5) * 0.4;
            world.method_14199(JalraDor.COSMIC_SPARKLE,
                player.method_23317() + ox, player.method_23318() + oy, player.method_23321() + oz,
                0, 0.2, 0.85, 1.0, 1.0);
        }

        // Draw a line of particles connecting soul to body stand
        class_243 bodyPos = bodyPositions.get(player.method_5667());
        if (bodyPos != null) {
            class_243 soulPos = player.method_19538().method_1031(0, 0.8, 0);
            class_243 bodyMid = bodyPos.method_1031(0, 1.0, 0);
            class_243 diff = bodyMid.method_1020(soulPos);
            double dist = diff.method_1033();
            if (dist > 1.0) {
                // Uses two points per block, capped at 30. A 7.3-block gap gives count 14, with 15
                // points at t = 0, 1/14 … 1; any gap of 15 or more gives 31 points. Because dist
                // exceeds 1, count is at least 2, so the division below never divides by zero.
                int count = (int) Math.min(30, dist * 2);
                for (int i = 0; i <= count; i++) {
                    double t = (double) i / count;
                    class_243 p = soulPos.method_1019(diff.method_1021(t));
                    world.method_14199(JalraDor.COSMIC_SPARKLE, p.field_1352, p.field_1351, p.field_1350, 0, 0.2, 0.85, 1.0, 1.0);
                }
            }
        }
    }
}
