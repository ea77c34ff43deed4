/*
 * Lets a stage-10 player either kill the living entity they look at or, when no entity is in view,
 * spawn a random passive animal on the block they look at. Both branches use a 30-block look ray
 * and a 100-tick per-player cooldown, and neither costs neural energy. The entity search runs
 * first and stops where the ray meets a block, so the death branch wins whenever an entity is
 * visible. The cooldown is set only when one of the two branches actually acts.
 */
package com.jalrador.abilities.active;

import com.jalrador.brain.BrainDataHolder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1675;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

public class LifeAndDeathAuthority {
    /**
     * Last-use tick for each player. It is not written when the ray finds neither an entity nor a
     * block, so looking at empty air costs nothing.
     */
    private static final Map<UUID, Long> cooldowns = new HashMap<>();

    public static void execute(class_3222 player) {
        BrainDataHolder data = (BrainDataHolder) player;
        if (data.getBrainStage() < 10) {
            player.method_7353(class_2561.method_43470("Requires 100% brain capacity to control Life and Death."), true);
            return;
        }

        UUID uuid = player.method_5667();
        long now = player.method_37908().method_8510();
        if (cooldowns.containsKey(uuid) && now - cooldowns.get(uuid) < 100) { // 5 sec cooldown
            // Integer division rounds down: with 30 ticks left the message shows 1s, and with 10
            // left it shows 0s.
            long remaining = (100 - (now - cooldowns.get(uuid))) / 20;
            player.method_7353(class_2561.method_43470("Authority is on cooldown (" + remaining + "s)."), true);
            return;
        }

        class_243 cameraPos = player.method_5836(1.0f);
        class_243 rotation = player.method_5828(1.0f);
        // The ray ends at the camera position plus the look vector scaled by 30.
        class_243 endPos = cameraPos.method_1019(rotation.method_1021(30.0));

        double range = 30.0;
        // The candidate box sweeps the player's box along the whole 30-block look vector and pads
        // it by 1, so any entity the ray could touch lies inside it. The distance limit passed
        // below is range * range, which is 900 for 30 blocks.
        class_238 searchBox = player.method_5829().method_18804(rotation.method_1021(range)).method_1014(1.0);
        
        // The entity ray ends where the first block is hit, so nothing behind a wall is found.
        class_243 blockEnd = player.method_37908().method_17742(new class_3959(
            cameraPos, endPos, class_3959.class_3960.field_17559, class_3959.class_242.field_1348, player
        )).method_17784();
        // Use ProjectileUtil to find what we are looking at
        class_3966 entityHit = class_1675.method_18075(
            player,
            cameraPos,
            blockEnd,
            searchBox,
            e -> e instanceof class_1309 && !e.method_7325() && e.method_5805(),
            range * range
        );

        class_3218 world = player.method_51469();

        if (entityHit != null && entityHit.method_17782() instanceof class_1309 target) {
            // Returns before the cooldown is set, so this case costs nothing.
            if (target == player) return;
            
            cooldowns.put(uuid, now);
            // DEATH
            target.method_5643(world.method_48963().method_48831(), Float.MAX_VALUE);
            // The direct kill call follows the maximal damage, so the target's death does not
            // depend on that damage being fully applied.
            target.method_5768();

            world.method_14199(class_2398.field_23114, target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 30, 0.4, 0.4, 0.4, 0.05);
            world.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(), 
                class_3417.field_15136, class_3419.field_15251, 1.5f, 0.5f);
            
            player.method_7353(class_2561.method_43470("Ended existence of: " + target.method_5477().getString()), true);
            return;
        }

        // Use raycast to find what we are looking at for LIFE (BlockHit)
        class_3965 hit = player.method_37908().method_17742(new class_3959(
            cameraPos, endPos, class_3959.class_3960.field_17559, class_3959.class_242.field_1348, player
        ));

        // The same ray is cast again because this branch needs the hit type and block position,
        // not just the end point used for the entity search. A miss falls through with no message,
        // no cooldown and no cost.
        if (hit.method_17783() == class_239.class_240.field_1332) {
            cooldowns.put(uuid, now);
            // LIFE
            class_2338 pos = hit.method_17777().method_10084();
            
            // Random passive animal
            class_1299<?>[] passives = { class_1299.field_6085, class_1299.field_6115, class_1299.field_6093, class_1299.field_6132 };
            // nextInt(4) returns 0 to 3, so each of the four types is equally likely.
            class_1299<?> choice = passives[world.method_8409().method_43048(passives.length)];
            class_1297 entity = choice.method_5883(world);
            if (entity != null) {
                // The spawn position is one block above the hit block. The +0.5 centres the animal
                // in x and z, and y is the bottom of that block.
                entity.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, player.method_36454(), 0.0f);
                world.method_8649(entity);
                world.method_14199(class_2398.field_11211, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, 20, 0.3, 0.3, 0.3, 0.1);
            
                world.method_43128(null, pos.method_10263(), pos.method_10264(), pos.method_10260(), 
                    class_3417.field_14709, class_3419.field_15254, 1.0f, 1.5f);
            
                player.method_7353(class_2561.method_43470("🌱 Manifested new life: " + entity.method_5864().method_5897().getString()), true);
            }
        }
    }
}
