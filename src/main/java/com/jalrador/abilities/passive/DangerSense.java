/*
 * Scans living entities around a player on each call and gives mobs targeting that player an
 * effect. It also sends a status message when a Warden, Ender Dragon, Wither or Ravager is nearby,
 * rate-limited by a countdown.
 */
package com.jalrador.abilities.passive;

import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1510;
import net.minecraft.class_1528;
import net.minecraft.class_1584;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7260;

public class DangerSense {

    /**
     * Static, so a single countdown is shared by every player passed to tick. An alert for one
     * player also delays alerts for all others.
     */
    private static int alertCooldown = 0;

    public static void tick(class_3222 player) {
        if (player.method_37908().method_8608()) return;

        // Detect specific bosses within 64 blocks
        double range = 64.0;
        // The search area is the player's box grown by 64 on each side, which is a cuboid, not a
        // sphere.
        class_238 box = player.method_5829().method_1014(range);
        List<class_1309> entities = player.method_37908().method_8390(class_1309.class, box, e -> e != player);
        
        boolean bossNearby = false;
        String bossName = "";

        for (class_1309 entity : entities) {
            // Give 2s of Glowing to mobs targeting the player
            if (entity instanceof class_1308 mob && mob.method_5968() == player) {
                mob.method_6092(new class_1293(class_1294.field_5912, 40, 0, false, false, false));
            }

            // When several bosses are present, the name of the last one in the list is reported.
            if (entity instanceof class_7260) {
                bossNearby = true; bossName = "Warden";
            } else if (entity instanceof class_1510) {
                bossNearby = true; bossName = "Ender Dragon";
            } else if (entity instanceof class_1528) {
                bossNearby = true; bossName = "Wither";
            } else if (entity instanceof class_1584) {
                 bossNearby = true; bossName = "Ravager";
            }
        }

        if (bossNearby) {
            // While a boss stays in range, the first call alerts and sets 100, the next 100 calls
            // count down to 0, and the 102nd call alerts again. That gives one alert per 101
            // calls.
            if (alertCooldown <= 0) {
                 player.method_7353(class_2561.method_43470("Danger Sense: Detected " + bossName + " nearby!"), true);
                 alertCooldown = 100; // only send message again after 100 calls
            } else {
                 alertCooldown--;
            }
        } else {
             if (alertCooldown > 0) alertCooldown--;
        }
    }
}
