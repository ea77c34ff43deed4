/*
 * Runs a player-cast ability that places a timed singularity in the world, animates it, pulls
 * nearby entities toward it and finally detonates it. execute checks the caster's brain stage,
 * per-player cooldown and neural energy in that order. It then raycasts to a spawn point, charges
 * the cost and appends a SingularityInstance to a shared static list. tick is meant to run once
 * per server tick: it counts each instance down, derives radius and pull strength from the ticks
 * left, draws particle layers, drags entities, plays sounds, and detonates instances that reach
 * zero. Each lifetime has three phases keyed on ticksLeft: formation above BIRTH_END, sustain down
 * to COLLAPSE_START, then collapse.
 */
package com.jalrador.abilities.active;

import com.jalrador.brain.BrainDataHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.server.MinecraftServer;

import org.joml.Vector3f;

/**
 * EPIC BLACK HOLE — Full cinematic cosmic event.
 *
 * Cooldown: 60 seconds
 * Energy: 50
 * Requires: Brain stage 9+ (90%)
 */
public class SingularityBlackHole {

    /**
     * Phase checks compare against ticks remaining, and currentRadius hard-codes a 20-tick
     * formation, so TOTAL_TICKS minus BIRTH_END must stay 20 or the formation ease runs outside
     * 0..1.
     */
    private static final int    TOTAL_TICKS    = 120;   // 6 seconds total (short and brutal)
    /**
     * Ticks-remaining threshold: values above 100, the first 20 ticks of life, are formation.
     */
    private static final int    BIRTH_END      = 100;   // animation phase ends
    /**
     * Ticks-remaining threshold for collapse; it also drives the widening pull range, the extra
     * infall streams, the shockwaves and the thunder.
     */
    private static final int    COLLAPSE_START = 25;    // last 1.25s is pure violence
    /**
     * During sustain the radius swings ±0.3 around this value.
     */
    private static final double MAX_RADIUS     = 2.2;   // event horizon at peak
    /**
     * Base half-width of the pull box; 65% of it is also the shell where infall particles spawn.
     */
    private static final double PULL_RANGE     = 18.0;  // wide pull
    private static final float  ENERGY_COST    = 50f;
    /**
     * Compared against differences of the value read as now in execute; both the 60-second figure
     * and the /20 in the cooldown message treat these as ticks.
     */
    private static final long   COOLDOWN       = 1200L; // 60 seconds

    /**
     * Keyed by caster UUID, holding the time of the last successful cast; static, so one map
     * serves every player and world.
     */
    private static final Map<UUID, Long> cooldowns = new HashMap<>();

    // ── State per active singularity ──────────────────────────────────────────
    public static class SingularityInstance {
        public final class_243 pos;
        public final class_3218 world;
        public final UUID creatorUuid;
        /**
         * Decremented at the start of each tick call before any phase check, so the visuals first
         * see 119, and 0 only triggers detonation.
         */
        public int ticksLeft;
        /**
         * Grows 0.18 per tick; the glow ring adds it straight to its angles, while the disk rings
         * scale it by their own speeds.
         */
        public double diskAngle = 0.0;  // rotating accretion disk

        public SingularityInstance(class_243 pos, class_3218 world, UUID creatorUuid) {
            this.pos = pos; this.world = world; this.creatorUuid = creatorUuid;
            this.ticksLeft = TOTAL_TICKS;
        }

        /**
         * Fraction of lifetime elapsed: 0 at creation, 1 at ticksLeft 0; 60 ticks left gives 0.5.
         */
        public double progress() { return 1.0 - (double)ticksLeft / TOTAL_TICKS; }

