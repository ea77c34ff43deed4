/*
 * Spawns up to three drifting copies of the player for a limited time and uses them to draw nearby
 * mobs that have no target. execute checks brain stage 9, the cooldown, an already running effect
 * and neural energy, then charges, spawns the copies and records them. Each tick call counts down
 * one step, moves every copy, refreshes its drift, and at zero despawns them all. The ghost list,
 * velocity list and tick counter are added and removed together, keyed by player UUID.
 */
package com.jalrador.abilities.active;

import com.jalrador.JalraDor;
import com.jalrador.brain.BrainDataHolder;
import com.jalrador.entity.AstralBodyEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1308;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class QuantumSuperposition {

    /**
     * World time of each player's last use; overwritten on every use and never removed.
     */
    private static final Map<UUID, Long>          cooldowns    = new HashMap<>();
    /** Active ghost entities per player (removed when the effect ends). */
    private static final Map<UUID, List<AstralBodyEntity>> activeGhosts = new HashMap<>();
    private static final Map<UUID, Integer>       activeTicks  = new HashMap<>();
    /** Each ghost's drift velocity, refreshed every ~1 second so they wander. */
    private static final Map<UUID, List<class_243>> ghostVelocities = new HashMap<>();

    private static final int   COOLDOWN   = 400;  // 20 seconds
    private static final int   DURATION   = 160;  // 8 seconds
    private static final float ENERGY_COST = 45.0f;
    /**
     * Copies attempted; fewer are kept when creation returns null.
     */
    private static final int   GHOST_COUNT = 3;

    public static void execute(class_3222 player) {
        BrainDataHolder data = (BrainDataHolder) player;

        if (data.getBrainStage() < 9) {
            player.method_7353(class_2561.method_43470("Requires 90% brain capacity for Quantum Superposition."), true);
            return;
        }

        UUID uuid = player.method_5667();
        long now  = player.method_37908().method_8510();

        // Because COOLDOWN is longer than DURATION, a call while the effect is running is normally
        // stopped here with the recharge message.
        if (cooldowns.containsKey(uuid) && (now - cooldowns.get(uuid)) < COOLDOWN) {
            // Whole seconds left, plus one: with 130 ticks elapsed, (400 - 130) / 20 + 1 = 14.
            long rem = (COOLDOWN - (now - cooldowns.get(uuid))) / 20 + 1;
            player.method_7353(class_2561.method_43470("Quantum Superposition recharging (" + rem + "s)."), true);
            return;
        }

        if (activeGhosts.containsKey(uuid)) return;  // already active

        if (data.getNeuralEnergy() < ENERGY_COST) {
            player.method_7353(class_2561.method_43470("Not enough neural energy. Required: " + (int)ENERGY_COST), true);
            return;
        }

        // Energy and cooldown are taken before any copy is spawned, so both are spent even if
        // every creation returns null.
        data.setNeuralEnergy(data.getNeuralEnergy() - ENERGY_COST);
        cooldowns.put(uuid, now);

        class_3218 world = player.method_51469();

        List<AstralBodyEntity> ghosts   = new ArrayList<>();
        List<class_243> velocities = new ArrayList<>();

        for (int i = 0; i < GHOST_COUNT; i++) {
            AstralBodyEntity ghost = JalraDor.ASTRAL_BODY.method_5883(world);
            // A skipped copy adds neither a ghost nor a velocity, so both lists stay index aligned
            // for tick.
            if (ghost == null) continue;

            ghost.setGameProfile(player.method_7334());
            ghost.method_5880(false);
            ghost.method_5684(true);
            ghost.method_5803(true);
            ghost.method_5875(true);

            // Spawn evenly around the player at a radius of 1.5 blocks,
            // facing the same way as the player.
            double angle = Math.toRadians(i * 120.0);  // clean 3-way split
            // Angles 0, 120 and 240 degrees give offsets (1.5, 0), (-0.75, 1.30) and (-0.75,
            // -1.30).
            double ox = Math.cos(angle) * 1.5;
            double oz = Math.sin(angle) * 1.5;

            ghost.method_5808(player.method_23317() + ox, player.method_23318(), player.method_23321() + oz,
                player.method_36454(), player.method_36455());

            world.method_8649(ghost);
            ghosts.add(ghost);

            // Initial random direction so they start immediately
            double vx = (world.method_8409().method_43058() - 0.5) * 0.25;  // ±0.125 b/t (very slow)
            double vz = (world.method_8409().method_43058() - 0.5) * 0.25;
            // Y drift is zero and tick reuses each copy's own Y, so copies keep their spawn
            // height.
            velocities.add(new class_243(vx, 0, vz));
        }

        activeGhosts.put(uuid, ghosts);
        activeTicks.put(uuid, DURATION);
        ghostVelocities.put(uuid, velocities);

        world.method_14199(class_2398.field_11214,
            player.method_23317(), player.method_23318() + 1, player.method_23321(),
            50, 1.0, 1.5, 1.0, 0.12);

        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
            class_3417.field_14879, class_3419.field_15248, 1.5f, 0.4f);

        // The count of four includes the player with the three copies.
        player.method_7353(class_2561.method_43470("Quantum Superposition - you now exist in 4 places at once!"), true);
    }

    public static void tick(class_3222 player) {
        UUID uuid = player.method_5667();
        if (!activeGhosts.containsKey(uuid)) return;

        // Starting from 160, the first call leaves 159 and the 160th reaches 0 and ends the
        // effect, so copies move on 159 calls.
        int remaining = activeTicks.getOrDefault(uuid, 0) - 1;
        class_3218 world = player.method_51469();

        if (remaining <= 0) {
            // Copies that are no longer alive get no particles and no removal call.
            for (AstralBodyEntity ghost : activeGhosts.getOrDefault(uuid, new ArrayList<>())) {
                if (ghost.method_5805()) {
                    world.method_14199(class_2398.field_11214,
                        ghost.method_23317(), ghost.method_23318() + 1, ghost.method_23321(),
                        15, 0.4, 0.8, 0.4, 0.1);
                    ghost.method_31472();
                }
            }
            // cooldowns is kept, so the recharge still counts from the moment of use.
            activeGhosts.remove(uuid);
            activeTicks.remove(uuid);
            ghostVelocities.remove(uuid);
            return;
        }

        activeTicks.put(uuid, remaining);

        List<AstralBodyEntity>  ghosts   = activeGhosts.get(uuid);
        List<class_243> velocities = ghostVelocities.get(uuid);

        for (int i = 0; i < ghosts.size(); i++) {
            AstralBodyEntity ghost = ghosts.get(i);
            if (!ghost.method_5805()) continue;

            // Pick a new random direction every ~1 second so the copies wander naturally
            class_243 vel = velocities.get(i);
            // New directions are drawn at 140, 120, down to 20, so the direction from execute
            // lasts 19 calls and each later one 20.
            if (remaining % 20 == 0) {
                double vx = (world.method_8409().method_43058() - 0.5) * 0.25;
                double vz = (world.method_8409().method_43058() - 0.5) * 0.25;
                vel = new class_243(vx, 0, vz);
                velocities.set(i, vel);
            }

            double nx = ghost.method_23317() + vel.field_1352;
            double nz = ghost.method_23321() + vel.field_1350;

            // Face movement direction
            float ghostYaw = (float)(Math.toDegrees(Math.atan2(-vel.field_1352, vel.field_1350)));
            ghost.method_5808(nx, ghost.method_23318(), nz, ghostYaw, 0.0f);

            if (remaining % 2 == 0) {
                world.method_14199(class_2398.field_23114,
                    ghost.method_23317(), ghost.method_23318() + 0.5, ghost.method_23321(),
                    1, 0.2, 0.3, 0.2, 0.01);
            }

            // Distract nearby mobs — 25% chance per tick to retarget
            class_238 box = ghost.method_5829().method_1014(8.0);
            // Only living mobs without a target are gathered; a mob that takes a copy as its
            // target drops out of this filter on later calls.
            List<class_1308> mobs = world.method_8390(class_1308.class, box,
                m -> m.method_5805() && m.method_5968() == null);

            for (class_1308 mob : mobs) {
                // The roll is per mob, per copy and per call, so a mob near several copies gets
                // several chances in one call.
                if (world.method_8409().method_43057() < 0.25f) {
                    mob.method_5980(ghost);
                }
            }
        }
    }

    public static boolean isActive(class_3222 player) {
        return activeGhosts.containsKey(player.method_5667());
    }
}
