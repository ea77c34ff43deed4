/*
 * Lets a player at brain stage 5 or higher take over a living entity in their crosshair and steer
 * it, with all per-player state kept in static maps keyed by player UUID. execute() saves
 * position, rotation, equipment and selected slot, clears the gear and mounts the player on the
 * target. Each tick(), the target is re-mounted and halted, and the stored input becomes its
 * velocity. requestExit() only queues an exit that the next tick() runs through doExit(). A dead
 * or vanished target ends possession at once through exitPossessionMobDied(), and both exits
 * restore the player before the equipment.
 */
package com.jalrador.abilities.active;

import com.jalrador.abilities.passive.AstralProjection;
import com.jalrador.brain.BrainDataHolder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1675;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3966;
import net.minecraft.class_5134;

import org.joml.Vector3f;

public class MobPossession {

    // Player UUID -> Mob UUID
    private static final Map<UUID, UUID> possessedMobs = new HashMap<>();
    // Player UUID -> saved position before possession
    private static final Map<UUID, class_243> savedPositions = new HashMap<>();
    /**
     * Written in execute() next to savedPositions and read back by both exit paths as the rotation
     * for the teleport home.
     */
    private static final Map<UUID, Float> savedYaw = new HashMap<>();
    private static final Map<UUID, Float> savedPitch = new HashMap<>();
    // Player UUID -> saved equipment by slot
    private static final Map<UUID, class_1799[]> savedEquipment = new HashMap<>();
    // Player UUID -> hotbar slot the main-hand stack was taken from
    private static final Map<UUID, Integer> savedSlot = new HashMap<>();
    // Players currently being dismounted by an exit
    private static final Set<UUID> exitingPlayers = new HashSet<>();
    // Players whose exit is queued for their next tick
    private static final Set<UUID> pendingExit = new HashSet<>();
    // Soul aura counter per possessed player
    private static final Map<UUID, Integer> soulAuraTick = new HashMap<>();

    // Input state per player, read each tick
    public static final Map<UUID, Boolean> playerJumping = new HashMap<>();
    /**
     * Filled from outside this class; tick() reads a missing entry as 0 or false, and both exit
     * paths remove the player's entries so input from one possession does not carry into the next.
     */
    public static final Map<UUID, Boolean> playerSneaking = new HashMap<>();
    public static final Map<UUID, Float> playerForwardSpeed = new HashMap<>();
    public static final Map<UUID, Float> playerSidewaysSpeed = new HashMap<>();

