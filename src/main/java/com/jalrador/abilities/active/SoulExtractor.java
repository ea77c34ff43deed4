/*
 * Lets a player at brain stage 10 or higher pull a soul out of a looked-at living creature, spawn
 * a named vex to stand for it, then carry, anchor, eat, return or transplant that soul. The static
 * maps link each player to at most one soul vex and each vex to the body it came from, and the
 * anchored set marks vexes that stay put. execute and handleVexRightClick drive the state changes.
 * tick must run per player to move a carried vex or to drop a vex that has vanished. Each change
 * in carrying state is sent with SyncHoldingPacket, true while the soul follows the player.
 */
package com.jalrador.abilities.active;

import com.jalrador.brain.BrainDataHolder;
import com.jalrador.brain.MobSoulData;
import com.jalrador.network.SyncHoldingPacket;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1634;
import net.minecraft.class_1675;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3966;
import net.minecraft.class_7923;

public class SoulExtractor {

    /**
     * Player UUID to the UUID of that player's soul vex; a key here means the player is
     * mid-extraction.
     */
    private static final Map<UUID, UUID> playerToSoulVex = new HashMap<>();
    /**
     * Vex UUID to the UUID of the creature the soul was taken from, used to tell a return from an
     * integration.
     */
    private static final Map<UUID, UUID> vexToBody = new HashMap<>();
    /**
     * Vexes in this set are held still by tick instead of following their owner's aim.
     */
    public static final Set<UUID> anchoredSouls = new HashSet<>();

