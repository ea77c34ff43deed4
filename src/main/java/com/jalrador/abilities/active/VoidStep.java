/*
 * Teleports a player up to 8 blocks along the vector from method_5828, when brain stage is at
 * least 5 and neural energy covers the 5-point cost. The target column is searched upward for two
 * stacked air blocks, and energy is deducted only once such a spot is found. Particles are spawned
 * at the old position before the teleport and at the new one after it.
 */
package com.jalrador.abilities.active;

import com.jalrador.brain.BrainDataHolder;

import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class VoidStep {
    private static final float ENERGY_COST = 5f;
    private static final double RANGE = 8.0;

    public static void execute(class_3222 player) {
        BrainDataHolder data = (BrainDataHolder) player;
        if (data.getBrainStage() < 5) {
            player.method_7353(class_2561.method_43470("Requires 50% brain capacity to step through the void."), true);
            return;
        }
        if (data.getNeuralEnergy() < ENERGY_COST) {
            player.method_7353(class_2561.method_43470("Not enough neural energy."), true);
            return;
        }
        class_243 look = player.method_5828(1.0f);
        // The vector scaled by RANGE is added to the current position, so the target may lie
        // inside a block. The loop below shifts it upward instead of refusing.
        class_243 destRaw = player.method_19538().method_1019(look.method_1021(RANGE));
        double safeY = destRaw.field_1351;

        class_3218 world = player.method_51469();
        // Find the first spot with two blocks of air, up to 3 blocks above the target
        boolean found = false;
        // Tests the floored target and up to three blocks above it. For a target y of 64.3, blocks
        // 64 to 67 are tested; if 66 is the first clear one, safeY becomes 66.3, keeping the
        // fraction.
        for (int i = 0; i <= 3; i++) {
            class_2338 bp = new class_2338((int) Math.floor(destRaw.field_1352), (int) Math.floor(safeY + i), (int) Math.floor(destRaw.field_1350));
            if (world.method_8320(bp).method_26215() && world.method_8320(bp.method_10084()).method_26215()) {
                safeY += i;
                found = true;
                break;
            }
        }
        // Without such a spot the player stays put, and energy is spent only on a step.
        if (!found) {
            player.method_7353(class_2561.method_43470("No room to step there."), true);
            return;
        }
        data.setNeuralEnergy(data.getNeuralEnergy() - ENERGY_COST);

        // The origin is read before the teleport, so the departure particles appear where the
        // player stood.
        class_243 origin = player.method_19538();
        world.method_14199(
            class_2398.field_11214,
            origin.field_1352, origin.field_1351 + 1, origin.field_1350,
            30, 0.3, 0.9, 0.3, 0.12);
        world.method_14199(
            class_2398.field_11216,
            origin.field_1352, origin.field_1351 + 0.5, origin.field_1350,
            18, 0.4, 0.7, 0.4, 0.03);
        world.method_14199(
            class_2398.field_23114,
            origin.field_1352, origin.field_1351 + 1, origin.field_1350,
            12, 0.3, 0.5, 0.3, 0.02);

        player.method_14251(world, destRaw.field_1352, safeY, destRaw.field_1350, player.method_36454(), player.method_36455());

        world.method_14199(
            class_2398.field_11214,
            destRaw.field_1352, safeY + 0.5, destRaw.field_1350,
            30, 0.3, 0.9, 0.3, 0.12);
        world.method_14199(
            class_2398.field_23190,
            destRaw.field_1352, safeY + 1, destRaw.field_1350,
            15, 0.4, 0.6, 0.4, 0.08);
        world.method_43128(null, destRaw.field_1352, safeY, destRaw.field_1350,
            class_3417.field_14879, class_3419.field_15248, 0.6f, 2.0f);
    }
}
