/*
 * Uses a full 100 neural energy, at brain stage 10 and outside a per-player cooldown. It strikes
 * eight lightning bolts around the player, flings every living class_1308 within 60 blocks and
 * sets them on each other, draws particles, sends an announcement and plays sounds. Energy is
 * zeroed and the cooldown stamped before any effect runs.
 */
package com.jalrador.abilities.active;

import com.jalrador.JalraDor;
import com.jalrador.brain.BrainDataHolder;
import com.jalrador.network.WorldEventPacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class NeuralOverload {

    /**
     * World time from method_8510 at each player's last use; entries are overwritten on reuse and
     * never removed.
     */
    private static final Map<UUID, Long> cooldowns = new HashMap<>();
    /**
     * Measured in ticks; the recharge message divides by 20 to get seconds.
     */
    private static final int COOLDOWN = 6000; // 5 minutes

    public static void execute(class_3222 player) {
        BrainDataHolder data = (BrainDataHolder) player;
        if (data.getBrainStage() < 10) {
            player.method_7353(class_2561.method_43470("Requires 100% brain capacity for Neural Overload."), true);
            return;
        }

        UUID uuid = player.method_5667();
        long now = player.method_37908().method_8510();
        // Example: last use at 1000 and now 2200 gives an elapsed time of 1200, so (6000 - 1200) /
        // 20 = 240 seconds, shown as 4m 0s.
        if (cooldowns.containsKey(uuid) && (now - cooldowns.get(uuid)) < COOLDOWN) {
            long remaining = (COOLDOWN - (now - cooldowns.get(uuid))) / 20;
            long mins = remaining / 60;
            long secs = remaining % 60;
            player.method_7353(class_2561.method_43470("Neural Overload recharging (" + mins + "m " + secs + "s)."), true);
            return;
        }

        // Checked after the cooldown, so a player still recharging sees the timer rather than this
        // message.
        if (data.getNeuralEnergy() < 100) {
            player.method_7353(class_2561.method_43470("Neural Overload requires full neural energy (100)."), true);
            return;
        }

        data.setNeuralEnergy(0);
        cooldowns.put(uuid, now);

        class_3218 world = player.method_51469();
        class_243 pos = player.method_19538();

        // Multiple lightning strikes around the player
        for (int i = 0; i < 8; i++) {
            // Eight strikes are spaced 45 degrees apart at a distance of 8 plus up to 10 more;
            // each bolt is placed at the y of the position that method_8598 returns for its
            // column.
            double angle = Math.toRadians(i * 45);
            double dist = 8 + world.method_8409().method_43058() * 10;
            double lx = pos.field_1352 + Math.cos(angle) * dist;
            double lz = pos.field_1350 + Math.sin(angle) * dist;
            class_2338 surfacePos = world.method_8598(class_2902.class_2903.field_13197,
                    new class_2338((int) Math.floor(lx), (int) pos.field_1351, (int) Math.floor(lz)));
            class_1538 bolt = class_1299.field_6112.method_5883(world);
            if (bolt != null) {
                bolt.method_24203(lx, surfacePos.method_10264(), lz);
                world.method_8649(bolt);
            }
        }

        // Fling all nearby mobs away
        double radius = 60;
        // The box grows by 60 on every side, so the area is a cube around the player, not a
        // sphere.
        class_238 box = player.method_5829().method_1014(radius);
        List<class_1309> entities = world.method_8390(
                class_1309.class, box,
                e -> e != player && e instanceof class_1308 && e.method_5805()
        );
        for (class_1309 entity : entities) {
            if (entity instanceof class_1308 mob) {
                // Direction away from player
                class_243 away = mob.method_19538().method_1020(pos).method_1029();
                // Replaces the direction with a fixed one when the mob's offset from the player
                // comes out near zero.
                if (away.method_1027() < 0.001) away = new class_243(0, 0.5, 1).method_1029();
                // Velocity is the direction times 3, plus 0.8 upward.
                mob.method_18799(away.method_1021(3.0).method_1031(0, 0.8, 0));
                mob.field_6037 = true;
                mob.field_6007 = true;
            }
        }

        // Make all nearby mobs attack each other
        for (class_1309 entity : entities) {
            if (entity instanceof class_1308 mob) {
                // Find a random different target to attack
                List<class_1309> others = new ArrayList<>(entities);
                others.remove(entity);
                if (!others.isEmpty()) {
                    class_1309 target = others.get(world.method_8409().method_43048(others.size()));
                    mob.method_5980(target);
                }
            }
        }

        // Concentric ring particles
        for (int ring = 0; ring < 5; ring++) {
            // Five rings at radii 5, 15, 25, 35 and 45 with 60 points each, one every 6 degrees;
            // rings 0, 2 and 4 get a second particle per point with other values.
            double r = 5 + ring * 10.0;
            for (int a = 0; a < 360; a += 6) {
                double rad = Math.toRadians(a);
                double px = pos.field_1352 + Math.cos(rad) * r;
                double pz = pos.field_1350 + Math.sin(rad) * r;
                world.method_14199(JalraDor.COSMIC_SPARKLE, px, pos.field_1351 + 1, pz, 0, 1.0, 0.9, 0.3, 1.0);
                if (ring % 2 == 0) {
                    world.method_14199(JalraDor.COSMIC_SPARKLE, px, pos.field_1351 + 1, pz, 0, 1, 0.4, 0.8, 1.0);
                }
            }
        }
        // Central burst
        for (int i = 0; i < 150; i++) {
            // 150 particles in a 4 by 2 by 4 box centred one block above the player; a choice
            // under 0.4 picks the first value set, under 0.7 the second, and anything else the
            // third.
            double ox = pos.field_1352 + (world.method_8409().method_43058() - 0.5) * 4;
            double oy = pos.field_1351 + 1 + (world.method_8409().method_43058() - 0.5) * 2;
            double oz = pos.field_1350 + (world.method_8409().method_43058() - 0.5) * 4;
            double choice = world.method_8409().method_43057();
            double r, g, b;
            if (choice < 0.4F) { r = 1.0; g = 0.9; b = 0.3; }
            else if (choice < 0.7F) { r = 1.0; g = 0.4; b = 0.8; }
            else { r = 0.2; g = 0.85; b = 1.0; }
            world.method_14199(JalraDor.COSMIC_SPARKLE, ox, oy, oz, 0, r, g, b, 1.0);
        }

        // Broadcast to all players
        String announcement = player.method_5477().getString() + " has achieved NEURAL OVERLOAD - all systems at maximum!";
        // The announcement is sent to each player in the server's player list.
        for (class_3222 p : world.method_8503().method_3760().method_14571()) {
            WorldEventPacket.sendToPlayer(p, announcement, 0xFFDD00);
        }

        world.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350, class_3417.field_14792, class_3419.field_15248, 4.0f, 0.5f);
        world.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350, class_3417.field_14865, class_3419.field_15248, 4.0f, 0.6f);
        world.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350, class_3417.field_15195, class_3419.field_15248, 3.0f, 0.8f);

        player.method_7353(class_2561.method_43470("NEURAL OVERLOAD ACTIVATED - OMNIPOTENCE UNLEASHED!"), false);
    }
}
