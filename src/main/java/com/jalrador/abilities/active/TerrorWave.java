/*
 * Lets a player at brain stage 3 or higher push away every mob near them, for 15 neural energy and
 * a 200-tick cooldown. execute pays the cost first and collects the living entities in a box
 * reaching 15 blocks around the player. Each mob gets an outward velocity, stronger the closer it
 * stands, a terror timer and an effect. Then execute draws a particle ring, plays two sounds and
 * reports how many mobs were hit.
 */
package com.jalrador.abilities.active;

import com.jalrador.brain.BrainDataHolder;
import com.jalrador.brain.MobSoulData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class TerrorWave {

    private static final Map<UUID, Long> cooldowns = new HashMap<>();
    /**
     * Serves both as the terror timer handed to MobSoulData and as the effect duration, so the two
     * end together.
     */
    private static final int TERROR_TICKS = 100; // 5 secondi di paura

    public static void execute(class_3222 player) {
        BrainDataHolder data = (BrainDataHolder) player;

        if (data.getBrainStage() < 3) {
            player.method_7353(class_2561.method_43470("Requires 30% brain capacity to use Terror Wave."), true);
            return;
        }

        UUID uuid = player.method_5667();
        long now = player.method_37908().method_8510();

        if (cooldowns.containsKey(uuid) && now - cooldowns.get(uuid) < 200) {
            // Whole seconds, rounded down: 50 ticks after a wave, (200 - 50) / 20 = 7.
            long remaining = (200 - (now - cooldowns.get(uuid))) / 20;
            player.method_7353(class_2561.method_43470("Terror Wave is on cooldown (" + remaining + "s)."), true);
            return;
        }

        if (data.getNeuralEnergy() < 15.0f) {
            player.method_7353(class_2561.method_43470("Not enough neural energy! Required: 15"), true);
            return;
        }

        // Energy and cooldown are spent before the search, so a wave that finds no mobs still
        // costs 15.
        data.setNeuralEnergy(data.getNeuralEnergy() - 15.0f);
        cooldowns.put(uuid, now);

        class_243 playerPos = player.method_19538();
        double range = 15.0;

        // The search area is a box reaching 15 blocks out on each axis from the player's own box,
        // so entities in its corners can be more than 15 blocks away.
        class_238 box = player.method_5829().method_1014(range);
        List<class_1309> entities = player.method_37908().method_8390(
                class_1309.class, box, e -> e != player);

        class_3218 world = player.method_51469();
        int count = 0;

        for (class_1309 entity : entities) {
            // Living entities that are not class_1308 are found but left untouched and not
            // counted.
            if (entity instanceof class_1308 mob) {
                // Calcola la direzione opposta al giocatore (per far scappare)
                class_243 awayDir = mob.method_19538().method_1020(playerPos).method_1029();

                // Se troppo vicino, randomizza leggermente
                if (awayDir.method_1027() < 0.001) {
                    // A mob standing at the player's own position gives a near-zero direction. It
                    // gets a random one instead, with X and Z each drawn from -0.5 to 0.5 and Y
                    // fixed at 0.3, then normalised.
                    awayDir = new class_243(
                            world.method_8409().method_43058() - 0.5,
                            0.3,
                            world.method_8409().method_43058() - 0.5).method_1029();
                }

                // Impresso l'effetto di terrore con velocità di fuga
                double distSq = mob.method_5858(player);
                // The squared distance, divided by range squared: at 0 blocks strength is 1.5, at 15
                // blocks 0.5, and it never drops below 0.5.
                double strength = Math.max(0.5, 1.5 - (distSq / (range * range)));
                // For example, a mob 10 blocks away has distSq 100, so strength is 1.5 - 100/225 ≈
                // 1.06; it moves about 2.1 outward plus 0.4 up.
                class_243 knockback = awayDir.method_1021(strength * 2.0).method_1031(0, 0.4, 0);

                mob.method_18799(knockback);
                mob.field_6037 = true;
                mob.field_6007 = true;

                // Marca il mob come in "terrore"
                if (mob instanceof MobSoulData soulData) {
                    // Only mobs that implement MobSoulData get the timer; the rest still get the
                    // push and the effect.
                    soulData.lucy$setTerror(TERROR_TICKS, playerPos);
                }

                // The effect runs at amplifier 2 for TERROR_TICKS, as ambient, with no particles
                // and no icon.
                mob.method_6092(new class_1293(
                        class_1294.field_5911, TERROR_TICKS, 2, true, false, false));

                count++;
            }
        }

        // Particelle a onda
        for (int i = 0; i < 360; i += 6) {
            // The ring has 60 spokes, one every 6 degrees, each with particles at radii 1, 5, 9
            // and 13. That makes 240 particles, half a block above the player's feet.
            double rad = Math.toRadians(i);
            for (double r = 1; r <= range; r += 4) {
                double x = player.method_23317() + Math.cos(rad) * r;
                double z = player.method_23321() + Math.sin(rad) * r;
                world.method_14199(class_2398.field_11231, x, player.method_23318() + 0.5, z, 1, 0, 0, 0, 0);
            }
        }

        world.method_14199(class_2398.field_11236, player.method_23317(), player.method_23318() + 1, player.method_23321(),
                8, 1.5, 0.5, 1.5, 0.1);
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14792, class_3419.field_15248, 1f, 0.8f);
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_15203, class_3419.field_15248, 1.5f, 1.2f);

        // count includes only mobs, so non-mob entities in range still give the no-mobs message.
        if (count > 0) {
            player.method_7353(class_2561.method_43470("Terror Wave - " + count + " mobs scatter in fear!"), true);
        } else {
            player.method_7353(class_2561.method_43470("Terror Wave - no mobs in range."), true);
        }
    }
}
