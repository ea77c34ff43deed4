package com.jalrador.effects;

import com.jalrador.brain.BrainDataHolder;
import com.jalrador.network.BrainSyncPacket;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_3222;

/**
 * Applies brain-stage-based buffs to Lucy.
 * Effects scale with brain stage AND soul consumption.
 * Uses short status effects (45 ticks) that get refreshed while conditions are met.
 */
public class BrainEffectManager {

    /**
     * Applies status effects based on brain stage and soul stacks.
     */
    public static void tick(class_3222 player) {
        BrainDataHolder brain = (BrainDataHolder) player;
        int stage = brain.getBrainStage();
        int souls = brain.getSoulsConsumed();

        // Stage-based passives (always active once stage is reached)
        // Duration is 45 ticks (~2.25 sec)
        int duration = 45;

        // Stage 1+: Speed boost, scaling with souls consumed
        if (stage >= 1) {
            // Speed amplifier is capped at 9: with stage 3 and 10 souls it is 1 + 10/4 = 3; souls
            // alone start speed from stage 1.
            int speedAmp = Math.min(9, (stage >= 3 ? 1 : 0) + souls / 4); // souls make speed scale faster
            player.method_6092(new class_1293(class_1294.field_5904, duration, speedAmp, false, false, false));
        }

        // Stage 2+: Night vision
        if (stage >= 2) {
            // Night vision uses 400 ticks rather than the shared 45.
            player.method_6092(new class_1293(class_1294.field_5925, 400, 0, false, false, false)); // 20 sec, refreshed
        }

        // Stage 3+: Strength, stronger with souls
        if (stage >= 3) {
            // Every soul adds one strength level, capped at 14; stage 9 with 5 souls gives 2 + 5 =
            // 7.
            int strengthAmp = Math.min(14, (stage >= 9 ? 2 : 0) + souls); // each soul adds to strength
            player.method_6092(new class_1293(class_1294.field_5910, duration, strengthAmp, false, false, false));
        }

        // Stage 4+: Slow falling
        if (stage >= 4) {
            player.method_6092(new class_1293(class_1294.field_5906, duration, 0, false, false, false));
        }

        // Stage 6+: Haste and regeneration
        if (stage >= 6) {
            int hasteAmp = stage >= 9 ? 2 : 0;
            player.method_6092(new class_1293(class_1294.field_5917, duration, hasteAmp, false, false, false));
            player.method_6092(new class_1293(class_1294.field_5924, duration, 0, false, false, false));
        }

        // Stage 7+: Resistance, stronger at higher stages
        if (stage >= 7) {
            // Stage 7 gives amplifier 0, stages 8 and 9 give 1, stage 10 jumps to 4.
            int resistanceAmp = stage >= 10 ? 4 : (stage >= 8 ? 1 : 0);
            player.method_6092(new class_1293(class_1294.field_5907, duration, resistanceAmp, false, false, false));
        }

        // Stage 10: Fire resistance, absorption, saturation and invulnerability
        if (stage >= 10) {
            player.method_6092(new class_1293(class_1294.field_5918, duration, 0, false, false, false));
            // Absorption scales with souls: +1 amplifier per 3 souls
            int absorptionAmp = Math.min(9, 4 + souls / 3);
            player.method_6092(new class_1293(class_1294.field_5898, duration, absorptionAmp, false, false, false));
            player.method_6092(new class_1293(class_1294.field_5922, duration, 0, false, false, false));
            // Invulnerability is set explicitly on both branches so dropping below stage 10 turns
            // it off on the next tick.
            player.method_5684(true);
        } else {
            // Not invulnerable below stage 10
            player.method_5684(false);
        }
    }

    /**
     * Apply neural energy regeneration.
     */
    public static void applyNeuralEnergyRegen(class_3222 player) {
        BrainDataHolder brain = (BrainDataHolder) player;
        float current = brain.getNeuralEnergy();
        // The check is done before adding, so one step can push energy past 100: 99.5 plus 2.0
        // stores 101.5.
        if (current < 100f) {
            float regenRate = 0.5f; // Base regen
            if (brain.getBrainStage() >= 10) {
                regenRate = 2.0f; // Fast regen at max stage
            }
            brain.setNeuralEnergy(current + regenRate);

            // Sync to client every 10 ticks
            if (player.method_37908().method_8510() % 10 == 0) {
                BrainSyncPacket.sendToPlayer(player);
            }
        }
    }
}
