/*
 * Tests the stage climb from 0 to 10 using the ten upgrade items. They cover item registration and
 * order, refusal of an item used out of turn, stage-up messages, sounds, advancements and the HUD
 * banner, recipe unlocks, per-stage effects, energy and flight, and which brain and mob fields
 * survive respawn and relog. Each test sets the stage on the server player through
 * BrainDataHolder, runs console lines, then checks the output lines and both the server player and
 * the client player, which the once-a-second sync keeps equal.
 */
package com.jalrador;

import static com.jalrador.AbilitiesTest.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalrador.brain.BrainDataHolder;
import com.jalrador.brain.MobSoulData;
import com.jalrador.hud.BrainHudRenderer;
import com.jalrador.items.ModItems;
import host.Host;
import java.util.List;
import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1308;
import net.minecraft.class_1538;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The climb from stage 0 to 10 with the upgrade items, and what the stage brings and keeps. */
class ProgressionTest {
    /**
     * In stage order: the item at index i raises stage i to i + 1. neural_seed takes 0 to 1, and
     * final_thought takes 9 to 10.
     */
    private static final String[] ITEMS = {"neural_seed", "cortex_lens", "psyche_gem", "reality_shard", "soul_crystal",
            "matter_core", "temporal_eye", "rift_prism", "singularity_seed", "final_thought"};

    @BeforeEach
    void start() throws Exception {
        Host.start();
    }


    /**
     * The server-side player. Setters here reach the client only through the sync.
     */
    private static BrainDataHolder brain() {
        return (BrainDataHolder) Host.player;
    }

    /**
     * The client's copy of the player. Reading it shows whether the sync or the stage-up packet
     * arrived.
     */
    private static BrainDataHolder clientBrain() {
        return (BrainDataHolder) Host.client.field_1724;
    }

    @Test
    void itemsAndTheirGroupAreRegisteredInProgressionOrder() {
        // The group must hold exactly ten entries, in the same order as ITEMS.
        List<class_1799> entries = ModItems.BRAIN_POWERS_GROUP.method_47313();
        assertEquals(10, entries.size());
        for (int i = 0; i < ITEMS.length; i++) {
            assertEquals(class_7923.field_41178.method_10223(class_2960.method_60655("brain_powers", ITEMS[i])),
                    entries.get(i).method_7909());
        }
        run("give brain_powers:neural_seed");
        assertEquals(ModItems.NEURAL_SEED, Host.player.method_5998(class_1268.field_5808).method_7909());
    }

    @Test
    void usingTheRightItemRaisesTheStageAndTheWrongOneIsRefused() {
        // cortex_lens is the stage 1 to 2 item. At stage 0 it is refused with a message naming 10%
        // capacity, the level of stage 1, and the stage stays 0.
        assertEquals(List.of("Gave brain_powers:cortex_lens to Steve",
                "[action bar → Steve] Your brain requires 10% capacity to process this item!"),
                run("give brain_powers:cortex_lens", "use"));
        assertEquals(0, brain().getBrainStage());

        // Using the right item updates the client stage at once. The test does not wait for the
        // periodic sync.
        List<String> out = run("give brain_powers:neural_seed", "use");
        assertEquals(1, brain().getBrainStage());
        assertEquals(1, clientBrain().getBrainStage());
        assertTrue(out.contains("[chat → Steve] Brain capacity expanded to 10%! Unlocked: The Awakening"), out.toString());
        assertTrue(out.contains("[sound] minecraft:entity.player.levelup at 0.5 64.0 0.5"), out.toString());
        assertTrue(out.contains("[chat → Steve] Steve has made the advancement [The Awakening]"), out.toString());
        assertTrue(BrainHudRenderer.announcementText.startsWith("BRAIN CAPACITY EXPANDED TO 10%"));
    }

    @Test
    void theLastItemStrikesCosmeticLightningAndTellsEveryPlayer() {
        // Starting at stage 9 means final_thought is the right item.
        brain().setBrainStage(9);
        List<String> out = run("give brain_powers:final_thought", "use");
        assertEquals(10, brain().getBrainStage());
        assertTrue(out.contains("[broadcast] Steve has achieved 100% Brain Capacity and merged with the Universe!"),
                out.toString());
        // A class_1538 entity must exist in the world after the final item is used.
        assertTrue(Host.player.method_37908().entities.stream().anyMatch(e -> e instanceof class_1538));
        assertTrue(out.contains("[chat → Steve] Steve has made the advancement [You Are The Universe]"), out.toString());
    }

    @Test
    void advancementsAreGrantedByStageThresholds() {
        // Going from 2 to 3 grants every advancement whose threshold is 3 or less, including
        // earlier ones never granted before. The stage 7 one, Matter Mastery, is not granted.
        brain().setBrainStage(2);
        List<String> out = run("give brain_powers:psyche_gem", "use");
        assertTrue(out.containsAll(List.of("[chat → Steve] Steve has made the advancement [Brain Powers]",
                "[chat → Steve] Steve has made the advancement [The Awakening]",
                "[chat → Steve] Steve has made the advancement [Psychic Emergence]")), out.toString());
        assertFalse(out.stream().anyMatch(l -> l.contains("Matter Mastery")));
    }