    /**
     * Acts as a toggle, but the astral and brain-stage checks come first, so a possessing player
     * reaches requestExit() here only when both of those still pass.
     */
    public static void execute(class_3222 player) {
        if (AstralProjection.isActive(player)) {
            player.method_7353(class_2561.method_43470("Cannot possess a creature while in astral form."), true);
            return;
        }

        BrainDataHolder data = (BrainDataHolder) player;
        if (data.getBrainStage() < 5) {
            player.method_7353(class_2561.method_43470("§cRequires 50% brain capacity to possess a creature."), true);
            return;
        }

        if (possessedMobs.containsKey(player.method_5667())) {
            requestExit(player);
            return;
        }

        // Find the mob in the player's crosshair up to 20 blocks away
        double range = 20.0;
        class_243 eye = player.method_5836(1.0F);
        class_243 look = player.method_5828(1.0F);
        class_243 end = eye.method_1019(look.method_1021(range));
        // The search box is the player's box swept along the 20-block look vector and grown by
        // 1.5, and the last argument is the squared range, 400, which keeps hits within 20 blocks.
        class_238 box = player.method_5829().method_18804(look.method_1021(range)).method_1014(1.5);

        class_3966 hit = class_1675.method_18075(
                player, eye, end, box,
                e -> e instanceof class_1309 && e != player && !e.method_7325() && e.method_5805(),
                range * range
        );

        // A hit whose entity is not a class_1309 is handled exactly like no hit at all.
        if (hit == null || !(hit.method_17782() instanceof class_1309 target)) {
            player.method_7353(class_2561.method_43470("§7Look at a creature to enter its mind."), true);
            return;
        }

        class_3218 world = player.method_51469();
        UUID playerUuid = player.method_5667();

        // Save player state
        savedPositions.put(playerUuid, player.method_19538());
        savedYaw.put(playerUuid, player.method_36454());
        savedPitch.put(playerUuid, player.method_36455());
        // Only the UUID is stored, so tick() must find the entity in the world again each tick,
        // which is how it notices that the entity is gone.
        possessedMobs.put(playerUuid, target.method_5667());
        soulAuraTick.put(playerUuid, 0);

        // Save and clear all equipment
        class_1799[] equip = new class_1799[6];
        // Only the first six class_1304 values are handled; each stack is copied before its slot
        // is emptied, so the saved array still holds the items after the clear.
        class_1304[] slots = class_1304.values();
        for (int i = 0; i < 6; i++) {
            equip[i] = player.method_6118(slots[i]).method_7972();
            player.method_5673(slots[i], class_1799.field_8037);
        }
        savedEquipment.put(playerUuid, equip);
        // The selected hotbar index is kept because restoreEquipment() writes the main-hand copy
        // back into that inventory index rather than into the main-hand slot.
        savedSlot.put(playerUuid, player.method_31548().field_7545);

        // Stop mob's AI
        if (target instanceof class_1308 mob) {
            // Done once here and again on every tick() so the target stays halted for the whole
            // possession.
            mob.method_5942().method_6340();
            mob.method_5980(null);
        }

        // Make player invisible and invulnerable during possession
        player.method_5648(true);
        player.method_5684(true);
        player.method_5875(true);

        // Mount the player on the mob
        player.method_6092(new class_1293(class_1294.field_5905, 72000, 0, false, false, false));
        player.method_6092(new class_1293(class_1294.field_5925, 72000, 0, false, false, false));
        player.method_5873(target, true);
        // This string marker is removed again by both exit paths.
        player.method_5780("lucy_possessing");

        data.setPossessing(true);

        // Transformation effects on the mob
        world.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                class_3417.field_14879, class_3419.field_15248, 1.5f, 0.3f);
        world.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                class_3417.field_14703, class_3419.field_15248, 0.8f, 0.5f);
        // Particles are centred at half the height that method_17682 returns, above the target's
        // y.
        world.method_14199(class_2398.field_23114,
                target.method_23317(), target.method_23318() + target.method_17682() * 0.5, target.method_23321(),
                25, 0.6, 0.5, 0.6, 0.08);
        world.method_14199(class_2398.field_22246,
                target.method_23317(), target.method_23318() + target.method_17682() * 0.5, target.method_23321(),
                12, 0.4, 0.3, 0.4, 0.05);

        String mobName = target.method_5864().method_5897().getString();
        // Health is truncated to int for the message, so 7.5 of 20 is shown as 7/20.
        int curHp = (int) target.method_6032();
        int maxHp = (int) target.method_6063();
        player.method_7353(class_2561.method_43470("You now inhabit a " + mobName + " (" + curHp + "/" + maxHp + " HP). [Press the keybind to return to your body]"), false);
    }

    /**
     * Queues an exit; the dismount happens on the player's next tick().
     */
    public static void requestExit(class_3222 player) {
        // Does nothing for a player who is not possessing, and a second request before the next
        // tick is ignored, so repeated presses queue only one exit.
        UUID uuid = player.method_5667();
        if (!possessedMobs.containsKey(uuid)) return;
        if (pendingExit.contains(uuid)) return; // already queued
        pendingExit.add(uuid);
    }

    /**
     * Runs a queued exit from tick().
     */
    private static void doExit(class_3222 player) {
        UUID playerUuid = player.method_5667();
        class_3218 world = player.method_51469();

        // Removing the mapping first makes isPossessing() return false before the dismount call
        // and everything after it.
        UUID mobUuid = possessedMobs.remove(playerUuid);
        pendingExit.remove(playerUuid);

        // Dismount; isExiting() reports true meanwhile
        exitingPlayers.add(playerUuid);
        // exitingPlayers holds the UUID only around this one call, which is the only window in
        // which isExiting() returns true.
        player.method_5848();
        exitingPlayers.remove(playerUuid);

        // If the mob can no longer be found in the world, this step is skipped.
        if (mobUuid != null) {
            class_1297 mobEnt = world.method_14190(mobUuid);
            if (mobEnt instanceof class_1309 le) {
                le.method_5875(false);
            }
        }

        playerJumping.remove(playerUuid);
        playerSneaking.remove(playerUuid);
        playerForwardSpeed.remove(playerUuid);
        playerSidewaysSpeed.remove(playerUuid);
        soulAuraTick.remove(playerUuid);

        player.method_5738("lucy_possessing");

        // Position and rotation are taken out before restorePlayer() and restoreEquipment(), and
        // the teleport home is passed to the server's execute() rather than called inline.
        class_243 saved = savedPositions.remove(playerUuid);
        float yaw = savedYaw.remove(playerUuid);
        float pitch = savedPitch.remove(playerUuid);
        if (saved != null) {
            player.method_5682().execute(() -> {
                player.method_48105(world, saved.field_1352, saved.field_1351, saved.field_1350, Set.of(), yaw, pitch);
            });
        }

        restorePlayer(player);
        restoreEquipment(player);

        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14879, class_3419.field_15248, 1.0f, 1.8f);
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_19344, class_3419.field_15248, 0.6f, 1.0f);
        world.method_14199(class_2398.field_23114,
                player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                20, 0.4, 0.4, 0.4, 0.06);

        player.method_7353(class_2561.method_43470("§7Your consciousness returns to your body."), false);
    }

    /**
     * Ends possession after the possessed mob died or disappeared.
     */
    private static void exitPossessionMobDied(class_3222 player, class_1309 mob) {
        // Same cleanup as doExit(), except that rotation falls back to the player's current
        // values, health is reset, and the particles mark the mob's last position.
        UUID playerUuid = player.method_5667();
        possessedMobs.remove(playerUuid);
        pendingExit.remove(playerUuid);
        class_3218 world = player.method_51469();

        exitingPlayers.add(playerUuid);
        player.method_5848();
        exitingPlayers.remove(playerUuid);

        playerJumping.remove(playerUuid);
        playerSneaking.remove(playerUuid);
        playerForwardSpeed.remove(playerUuid);
        playerSidewaysSpeed.remove(playerUuid);
        soulAuraTick.remove(playerUuid);

        player.method_5738("lucy_possessing");

        class_243 saved = savedPositions.remove(playerUuid);
        // getOrDefault keeps this path working even when no rotation was saved for the player.
        float yaw = savedYaw.getOrDefault(playerUuid, player.method_36454());
        float pitch = savedPitch.getOrDefault(playerUuid, player.method_36455());
        savedYaw.remove(playerUuid);
        savedPitch.remove(playerUuid);
        if (saved != null) {
            player.method_5682().execute(() -> {
                player.method_48105(world, saved.field_1352, saved.field_1351, saved.field_1350, Set.of(), yaw, pitch);
            });
        }
        // method_6063 is the getter that execute() shows as maximum HP, so the player's health is
        // set to that value.
        player.method_6033(player.method_6063());

        restorePlayer(player);
        restoreEquipment(player);

        // With no mob the burst uses the player's position; with a mob it sits one block above the
        // mob's y.
        double dx = mob != null ? mob.method_23317() : player.method_23317();
        double dy = mob != null ? mob.method_23318() + 1.0 : player.method_23318();
        double dz = mob != null ? mob.method_23321() : player.method_23321();
        world.method_14199(class_2398.field_11236, dx, dy, dz, 8, 0.6, 0.6, 0.6, 0.1);
        world.method_14199(class_2398.field_23114, dx, dy, dz, 20, 0.8, 0.8, 0.8, 0.12);

        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14608, class_3419.field_15248, 1.5f, 1.2f);
        String mobName = mob != null ? mob.method_5864().method_5897().getString() : "the creature";
        player.method_7353(class_2561.method_43470("The " + mobName + " perished. Your mind escapes back to your body, unharmed."), false);
    }

    /**
     * Runs a queued exit and returns before anything else; for a player with no possessed mob it
     * does nothing.
     */
    public static void tick(class_3222 player) {
        UUID playerUuid = player.method_5667();

        // Execute deferred exit queued by requestExit()
        if (pendingExit.contains(playerUuid)) {
            doExit(player);
            return;
        }

        UUID mobUuid = possessedMobs.get(playerUuid);
        if (mobUuid == null) return;

        class_3218 world = player.method_51469();
        class_1297 rawEntity = world.method_14190(mobUuid);
        // An entity that is missing, not a class_1309, or failing method_5805 ends possession; it
        // is passed on only while it is still a class_1309, so the message can name it.
        if (!(rawEntity instanceof class_1309 mob) || !mob.method_5805()) {
            exitPossessionMobDied(player, rawEntity instanceof class_1309 le ? le : null);
            return;
        }

        // Ensure player stays mounted on the mob
        if (player.method_5854() != mob) {
            player.method_5873(mob, true);
        }

        // Stop mob AI completely
        if (mob instanceof class_1308 mobEntity) {
            mobEntity.method_5942().method_6340();
            mobEntity.method_5980(null);
        }

        // Sync mob rotation to player's look direction every tick
        mob.method_36456(player.method_36454());
        mob.method_36457(player.method_36455());
        mob.method_5847(player.method_5791());
        mob.method_5636(player.method_36454());

        // Movement driven by the player's forward/sideways speed and jump/sneak flags
        float forward = playerForwardSpeed.getOrDefault(playerUuid, 0f);
        // Sideways input is negated before it is combined with the right vector below.
        float sideways = -playerSidewaysSpeed.getOrDefault(playerUuid, 0f);
        boolean jumping = playerJumping.getOrDefault(playerUuid, false);
        boolean sneaking = playerSneaking.getOrDefault(playerUuid, false);

        class_243 look = mob.method_5828(1.0f);
        // right is built from look as (-z, 0, x), so a look along +z gives (-1, 0, 0).
        class_243 right = new class_243(-look.field_1350, 0, look.field_1352).method_1029();

        // Speed is twice the class_5134.field_23719 attribute value, or 0.22 without it, capped at
        // 0.5: a value of 0.25 gives 0.5, and 0.3 gives 0.6, which is cut to 0.5.
        double mobSpeed = 0.22;
        if (mob.method_5996(class_5134.field_23719) != null) {
            mobSpeed = mob.method_5996(class_5134.field_23719).method_6194() * 2.0;
        }
        mobSpeed = Math.min(mobSpeed, 0.5);
        // With forward 1, sideways 0, look (0, y, 1) and speed 0.5, the horizontal velocity is (0,
        // 0.5), so the mob moves along +z.
        double mx = (look.field_1352 * forward + right.field_1352 * sideways) * mobSpeed;
        double mz = (look.field_1350 * forward + right.field_1350 * sideways) * mobSpeed;
        // Vertical velocity keeps the mob's current value unless jump (0.45) or sneak (-0.45) is
        // held; jump wins when both are set, and method_5875 is true for either and false
        // otherwise.
        double my = mob.method_18798().field_1351;
        if (jumping) {
            my = 0.45;
            mob.method_5875(true);
        } else if (sneaking) {
            my = -0.45;
            mob.method_5875(true);
        } else {
            mob.method_5875(false);
        }
        // The whole velocity is replaced every tick, so the mob moves only as the stored input
        // says.
        mob.method_18799(new class_243(mx, my, mz));
        mob.field_6037 = true;
        mob.field_6007 = true;

        // Post health to action bar as visual bar
        double health = mob.method_6032();
        double maxHealth = mob.method_6063();
        // Bar of 20 blocks, green above 0.6, yellow above 0.3, else red: at 14/20 the ratio 0.7
        // gives 14 green and 6 §8 blocks, and at 5/20 the ratio 0.25 gives 5 red blocks.
        double ratio = health / maxHealth;
        int bars = (int) Math.round(ratio * 20);
        String col = ratio > 0.6 ? "§a" : ratio > 0.3 ? "§e" : "§c";
        String bar = col + "█".repeat(Math.max(0, bars)) + "§8█".repeat(Math.max(0, 20 - bars));
        player.method_7353(class_2561.method_43470(mob.method_5864().method_5897().getString() + "  " + bar + "  §f" + (int) health + "§7/" + (int) maxHealth + " HP"), true);

        // === Soul aura particles around the possessed mob ===
        int auraTick = soulAuraTick.getOrDefault(playerUuid, 0);
        soulAuraTick.put(playerUuid, auraTick + 1);

        // Spinning soul wisps orbiting the mob
        for (int i = 0; i < 3; i++) {
            // The three wisps share one orbit with angles 18 radians apart (120 * 0.15); the
            // radius swings between 0.4 and 0.8 and the height bobs up to 0.4 around the mob's
            // mid-height.
            double angle = (auraTick + i * 120) * 0.15;
            double radius = 0.6 + Math.sin(auraTick * 0.1) * 0.2;
            double px = mob.method_23317() + Math.cos(angle) * radius;
            double py = mob.method_23318() + mob.method_17682() * 0.5 + Math.sin(auraTick * 0.08 + i) * 0.4;
            double pz = mob.method_23321() + Math.sin(angle) * radius;
            world.method_14199(class_2398.field_23114, px, py, pz, 1, 0, 0, 0, 0.01);
        }

        // Purple dust ring at the mob's feet every 8 ticks
        if (auraTick % 8 == 0) {
            class_2390 darkPurple = new class_2390(new Vector3f(0.5f, 0.0f, 1.0f), 1.2f);
            for (int i = 0; i < 8; i++) {
                double angle = (double) i / 8 * Math.PI * 2;
                double r = 0.55;
                world.method_14199(darkPurple,
                        mob.method_23317() + Math.cos(angle) * r,
                        mob.method_23318() + 0.05,
                        mob.method_23321() + Math.sin(angle) * r,
                        1, 0, 0, 0, 0);
            }
        }
    }

    /**
     * Ignored unless the player is possessing a mob that still passes method_5805; a mob with an
     * exit queued for the next tick can still attack.
     */
    public static void handleLeftClick(class_3222 player) {
        UUID mobUuid = possessedMobs.get(player.method_5667());
        if (mobUuid == null) return;

        class_3218 world = player.method_51469();
        class_1297 entity = world.method_14190(mobUuid);
        if (!(entity instanceof class_1309 mob) || !mob.method_5805()) return;

        performAttack(player, mob);
    }

    /**
     * The attack starts from the mob: a 4-block raycast from its eye along its look, which tick()
     * keeps matched to the player, skips the mob and the player, and only a class_1309 hit takes
     * damage.
     */
    private static void performAttack(class_3222 player, class_1309 mob) {
        // Swing mob arm animation
        mob.method_6104(class_1268.field_5808);

        // Raycast 4 blocks to find target
        class_243 eye = mob.method_5836(1.0f);
        class_243 look = mob.method_5828(1.0f);
        class_243 end = eye.method_1019(look.method_1021(4.0));
        class_238 box = mob.method_5829().method_18804(look.method_1021(4.0)).method_1014(1.0);

        class_3966 hit = class_1675.method_18075(
                mob, eye, end, box,
                e -> e != mob && e != player && e.method_5805(),
                4.0 * 4.0
        );

        if (hit != null && hit.method_17782() instanceof class_1309 target) {
            // Get mob's attack damage via attribute
            float damage = 4.0f;
            if (mob.method_5996(class_5134.field_23721) != null) {
                damage = (float) mob.method_5996(class_5134.field_23721).method_6194();
            }

            target.method_5643(mob.method_48923().method_48812(mob), damage);
            // Pitch varies between 0.9 and 1.1 on each hit.
            mob.method_37908().method_43128(null, mob.method_23317(), mob.method_23318(), mob.method_23321(),
                    class_3417.field_14840, class_3419.field_15248, 1.0f,
                    0.9f + (float)(Math.random() * 0.2));
            if (mob.method_37908() instanceof class_3218 serverWorld) {
                serverWorld.method_14199(class_2398.field_11205,
                        target.method_23317(), target.method_23318() + target.method_17682() * 0.5, target.method_23321(),
                        8, 0.2, 0.2, 0.2, 0.1);
            }
        }
    }

    /**
     * Undoes the flag and effect changes made in execute() and zeroes field_6250 and field_6212;
     * the two ability fields are set false only below brain stage 10 when method_7337 is false,
     * and method_7355 runs last.
     */
    private static void restorePlayer(class_3222 player) {
        player.method_5648(false);
        player.method_5684(false);
        player.method_5875(false);
        player.method_6016(class_1294.field_5905);
        player.method_6016(class_1294.field_5925);

        // Clear leftover movement input
        player.field_6250 = 0.0F;
        player.field_6212 = 0.0F;

        BrainDataHolder data = (BrainDataHolder) player;
        data.setPossessing(false);
        if (data.getBrainStage() < 10 && !player.method_7337()) {
            player.method_31549().field_7478 = false;
            player.method_31549().field_7479 = false;
        }
        player.method_7355();
    }

    private static void restoreEquipment(class_3222 player) {
        class_1799[] equip = savedEquipment.remove(player.method_5667());
        if (equip == null) return;
        // savedSlot is read only after a saved array was found, so both maps are emptied together.
        int slot = savedSlot.remove(player.method_5667());
        class_1304[] slots = class_1304.values();
        for (int i = 0; i < 6; i++) {
            // Null slots are skipped, so a missing saved entry never overwrites what the player
            // currently has. The main hand goes back to the hotbar slot it was taken from, even
            // if the player has selected another slot since.
            if (slots[i] == class_1304.field_6173 && equip[i] != null) {
                player.method_31548().field_7547.set(slot, equip[i]);
            } else if (equip[i] != null) {
                player.method_5673(slots[i], equip[i]);
            }
        }
    }

    /**
     * True from execute() until an exit removes the mapping, including while an exit is still
     * queued.
     */
    public static boolean isPossessing(class_3222 player) {
        return possessedMobs.containsKey(player.method_5667());
    }

    public static boolean isExiting(class_3222 player) {
        return exitingPlayers.contains(player.method_5667());
    }

    public static UUID getPossessedMobUuid(class_3222 player) {
        return possessedMobs.get(player.method_5667());
    }
}
