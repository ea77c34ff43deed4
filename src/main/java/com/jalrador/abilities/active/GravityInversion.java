/*
 * Gives every living entity near the player, other than the player, a short, strong levitation
 * effect. execute checks brain stage 4, a 300-tick cooldown and 20 neural energy in that order. It
 * charges the energy and starts the cooldown before searching, so a use with nothing nearby still
 * costs both.
 */
package com.jalrador.abilities.active;

import com.jalrador.brain.BrainDataHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class GravityInversion {
    /**
     * Last-use tick for each player, shared by all callers. Each ability class keeps its own map,
     * so using one ability does not start another's cooldown.
     */
    private static final Map<UUID, Long> cooldowns = new HashMap<>();

    public static void execute(class_3222 player) {
        BrainDataHolder data = (BrainDataHolder) player;
        if (data.getBrainStage() < 4) {
            player.method_7353(class_2561.method_43470("Requires 40% brain capacity to invert gravity."), true);
            return;
        }

        UUID uuid = player.method_5667();
        long now = player.method_37908().method_8510();
        if (cooldowns.containsKey(uuid) && now - cooldowns.get(uuid) < 300) {
            // Example: 100 ticks after use, 200 ticks remain, and 200/20 shows 10s.
            long remaining = (300 - (now - cooldowns.get(uuid))) / 20;
            player.method_7353(class_2561.method_43470("Gravity Inversion is on cooldown (" + remaining + "s)."), true);
            return;
        }

        if (data.getNeuralEnergy() < 20) {
            player.method_7353(class_2561.method_43470("Not enough neural energy! Required: 20"), true);
            return;
        }

        data.setNeuralEnergy(data.getNeuralEnergy() - 20);
        cooldowns.put(uuid, now);

        // Reverse gravity for all living entities nearby
        double range = 6.0;
        class_238 box = player.method_5829().method_1014(range);
        // Only the caster is excluded, by reference, so other players inside the 6-block box are
        // not filtered out.
        List<class_1309> entities = player.method_37908().method_8390(class_1309.class, box, e -> e != player);

        class_3218 world = player.method_51469();

        // Each entity gets 100 ticks (5 seconds at 20 ticks per second) at amplifier 3, which is
        // level 4.
        for (class_1309 entity : entities) {
            // Levitation lifts them off the ground
            entity.method_6092(new class_1293(class_1294.field_5902, 100, 3, true, false, false));
        }

        // A single sound plays at the caster's position rather than one at each affected entity.
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), 
            class_3417.field_14865, class_3419.field_15248, 1.0f, 1.8f);
        player.method_7353(class_2561.method_43470("Gravity inverted around you! Mobs float up."), true);
    }
}