    @Test
    void recipesUnlockUpToTheStageAndTheFirstNeedsACraftingTable() {
        run("tick 20");
        // With an empty inventory, a second of ticks unlocks nothing.
        assertTrue(Host.player.unlockedRecipes.isEmpty());
        // Adding class_1802.field_8465 to the inventory is what lets the first recipe unlock on
        // the next check.
        Host.player.method_31548().method_7394(new class_1799(class_1802.field_8465));
        assertEquals(List.of("[toast → Steve] New recipe unlocked: brain_powers:neural_seed"), run("tick 20"));
        // At stage 2, recipes unlock up to index 2 of ITEMS, psyche_gem, which is the item for the
        // next stage. Only the two not yet unlocked are reported.
        brain().setBrainStage(2);
        assertEquals(List.of("[toast → Steve] New recipe unlocked: brain_powers:cortex_lens",
                "[toast → Steve] New recipe unlocked: brain_powers:psyche_gem"),
                run("tick 20").stream().filter(l -> l.startsWith("[toast")).toList());
    }

    @Test
    void theBannerAnnouncesOnlyARiseAboveTheHighestStageSeen() {
        // Stage 3 shows the 30% banner. Dropping to 2 and rising back to 3 shows nothing, because
        // 3 is not above the highest stage already announced.
        brain().setBrainStage(3);
        run("tick 20");
        assertTrue(BrainHudRenderer.announcementText.startsWith("BRAIN CAPACITY EXPANDED TO 30%"));
        BrainHudRenderer.announcementText = "";
        brain().setBrainStage(2);
        run("tick 20");
        brain().setBrainStage(3);
        run("tick 20");
        // Proves the client did get stage 3 again, so the empty banner is not just a sync that
        // never happened.
        assertEquals(3, clientBrain().getBrainStage());
        assertEquals("", BrainHudRenderer.announcementText);
    }

    @Test
    void stageEffectsEnergyAndFlight() {
        // Energy regenerates 0.5 per tick, so 20 ticks would add 10 to 99. The value is capped at
        // 100.
        brain().setNeuralEnergy(99f);
        brain().setBrainStage(2);
        brain().setSoulsConsumed(4);
        // Flight is allowed by hand here. After the tick the stage logic has taken it away, while
        // a spectator keeps flying.
        Host.player.method_31549().field_7478 = true;
        run("tick 20");
        assertEquals(100f, brain().getNeuralEnergy());
        assertEquals(1, Host.player.method_6026().stream()
                .filter(e -> e.getEffectType().equals(class_1294.field_5904)).findFirst().orElseThrow().getAmplifier());
        assertTrue(Host.player.hasStatusEffect(class_1294.field_5925));
        assertFalse(Host.player.hasStatusEffect(class_1294.field_5910));
        assertFalse(Host.player.method_31549().field_7478);
        run("gamemode spectator", "tick 1");
        assertTrue(Host.player.method_31549().field_7479, "a spectator keeps flying");
    }

    @Test
    void respawnKeepsStageAndSoulsAndRefillsEnergy() {
        brain().setBrainStage(5);
        brain().setSoulsConsumed(3);
        brain().setNeuralEnergy(10f);
        // Stage and souls are copied to the new player, but energy is reset to the full 100, on
        // the client as well.
        run("respawn");
        assertEquals(5, brain().getBrainStage());
        assertEquals(3, brain().getSoulsConsumed());
        assertEquals(100f, brain().getNeuralEnergy());
        assertEquals(100f, clientBrain().getNeuralEnergy());
    }

    @Test
    void relogKeepsEveryBrainFieldAndTheMobsData() {
        brain().setBrainStage(7);
        brain().setNeuralEnergy(55f);
        brain().setSoulsConsumed(2);
        brain().setShieldEnabled(true);
        brain().setDeathRewindCharged(true);
        run("spawn minecraft:zombie 0.5 64 5.5", "tick 1");
        MobSoulData mob = (MobSoulData) Host.player.method_37908().entities.stream()
                .filter(e -> e instanceof class_1308).findFirst().orElseThrow();
        mob.lucy$setSoulBehavior("hostile");
        mob.lucy$setParalyzed(true);
        mob.lucy$setTerror(40, new class_243(1, 64, 1));
        long spawnTime = mob.lucy$getSpawnTime();

        run("relog");
        assertEquals(7, brain().getBrainStage());
        // A save runs one tick after the values are set, so 55 gains 0.5 of regeneration and
        // becomes 55.5.
        assertEquals(55.5f, brain().getNeuralEnergy()); // one tick of regeneration before the save
        assertEquals(2, brain().getSoulsConsumed());
        assertTrue(brain().isShieldEnabled());
        assertTrue(brain().isDeathRewindCharged());
        MobSoulData loaded = (MobSoulData) Host.player.method_37908().entities.stream()
                .filter(e -> e instanceof class_1308).findFirst().orElseThrow();
        // The relog loads a new mob object, so the equal fields below come from the save, not from
        // the old mob.
        assertTrue(loaded != mob);
        assertEquals("hostile", loaded.lucy$getSoulBehavior());
        assertTrue(loaded.lucy$isParalyzed());
        assertEquals(40, loaded.lucy$getTerrorTicks());
        assertEquals(spawnTime, loaded.lucy$getSpawnTime());
    }
}