        /**
         * Formation: t = 119 gives frac 0.05 and 1 − 0.95³ ≈ 0.143, radius ≈ 0.31, reaching ≈ 2.2
         * by 101. Sustain: frac runs 0 to 1 between 100 and 25, and sin(6π·frac) makes three full
         * swings, keeping the radius within 1.9–2.5. Collapse: (t/25)² scales it, so 25 gives 2.2,
         * 12 gives ≈ 0.51 and 1 gives ≈ 0.0035.
         */
        public double currentRadius() {
            int t = ticksLeft;
            if (t > BIRTH_END) {
                // Formation: grows to full radius over the first 20 ticks
                double frac = (double)(TOTAL_TICKS - t) / 20.0;
                return MAX_RADIUS * easeOut(frac);
            } else if (t > COLLAPSE_START) {
                // Sustain: oscillates violently around max
                double frac = (double)(BIRTH_END - t) / (BIRTH_END - COLLAPSE_START);
                double pulse = Math.sin(frac * Math.PI * 6) * 0.3;
                return MAX_RADIUS + pulse;
            } else {
                // Final collapse before detonation: snaps inward
                double frac = (double)t / COLLAPSE_START;
                return MAX_RADIUS * easeIn(frac);
            }
        }

        /**
         * Velocity scale handed to pullEntities. Formation is a flat 0.03. Sustain adds 0.002 per
         * tick, from 0.082 at 99 to 0.228 at 26. Collapse jumps to 0.5 at 25 and reaches 0.5 +
         * 0.8·24/25 = 1.268 at 1.
         */
        public double pullStrength() {
            int t = ticksLeft;
            if (t > BIRTH_END) {
                return 0.03;
            } else if (t > COLLAPSE_START) {
                // Ramps up through sustain phase
                return 0.08 + 0.002 * (BIRTH_END - t);
            } else {
                // Final brutal shear — maximum violence
                return 0.5 + 0.8 * ((double)(COLLAPSE_START - t) / COLLAPSE_START);
            }
        }

        /**
         * Both expect t in 0..1, which each phase's frac keeps; easeIn with a falling frac shrinks
         * the radius quickly at first, then slowly near zero.
         */
        private static double easeOut(double t) { return 1 - Math.pow(1-t, 3); }
        private static double easeIn(double t)  { return Math.pow(t, 2); }
    }

    /**
     * execute appends to this unsynchronized list and tick iterates and removes from it, so both
     * must run on the same thread.
     */
    private static final List<SingularityInstance> activeSingularities = new ArrayList<>();

    // ── Public API ────────────────────────────────────────────────────────────

    public static void execute(class_3222 player) {
        // The cast requires the player object to implement BrainDataHolder, otherwise it throws
        // ClassCastException.
        BrainDataHolder data = (BrainDataHolder) player;
        // Stage 9 and above pass; a failing check sends a message and returns before anything is
        // charged.
        if (data.getBrainStage() < 9) {
            player.method_7353(class_2561.method_43470("Requires 90% brain capacity to summon a Singularity."), true);
            return;
        }
        UUID uuid = player.method_5667();
        long now  = player.method_37908().method_8510();
        // A first cast has no map entry, so the cooldown test is skipped.
        if (cooldowns.containsKey(uuid) && now - cooldowns.get(uuid) < COOLDOWN) {
            // Integer division: 200 ticks left shows 10s, and anything under 20 ticks shows 0s.
            long rem = (COOLDOWN - (now - cooldowns.get(uuid))) / 20;
            player.method_7353(class_2561.method_43470("Singularity on cooldown (" + rem + "s)."), true);
            return;
        }
        if (data.getNeuralEnergy() < ENERGY_COST) {
            player.method_7353(class_2561.method_43470("Not enough neural energy! Required: 50"), true);
            return;
        }

        // Raycast up to 28 blocks forward; spawn above the hit point, or at the end if nothing is hit
        class_243 cam = player.method_5836(1f);
        class_243 dir = player.method_5828(1f);
        class_243 endPos = cam.method_1019(dir.method_1021(28));
        class_3965 hit = player.method_37908().method_17742(
            new class_3959(cam, endPos,
                class_3959.class_3960.field_17559,
                class_3959.class_242.field_1348, player));
        // A miss uses the far end of the 28-block ray as is, without the 3.5 lift given to hits.
        class_243 spawnPos = (hit.method_17783() == class_239.class_240.field_1333)
            ? endPos : hit.method_17784().method_1031(0, 3.5, 0);

        // Energy and the cooldown stamp are committed only after every check passes; the stamp
        // reuses the same now value the check read.
        data.setNeuralEnergy(data.getNeuralEnergy() - ENERGY_COST);
        cooldowns.put(uuid, now);
        // Storing the creator's UUID lets pullEntities exempt the caster.
        activeSingularities.add(new SingularityInstance(spawnPos, player.method_51469(), uuid));
        player.method_7353(class_2561.method_43470("✦ Singularity opened — reality collapses..."), true);

        // Ominous opening sound
        player.method_51469().method_43128(null,
            spawnPos.field_1352, spawnPos.field_1351, spawnPos.field_1350,
            class_3417.field_14671, class_3419.field_15248, 2f, 0.3f);
    }

