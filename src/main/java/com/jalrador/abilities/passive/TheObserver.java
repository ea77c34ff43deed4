/*
 * Each call gathers the class_1309 entities in a box grown by 24 around the player, excluding the
 * player, and gives each one reaction by type. `animal` may path toward the player, `villager`
 * turns to look at the player and may play a sound, and `hostile` drops the player as its target
 * and may walk away. The type checks run in that order, and only the first match acts.
 */
package com.jalrador.abilities.passive;

import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_1429;
import net.minecraft.class_1588;
import net.minecraft.class_1646;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * THE OBSERVER
 * Mobs perceive a presence observing them.
 */
public class TheObserver {
    public static void tick(class_3222 player) {
        // Everything below runs only when method_8608 on the player's world is false; otherwise
        // the call does nothing.
        if (player.method_37908().method_8608()) {
            return;
        }
        // Check nearby entities for reactive behavior
        double radius = 24.0;
        class_238 box = player.method_5829().method_1014(radius);
        List<class_1309> entities = player.method_37908().method_8390(
                class_1309.class, box, e -> e != player);

        class_3218 world = player.method_51469();

        for (class_1309 entity : entities) {
            if (entity instanceof class_1429 animal) {
                // Animals sense the observer and occasionally approach
                if (world.method_8409().method_43057() < 0.05f) {
                    animal.method_5942().method_6335(player, 1.0);
                }
            } else if (entity instanceof class_1646 villager) {
                // Villagers can sense Lucy
                villager.method_5988().method_6226(player, 30.0f, 30.0f);
                // The sound plays at the villager's position only when the random draw falls under
                // 0.02f, so most calls stay silent.
                if (world.method_8409().method_43057() < 0.02f) {
                    world.method_43128(null, villager.method_23317(), villager.method_23318(), villager.method_23321(),
                            class_3417.field_14815, class_3419.field_15254, 0.5f, 1.0f);
                }
            } else if (entity instanceof class_1588 hostile) {
                // Hostile mobs drop their aggro on Lucy and occasionally back away
                if (hostile.method_5968() == player) {
                    // Only a target equal to this player is cleared; a hostile aiming at someone
                    // else keeps its target.
                    hostile.method_5980(null);
                }
                if (world.method_8409().method_43057() < 0.1f) {
                    // The away vector is the hostile's position minus the player's, normalized and
                    // scaled to 5. For example, a hostile at (10,64,0) and a player at (0,64,0)
                    // give (5,0,0), so the hostile heads for (15,64,0) at speed 1.2 and keeps its
                    // own Y.
                    class_243 retreat = hostile.method_19538().method_1020(player.method_19538())
                            .method_1029().method_1021(5.0);
                    hostile.method_5942().method_6337(
                            hostile.method_23317() + retreat.field_1352,
                            hostile.method_23318(),
                            hostile.method_23321() + retreat.field_1350,
                            1.2);
                }
            }
        }
    }
}
