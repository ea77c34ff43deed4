/*
 * Calls lightning bolts down around the point the player looks at. The stage-7, cooldown and
 * energy checks come first, and then energy and the cooldown are charged. An 80-block ray picks
 * the centre, or a point 40 blocks ahead when no block is hit. A particle circle marks a 10-block
 * radius, and boltCount strikes land at spread angles and random radii, each dropped to the
 * surface of its column.
 */
package com.jalrador.abilities.active;

import com.jalrador.brain.BrainDataHolder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1299;
import net.minecraft.class_1538;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

public class LightningStorm {
    private static final Map<UUID, Long> cooldowns = new HashMap<>();
    private static final int COOLDOWN = 200;      // 10 seconds
    /**
     * Kept as a float so it can be compared with and subtracted from neural energy directly; it is
     * cast to int only for the message.
     */
    private static final float ENERGY_COST = 30;

    public static void execute(class_3222 player) {
        BrainDataHolder data = (BrainDataHolder) player;
        if (data.getBrainStage() < 7) {
            player.method_7353(class_2561.method_43470("Requires 70% brain capacity to command lightning."), true);
            return;
        }

        UUID uuid = player.method_5667();
        long now = player.method_37908().method_8510();
        if (cooldowns.containsKey(uuid) && now - cooldowns.get(uuid) < COOLDOWN) {
            // The +1 keeps the message from showing 0s: 190 ticks left gives 9 + 1 = 10s, and a
            // retry in the same tick (200 left) gives 11s.
            long remaining = (COOLDOWN - (now - cooldowns.get(uuid))) / 20 + 1;
            player.method_7353(class_2561.method_43470("Lightning Storm recharging (" + remaining + "s)."), true);
            return;
        }

        if (data.getNeuralEnergy() < ENERGY_COST) {
            player.method_7353(class_2561.method_43470("Not enough neural energy. Required: " + (int) ENERGY_COST), true);
            return;
        }

        data.setNeuralEnergy(data.getNeuralEnergy() - ENERGY_COST);
        cooldowns.put(uuid, now);

        class_243 cameraPos = player.method_5836(1.0f);
        class_243 lookDir = player.method_5828(1.0f);
        class_243 endPos = cameraPos.method_1019(lookDir.method_1021(80));

        class_3965 hit = player.method_37908().method_17742(new class_3959(
            cameraPos,
            endPos,
            class_3959.class_3960.field_17559,
            class_3959.class_242.field_1348,
            player
        ));

        // A block hit centres the storm on the middle of that block. Otherwise the centre lies 40
        // blocks along the look direction from the player's position and may be in mid-air.
        class_243 center = hit.method_17783() == class_239.class_240.field_1332
            ? class_243.method_24953(hit.method_17777())
            : player.method_19538().method_1019(lookDir.method_1021(40));

        class_3218 world = player.method_51469();
        // Three bolts at stage 7, plus one for each stage above it, so stage 10 gives 6.
        int boltCount = 3 + Math.max(0, data.getBrainStage() - 7);

        // Visual telegraph before strike
        for (int i = 0; i < 360; i += 8) {
            // The loop places 45 points, from 0 to 352 degrees in steps of 8, on a 10-block circle
            // at the centre's height.
            double rad = Math.toRadians(i);
            double x = center.field_1352 + Math.cos(rad) * 10;
            double z = center.field_1350 + Math.sin(rad) * 10;
            world.method_14199(class_2398.field_29644, x, center.field_1351 + 0.2, z, 2, 0.3, 0.1, 0.3, 0.04);
        }

        for (int b = 0; b < boltCount; b++) {
            // Bolts are spaced 360/boltCount degrees apart, plus up to 30 random degrees: with 3
            // bolts, bolt 1 lands between 120 and 150 degrees.
            double angle = Math.toRadians((360.0 / boltCount) * b + world.method_8409().method_43058() * 30.0);
            // The radius is uniform between 1 and 15 blocks, so some bolts can fall outside the
            // 10-block telegraph circle.
            double radius = 1.0 + world.method_8409().method_43058() * 14.0;
            double bx = center.field_1352 + Math.cos(angle) * radius;
            double bz = center.field_1350 + Math.sin(angle) * radius;
            // The surface lookup lifts the column to its top, so bolts strike the ground rather
            // than the centre's height. Only its y is used; x and z keep their fractional values.
            class_2338 surfacePos = world.method_8598(class_2902.class_2903.field_13197,
                new class_2338((int) Math.floor(bx), (int) center.field_1351, (int) Math.floor(bz)));

            class_1538 lightning = class_1299.field_6112.method_5883(world);
            if (lightning != null) {
                lightning.method_24203(bx, surfacePos.method_10264(), bz);
                world.method_8649(lightning);
            }
        }

        world.method_14199(class_2398.field_29644, player.method_23317(), player.method_23318() + 1, player.method_23321(), 40, 0.6, 1.0, 0.6, 0.18);
        world.method_14199(class_2398.field_11215, player.method_23317(), player.method_23318() + 1, player.method_23321(), 25, 0.7, 1.2, 0.7, 0.3);
        world.method_43128(null, center.field_1352, center.field_1351, center.field_1350, class_3417.field_14865, class_3419.field_15248, 3.0f, 0.7f);
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14588, class_3419.field_15248, 1.2f, 1.6f);

        player.method_7353(class_2561.method_43470("Lightning Storm - " + boltCount + " bolts strike!"), true);
    }
}