    /** Called every server tick. */
    public static void tick(MinecraftServer server) {
        // Finished instances are collected here and removed after the loop, because removing from
        // an ArrayList inside for-each iteration makes its iterator throw
        // ConcurrentModificationException.
        List<SingularityInstance> toExplode = new ArrayList<>();

        for (SingularityInstance sig : activeSingularities) {
            sig.ticksLeft--;
            sig.diskAngle += 0.18;  // accretion disk rotates

            // An expired instance skips the last round of visuals, pull and sound, and explodes
            // after the loop.
            if (sig.ticksLeft <= 0) {
                // Final tick — EXPLOSION
                toExplode.add(sig);
                continue;
            }

            double r    = sig.currentRadius();
            double pull = sig.pullStrength();
            int    t    = sig.ticksLeft;

            // ── Visual layers ─────────────────────────────────────────────
            spawnEventHorizon(sig, r, t);
            spawnInnerGlow(sig, r, t);
            spawnAccretionDisk(sig, r, t);
            spawnInfallStreams(sig, r, t);
            // Shockwaves run only in collapse, and spawnCollapseShockwaves further limits them to
            // every fifth tick.
            if (t <= COLLAPSE_START) spawnCollapseShockwaves(sig, t);

            // ── Pull ──────────────────────────────────────────────────────
            double range = PULL_RANGE + (COLLAPSE_START - Math.min(t, COLLAPSE_START)) * 1.0;
            // The range stays 18 until collapse, then widens one block per collapse tick: t = 10
            // gives 18 + 15 = 33, and t = 1 gives 42.
            pullEntities(sig, range, pull);

            // ── Ambient sound — builds in intensity ──────────────────────
            if (t % 15 == 0) {
                // Plays only when t is a multiple of 15. Pitch is 0.3 + (1 − t/120)·0.8, so t =
                // 105 gives 0.4 and t = 15 gives 1.0.
                float pitch = 0.3f + (float)(1.0 - t / (double)TOTAL_TICKS) * 0.8f;
                sig.world.method_43128(null,
                    sig.pos.field_1352, sig.pos.field_1351, sig.pos.field_1350,
                    class_3417.field_14802, class_3419.field_15256,
                    1.2f, pitch);
            }

            // ── Thunder cracks once collapse starts ───────────────────────
            if (t <= COLLAPSE_START && t % 8 == 0) {
                // Within collapse this fires at t = 24, 16 and 8.
                sig.world.method_43128(null,
                    sig.pos.field_1352, sig.pos.field_1351, sig.pos.field_1350,
                    class_3417.field_14550, class_3419.field_15256, 1.5f, 0.3f);
            }
        }

        // Each instance leaves the list before detonating, at the position and in the world it
        // stored when it was cast.
        for (SingularityInstance sig : toExplode) {
            activeSingularities.remove(sig);
            doExplosion(sig);
        }
    }

    // ── Particle layers ────────────────────────────────────────────────────────

