/*
 * Lets a player at brain stage 8 or higher stop every living entity in a box reaching 40 blocks
 * around them, for 40 neural energy and a 400-tick cooldown. execute zeroes each target's motion,
 * paralyses those that implement MobSoulData and records their UUIDs, then starts a 100-tick
 * countdown for the caster. tick is called per caster; it runs that countdown and, at its end,
 * lifts paralysis from the recorded mobs. isActive reports whether a caster's countdown is
 * running.
 */
package com.jalrador.abilities.active;

import com.jalrador.brain.BrainDataHolder;
import com.jalrador.brain.MobSoulData;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1309;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class TimeFreeze {

    private static final Map<UUID, Long> cooldowns = new HashMap<>();
    /**
     * Maps a caster UUID to the ticks left of their freeze.
     */
    private static final Map<UUID, Integer> activeDurations = new HashMap<>();
    /**
     * Holds the UUIDs of paralysed mobs and is shared by all casters. The first caster whose
     * countdown ends releases every recorded mob it can find, including mobs frozen by others.
     */
    private static final Set<UUID> frozenEntities = new HashSet<>();

    private static final int COOLDOWN = 400; // 20 secondi
    private static final int DURATION = 100; // 5 secondi di freeze
    private static final float ENERGY_COST = 40.0f;
    private static final double RANGE = 40.0;

    public static void execute(class_3222 player) {
        BrainDataHolder data = (BrainDataHolder) player;

        if (data.getBrainStage() < 8) {
            player.method_7353(class_2561.method_43470("Requires 80% brain capacity to freeze time itself."), true);
            return;
        }

        UUID uuid = player.method_5667();
        long now = player.method_37908().method_8510();

        if (cooldowns.containsKey(uuid) && now - cooldowns.get(uuid) < COOLDOWN) {
            // Rounded up by the +1: 30 ticks after a cast, (400 - 30) / 20 + 1 = 19 seconds.
            long remaining = (COOLDOWN - (now - cooldowns.get(uuid))) / 20 + 1;
            player.method_7353(class_2561.method_43470("Time Freeze recharging (" + remaining + "s)."), true);
            return;
        }

        if (data.getNeuralEnergy() < ENERGY_COST) {
            player.method_7353(class_2561.method_43470("Not enough neural energy. Required: " + (int) ENERGY_COST), true);
            return;
        }

        // Paid before the search, so a cast that finds nothing still costs 40 and starts the
        // cooldown.
        data.setNeuralEnergy(data.getNeuralEnergy() - ENERGY_COST);
        cooldowns.put(uuid, now);

        class_3218 world = player.method_51469();
        class_238 box = player.method_5829().method_1014(RANGE);
        List<class_1309> entities = world.method_8390(
                class_1309.class, box, e -> e != player && e.method_5805());

        int frozenCount = 0;

        for (class_1309 entity : entities) {
            if (entity instanceof class_3222 otherPlayer) {
                BrainDataHolder od = (BrainDataHolder) otherPlayer;
                // Players at stage 5 or above are skipped entirely and not counted; players below
                // that go through the same steps as any other entity.
                if (od.getBrainStage() >= 5) continue; // Immune
            }

            if (entity instanceof MobSoulData soulData) {
                soulData.lucy$setParalyzed(true);
                frozenEntities.add(entity.method_5667());
            }

            // Every target, recorded or not, has its motion zeroed once here; only recorded mobs
            // are released in tick.
            entity.method_18800(0.0, 0.0, 0.0);
            entity.field_6037 = true;
            frozenCount++;
        }

        // A new cast restarts the caster's countdown at 100 ticks.
        activeDurations.put(uuid, DURATION);

        // Effetto visivo cristallizzato
        for (int i = 0; i < 360; i += 4) {
            // The ring has 90 spokes, one every 4 degrees, with particles at radii 3, 11, 19, 27
            // and 35, which gives 450 particles.
            double rad = Math.toRadians(i);
            for (double r = 3; r <= RANGE; r += 8) {
                double x = player.method_23317() + Math.cos(rad) * r;
                double z = player.method_23321() + Math.sin(rad) * r;
                world.method_14199(class_2398.field_28013, x, player.method_23318() + 0.5, z, 1, 0.1, 0.3, 0.1, 0.01);
            }
        }

        world.method_14199(class_2398.field_11207, player.method_23317(), player.method_23318() + 1, player.method_23321(),
                60, 1.2, 1.8, 1.2, 0.07);
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_15081, class_3419.field_15248, 3f, 0.2f);
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14545, class_3419.field_15248, 2f, 0.4f);

        player.method_7353(class_2561.method_43470("Time Freeze - " + frozenCount + " entities locked in time!"), true);
    }

    public static void tick(class_3222 player) {
        UUID uuid = player.method_5667();
        if (!activeDurations.containsKey(uuid)) return;

        // A countdown of 100 ends on the 100th call after the cast.
        int remaining = activeDurations.get(uuid) - 1;
        if (remaining <= 0) {
            activeDurations.remove(uuid);

            // Each frozen mob is looked up by its id in every world, wherever the caster has moved
            // since the cast.
            for (class_3218 world : player.method_5682().method_3738()) {
                // The loop runs over a copy so ids can be removed from the set inside it; ids not
                // found in any world stay in the set for a later release.
                for (UUID id : List.copyOf(frozenEntities)) {
                    if (world.method_14190(id) instanceof MobSoulData soulData) {
                        // Only a mob that is still paralysed is switched back, but any found mob
                        // is dropped from the set either way.
                        if (soulData.lucy$isParalyzed()) {
                            soulData.lucy$setParalyzed(false);
                        }
                        frozenEntities.remove(id);
                    }
                }
            }

            player.method_7353(class_2561.method_43470("Time resumes."), true);
        } else {
            activeDurations.put(uuid, remaining);
        }
    }

    public static boolean isActive(class_3222 player) {
        // True from a cast until the call of tick that ends its countdown.
        return activeDurations.containsKey(player.method_5667());
    }
}
