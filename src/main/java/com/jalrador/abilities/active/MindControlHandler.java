/*
 * Links each player to one living entity and steers it with the player's movement input. execute
 * either releases an existing link or links the entity the player looks at within 30 blocks.
 * handleMovement finds the stored UUID in the player's world and moves the target along the
 * player's look direction. The static map of player UUID to target UUID is the only state, and
 * isControlling reports whether a link exists.
 */
package com.jalrador.abilities.active;

import com.jalrador.brain.BrainDataHolder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1510;
import net.minecraft.class_1675;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3966;

public class MindControlHandler {
    // Maps controller -> mind-controlled mob
    private static final Map<UUID, UUID> mindControlledMobs = new HashMap<>();

    public static void execute(class_3222 player) {
        BrainDataHolder data = (BrainDataHolder) player;
        if (data.getBrainStage() < 10) {
            player.method_7353(class_2561.method_43470("Requires 100% brain capacity to mind control mobs."), true);
            return;
        }

        UUID playerUuid = player.method_5667();

        // If already controlling, release it
        if (mindControlledMobs.containsKey(playerUuid)) {
            // Removing the entry is the whole release. A second use always releases, even while
            // looking at another mob, so linking a new target takes a third use.
            mindControlledMobs.remove(playerUuid);
            player.method_7353(class_2561.method_43470("Released mind control."), true);
            return;
        }

        class_243 cameraPos = player.method_5836(1.0f);
        class_243 rotation = player.method_5828(1.0f);
        class_243 endPos = cameraPos.method_1019(rotation.method_1021(30.0));

        double range = 30.0;
        // Unlike the death ray in LifeAndDeathAuthority, the entity search here runs to the full
        // 30-block end point and is not cut short at blocks.
        class_238 searchBox = player.method_5829().method_18804(rotation.method_1021(range)).method_1014(1.0);
        
        // Use ProjectileUtil to find what we are looking at
        class_3966 hitResult = class_1675.method_18075(
            player,
            cameraPos,
            endPos,
            searchBox,
            e -> e instanceof class_1309 && !e.method_7325() && e.method_5805(),
            range * range
        );
        
        if (hitResult != null && hitResult.method_17782() instanceof class_1309 target) {
            // No entry and no message, so the player stays unlinked.
            if (target == player) return;

            mindControlledMobs.put(playerUuid, target.method_5667());
            player.method_7353(class_2561.method_43470("Controlling mind of " + target.method_5477().getString() + "! Use look direction + WASD keys to steer."), false);
        } else {
            player.method_7353(class_2561.method_43470("Look at a mob to mind control it."), true);
        }
    }

    // Steers the controlled mob based on player movement input
    public static void handleMovement(class_3222 player, float forward, float sideways) {
        UUID playerUuid = player.method_5667();
        UUID targetUuid = mindControlledMobs.get(playerUuid);
        // Players without a link stop here.
        if (targetUuid == null) return;

        // The UUID is looked up only in the player's current world. A target that is missing
        // there, or dead, drops the link.
        class_1297 entity = player.method_51469().method_14190(targetUuid);
        if (!(entity instanceof class_1309 target) || !target.method_5805()) {
            mindControlledMobs.remove(playerUuid);
            return;
        }

        class_243 lookDir = player.method_5828(1.0f);
        // A horizontal vector perpendicular to the look direction, normalised; the sideways input
        // is applied to it with its sign flipped.
        class_243 rightDir = new class_243(-lookDir.field_1350, 0, lookDir.field_1352).method_1029();
        
        class_243 moveVector = class_243.field_1353;
        // Each input is scaled by 0.5: full forward input of 1.0 moves half a block along the look
        // vector, including its vertical part, so looking up raises the target.
        if (forward != 0) moveVector = moveVector.method_1019(lookDir.method_1021(forward * 0.5));
        if (sideways != 0) moveVector = moveVector.method_1019(rightDir.method_1021(-sideways * 0.5));

        // The squared-length check skips the update when there is no input or the inputs cancel.
        if (moveVector.method_1027() > 0) {
            if (target instanceof class_1510) {
                // Dragons are moved by setting their position directly
                target.method_5808(
                    target.method_23317() + moveVector.field_1352,
                    target.method_23318() + moveVector.field_1351,
                    target.method_23321() + moveVector.field_1350,
                    player.method_36454() + 180,
                    player.method_36455()
                );
            } else {
                // The vector replaces the target's velocity rather than adding to it, and
                // field_6037 is set so the change is marked. The target's yaw and pitch are then
                // matched to the player's.
                target.method_18799(moveVector);
                target.field_6037 = true;
                target.method_36456(player.method_36454());
                target.method_36457(player.method_36455());
            }
        }
    }

    /**
     * Stays true after the target dies, until the next handleMovement call finds it gone and
     * removes the entry.
     */
    public static boolean isControlling(class_3222 player) {
        return mindControlledMobs.containsKey(player.method_5667());
    }
}