    /** Event horizon — dark sphere surface using dense particles. */
    private static void spawnEventHorizon(SingularityInstance sig, double r, int t) {
        // r stays non-negative in every phase, so samples is at least 80 and samples − 1 is never
        // zero; at r = 2.2 it is 80 + 55 = 135.
        int samples = (int)(80 + r * 25);
        // Black surface with purple corona points
        class_2390 black = new class_2390(new Vector3f(0.0f, 0.0f, 0.0f), 2.5f);
        class_2390 corona = new class_2390(new Vector3f(0.15f, 0.0f, 0.25f), 1.8f);
        double goldenAngle = 2.399963;
        // Fibonacci-spiral layout: y steps evenly from 1 to −1, and each point turns one golden
        // angle (about 137.5°) from the last, spreading the samples near-evenly over the sphere.
        for (int i = 0; i < samples; i++) {
            double y     = 1 - (i / (double)(samples - 1)) * 2;
            // Math.max keeps rounding near the poles from feeding a slightly negative value to
            // sqrt.
            double rAtY  = Math.sqrt(Math.max(0, 1 - y * y));
            double theta = goldenAngle * i;
            double px = sig.pos.field_1352 + Math.cos(theta) * rAtY * r;
            double py = sig.pos.field_1351 + y * r;
            double pz = sig.pos.field_1350 + Math.sin(theta) * rAtY * r;
            // Indices 0, 5, 10 and so on use the corona colour, which is 27 of 135 points at peak
            // radius.
            if (i % 5 == 0) {
                sig.world.method_14199(corona, px, py, pz, 1, 0, 0, 0, 0);
            } else {
                sig.world.method_14199(black, px, py, pz, 1, 0, 0, 0, 0);
            }
        }
    }

    /** Inner bright ring just outside the horizon. */
    private static void spawnInnerGlow(SingularityInstance sig, double r, int t) {
        int count = 40;
        double glowR = r + 0.15;
        // The two non-zero colour components swing between 0.6 and 1.0 a quarter-cycle apart, so
        // the halo tint drifts as t counts down.
        float cr = 0.8f + (float)(Math.sin(t * 0.15) * 0.2);
        float cg = 0.0f;
        float cb = 0.8f + (float)(Math.cos(t * 0.15) * 0.2);
        class_2390 halo = new class_2390(new Vector3f(cr, cg, cb), 1.4f);
        for (int i = 0; i < count; i++) {
            // Forty points sit evenly on a flat ring 0.15 beyond the horizon, offset by diskAngle
            // so the ring turns 0.18 rad per tick.
            double angle = (i / (double)count) * Math.PI * 2 + sig.diskAngle;
            double px = sig.pos.field_1352 + Math.cos(angle) * glowR;
            double py = sig.pos.field_1351;  // equatorial plane
            double pz = sig.pos.field_1350 + Math.sin(angle) * glowR;
            sig.world.method_14199(halo, px, py, pz, 1, 0, 0, 0, 0);
        }
    }

    /** Spinning accretion disk — multiple rings orbiting the singularity. */
    private static void spawnAccretionDisk(SingularityInstance sig, double r, int t) {
        // Three nested rings at different radii, spinning at different speeds
        double[] ringRadii  = {r + 1.0, r + 2.2, r + 3.8};
        double[] ringWidths = {0.1,      0.2,      0.35};
        double[] ringSpeed  = {0.2,      0.14,     0.09};

        // Each ring turns 0.18·speed·10 per tick: 0.36, 0.252 and 0.162 rad, inner ring fastest.
        // Rings hold 18, 26 and 34 points, 78 per tick.
        for (int ring = 0; ring < 3; ring++) {
            int count = 18 + ring * 8;
            for (int j = 0; j < count; j++) {
                double baseAngle = (j / (double) count) * Math.PI * 2;
                double angle = baseAngle + sig.diskAngle * ringSpeed[ring] * 10;
                // The radius jitters by up to ±0.2 and the height by half the ring width, redrawn
                // every tick.
                double rr    = ringRadii[ring] + (sig.world.method_8409().method_43058() - 0.5) * 0.4;
                double py    = sig.pos.field_1351 + (sig.world.method_8409().method_43058() - 0.5) * ringWidths[ring];
                double px    = sig.pos.field_1352 + Math.cos(angle) * rr;
                double pz    = sig.pos.field_1350 + Math.sin(angle) * rr;
                // Velocity tangential to orbit
                double speed = ring == 0 ? 0.18 : ring == 1 ? 0.12 : 0.07;
                // (−sin, cos) is the tangent of (cos, sin) in the direction of increasing angle,
                // the same way the rings rotate.
                double vx = -Math.sin(angle) * speed, vz = Math.cos(angle) * speed;
                if (ring == 0)
                    sig.world.method_14199(class_2398.field_23190, px,py,pz, 1, vx, 0, vz, 0.02);
                else if (ring == 1)
                    sig.world.method_14199(class_2398.field_11216, px,py,pz, 1, vx, 0, vz, 0.02);
                else
                    sig.world.method_14199(class_2398.field_11214, px,py,pz, 1, vx, 0, vz, 0.02);
            }
        }
    }

