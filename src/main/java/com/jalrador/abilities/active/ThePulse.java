/*
 * Fires a pulse for each player on every 200th call of tick; the pulse acts only for players at
 * brain stage 10 or higher. execute finds every living entity in a box reaching 128 blocks around
 * the player. Hostile ones take 5 damage and get an effect, and others that pass the second check
 * get two effects. The player is told how many entities were found.
 */
package com.jalrador.abilities.active;

import com.jalrador.brain.BrainDataHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1296;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class ThePulse {

    // Emette un'onda che colpisce le entità entro 128 blocchi ogni 10 secondi
    private static final Map<UUID, Integer> pulseCounter = new HashMap<>();

    public static void tick(class_3222 player) {
        UUID uuid = player.method_5667();
        int count = pulseCounter.getOrDefault(uuid, 0) + 1;
        // The 200th call resets the count to 0 and pulses, so a pulse falls on every 200th call.
        if (count >= 200) { // 10 secondi
            pulseCounter.put(uuid, 0);
            execute(player);
        } else {
            pulseCounter.put(uuid, count);
        }
    }

    public static void execute(class_3222 player) {
        BrainDataHolder data = (BrainDataHolder) player;
        // No energy cost or cooldown applies; the counter alone spaces the pulses.
        if (data.getBrainStage() < 10) return;

        double range = 128.0;
        class_238 box = player.method_5829().method_1014(range);
        List<class_1309> entities = player.method_37908().method_8390(
                class_1309.class, box, e -> e.method_5805() && e != player);

        class_3218 world = player.method_51469();
        int affectedCount = 0;

        for (class_1309 entity : entities) {
            // The count is taken before the type checks, so entities that match neither branch are
            // included.
            affectedCount++;
            if (entity instanceof class_1588 hostile) {
                hostile.method_5643(world.method_48963().method_48831(), 5.0f);
                hostile.method_6092(new class_1293(
                        class_1294.field_5911, 200, 2, true, false, false));
            } else if (entity instanceof class_1296 || entity.method_5722(player)) {
                entity.method_6092(new class_1293(
                        class_1294.field_5924, 200, 1, true, false, false));
                entity.method_6092(new class_1293(
                        class_1294.field_5910, 200, 0, true, false, false));
            }
        }

        player.method_7353(class_2561.method_43470("Cosmic Pulse emitted. " + affectedCount + " entities affected."), true);
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14703, class_3419.field_15248, 2f, 1.2f);
    }
}
