/*
 * Reshapes a ball of blocks around the block the player looks at, filling air with earth or
 * clearing blocks to air, for players at brain stage 9 or above. execute checks the stage, a
 * silent 100-tick cooldown and energy, then casts a ray up to 30 blocks from the eye. Only a block
 * hit charges 10 energy, records the use and edits the sphere; the caller's raise flag chooses
 * filling or carving.
 */
package com.jalrador.abilities.active;

import com.jalrador.brain.BrainDataHolder;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

public class RealitySculptor {

    private static final Map<UUID, Long> cooldowns = new HashMap<>();
    // The plain earth that raise copies; any other block (bedrock, ores, valuables) is molded as dirt.
    private static final Set<class_2248> MOLDABLE = Set.of(class_2246.field_10566, class_2246.field_10219, class_2246.field_10520,
            class_2246.field_10402, class_2246.field_10340, class_2246.field_10445, class_2246.field_10255, class_2246.field_10102,
            class_2246.field_10534, class_2246.field_9979);

    public static void execute(class_3222 player, boolean raise) {
        BrainDataHolder data = (BrainDataHolder) player;

        if (data.getBrainStage() < 9) {
            player.method_7353(class_2561.method_43470("Requires 90% brain capacity to sculpt reality."), true);
            return;
        }

        UUID uuid = player.method_5667();
        long now = player.method_37908().method_8510();

        // The cooldown is stamped only on a block hit, so a miss costs nothing and can be retried
        // at once.
        if (cooldowns.containsKey(uuid) && (now - cooldowns.get(uuid)) < 100) {
            return;
        }

        if (data.getNeuralEnergy() < 10.0f) {
            player.method_7353(class_2561.method_43470("Not enough neural energy! Required: 10"), true);
            return;
        }

        // Raycast
        class_243 cameraPos = player.method_5836(1.0f);
        class_243 rotation = player.method_5828(1.0f);
        // End point is the eye position plus the look direction scaled by 30.
        class_243 endPos = cameraPos.method_1019(rotation.method_1021(30.0));

        class_3965 hitResult = player.method_37908().method_17742(new class_3959(cameraPos, endPos,
                class_3959.class_3960.field_17559, class_3959.class_242.field_1348, player));

        if (hitResult.method_17783() == class_239.class_240.field_1332) {
            class_2338 targetPos = hitResult.method_17777();
            class_3218 world = player.method_51469();

            // Get surface block to mold or carve
            class_2680 fillState = world.method_8320(targetPos);
            // If the hit block is not plain earth (air, bedrock, a valuable block), dirt is used as the fill.
            if (!MOLDABLE.contains(fillState.method_26204())) {
                fillState = class_2246.field_10566.method_9564(); // default mold material is dirt
            }

            // The loops scan a 9 by 9 by 9 cube and keep offsets with squared distance at most 16:
            // (2, 2, 2) gives 12 and is kept, (3, 3, 0) gives 18 and is skipped.
            int radius = 4;
            data.setNeuralEnergy(data.getNeuralEnergy() - 10.0f);
            cooldowns.put(uuid, now);

            for (int dx = -radius; dx <= radius; dx++) {
                // dy grows inside each dx, so in any column the lower cell is handled first; when
                // raising, a block just placed then supports the cell above, and air fills upward
                // to the sphere's edge.
                for (int dy = -radius; dy <= radius; dy++) {
                    for (int dz = -radius; dz <= radius; dz++) {
                        double distanceSq = dx * dx + dy * dy + dz * dz;
                        if (distanceSq <= radius * radius) {
                            class_2338 pos = targetPos.method_10069(dx, dy, dz);
                            class_2680 state = world.method_8320(pos);

                            if (raise) {
                                // Mold earth upward
                                if (state.method_26215() && !world.method_8320(pos.method_10074()).method_26212(world, pos.method_10074())) {
                                    // Leave air alone if it has no solid block below
                                } else if (state.method_26215()) {
                                    // Only air cells are filled, so raising never replaces an
                                    // existing block.
                                    world.method_8501(pos, fillState);
                                }
                            } else {
                                // Carve earth away
                                if (!state.method_26215() && state.method_26204() != class_2246.field_9987) {
                                    // Carving turns every non-air cell in the sphere to air except
                                    // blocks of type field_9987.
                                    world.method_8501(pos, class_2246.field_10124.method_9564());
                                }
                            }
                        }
                    }
                }
            }

            // Sound and particles play at the hit block whether or not any cell changed.
            world.method_43128(null, targetPos.method_10263(), targetPos.method_10264(), targetPos.method_10260(),
                    class_3417.field_14609, class_3419.field_15245, 1.5f, 0.8f);
            world.method_14199(class_2398.field_11204,
                    targetPos.method_10263() + 0.5, targetPos.method_10264() + 1.0, targetPos.method_10260() + 0.5,
                    30, 2.0, 2.0, 2.0, 0.1);
            
            player.method_7353(class_2561.method_43470(raise ? "Molded earth upward." : "Carved earth away."), true);
        } else {
            player.method_7353(class_2561.method_43470("Look at blocks to sculpt them."), true);
        }
    }
}