    /** Streams of particles FLYING directly INTO the black hole. */
    private static void spawnInfallStreams(SingularityInstance sig, double r, int t) {
        // Outside collapse there are 20 streams per tick. Inside it there are 30 plus 3 per
        // elapsed collapse tick: t = 25 gives 30, and t = 1 gives 102.
        int streamCount = t <= COLLAPSE_START ? 30 + (COLLAPSE_START - t) * 3 : 20;
        double spawnR   = PULL_RANGE * 0.65;

        for (int k = 0; k < streamCount; k++) {
            // Random spherical position
            double theta = sig.world.method_8409().method_43058() * Math.PI * 2;
            double phi   = sig.world.method_8409().method_43058() * Math.PI;
            // spawnR is 11.7, so rr spans 5.85–11.7; the direction to the centre is therefore
            // never zero-length when it is normalized.
            double rr    = spawnR * (0.5 + sig.world.method_8409().method_43058() * 0.5);
            double px = sig.pos.field_1352 + rr * Math.sin(phi) * Math.cos(theta);
            double py = sig.pos.field_1351 + rr * Math.cos(phi);
            double pz = sig.pos.field_1350 + rr * Math.sin(phi) * Math.sin(theta);
            // Velocity flies directly at centre
            class_243 toward = sig.pos.method_1023(px, py, pz).method_1029();
            double speed = 0.4 + sig.world.method_8409().method_43058() * 0.5;
            // Unlike the other layers this call passes a count of 0, with the centre-ward
            // direction scaled by a speed of 0.4–0.9 in the next three arguments.
            sig.world.method_14199(class_2398.field_11214, px, py, pz, 0,
                toward.field_1352 * speed, toward.field_1351 * speed, toward.field_1350 * speed, 0.8);
        }
    }

    /** Expanding ring shockwaves in the final collapse phase. */
    private static void spawnCollapseShockwaves(SingularityInstance sig, int t) {
        // Within collapse this fires at t = 25, 20, 15, 10 and 5.
        if (t % 5 != 0) return;  // every 5 ticks
        int count = 36;
        // Grows 0.4 per collapse tick: 1.5 at t = 25, 9.5 at t = 5.
        double shockR = 1.5 + (COLLAPSE_START - t) * 0.4;
        class_2390 shock = new class_2390(new Vector3f(1.0f, 0.3f, 0.0f), 2.0f);
        for (int i = 0; i < count; i++) {
            double angle = (i / (double) count) * Math.PI * 2;
            double px = sig.pos.field_1352 + Math.cos(angle) * shockR;
            double pz = sig.pos.field_1350 + Math.sin(angle) * shockR;
            sig.world.method_14199(shock, px, sig.pos.field_1351, pz, 1, 0, 0, 0, 0);
            // Also vertical ring
            double py2 = sig.pos.field_1351 + Math.sin(angle) * shockR;
            double px2 = sig.pos.field_1352 + Math.cos(angle) * shockR * 0.4;
            sig.world.method_14199(shock, px2, py2, sig.pos.field_1350, 1, 0, 0, 0, 0);
        }
    }

