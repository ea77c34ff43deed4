/*
 * Makes live mobs within 20 blocks of the player target a randomly chosen other mob from the same
 * group. After the stage-6, 600-tick cooldown and 35-energy checks, the energy and cooldown are
 * charged. Each mob found is marked with particles and, when another mob exists, given a target.
 * Four expanding particle rings and two sounds then play around the player.
 */
package com.jalrador.abilities.active;

import com.jalrador.brain.BrainDataHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class MindShatter {
    private static final Map<UUID, Long> cooldowns = new HashMap<>();
    private static final int COOLDOWN = 600;
    /**
     * Kept as a float to match neural energy; it is cast to int only for the message.
     */
    private static final float ENERGY_COST = 35;

    public static void execute(class_3222 player) {
        BrainDataHolder data = (BrainDataHolder) player;
        if (data.getBrainStage() < 6) {
            player.method_7353(class_2561.method_43470("Requires 60% brain capacity to shatter minds."), true);
            return;
        }

        UUID uuid = player.method_5667();
        long now = player.method_37908().method_8510();
        if (cooldowns.containsKey(uuid) && now - cooldowns.get(uuid) < COOLDOWN) {
            // Example: 590 ticks after use, 10 ticks remain, and 10/20 + 1 shows 1s instead of 0s.
            long remaining = (COOLDOWN - (now - cooldowns.get(uuid))) / 20 + 1;
            player.method_7353(class_2561.method_43470("Mind Shatter recharging (" + remaining + "s)."), true);
            return;
        }

        if (data.getNeuralEnergy() < ENERGY_COST) {
            player.method_7353(class_2561.method_43470("Not enough neural energy. Required: " + (int) ENERGY_COST), true);
            return;
        }

        data.setNeuralEnergy(data.getNeuralEnergy() - ENERGY_COST);
        cooldowns.put(uuid, now);
        class_3218 world = player.method_51469();

        class_238 box = player.method_5829().method_1014(20.0);
        // The filter already restricts the list to class_1308, so the instanceof check below
        // always matches and only binds the narrower type.
        List<class_1309> mobs = world.method_8390(class_1309.class, box, e -> e instanceof class_1308 && e.method_5805());

        for (class_1309 entity : mobs) {
            if (entity instanceof class_1308 mob) {
                // Each mob gets a fresh copy of the list without itself, so no mob targets itself;
                // 20 mobs build 20 lists of 19.
                List<class_1309> others = new ArrayList<>(mobs);
                others.remove(entity);
                // A lone mob has no one to target and only gets the particles.
                if (!others.isEmpty()) {
                    // Targets are picked independently, so several mobs may choose the same victim
                    // and attacks need not be mutual.
                    mob.method_5980(others.get(world.method_8409().method_43048(others.size())));
                }

                // One burst appears half a block above the mob's height, and the next is at
                // mid-body.
                world.method_14199(class_2398.field_11249, mob.method_23317(), mob.method_23318() + mob.method_17682() + 0.5, mob.method_23321(), 10, 0.3, 0.2, 0.3, 0.12);
                world.method_14199(class_2398.field_11214, mob.method_23317(), mob.method_23318() + mob.method_17682() * 0.5, mob.method_23321(), 6, 0.2, 0.3, 0.2, 0.05);
            }
        }

        // Rings at radii 4, 8, 12 and 16, each with 72 points (one every 5 degrees), for 288
        // particles in all.
        for (int ring = 1; ring <= 4; ring++) {
            double r = ring * 4.0;
            for (int i = 0; i < 360; i += 5) {
                double rad = Math.toRadians(i);
                double x = player.method_23317() + Math.cos(rad) * r;
                double z = player.method_23321() + Math.sin(rad) * r;
                world.method_14199(class_2398.field_11207, x, player.method_23318() + 1.0, z, 1, 0.0, 0.0, 0.0, 0.25);
            }
        }

        world.method_14199(class_2398.field_17909, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 8, 0.0, 0.0, 0.0, 0.0);
        world.method_14199(class_2398.field_23190, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 30, 0.5, 0.8, 0.5, 0.05);
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_38369, class_3419.field_15248, 2.5f, 0.25f);
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15203, class_3419.field_15248, 2.0f, 1.6f);

        // The count includes every mob found, even a lone one that got no target.
        player.method_7353(class_2561.method_43470("Mind Shatter - " + mobs.size() + " minds fractured, mobs turn on each other!"), true);
    }
}
