/*
 * Marks every other player who passes method_5805, whose brain stage is above 0, and who is inside
 * the player's box grown by 50. Particles appear 2.3 blocks above their position, with type and
 * count chosen by stage band. It also sets method_5834 on those who are invisible and not
 * spectating.
 */
package com.jalrador.abilities.passive;

import com.jalrador.brain.BrainDataHolder;

import java.util.List;

import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class OmniscientPresence {
    public static void tick(class_3222 player) {
        if (player.method_37908().method_8608()) return;

        class_3218 world = player.method_51469();
        class_238 box = player.method_5829().method_1014(50.0);
        List<class_3222> nearbyPlayers = world.method_8390(class_3222.class, box, p -> p != player && p.method_5805());

        for (class_3222 other : nearbyPlayers) {
            BrainDataHolder od = (BrainDataHolder) other;
            int stage = od.getBrainStage();

            // Players at stage 0 or below get no particles, and they skip the invisibility check
            // as well.
            if (stage <= 0) continue;

            double ox = other.method_23317();
            double oy = other.method_23318() + 2.3;
            double oz = other.method_23321();

            // The bands are 1–3 and 4–6 with one particle each, 7–9 with two, and 10 or more with
            // three and a wider spread.
            if (stage <= 3) {
                world.method_14199(class_2398.field_11249, ox, oy, oz, 1, 0.3, 0.1, 0.3, 0.02);
            } else if (stage <= 6) {
                world.method_14199(class_2398.field_23114, ox, oy, oz, 1, 0.3, 0.1, 0.3, 0.01);
            } else if (stage <= 9) {
                world.method_14199(class_2398.field_11216, ox, oy, oz, 2, 0.3, 0.1, 0.3, 0.01);
            } else {
                world.method_14199(class_2398.field_11220, ox, oy, oz, 3, 0.4, 0.1, 0.4, 0.02);
            }

            // Make invisible non-spectator players glow so they can be seen
            if (other.method_5767() && !other.method_7325()) {
                other.method_5834(true);
            }
        }
    }
}
