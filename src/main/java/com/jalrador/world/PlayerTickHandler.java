/*
 * Runs most per-tick brain ability logic from one end-of-server-tick callback, which register must
 * install. Each tick it first runs the global ability ticks. Then, for each online player, it
 * refreshes energy, runs the active abilities that report themselves in use, manages glow for
 * thermal vision and runs stage-gated passive abilities. The aura runs every 5th tick; effects,
 * recipes, snapshots and sync run every 20th. Finally it strips flight from players below stage
 * 10. A shared tickCounter sets these intervals, and flags gathered in the player loop decide
 * whether the event monitor and live map run afterwards.
 */
package com.jalrador.world;

import com.jalrador.abilities.active.AtomEvolution;
import com.jalrador.abilities.active.ConsciousnessImprint;
import com.jalrador.abilities.active.DeathRewind;
import com.jalrador.abilities.active.MobPossession;
import com.jalrador.abilities.active.PocketDimensionManager;
import com.jalrador.abilities.active.QuantumSuperposition;
import com.jalrador.abilities.active.SingularityBlackHole;
import com.jalrador.abilities.active.SoulExtractor;
import com.jalrador.abilities.active.Telekinesis;
import com.jalrador.abilities.active.TelepathicBroadcast;
import com.jalrador.abilities.active.TemporalStasis;
import com.jalrador.abilities.active.ThePulse;
import com.jalrador.abilities.active.TimeFreeze;
import com.jalrador.abilities.active.TimeManipulator;
import com.jalrador.abilities.passive.AstralProjection;
import com.jalrador.abilities.passive.BioRegeneration;
import com.jalrador.abilities.passive.DangerSense;
import com.jalrador.abilities.passive.OmniscientPresence;
import com.jalrador.abilities.passive.PsychicShield;
import com.jalrador.abilities.passive.TheObserver;
import com.jalrador.abilities.passive.TimeDilationField;
import com.jalrador.brain.BrainDataHolder;
import com.jalrador.effects.BrainEffectManager;
import com.jalrador.entity.AstralBodyEntity;
import com.jalrador.network.BrainSyncPacket;
import com.jalrador.particles.NeuralAuraRenderer;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1309;
import net.minecraft.class_1531;
import net.minecraft.class_1621;
import net.minecraft.class_1634;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8786;
import net.minecraft.server.MinecraftServer;

public class PlayerTickHandler {

    /**
     * Incremented once per server tick and read only modulo 5, 20 and 200 to space out periodic
     * work.
     */
    private static int tickCounter = 0;

    public static void register() {
        // END_SERVER_TICK fires after the server has finished its tick, so everything here sees
        // the world as that tick left it.
        ServerTickEvents.END_SERVER_TICK.register(PlayerTickHandler::onServerTick);
    }

