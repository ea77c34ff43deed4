/*
 * Implements an aimed ability with two effects, kept in static state and advanced by a global
 * tick. execute checks the brain stage, then raycasts 25 blocks along the player's look. It first
 * looks for a living entity that is not a player, and only if none is hit does it look for a
 * block. An entity hit queues that entity for shrinking, and a block hit spawns a growing seed
 * slime above the block and queues it. tick takes no player; it walks both queues once per call,
 * advances each entry and removes finished or dead ones after each loop. Each queued entry carries
 * its own world, so tick can spawn particles and sounds without a player.
 */
package com.jalrador.abilities.active;

import com.jalrador.brain.BrainDataHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1621;
import net.minecraft.class_1657;
import net.minecraft.class_1675;
import net.minecraft.class_2338;
import net.minecraft.class_238;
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
import net.minecraft.class_3966;
import net.minecraft.class_5134;

/**
 * Stage 10 ability: Atom Evolution.
 *
 * Life creation:
 *   Aiming at a block plants a "Life Seed" (an invisible, invulnerable slime
 *   with a visible name) on top of it. It grows from 0% to 100% over 50 ticks
 *   and then turns into a random creature.
 *
 * Devolution:
 *   Aiming at a living entity other than a player (up to 25 blocks away)
 *   shrinks it step by step until it vanishes.
 */
public class AtomEvolution {

    /**
     * One growing seed: tick raises progress by 2 per call and uses it for both the name label and
     * the scale. The entry is dropped once progress reaches 100, or once its slime fails the
     * method_5805 check.
     */
    public static class AtomInstance {
        public final class_1621 slime;
        public final class_3218 world;
        public int progress = 0; // 0..100

        public AtomInstance(class_1621 slime, class_3218 world) {
            this.slime = slime;
            this.world = world;
        }
    }

    /**
     * One shrinking target: tick lowers this stored scale by 0.04 per call and writes it to the
     * entity's scale attribute.
     */
    public static class DevoluteInstance {
        public final class_1309 mob;
        public final class_3218 world;
        public double scale = 1.0;

        public DevoluteInstance(class_1309 mob, class_3218 world) {
            this.mob = mob;
            this.world = world;
        }
    }

    /**
     * Seeds from all players share one list, so every call to tick advances all of them, whoever
     * planted them.
     */
    private static final List<AtomInstance> activeAtoms = new ArrayList<>();
    /**
     * Keyed by entity UUID, so aiming at a target that is already shrinking replaces its entry
     * with a fresh one at scale 1.0 instead of adding a second one, and the shrink starts over.
     */
    private static final Map<UUID, DevoluteInstance> devolvingMobs = new HashMap<>();

    public static void execute(class_3222 player) {
        BrainDataHolder data = (BrainDataHolder) player;

        // Stage 10 (100% Peak) requirement
        if (data.getBrainStage() < 10) {
            player.method_7353(class_2561.method_43470("Requires 100% brain capacity to manipulate biological life cycles."), true);
            return;
        }

        // Both raycasts below use the same segment, from camPos to 25 blocks ahead along the look
        // vector.
        class_243 camPos = player.method_5836(1.0F);
        class_243 lookVec = player.method_5828(1.0F);
        class_243 endPos = camPos.method_1019(lookVec.method_1021(25.0));

        // The search box follows the look for the full 25 blocks, and 900.0 is 25 × 25, the same
        // reach given as a squared distance. The filter excludes players, so only non-player
        // living targets can be hit.
        class_238 box = player.method_5829().method_18804(lookVec.method_1021(25.0)).method_1014(1.0);
        class_3966 entityHit = class_1675.method_18075(
                player,
                camPos,
                endPos,
                box,
                entity -> entity instanceof class_1309 && !(entity instanceof class_1657) && !entity.method_7325() && entity.method_5805(),
                900.0);

        // Captured once for both modes and stored in each queued entry for use by tick.
        class_3218 world = player.method_51469();

        // Players are excluded (a discarded player would be left removed while still connected); an
        // entity hit takes priority and the block raycast is skipped.
        if (entityHit != null && entityHit.method_17782() instanceof class_1309 target && target != player) {
            // Devolution mode: shrink the targeted entity
            devolvingMobs.put(target.method_5667(), new DevoluteInstance(target, world));
            player.method_7353(class_2561.method_43470("Devolving life: shrinking to atomic structure."), true);
            world.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(), class_3417.field_14671, class_3419.field_15251, 1.0F, 1.5F);
            return;
        }

        // Creation mode: Life Seed
        class_3965 blockHit = player.method_37908().method_17742(new class_3959(
                camPos,
                endPos,
                class_3959.class_3960.field_17559,
                class_3959.class_242.field_1348,
                player));

        // Only this hit type plants a seed; any other result ends execute with no message, sound
        // or seed.
        if (blockHit.method_17783() == class_239.class_240.field_1332) {
            // The seed goes one block above the hit block. Below, x and z get +0.5 to centre it in
            // that column, while y stays at the bottom face of that space.
            class_2338 pos = blockHit.method_17777().method_10084();

            class_1621 seed = class_1299.field_6069.method_5883(world);
            // Entity creation can yield null; then nothing is spawned, tracked or announced.
            if (seed == null) return;

            seed.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, 0.0F, 0.0F);
            seed.method_5648(true);
            seed.method_5875(true);
            seed.method_5803(true);
            seed.method_7161(0, true);
            seed.method_5665(class_2561.method_43470("Life Seed (0%)"));
            seed.method_5880(true);
            seed.method_5977(true);
            seed.method_5684(true);

            // Start the seed at a tiny scale
            if (seed.method_5996(class_5134.field_47760) != null) {
                // Reached only when the attribute exists. Without it the seed keeps its default
                // size, while tick still advances its label and particles.
                seed.method_5996(class_5134.field_47760).method_6192(0.05);
            }

