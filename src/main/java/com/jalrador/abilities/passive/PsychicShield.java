/*
 * Runs on every call with no cooldown. Projectiles with a set owner other than the player are
 * collected from the player's box grown by 3.5. Each one heading toward the player has its
 * velocity mirrored and damped, and each reflection is followed by particles and a sound.
 */
package com.jalrador.abilities.passive;

import java.util.List;

import net.minecraft.class_1676;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Reflects projectiles from other owners within 3.5 blocks while they move towards the player.
 */
public class PsychicShield {
    
    public static void tick(class_3222 player) {
        if (player.method_37908().method_8608()) return;

        class_3218 world = player.method_51469();
        class_238 shieldBox = player.method_5829().method_1014(3.5);
        
        List<class_1676> projectiles = world.method_8390(
            class_1676.class,
            shieldBox,
            p -> p.method_5805() && p.method_24921() != null && !p.method_24921().equals(player)
        );
        
        for (class_1676 proj : projectiles) {
            class_243 velocity = proj.method_18798();
            // Direction from the projectile to one block above the player's position; it serves as
            // the normal of the mirror plane.
            class_243 toPlayer = player.method_19538().method_1031(0, 1, 0).method_1020(proj.method_19538()).method_1029();
            
            // Reflect the velocity off the plane facing the player, damped
            double dot = velocity.method_1026(toPlayer);
            // One already moving away, such as one reflected on an earlier call, is left alone.
            if (dot <= 0) continue;
            // Computes v − 2(v·n)n, then scales it by 0.85. For v = (0, 0, 1) and n = (0, 0, 1),
            // dot is 1 and the result is (0, 0, −0.85).
            class_243 reflected = velocity.method_1020(toPlayer.method_1021(2 * dot)).method_1021(0.85);
            proj.method_18799(reflected);
            proj.field_6037 = true;
            
            // Places eighteen points, one every 20 degrees, on a 0.6-block ring around the
            // projectile, with two particles each.
            for (int i = 0; i < 360; i += 20) {
                double rad = Math.toRadians(i);
                double x = proj.method_23317() + Math.cos(rad) * 0.6;
                double z = proj.method_23321() + Math.sin(rad) * 0.6;
                world.method_14199(class_2398.field_29644, x, proj.method_23318(), z, 2, 0.05, 0.05, 0.05, 0.04);
            }
            world.method_14199(class_2398.field_11207, proj.method_23317(), proj.method_23318(), proj.method_23321(), 5, 0.15, 0.15, 0.15, 0.15);
            // Plays at the player once per reflected projectile, so several reflections on one
            // call layer their sounds.
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14703, class_3419.field_15248, 0.5f, 2.0f);
        }
    }
}