    private static void onServerTick(MinecraftServer server) {
        tickCounter++;

        // These four global ticks run once per server tick, before the player loop, even when no
        // player is online.
        TemporalStasis.tick(server);
        SingularityBlackHole.tick(server);
        AtomEvolution.tick();
        TelepathicBroadcast.ActiveBroadcasts.tickAll();

        // Set when any online player reaches stage 8 or 9. They are read after the loop, so the
        // monitor and map run once per tick, not once per player.
        boolean anyStage8 = false;
        boolean anyStage9 = false;

        for (class_3222 player : server.method_3760().method_14571()) {
            BrainDataHolder data = (BrainDataHolder) player;
            int stage = data.getBrainStage();

            if (stage >= 8) anyStage8 = true;
            if (stage >= 9) anyStage9 = true;

            BrainEffectManager.applyNeuralEnergyRegen(player);
            // Each active ability ticks only while its own check reports it in use, so idle
            // abilities cost one lookup per player.
            if (MobPossession.isPossessing(player)) MobPossession.tick(player);
            if (AstralProjection.isActive(player)) AstralProjection.tick(player);
            if (SoulExtractor.isExtracting(player)) SoulExtractor.tick(player);
            if (TimeManipulator.isRewinding(player)) TimeManipulator.tick(player);
            if (Telekinesis.isHolding(player)) Telekinesis.tick(player);
            if (TimeFreeze.isActive(player)) TimeFreeze.tick(player);
            if (ConsciousnessImprint.isRecordingActive(player) || ConsciousnessImprint.isGhostActive(player)) ConsciousnessImprint.tick(player);
            if (QuantumSuperposition.isActive(player)) QuantumSuperposition.tick(player);
            
            // Thermal vision makes entities within 48 blocks glow, then clears the glow from those
            // between 48 and 64 blocks that have moved out of range, unless another player's vision
            // lights them.
            if (data.hasThermalVision()) {
                // The box is the player's bounding box grown by 48. The filter excludes the player
                // itself, dead entities, entities where method_5767 is true, and class_1621,
                // class_1531 and AstralBodyEntity. Glow is only set when it is not already on.
                List<class_1309> entities = player.method_37908().method_8390(class_1309.class, 
                    player.method_5829().method_1014(48.0), 
                    e -> e != player && e.method_5805() && !e.method_5767() && !(e instanceof class_1621) && !(e instanceof class_1531) && !(e instanceof AstralBodyEntity));
                for (class_1309 entity : entities) {
                    if (!entity.method_5851()) entity.method_5834(true);
                }
                // Squared distance above 48·48 = 2304 limits clearing to entities beyond 48
                // blocks. Because the query uses a box grown by 64, its corners reach past 64
                // blocks in a straight line.
                List<class_1309> outerEntities = player.method_37908().method_8390(class_1309.class, 
                    player.method_5829().method_1014(64.0), 
                    e -> e != player && e.method_5805() && e.method_5858(player) > 48 * 48 && !isLitByThermalVision(server, e));
                for (class_1309 entity : outerEntities) {
                    // A class_1634 with any method_5752 string starting with lucy_soul_type: is
                    // never un-glowed by this loop.
                    boolean isSoulVex = entity instanceof class_1634 vex && 
                        vex.method_5752().stream().anyMatch(t -> t.startsWith("lucy_soul_type:"));
                    if (entity.method_5851() && !isSoulVex) entity.method_5834(false);
                }
            } else {
                // With vision off, glow is cleared from everything within 64 blocks except tagged
                // soul vexes and what another player's thermal vision lights.
                List<class_1309> entities = player.method_37908().method_8390(class_1309.class, 
                    player.method_5829().method_1014(64.0), 
                    e -> e != player && e.method_5805() && !isLitByThermalVision(server, e));
                // isLitByThermalVision loops over every online player for each candidate, so the
                // cost grows with players times nearby entities.
                for (class_1309 entity : entities) {
                    boolean isSoulVex = entity instanceof class_1634 vex && 
                        vex.method_5752().stream().anyMatch(t -> t.startsWith("lucy_soul_type:"));
                    if (entity.method_5851() && !isSoulVex) entity.method_5834(false);
                }
            }

            // Passive abilities need both the stage threshold and the player's own toggle. Stage
            // 10's TheObserver and ThePulse have no toggle check.
            if (stage >= 1 && data.isDangerEnabled()) DangerSense.tick(player);
            if (stage >= 7 && data.isDilationEnabled()) TimeDilationField.tick(player);
            if (stage >= 7 && data.isShieldEnabled()) PsychicShield.tick(player);
            if (stage >= 9 && data.isPresenceEnabled()) OmniscientPresence.tick(player);
            if (stage >= 10) {
                TheObserver.tick(player);
                ThePulse.tick(player);
            }

            // tickCounter is shared, so every player's aura fires on the same tick: four bursts a
            // second at 20 ticks per second.
            if (tickCounter % 5 == 0) {
                NeuralAuraRenderer.tick(player);
            }

            // Once every 20 ticks. BrainSyncPacket goes last, so the client receives state after
            // this block's updates.
            if (tickCounter % 20 == 0) {
                BrainEffectManager.tick(player);
                tickRecipes(player);
                if (stage >= 6) BioRegeneration.tick(player);
                if (stage >= 7) DeathRewind.recordSnapshot(player);
                if (stage >= 10) TimeManipulator.record(player);
                BrainSyncPacket.sendToPlayer(player);
            }
            
            // Flight is only allowed at stage 10 or while an ability grants it
            if (stage < 10 && !player.method_7337() && !player.method_7325() && !AstralProjection.isActive(player) && 
                !MobPossession.isPossessing(player) && !PocketDimensionManager.isInPocketDim(player)) {
                // The flags are cleared, and method_7355 called, only when one of them is set.
                // Players who are not flying cause no call each tick.
                if (player.method_31549().field_7478 || player.method_31549().field_7479) {
                    player.method_31549().field_7478 = false;
                    player.method_31549().field_7479 = false;
                    player.method_7355();
                }
            }
        }

        // UniversalEventMonitor.tick acts only on its own 100-tick boundary. LiveWorldMap
        // refreshes every 200 ticks (10 seconds) while any stage 9 player is online.
        if (anyStage8) UniversalEventMonitor.tick(server);
        if (anyStage9 && tickCounter % 200 == 0) LiveWorldMap.updateSnapshot(server);
    }