            world.method_8649(seed);
            // Tracking starts only after the spawn call, so tick never handles a seed that was not
            // added to the world.
            activeAtoms.add(new AtomInstance(seed, world));

            player.method_7353(class_2561.method_43470("Life Seed planted. Evolution in progress."), true);
            world.method_43128(null, pos.method_10263(), pos.method_10264(), pos.method_10260(), class_3417.field_26980, class_3419.field_15245, 1.5F, 0.8F);
        }
    }

    /**
     * Must be called once per server tick for the stated timings. Finished entries are gathered
     * into side lists and removed after each loop, because removing from the list or map during a
     * for-each loop would throw ConcurrentModificationException.
     */
    public static void tick() {
        // Tick active Life Seeds evolution
        List<AtomInstance> done = new ArrayList<>();
        for (AtomInstance atom : activeAtoms) {
            // A seed that fails method_5805 is dropped without evolving, and nothing is spawned in
            // its place.
            if (!atom.slime.method_5805()) {
                done.add(atom);
                continue;
            }

            // Progress goes 2, 4, ..., 100, so after planting the label never shows 0%, and the
            // 50th call both shows 100% and evolves the seed.
            atom.progress += 2; // Completion in 50 ticks

            // Update text display
            atom.slime.method_5665(class_2561.method_43470("Life Seed (" + atom.progress + "%)"));

            // Gradually increase size
            if (atom.slime.method_5996(class_5134.field_47760) != null) {
                // Linear from 0.05 to 1.0: progress 2 gives 0.069, 50 gives 0.525 and 100 gives
                // 1.0.
                double size = 0.05 + 0.95 * (atom.progress / 100.0);
                atom.slime.method_5996(class_5134.field_47760).method_6192(size);
            }

            // Generate evolution particles
            atom.world.method_14199(class_2398.field_29644,
                    atom.slime.method_23317(), atom.slime.method_23318() + 0.3, atom.slime.method_23321(),
                    3, 0.15, 0.15, 0.15, 0.05);

            // Evolution threshold reached
            if (atom.progress >= 100) {
                done.add(atom);

                // Evolve into a random creature
                class_1299<?>[] specialCreatures = {
                        class_1299.field_6085,
                        class_1299.field_6115,
                        class_1299.field_6093,
                        class_1299.field_6132,
                        class_1299.field_6055,
                        class_1299.field_16281,
                        class_1299.field_17943,
                        class_1299.field_6140
                };

                // method_43048 draws an index from 0 to 7 using the world's random, so each of the
                // 8 types is equally likely.
                class_1299<?> chosenType = specialCreatures[atom.world.method_8409().method_43048(specialCreatures.length)];
                class_1297 evolved = chosenType.method_5883(atom.world);

                // A null creation still falls through to discarding the seed, so the seed vanishes
                // with no replacement, flash or sound.
                if (evolved != null) {
                    evolved.method_5808(atom.slime.method_23317(), atom.slime.method_23318(), atom.slime.method_23321(), 0.0F, 0.0F);

                    atom.world.method_8649(evolved);

                    // Flash effect
                    atom.world.method_14199(class_2398.field_11211,
                            atom.slime.method_23317(), atom.slime.method_23318() + 0.5, atom.slime.method_23321(),
                            25, 0.5, 0.5, 0.5, 0.1);

                    atom.world.method_43128(null, atom.slime.method_23317(), atom.slime.method_23318(), atom.slime.method_23321(),
                            class_3417.field_14709, class_3419.field_15254, 1.0F, 1.2F);
                }

                atom.slime.method_31472(); // Dispose of seed
            }
        }
        activeAtoms.removeAll(done);

        // Tick active Devolutions
        List<UUID> doneDev = new ArrayList<>();
        // Starting at 1.0 and losing 0.04 per call, scale is about 0.08 after 23 calls and about
        // 0.04 after 24, so the target is removed on the 24th call. Floating-point steps make
        // these values approximate.
        for (Map.Entry<UUID, DevoluteInstance> entry : devolvingMobs.entrySet()) {
            DevoluteInstance dev = entry.getValue();
            if (!dev.mob.method_5805()) {
                doneDev.add(entry.getKey());
                continue;
            }

            // Shrink scale
            dev.scale -= 0.04;
            // Without the attribute the target keeps its size, but the countdown, particles and
            // final removal still run.
            if (dev.mob.method_5996(class_5134.field_47760) != null) {
                // Scale down visually, never below 0.01
                dev.mob.method_5996(class_5134.field_47760).method_6192(Math.max(dev.scale, 0.01));
            }

            // Emit atomic particles
            dev.world.method_14199(class_2398.field_11214,
                    dev.mob.method_23317(), dev.mob.method_23318() + dev.mob.method_17682() / 2.0F, dev.mob.method_23321(),
                    5, 0.2, 0.2, 0.2, 0.02);

            if (dev.scale <= 0.05) {
                doneDev.add(entry.getKey());

                // Fully shrunk: remove the mob
                dev.world.method_14199(class_2398.field_11236,
                        dev.mob.method_23317(), dev.mob.method_23318() + 0.5, dev.mob.method_23321(),
                        5, 0.1, 0.1, 0.1, 0.05);

                dev.world.method_43128(null, dev.mob.method_23317(), dev.mob.method_23318(), dev.mob.method_23321(), class_3417.field_26942, class_3419.field_15245, 1.5F, 1.5F);
                dev.mob.method_31472();
            }
        }
        // Keys gathered above are removed here, after the iteration over the map has finished.
        doneDev.forEach(devolvingMobs::remove);
    }
}
