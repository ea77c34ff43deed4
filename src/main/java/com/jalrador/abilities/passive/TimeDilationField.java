package com.jalrador.abilities.passive;

import com.jalrador.brain.BrainDataHolder;

import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_238;
import net.minecraft.class_3222;

/**
 * TIME DILATION FIELD (Passive Stage 7+)
 * Area around Lucy where time flows differently.
 * Mob movements are slowed.
 */
public class TimeDilationField {
    public static void tick(class_3222 player) {
        BrainDataHolder holder = (BrainDataHolder) player;
        int stage = holder.getBrainStage();

        // Below stage 7 the field does nothing; stage 10 widens it from 12 to 20 blocks and raises
        // slowness from amplifier 1 to 3.
        if (stage >= 7) {
            // Get all entities near Lucy
            double fieldRadius = stage >= 10 ? 20.0 : 12.0;
            int slowAmplifier = stage >= 10 ? 3 : 1;

            class_238 box = player.method_5829().method_1014(fieldRadius);
            List<class_1309> nearby = player.method_37908().method_8390(
                    class_1309.class, box, e -> e != player);

            for (class_1309 entity : nearby) {
                // Only mob-type entities not allied with the player are slowed, so players and
                // allied mobs are skipped.
                if (entity instanceof class_1308 mob && !mob.method_5722(player)) {
                    // Slow non-allied mobs to create dilation effect
                    mob.method_6092(new class_1293(
                            class_1294.field_5909, 25, slowAmplifier, true, false, false));
                }
            }
        }
    }
}
