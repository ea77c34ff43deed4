/*
 * Freezes the one living entity that a player at brain stage 4 or higher is looking at within 20
 * blocks, for 300 ticks, at a cost of 25 neural energy and a 400-tick cooldown. execute picks the
 * target, stops its motion, turns off its gravity and records it in static maps. tick takes the
 * server and counts each frozen entry down. While time remains, it holds the entity still in
 * whichever world it is found; once the time runs out or the entity dies, it releases it. Release
 * restores gravity and strips the two effects that execute applied.
 */
package com.jalrador.abilities.active;

import com.jalrador.brain.BrainDataHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1675;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3966;
import net.minecraft.server.MinecraftServer;

public class TemporalStasis {

    private static final Map<UUID, Long> cooldowns = new HashMap<>();
    /**
     * Maps an entity UUID to the ticks of stasis it has left. All casters share it, so freezing an
     * entity again restarts it at 300.
     */
    private static final Map<UUID, Integer> frozenEntities = new HashMap<>();
    /**
     * Maps an entity UUID to the id of the caster's world at freeze time; it is cleared together
     * with frozenEntities on release.
     */
    private static final Map<UUID, class_2960> frozenWorldMap = new HashMap<>();

    public static void execute(class_3222 player) {
        BrainDataHolder data = (BrainDataHolder) player;

        if (data.getBrainStage() < 4) {
            player.method_7353(class_2561.method_43470("Requires 40% brain capacity to use Temporal Stasis."), true);
            return;
        }

        UUID uuid = player.method_5667();
        long now = player.method_37908().method_8510();

        if (cooldowns.containsKey(uuid) && now - cooldowns.get(uuid) < 400) {
            // Whole seconds left, rounded down: 100 ticks after a cast, (400 - 100) / 20 = 15.
            long remaining = (400 - (now - cooldowns.get(uuid))) / 20;
            player.method_7353(class_2561.method_43470("Temporal Stasis is on cooldown (" + remaining + "s)."), true);
            return;
        }

        if (data.getNeuralEnergy() < 25.0f) {
            player.method_7353(class_2561.method_43470("Not enough neural energy! Required: 25"), true);
            return;
        }

        class_243 cameraPos = player.method_5836(1.0f);
        class_243 rotation = player.method_5828(1.0f);
        class_243 endPos = cameraPos.method_1019(rotation.method_1021(20.0));

        // The player's box is stretched 20 blocks along the look direction and grown by 1, so the
        // entity search covers the whole ray.
        class_238 searchBox = player.method_5829().method_18804(rotation.method_1021(20.0)).method_1014(1.0);
        class_3966 hitResult = class_1675.method_18075(player, cameraPos, endPos, searchBox,
                (entity) -> !entity.method_7325() && entity.method_5805(), 400.0);

        // A hit on an entity that is not a class_1309 falls through to the else branch, just like
        // a miss.
        if (hitResult != null && hitResult.method_17782() instanceof class_1309 target) {
            // Hitting the caster returns silently, before any energy or cooldown is spent.
            if (target == player) return;

            // Cost and cooldown are taken only once a valid target is found.
            data.setNeuralEnergy(data.getNeuralEnergy() - 25.0f);
            cooldowns.put(uuid, now);

            UUID targetUuid = target.method_5667();
            frozenEntities.put(targetUuid, 300); // 15 secondi
            frozenWorldMap.put(targetUuid, player.method_37908().method_27983().method_29177());

            target.method_5875(true);
            target.method_18800(0, 0, 0);
            target.field_6037 = true;
            // Both effects last 300 ticks, the same length as the stasis countdown. They run at
            // amplifier 255 and are applied as ambient, with no particles and no icon.
            target.method_6092(new class_1293(class_1294.field_5909, 300, 255, true, false, false));
            target.method_6092(new class_1293(class_1294.field_5901, 300, 255, true, false, false));

            class_3218 world = player.method_51469();
            world.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                    class_3417.field_15081, class_3419.field_15245, 1.5f, 0.5f);

            player.method_7353(class_2561.method_43470("Frozen target in temporal stasis!"), true);
        } else {
            player.method_7353(class_2561.method_43470("Look at an entity to freeze them."), true);
        }
    }

    /**
     * Each call counts every frozen entry down by one tick and searches every world of the server
     * for the entities.
     */
    public static void tick(MinecraftServer server) {
        List<UUID> toRemove = new ArrayList<>();

        for (Map.Entry<UUID, Integer> entry : frozenEntities.entrySet()) {
            UUID entityUuid = entry.getKey();
            // A freeze stored as 300 reaches 0 on the 300th call and is queued for release.
            int ticksLeft = entry.getValue() - 1;

            if (ticksLeft <= 0) {
                toRemove.add(entityUuid);
            } else {
                // Replacing the value of an existing key does not change the map's structure, so
                // writing to the map inside this loop is allowed.
                frozenEntities.put(entityUuid, ticksLeft);

                // Trova l'entità in tutti i mondi e mantienila ferma
                for (class_3218 world : server.method_3738()) {
                    class_1297 entity = world.method_14190(entityUuid);
                    // Stops at the first world that has the entity; if none do, the countdown
                    // keeps running and the release waits until the entity is found again.
                    if (entity != null) {
                        // Motion is zeroed again on every tick while the countdown runs, not only
                        // when the stasis is cast.
                        entity.method_18800(0, 0, 0);
                        entity.field_6037 = true;
                        // One that has died will not be found again, so it is released now.
                        if (!entity.method_5805()) toRemove.add(entityUuid);
                        break;
                    }
                }
            }
        }

        // An entity not found (its chunk unloaded, its player gone) keeps its entry, so its saved
        // no-gravity is cleared once it is back.
        for (UUID entityUuid : toRemove) {
            for (class_3218 world : server.method_3738()) {
                class_1297 entity = world.method_14190(entityUuid);
                // Only an entity found as a class_1309 is released, and the map entries are
                // dropped only inside this branch.
                if (entity instanceof class_1309 target) {
                    frozenEntities.remove(entityUuid);
                    frozenWorldMap.remove(entityUuid);
                    // Gravity comes back and both stasis effects are removed, whichever of them is
                    // still running.
                    target.method_5875(false);
                    target.method_6016(class_1294.field_5909);
                    target.method_6016(class_1294.field_5901);
                    world.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                            class_3417.field_15081, class_3419.field_15245, 1f, 1.5f);
                    break;
                }
            }
        }
    }
}