    // ── Gravity pull ──────────────────────────────────────────────────────────

    private static void pullEntities(SingularityInstance sig, double range, double pullStrength) {
        // The query box is a cube of half-width range; its corners lie beyond range, where the
        // falloff below gives zero force.
        class_238 box = new class_238(
            sig.pos.field_1352 - range, sig.pos.field_1351 - range, sig.pos.field_1350 - range,
            sig.pos.field_1352 + range, sig.pos.field_1351 + range, sig.pos.field_1350 + range);
        List<class_1297> entities = sig.world.method_8333(null, box,
            e -> e.method_5805() && !e.method_7325());
        for (class_1297 entity : entities) {
            // Only the caster is exempt; other players and mobs are pulled and damaged alike.
            if (entity.method_5667().equals(sig.creatorUuid)) continue;
            class_243 dir  = sig.pos.method_1020(entity.method_19538());
            double dist = dir.method_1033();
            // Entities within 0.5 of the centre get neither push nor damage, which also keeps
            // normalize away from a near-zero vector.
            if (dist < 0.5) continue;
            // Linear falloff to zero at range: pull 0.228, range 18 and distance 9 give 0.114.
            double force = pullStrength * (1.0 - Math.min(1.0, dist / range));
            class_243 vel = dir.method_1029().method_1021(force);
            // The pull is added to the current velocity rather than replacing it, so it builds up
            // over successive ticks.
            entity.method_18799(entity.method_18798().method_1019(vel));
            entity.field_6037 = true;
            // Damage living entities near the horizon
            if (dist < 1.8 && entity instanceof class_1309 living) {
                living.method_5643(sig.world.method_48963().method_48831(), 3.5f);
            }
        }
    }

    // ── Detonation ────────────────────────────────────────────────────────────

    private static void doExplosion(SingularityInstance sig) {
        // Massive ENDGAME explosion
        sig.world.method_8537(null, sig.pos.field_1352, sig.pos.field_1351, sig.pos.field_1350,
            8f, false, class_1937.class_7867.field_40890);

        // Spawn large particle burst outward
        sig.world.method_14199(class_2398.field_11221,
            sig.pos.field_1352, sig.pos.field_1351, sig.pos.field_1350, 5, 0.5, 0.5, 0.5, 0.3);
        // These bursts use 60 and 80 particles with spreads of 3 and 4 on each axis, much wider
        // than the five-particle core burst.
        sig.world.method_14199(class_2398.field_11216,
            sig.pos.field_1352, sig.pos.field_1351, sig.pos.field_1350, 60, 3, 3, 3, 0.1);
        sig.world.method_14199(class_2398.field_23190,
            sig.pos.field_1352, sig.pos.field_1351, sig.pos.field_1350, 80, 4, 4, 4, 0.2);

        // Ring of particles around the centre
        for (int i = 0; i < 60; i++) {
            // Sixty points spaced 6° apart form a flat ring of radius 5 at the centre's height.
            double angle = (i / 60.0) * Math.PI * 2;
            double ex = sig.pos.field_1352 + Math.cos(angle) * 5;
            double ez = sig.pos.field_1350 + Math.sin(angle) * 5;
            sig.world.method_14199(class_2398.field_11207,
                ex, sig.pos.field_1351, ez, 1, 0, 0.5, 0, 0.3);
        }

        // Deafening birth sound
        sig.world.method_43128(null, sig.pos.field_1352, sig.pos.field_1351, sig.pos.field_1350,
            class_3417.field_15136, class_3419.field_15248, 3f, 0.5f);
        sig.world.method_60511(null, sig.pos.field_1352, sig.pos.field_1351, sig.pos.field_1350,
            class_3417.field_15152, class_3419.field_15248, 3f, 0.3f);
        sig.world.method_43128(null, sig.pos.field_1352, sig.pos.field_1351, sig.pos.field_1350,
            class_3417.field_14773, class_3419.field_15248, 2f, 1.2f);
    }
}
