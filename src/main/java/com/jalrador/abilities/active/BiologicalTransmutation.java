/*
 * Implements an area ability, gated by brain stage, that moves nearby blocks one step along fixed
 * cycles and charges neural energy per block. execute checks the stage and a per-player cooldown,
 * then scans a cylinder around the player for blocks that have a successor. It stops adding blocks
 * once energy runs short, deducts the total, and then rewrites each collected block to its
 * successor with particles. TRANSMUTATION_CHAIN is the only source of successors, and the cooldown
 * map is the only state kept between calls.
 */
package com.jalrador.abilities.active;

import com.jalrador.brain.BrainDataHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Stage 8 ability: Biological Transmutation.
 * Instantly converts blocks within 5 blocks horizontally and 2 vertically following cyclic transformation chains.
 * Costs energy based on blocks affected.
 */
public class BiologicalTransmutation {

    /**
     * Holds the world time of each player's last accepted use, keyed by UUID.
     */
    private static final Map<UUID, Long> cooldowns = new HashMap<>();
    /**
     * Measured in world-time ticks, since it is compared against differences of method_8510
     * values.
     */
    private static final int COOLDOWN = 100; // 5 seconds
    /**
     * 405 positions fit the scan shape, so a single use can cost at most 202.5 energy.
     */
    private static final float ENERGY_PER_BLOCK = 0.5F;

    // Cyclic transmutation chains: each block turns into the next one of its cycle
    private static final Map<class_2248, class_2248> TRANSMUTATION_CHAIN = new LinkedHashMap<>();
    static {
        // Five cycles of 4, 4, 3, 5 and 4 blocks. Each block appears once as a key, so it has
        // exactly one successor, and repeated uses walk it around its cycle back to the start.
        TRANSMUTATION_CHAIN.put(class_2246.field_10566, class_2246.field_10219);
        TRANSMUTATION_CHAIN.put(class_2246.field_10219, class_2246.field_10402);
        TRANSMUTATION_CHAIN.put(class_2246.field_10402, class_2246.field_10520);
        TRANSMUTATION_CHAIN.put(class_2246.field_10520, class_2246.field_10566);

        TRANSMUTATION_CHAIN.put(class_2246.field_10340, class_2246.field_10445);
        TRANSMUTATION_CHAIN.put(class_2246.field_10445, class_2246.field_10255);
        TRANSMUTATION_CHAIN.put(class_2246.field_10255, class_2246.field_10102);
        TRANSMUTATION_CHAIN.put(class_2246.field_10102, class_2246.field_10340);

        TRANSMUTATION_CHAIN.put(class_2246.field_10534, class_2246.field_9979);
        TRANSMUTATION_CHAIN.put(class_2246.field_9979, class_2246.field_10467);
        TRANSMUTATION_CHAIN.put(class_2246.field_10467, class_2246.field_10534);

        TRANSMUTATION_CHAIN.put(class_2246.field_10431, class_2246.field_10511);
        TRANSMUTATION_CHAIN.put(class_2246.field_10511, class_2246.field_10037);
        TRANSMUTATION_CHAIN.put(class_2246.field_10037, class_2246.field_10306);
        TRANSMUTATION_CHAIN.put(class_2246.field_10306, class_2246.field_10533);
        TRANSMUTATION_CHAIN.put(class_2246.field_10533, class_2246.field_10431);

        TRANSMUTATION_CHAIN.put(class_2246.field_10503, class_2246.field_10539);
        TRANSMUTATION_CHAIN.put(class_2246.field_10539, class_2246.field_9988);
        TRANSMUTATION_CHAIN.put(class_2246.field_9988, class_2246.field_10335);
        TRANSMUTATION_CHAIN.put(class_2246.field_10335, class_2246.field_10503);
    }

    public static void execute(class_3222 player) {
        BrainDataHolder data = (BrainDataHolder) player;

        if (data.getBrainStage() < 8) {
            player.method_7353(class_2561.method_43470("Requires 80% brain capacity for Biological Transmutation."), true);
            return;
        }

        UUID uuid = player.method_5667();
        long now = player.method_37908().method_8510();
        // The timestamp is stored before any scan, so a use that finds no blocks still starts the
        // 100-tick wait. A use made during the wait returns with no message.
        if (cooldowns.containsKey(uuid) && now - cooldowns.get(uuid) < COOLDOWN) return;
        cooldowns.put(uuid, now);

        class_3218 world = player.method_51469();
        class_2338 center = player.method_24515();
        int radius = 5;
        float totalCost = 0.0F;

        List<class_2338> toTransmute = new ArrayList<>();
        outer:
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -2; dy <= 2; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    // Keeps columns with dx² + dz² ≤ 25, which is 81 columns; with dy spanning 5
                    // layers, that gives 405 positions.
                    if (dx * dx + dz * dz <= radius * radius) {
                        class_2338 bp = center.method_10069(dx, dy, dz);
                        class_2248 block = world.method_8320(bp).method_26204();
                        // Example with 1.2 energy: the first match leaves 0.7 and the second
                        // leaves 0.2, but the third would go to -0.3, so the scan stops after two
                        // blocks costing 1.0. With less than 0.5 energy, no block is added and the
                        // empty-list message follows.
                        if (TRANSMUTATION_CHAIN.containsKey(block)) {
                            // Stop scanning once the remaining energy cannot pay for another block
                            if (data.getNeuralEnergy() - totalCost - ENERGY_PER_BLOCK < 0.0F) break outer;
                            toTransmute.add(bp);
                            totalCost += ENERGY_PER_BLOCK;
                        }
                    }
                }
            }
        }

        if (toTransmute.isEmpty()) {
            player.method_7353(class_2561.method_43470("No transmutable blocks nearby."), true);
            return;
        }

        // The total is deducted before any write, and only positions collected while energy
        // sufficed are charged.
        data.setNeuralEnergy(data.getNeuralEnergy() - totalCost);
        int count = 0;
        // All positions were gathered before any write, so each block moves exactly one step per
        // use, even when its new form is also a chain key.
        for (class_2338 bp : toTransmute) {
            class_2248 current = world.method_8320(bp).method_26204();
            // The successor is looked up again from the block present now, and count includes only
            // positions where one was found.
            class_2248 next = TRANSMUTATION_CHAIN.get(current);
            if (next != null) {
                world.method_8501(bp, next.method_9564());
                // Particle effect for morph
                world.method_14199(class_2398.field_11211, bp.method_10263() + 0.5, bp.method_10264() + 1.0, bp.method_10260() + 0.5, 3, 0.3, 0.3, 0.3, 0.05);
                count++;
            }
        }

        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14573, class_3419.field_15248, 1.5F, 0.4F);
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14627, class_3419.field_15248, 1.0F, 1.5F);
        player.method_7353(class_2561.method_43470("Biological Transmutation - " + count + " blocks transformed!"), true);
    }
}
