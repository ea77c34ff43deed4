/*
 * Heals a player on each call once brain stage reaches 6, with a larger heal and sparkle particles
 * from stage 10 upward. Nothing happens at full health or below stage 6.
 */
package com.jalrador.abilities.passive;

import com.jalrador.JalraDor;
import com.jalrador.brain.BrainDataHolder;

import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class BioRegeneration {
    
    public static void tick(class_3222 player) {
        BrainDataHolder data = (BrainDataHolder) player;
        int stage = data.getBrainStage();

        if (stage >= 6) {
            float maxHealth = player.method_6063();
            float health = player.method_6032();

            // The heal amount is not reduced to the missing health: a stage-10 player at 19 of 20
            // still has 4.0 passed to method_6025.
            if (health < maxHealth) {
                // Stage 6-9 heals 1 HP per call, stage 10 heals 4 HP
                float healAmount = stage >= 10 ? 4.0F : 1.0F;
                player.method_6025(healAmount);
                
                // Add subtle particles for stage 10
                if (stage >= 10) {
                    // Particles are spawned only on calls that heal, so they stop once health
                    // reaches the maximum.
                    class_3218 world = player.method_51469();
                    for (int i = 0; i < 3; i++) {
                        world.method_14199(
                            JalraDor.COSMIC_SPARKLE,
                            player.method_23317() + (world.method_8409().method_43058() - 0.5) * 0.4,
                            player.method_23318() + 1.0 + (world.method_8409().method_43058() - 0.5) * 0.4,
                            player.method_23321() + (world.method_8409().method_43058() - 0.5) * 0.4,
                            0, 0.3, 1.0, 0.5, 1.0);
                    }
                }
            }
        }
    }
}