    /**
     * With no soul held, this extracts one. With one held, sneaking eats it, aiming at a creature
     * inserts it, and aiming at nothing toggles between anchored and carried.
     */
    public static void execute(class_3222 player) {
        BrainDataHolder data = (BrainDataHolder) player;
        if (data.getBrainStage() < 10) {
            player.method_7353(class_2561.method_43470("Requires 100% brain capacity to extract souls."), true);
            return;
        }

        UUID playerUuid = player.method_5667();
        class_3218 world = player.method_51469();

        if (playerToSoulVex.containsKey(playerUuid)) {
            UUID vexUuid = playerToSoulVex.get(playerUuid);
            // The vex may have been removed or unloaded since the last call, so it is looked up
            // again by UUID.
            class_1297 vexEntity = world.method_14190(vexUuid);

            // A missing or dead vex clears the player's entry here. The vexToBody entry is left as
            // it is.
            if (!(vexEntity instanceof class_1634 vex) || !vex.method_5805()) {
                playerToSoulVex.remove(playerUuid);
                anchoredSouls.remove(vexUuid);
                player.method_7353(class_2561.method_43470("Lost track of the soul."), true);
                SyncHoldingPacket.sendToPlayer(player, false);
                return;
            }

            if (player.method_5715()) {
                eatSoul(player, vex);
                return;
            }

            // The pick skips the vex itself, so the player can aim past their own soul at a body
            // behind it.
            class_1309 insertTarget = getTargetLivingEntity(player, vex);
            if (insertTarget != null) {
                UUID bodyUuid = vexToBody.get(vexUuid);
                if (insertTarget.method_5667().equals(bodyUuid)) {
                    // A soul type other than the body's own is the integrated behavior that
                    // extraction cleared; it is read before the vex is discarded and given back.
                    String soulType = getSoulType(vex);
                    vex.method_31472();
                    playerToSoulVex.remove(playerUuid);
                    vexToBody.remove(vexUuid);
                    anchoredSouls.remove(vexUuid);
                    SyncHoldingPacket.sendToPlayer(player, false);
                    if (insertTarget instanceof MobSoulData mobData) {
                        mobData.lucy$setParalyzed(false);
                        // Example: a zombie soul returned to its zombie body gives equal ids, so
                        // the body keeps an empty behavior. A soul whose type differs from the
                        // body restores that integrated behavior.
                        if (!soulType.equals(class_7923.field_41177.method_10221(insertTarget.method_5864()).toString())) {
                            mobData.lucy$setSoulBehavior(soulType);
                        }
                    }
                    player.method_7353(class_2561.method_43470("Soul returned to body."), true);

                    world.method_43128(null, insertTarget.method_23317(), insertTarget.method_23318(), insertTarget.method_23321(),
                            class_3417.field_14879, class_3419.field_15248, 1.0f, 1.0f);
                    world.method_14199(class_2398.field_28479, insertTarget.method_23317(), insertTarget.method_23318() + 1.0, insertTarget.method_23321(),
                            20, 0.4, 0.4, 0.4, 0.1);
                } else {
                    // Read before discard, because the type lives on the vex's tags.
                    String soulType = getSoulType(vex);

                    if (insertTarget instanceof MobSoulData mobData) {
                        mobData.lucy$setSoulBehavior(soulType);
                        mobData.lucy$setParalyzed(false);
                    }

                    vex.method_31472();
                    playerToSoulVex.remove(playerUuid);
                    vexToBody.remove(vexUuid);
                    anchoredSouls.remove(vexUuid);
                    SyncHoldingPacket.sendToPlayer(player, false);
                    player.method_7353(class_2561.method_43470("Soul integrated into target."), true);

                    world.method_43128(null, insertTarget.method_23317(), insertTarget.method_23318(), insertTarget.method_23321(),
                            class_3417.field_14879, class_3419.field_15248, 1.0f, 1.2f);
                    world.method_14199(class_2398.field_28479, insertTarget.method_23317(), insertTarget.method_23318() + 1.0, insertTarget.method_23321(),
                            20, 0.4, 0.4, 0.4, 0.1);
                }
            } else if (anchoredSouls.contains(vexUuid)) {
                anchoredSouls.remove(vexUuid);
                player.method_7353(class_2561.method_43470("Soul picked up. Carrying it telekinetically."), true);
                world.method_43128(null, vex.method_23317(), vex.method_23318(), vex.method_23321(), class_3417.field_14879, class_3419.field_15248, 1.0f, 1.2f);
                SyncHoldingPacket.sendToPlayer(player, true);
            } else {
                anchoredSouls.add(vexUuid);
                player.method_7353(class_2561.method_43470("Soul anchored in place."), true);
                world.method_43128(null, vex.method_23317(), vex.method_23318(), vex.method_23321(), class_3417.field_26980, class_3419.field_15248, 1.0f, 1.2f);
                SyncHoldingPacket.sendToPlayer(player, false);
            }
        } else {
            // Casts 25 blocks along the look direction from the eye. The search box is the
            // player's box stretched along that ray and grown by 1 so entities beside it are
            // found.
            class_243 cameraPos = player.method_5836(1.0f);
            class_243 rotation = player.method_5828(1.0f);
            class_243 endPos = cameraPos.method_1019(rotation.method_1021(25.0));
            class_238 searchBox = player.method_5829().method_18804(rotation.method_1021(25.0)).method_1014(1.0);

            class_3966 hitResult = class_1675.method_18075(player, cameraPos, endPos, searchBox,
                    (e) -> e instanceof class_1309 && !e.method_7325() && e.method_5805() && e != player, 900.0);

            if (hitResult != null && hitResult.method_17782() instanceof class_1309 target) {
                // A paralyzed creature has already had its soul taken, and extraction clears its
                // behavior, so it cannot be extracted twice.
                if (target instanceof MobSoulData mobData && mobData.lucy$isParalyzed()) {
                    player.method_7353(class_2561.method_43470("This creature has no soul to extract."), true);
                    return;
                }

                // A previously integrated soul overrides the creature's own type
                String soulType = class_7923.field_41177.method_10221(target.method_5864()).toString();
                if (target instanceof MobSoulData mobWithBehavior) {
                    if (mobWithBehavior.lucy$getSoulBehavior() != null && !mobWithBehavior.lucy$getSoulBehavior().isEmpty()) {
                        soulType = mobWithBehavior.lucy$getSoulBehavior();
                    }
                }

                // Paralysis and an empty behavior mark the body as soulless until a soul is put
                // back.
                if (target instanceof MobSoulData mobToParalyze) {
                    mobToParalyze.lucy$setParalyzed(true);
                    mobToParalyze.lucy$setSoulBehavior("");
                }

                // The extracted soul is represented by a vex
                class_1634 vex = class_1299.field_6059.method_5883(world);
                // Nothing is recorded, synced or played if the vex could not be created.
                if (vex != null) {
                    // Spawned half a block above the target's feet, facing the target's yaw and
                    // pitch.
                    vex.method_5808(target.method_23317(), target.method_23318() + 0.5, target.method_23321(), target.method_36454(), target.method_36455());

                    vex.method_5834(true);
                    vex.method_5977(true);
                    vex.method_5875(true);

                    // The soul type rides on a scoreboard-style tag so getSoulType can recover it
                    // later. Example: a zombie gives "lucy_soul_type:minecraft:zombie".
                    vex.method_5780("lucy_soul_type:" + soulType);

                    String rawName = target.method_5864().method_5897().getString();
                    // The display name comes from the soul type's entity, not the body, so a body
                    // carrying an integrated soul shows that soul's name. If the id cannot be
                    // parsed or looked up, the exception is swallowed and the body's type name
                    // stays.
                    try {
                        class_2960 id = class_2960.method_60654(soulType);
                        class_1299<?> type = class_7923.field_41177.method_10223(id);
                        rawName = type.method_5897().getString();
                    } catch (Exception ignored) {}

                    vex.method_5665(class_2561.method_43470(rawName + " Soul"));
                    vex.method_5880(true);

                    world.method_8649(vex);

                    // Registered only after a successful spawn. The new soul starts carried, not
                    // anchored.
                    playerToSoulVex.put(playerUuid, vex.method_5667());
                    vexToBody.put(vex.method_5667(), target.method_5667());
                    SyncHoldingPacket.sendToPlayer(player, true);
                    player.method_7353(class_2561.method_43470("Soul extracted."), true);

                    world.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(), class_3417.field_15151, class_3419.field_15248, 1.5f, 0.5f);
                    world.method_14199(class_2398.field_11214, target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 15, 0.2, 0.2, 0.2, 0.05);
                }
            } else {
                player.method_7353(class_2561.method_43470("Look at a creature to extract its soul."), true);
            }
        }
    }

    /**
     * Resolution order: the "lucy_soul_type:" tag, then a custom name with the "lucy_soul:"
     * prefix, then the vex's own registry id. Example: the tag "lucy_soul_type:minecraft:zombie"
     * yields "minecraft:zombie".
     */
    private static String getSoulType(class_1634 vex) {
        for (String tag : vex.method_5752()) {
            if (tag.startsWith("lucy_soul_type:")) {
                return tag.substring("lucy_soul_type:".length());
            }
        }
        if (vex.method_16914()) {
            String name = vex.method_5797().getString();
            if (name.startsWith("lucy_soul:")) {
                return name.substring("lucy_soul:".length());
            }
        }
        // With no tag or prefix, the result is the vex entity's own id.
        return class_7923.field_41177.method_10221(vex.method_5864()).toString();
    }

    /**
     * Same toggle as the one in execute, on the clicked vex; it only toggles a vex this player
     * owns. Sneaking eats whichever soul vex was clicked.
     */
    public static void handleVexRightClick(class_3222 player, class_1634 vex) {
        UUID playerUuid = player.method_5667();
        UUID vexUuid = vex.method_5667();

        if (player.method_5715()) {
            eatSoul(player, vex);
        } else if (vexUuid.equals(playerToSoulVex.get(playerUuid))) {
            if (anchoredSouls.contains(vexUuid)) {
                anchoredSouls.remove(vexUuid);
                player.method_7353(class_2561.method_43470("Soul picked up. Carrying it telekinetically."), true);
                player.method_51469().method_43128(null, vex.method_23317(), vex.method_23318(), vex.method_23321(), class_3417.field_14879, class_3419.field_15248, 1.0f, 1.2f);
                SyncHoldingPacket.sendToPlayer(player, true);
            } else {
                anchoredSouls.add(vexUuid);
                player.method_7353(class_2561.method_43470("Soul anchored in place."), true);
                player.method_51469().method_43128(null, vex.method_23317(), vex.method_23318(), vex.method_23321(), class_3417.field_26980, class_3419.field_15248, 1.0f, 1.2f);
                SyncHoldingPacket.sendToPlayer(player, false);
            }
        }
    }

    /**
     * Works on any soul vex, the eater's or another player's. The eaten count rises either way.
     */
    public static void eatSoul(class_3222 player, class_1634 vex) {
        UUID playerUuid = player.method_5667();
        UUID vexUuid = vex.method_5667();

        // The player's entry is removed only when this vex is the player's own. If another player
        // eats this vex, the eater keeps their own soul and the owner's entry stays until tick
        // finds the vex gone.
        vex.method_31472();
        // The two-argument remove deletes the entry only when it maps this player to this exact
        // vex.
        boolean own = playerToSoulVex.remove(playerUuid, vexUuid);
        vexToBody.remove(vexUuid);
        anchoredSouls.remove(vexUuid);

        if (own) SyncHoldingPacket.sendToPlayer(player, false);

        BrainDataHolder data = (BrainDataHolder) player;
        // Example: 3 souls already eaten makes this 4, and the message reads "Total Consumed: 4".
        int currentCount = data.getSoulsConsumed() + 1;
        data.setSoulsConsumed(currentCount);
        player.method_7353(class_2561.method_43470("Consumed soul. Total Consumed: " + currentCount), true);

        class_3218 world = player.method_51469();
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_20614, class_3419.field_15248, 1.0f, 1.0f);
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_19149, class_3419.field_15248, 1.0f, 1.0f);
        world.method_14199(class_2398.field_11211, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 15, 0.3, 0.3, 0.3, 0.1);
    }

    /**
     * Uses the same ray and box as execute's extraction pick. Returns null when no living creature
     * other than the player or the vex is hit.
     */
    private static class_1309 getTargetLivingEntity(class_3222 player, class_1634 vex) {
        class_243 cameraPos = player.method_5836(1.0f);
        class_243 rotation = player.method_5828(1.0f);
        class_243 endPos = cameraPos.method_1019(rotation.method_1021(25.0));
        class_238 searchBox = player.method_5829().method_18804(rotation.method_1021(25.0)).method_1014(1.0);

        class_3966 hitResult = class_1675.method_18075(player, cameraPos, endPos, searchBox,
                (e) -> e instanceof class_1309 && e != player && e != vex && !e.method_7325() && e.method_5805(), 900.0);

        if (hitResult != null && hitResult.method_17782() instanceof class_1309 target) {
            return target;
        }
        return null;
    }

    /**
     * Runs each tick for the player. It does nothing unless the player owns a soul vex.
     */
    public static void tick(class_3222 player) {
        UUID playerUuid = player.method_5667();
        UUID vexUuid = playerToSoulVex.get(playerUuid);

        if (vexUuid == null) return;

        class_3218 world = player.method_51469();
        class_1297 vexEntity = world.method_14190(vexUuid);

        if (vexEntity instanceof class_1634 vex && vex.method_5805()) {
            if (anchoredSouls.contains(vexUuid)) {
                // An anchored vex has its velocity zeroed every tick so it holds its position.
                vex.method_18800(0, 0, 0);
                vex.field_6037 = true;
            } else {
                // The carry distance comes from Telekinesis.soulDistance, is changed by scrolling,
                // and defaults to 6. Example: eye at (0, 65, 0) looking along +x puts the vex at
                // (6, 65, 0).
                double distance = Telekinesis.soulDistance.getOrDefault(playerUuid, 6.0);
                class_243 targetPos = player.method_5836(1.0f).method_1019(player.method_5828(1.0f).method_1021(distance));
                vex.method_5808(targetPos.field_1352, targetPos.field_1351, targetPos.field_1350, player.method_36454(), player.method_36455());
                vex.method_18800(0, 0, 0);
                vex.field_6037 = true;
            }

            world.method_14199(class_2398.field_23114, vex.method_23317(), vex.method_23318() + 0.5, vex.method_23321(), 3, 0.1, 0.1, 0.1, 0.01);
        } else {
            playerToSoulVex.remove(playerUuid);
            anchoredSouls.remove(vexUuid);
            SyncHoldingPacket.sendToPlayer(player, false);
        }
    }

    /**
     * Lets Telekinesis.handleScroll adjust the soul distance ahead of its own held entity.
     */
    public static boolean isExtracting(class_3222 player) {
        return playerToSoulVex.containsKey(player.method_5667());
    }
}