    /** Whether a player with thermal vision has the entity within its 48 blocks, so no one else's tick clears its glow. */
    private static boolean isLitByThermalVision(MinecraftServer server, class_1309 entity) {
        // viewer != entity stops a player's own vision from counting as lighting them. The
        // same-world check matters because the distance compares raw coordinates across worlds.
        for (class_3222 viewer : server.method_3760().method_14571()) {
            if (((BrainDataHolder) viewer).hasThermalVision() && viewer != entity
                    && viewer.method_37908() == entity.method_37908() && viewer.method_5858(entity) <= 48 * 48) return true;
        }
        return false;
    }

    private static void tickRecipes(class_3222 player) {
        BrainDataHolder data = (BrainDataHolder) player;
        int stage = data.getBrainStage();
        MinecraftServer server = player.method_5682();
        // Recipe lookup goes through the server, so with none there is nothing to unlock.
        if (server == null) return;

        // At stage 0, neural_seed unlocks only if a class_1802.field_8465 item is in the
        // inventory. From stage 1 it unlocks regardless. A negative stage unlocks nothing.
        boolean hasCraftingTable = player.method_31548().method_7379(class_1802.field_8465.method_7854());
        List<String> recipesToUnlock = new ArrayList<>();
        if (stage >= 0) {
            if (hasCraftingTable || stage > 0) {
                recipesToUnlock.add("neural_seed");
            }
        }
        // Thresholds accumulate one recipe each, so stage 5 unlocks six ids, neural_seed included.
        if (stage >= 1) recipesToUnlock.add("cortex_lens");
        if (stage >= 2) recipesToUnlock.add("psyche_gem");
        if (stage >= 3) recipesToUnlock.add("reality_shard");
        if (stage >= 4) recipesToUnlock.add("soul_crystal");
        if (stage >= 5) recipesToUnlock.add("matter_core");
        if (stage >= 6) recipesToUnlock.add("temporal_eye");
        if (stage >= 7) recipesToUnlock.add("rift_prism");
        if (stage >= 8) recipesToUnlock.add("singularity_seed");
        if (stage >= 9) recipesToUnlock.add("final_thought");

        List<class_8786<?>> toUnlock = new ArrayList<>();
        for (String name : recipesToUnlock) {
            // Ids take the form brain_powers:<name>. A name with no loaded recipe is skipped
            // silently through ifPresent.
            class_2960 id = class_2960.method_60655("brain_powers", name);
            server.method_3772().method_8130(id).ifPresent(toUnlock::add);
        }
        
        if (!toUnlock.isEmpty()) {
            // The full list, earlier unlocks included, is rebuilt and passed in every 20 ticks.
            player.method_7254(toUnlock);
        }
    }
}
