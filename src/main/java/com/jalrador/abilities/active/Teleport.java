/*
 * Moves a player at brain stage 4 or higher to the cell beside the block face they are looking at,
 * up to 60 blocks away, for 10 neural energy and a 60-tick cooldown. execute runs its checks in a
 * fixed order: stage, cooldown, energy, then the ray hit. Energy is spent and the cooldown stamped
 * only after every check passes, so a refused or missed attempt costs nothing. Two block-state
 * checks adjust the landing height before the move, and effects play at both ends.
 */
package com.jalrador.abilities.active;

import com.jalrador.brain.BrainDataHolder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

public class Teleport {

    /**
     * Maps a player UUID to the world time of their last teleport; all players share it.
     */
    private static final Map<UUID, Long> cooldowns = new HashMap<>();
    private static final int MAX_RANGE = 60;
    private static final int COOLDOWN = 60; // 3 secondi
    private static final float ENERGY_COST = 10.0f;

    public static void execute(class_3222 player) {
        BrainDataHolder data = (BrainDataHolder) player;

        if (data.getBrainStage() < 4) {
            player.method_7353(class_2561.method_43470("Requires 40% brain capacity to teleport."), true);
            return;
        }

        UUID uuid = player.method_5667();
        long now = player.method_37908().method_8510();

        Long last = cooldowns.get(uuid);
        if (last != null && now - last < COOLDOWN) {
            // Whole seconds left, rounded up by the +1: 10 ticks after a teleport, (60 - 10) / 20
            // + 1 = 3.
            long remaining = (COOLDOWN - (now - last)) / 20 + 1;
            player.method_7353(class_2561.method_43470("Teleport recharging (" + remaining + "s)."), true);
            return;
        }

        if (data.getNeuralEnergy() < ENERGY_COST) {
            player.method_7353(class_2561.method_43470("Not enough neural energy. Required: " + (int) ENERGY_COST), true);
            return;
        }

        class_243 cameraPos = player.method_5836(1.0f);
        class_243 lookDir = player.method_5828(1.0f);
        // The ray runs from the eye position for 60 blocks along the look direction.
        class_243 endPos = cameraPos.method_1019(lookDir.method_1021(MAX_RANGE));

        class_3965 hit = player.method_37908().method_17742(new class_3959(
                cameraPos,
                endPos,
                class_3959.class_3960.field_17559,
                class_3959.class_242.field_1348,
                player
        ));

        // Anything other than a block hit, a miss included, refuses the teleport.
        if (hit.method_17783() != class_239.class_240.field_1332) {
            player.method_7353(class_2561.method_43470("No surface in range to teleport to."), true);
            return;
        }

        // The target is the cell next to the hit block on the face that was struck; looking down
        // at the top of a block at y 63 gives a target at y 64.
        class_2338 targetPos = hit.method_17777().method_10093(hit.method_17780());
        // X and Z are centred in the cell, and Y starts at the cell's floor.
        double destX = targetPos.method_10263() + 0.5;
        double destY = targetPos.method_10264();
        double destZ = targetPos.method_10260() + 0.5;

        class_3218 world = player.method_51469();
        // If the target cell fails both state checks, the landing rises one block. This happens
        // before the head check below, which then tests the cell above the raised height.
        if (!world.method_8320(targetPos).method_26215() && !world.method_8320(targetPos).method_51176()) {
            destY += 1;
        }
        // If the cell at head height is neither (a ceiling or an overhang), land one block lower.
        class_2338 head = new class_2338(targetPos.method_10263(), (int) destY + 1, targetPos.method_10260());
        if (!world.method_8320(head).method_26215() && !world.method_8320(head).method_51176()) {
            destY -= 1;
        }

        // The departure point is read before the move, so the first burst of effects plays where
        // the player was.
        class_243 origin = player.method_19538();

        data.setNeuralEnergy(data.getNeuralEnergy() - ENERGY_COST);
        cooldowns.put(uuid, now);

        world.method_14199(class_2398.field_11214, origin.field_1352, origin.field_1351 + 1, origin.field_1350, 20, 0.3, 0.5, 0.3, 0.4);
        world.method_43128(null, origin.field_1352, origin.field_1351, origin.field_1350, class_3417.field_14879, class_3419.field_15248, 1f, 1.8f);

        // Yaw and pitch are passed back unchanged, so the player keeps facing the same way.
        player.method_14251(world, destX, destY, destZ, player.method_36454(), player.method_36455());

        world.method_14199(class_2398.field_11214, destX, destY + 1, destZ, 20, 0.3, 0.5, 0.3, 0.4);
        world.method_14199(class_2398.field_23190, destX, destY + 0.5, destZ, 10, 0.4, 0.4, 0.4, 0.1);
        world.method_43128(null, destX, destY, destZ, class_3417.field_14879, class_3419.field_15248, 1f, 0.8f);
    }
}
