/*
 * Drives each ability the way a player would: console lines press keys, aim, move and pass ticks,
 * then the checks read back the action-bar text and the entities and blocks of the world. The
 * static helpers run, bar, brain and mob are shared with the other test classes through static
 * imports. Each test sets the brain stage it needs with brain, and many first check the refusal
 * one stage below the requirement before the success.
 */
package com.jalrador;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalrador.abilities.active.PocketDimensionManager;
import com.jalrador.brain.BrainDataHolder;
import com.jalrador.brain.MobSoulData;
import com.jalrador.entity.AstralBodyEntity;
import com.jalrador.items.ModItems;
import host.Console;
import host.Game;
import host.Host;
import java.util.List;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Abilities 0–9, 11 and 12: a key press on the client, the trigger packet, the ability on the server. */
class AbilitiesTest {
    @BeforeEach
    void start() throws Exception {
        Host.start();
    }

    /**
     * Runs the console lines in order and returns only the log entries they added; the log's size
     * before the first line marks where this call's output starts, so earlier output never shows
     * up in the result.
     */
    static List<String> run(String... lines) {
        int from = Game.LOG.size();
        for (String line : lines) {
            Console.run(line);
        }
        // List.copyOf detaches the result from Game.LOG; a subList view would stay tied to the
        // live log and fail once later lines append to it.
        return List.copyOf(Game.LOG.subList(from, Game.LOG.size()));
    }

    /** The action-bar lines of what the lines printed. */
    static List<String> bar(String... lines) {
        // Keeps only lines sent to Steve's action bar and strips that prefix, so "[action bar →
        // Steve] Telekinesis released." comes back as "Telekinesis released."; chat lines and
        // lines for other players are dropped.
        return run(lines).stream().filter(l -> l.startsWith("[action bar → Steve] "))
                .map(l -> l.substring("[action bar → Steve] ".length())).toList();
    }

    /**
     * Sets the stage on Host.player through BrainDataHolder and returns the holder so a caller can
     * chain setNeuralEnergy. The messages show that stage n meets an n×10% requirement: brain(2)
     * is refused Telekinesis's 30%, brain(3) is allowed.
     */
    static BrainDataHolder brain(int stage) {
        BrainDataHolder brain = (BrainDataHolder) Host.player;
        brain.setBrainStage(stage);
        return brain;
    }

    /**
     * Returns the first class_1309 in the player's world that passes method_5805 and whose type's
     * method_5897 text equals typeName, such as "Zombie"; returns null when none matches, which
     * the tests use to show that a mob is gone.
     */
    static class_1309 mob(String typeName) {
        for (class_1297 e : Host.player.method_37908().entities) {
            if (e instanceof class_1309 l && e.method_5805() && e.method_5864().method_5897().getString().equals(typeName)) {
                return l;
            }
        }
        return null;
    }

    @Test
    void astralProjectionLeavesTheBodyBehindAndReturnsToIt() {
        // Before any stage is set, projection is refused.
        assertEquals(List.of("Requires 10% brain capacity to project your consciousness."), bar("key astral_project"));
        brain(1);
        // The two items are given first so the hotbar can be checked after the return.
        run("give brain_powers:cortex_lens", "give brain_powers:neural_seed", "key astral_project");
        // Projecting leaves an AstralBodyEntity in the world and turns on method_5767 and the
        // field_7479 ability flag of the player.
        assertTrue(Host.player.method_37908().entities.stream().anyMatch(e -> e instanceof AstralBodyEntity));
        assertTrue(Host.player.method_5767());
        assertTrue(Host.player.method_31549().field_7479);
        // The astral form moves to 5 64 5 and the hotbar is scrolled before the return; the checks
        // that follow find the items still in slots 0 and 1 and x back at 0.5, so the return goes
        // to the body and not to where the form stood.
        run("tp 5 64 5", "scroll -1", "key astral_project");
        assertEquals(ModItems.NEURAL_SEED, Host.player.method_31548().field_7547.get(0).method_7909());
        assertEquals(ModItems.CORTEX_LENS, Host.player.method_31548().field_7547.get(1).method_7909());
        // After the return no living AstralBodyEntity remains.
        assertFalse(Host.player.method_37908().entities.stream().anyMatch(e -> e instanceof AstralBodyEntity && e.method_5805()));
        assertFalse(Host.player.method_5767());
        assertEquals(0.5, Host.player.method_23317());
    }

    @Test
    void telekinesisHoldsTheMobAndTheScrollSetsItsDistance() {
        brain(2);
        // Stage 2 is one short of the 30% that Telekinesis needs; at stage 3, zero energy is then
        // refused with a cost of 5.
        assertEquals(List.of("Requires 30% brain capacity to use Telekinesis."), bar("key telekinesis"));
        brain(3).setNeuralEnergy(0f);
        assertEquals(List.of("Not enough neural energy! Required: 5"), bar("key telekinesis"));
        brain(3).setNeuralEnergy(100f);
        // With energy but no target, the key only asks for one.
        assertEquals(List.of("Look at an entity to pick it up with telekinesis."), bar("key telekinesis"));
        // The zombie stands three blocks along +z, and a pitch of 20 aims down at it.
        run("spawn minecraft:zombie 0.5 64 3.5", "look 0 20");
        assertEquals(List.of("Locked telekinesis on Zombie."), bar("key telekinesis"));
        assertTrue(JalraDorClient.isHoldingEntity);
        // The slot is saved so the check can show that scrolling changes the carrying distance and
        // not the selected hotbar slot.
        int slot = Host.client.field_1724.method_31548().field_7545;
        List<String> scrolled = bar("scroll 1");
        assertTrue(scrolled.get(0).startsWith("Carrying Distance: "), scrolled.toString());
        assertEquals(slot, Host.client.field_1724.method_31548().field_7545);
        run("look 90 0", "tick 3");
        // Yaw 90 faces -x, so three ticks later the held zombie has followed to an x below -2.
        assertTrue(mob("Zombie").method_23317() < -2.0, "held in front of the player, who now looks west");
        assertEquals(List.of("Telekinesis released."), bar("key telekinesis"));
        assertFalse(JalraDorClient.isHoldingEntity);
        // After 20 ticks the same zombie can be locked again, and the next check finds it lifted
        // above y 65.
        run("tick 20");
        assertEquals(List.of("Locked telekinesis on Zombie."), bar("key telekinesis"));
        run("tick 3");
        assertTrue(mob("Zombie").method_23318() > 65.0, "held at eye height");
        // The teleport leaves the held zombie more than 30 blocks behind, which ends the hold;
        // left alone, it falls back to the ground at y 64.
        run("tp 40.5 64 0.5", "tick 20");
        assertFalse(JalraDorClient.isHoldingEntity, "dropped beyond 30 blocks");
        assertEquals(64.0, mob("Zombie").method_23318(), "dropped, it falls");
    }

    @Test
    void terrorWaveFrightensTheMobsInRange() {
        brain(3);
        // With nothing nearby, the key reports that no mobs are in range.
        assertEquals(List.of("Terror Wave - no mobs in range."), bar("key terror_wave"));
        // One mob is four blocks along z and the other four along x; both count toward the two
        // that scatter.
        run("spawn minecraft:zombie 0.5 64 4.5", "spawn minecraft:cow 4.5 64 0.5");
        brain(3).setNeuralEnergy(100f);
        run("tick 200");
        List<String> out = bar("key terror_wave");
        assertEquals(List.of("Terror Wave - 2 mobs scatter in fear!"), out);
        // MobSoulData exposes the terror counter that the wave sets on each mob it reaches.
        MobSoulData zombie = (MobSoulData) mob("Zombie");
        assertTrue(zombie.lucy$getTerrorTicks() > 0);
        // The zombie's method_5858 to the player is compared before and after 10 ticks; a larger
        // value means it moved away.
        double before = mob("Zombie").method_5858(Host.player);
        run("tick 10");
        assertTrue(mob("Zombie").method_5858(Host.player) > before, "the frightened mob flees");
        // A second press right away reports the cooldown.
        assertTrue(bar("key terror_wave").get(0).startsWith("Terror Wave is on cooldown"));
    }

    @Test
    void gravityInversionLiftsTheMobsAround() {
        brain(3);
        // Stage 3 is below the 40% requirement; stage 4 with 10 energy is then refused because the
        // cost is 20.
        assertEquals(List.of("Requires 40% brain capacity to invert gravity."), bar("key gravity_inversion"));
        run("spawn minecraft:zombie 0.5 64 4.5");
        brain(4).setNeuralEnergy(10f);
        assertEquals(List.of("Not enough neural energy! Required: 20"), bar("key gravity_inversion"));
        brain(4).setNeuralEnergy(100f);
        assertEquals(List.of("Gravity inverted around you! Mobs float up."), bar("key gravity_inversion"));
        run("tick 10");
        // Ten ticks later the zombie has risen more than a block above the ground at 64.
        assertTrue(mob("Zombie").method_23318() > 65);
        assertTrue(bar("key gravity_inversion").get(0).startsWith("Gravity Inversion is on cooldown"));
    }

    @Test
    void temporalStasisParalysesTheTargetUntilItEnds() {
        brain(4);
        assertEquals(List.of("Look at an entity to freeze them."), bar("key temporal_stasis"));
        // The zombie is spawned at y 68, four blocks up, and a pitch of -45 aims up at it.
        run("spawn minecraft:zombie 0.5 68 3.5", "look 0 -45");
        assertEquals(List.of("Frozen target in temporal stasis!"), bar("key temporal_stasis"));
        class_1309 zombie = mob("Zombie");
        double y = zombie.method_23318();
        run("tick 100");
        // After 100 ticks its y is unchanged, so it has not fallen while frozen.
        assertEquals(y, zombie.method_23318(), "held in the air");
        assertTrue(bar("key temporal_stasis").get(0).startsWith("Temporal Stasis is on cooldown"));
        // 220 more ticks, 320 in all, end the stasis: the zombie has dropped to 64 and its
        // method_6026 collection is empty.
        run("tick 220");
        assertEquals(64.0, zombie.method_23318(), "released, it falls");
        assertTrue(zombie.method_6026().isEmpty());
    }

    @Test
    void singularityPullsAndHurtsUntilItCloses() {
        brain(8);
        assertEquals(List.of("Requires 90% brain capacity to summon a Singularity."), bar("key singularity"));
        // The cow is ten blocks ahead along +z; the pig is 40 blocks along +x.
        run("spawn minecraft:cow 0.5 64 10.5", "spawn minecraft:pig 40.5 64 0.5", "look 0 30");
        brain(9).setNeuralEnergy(100f);
        assertEquals(List.of("✦ Singularity opened — reality collapses..."), bar("key singularity"));
        run("tick 20");
        // The pig keeps its exact x of 40.5.
        assertEquals(40.5, mob("Pig").method_23317(), "well outside the 18-block pull");
        run("tick 180");
        class_1309 cow = mob("Cow");
        // After 200 ticks the cow is either gone or below its method_6063 health.
        assertTrue(cow == null || cow.method_6032() < cow.method_6063());
        assertTrue(bar("key singularity").get(0).startsWith("Singularity on cooldown"));
    }

    @Test
    void realitySculptRaisesAndLowersTheGroundLookedAt() {
        brain(8);
        assertEquals(List.of("Requires 90% brain capacity to sculpt reality."), bar("key reality_sculpt_raise"));
        brain(9).setNeuralEnergy(100f);
        run("look 0 30");
        // Pitch 30 aims at the ground a few blocks ahead, and raising fills the air block at 0 64
        // 3.
        assertEquals(List.of("Molded earth upward."), bar("key reality_sculpt_raise"));
        assertFalse(Host.player.method_37908().method_8320(new class_2338(0, 64, 3)).method_26215());
        run("tick 100");
        // After 100 ticks, lowering empties that same block again.
        assertEquals(List.of("Carved earth away."), bar("key reality_sculpt_lower"));
        assertTrue(Host.player.method_37908().method_8320(new class_2338(0, 64, 3)).method_26215());
        // At x 20, with bedrock under the target, raising still works and the block at 20 64 3 is
        // field_10566.
        run("tick 100", "tp 20.5 64 0.5", "setblock 20 63 3 minecraft:bedrock", "look 0 30");
        assertEquals(List.of("Molded earth upward."), bar("key reality_sculpt_raise"));
        assertEquals(class_2246.field_10566, Host.player.method_37908().method_8320(new class_2338(20, 64, 3)).method_26204());
    }

    @Test
    void lifeAuthorityEndsTheTargetOrManifestsLife() {
        brain(9);
        assertEquals(List.of("Requires 100% brain capacity to control Life and Death."), bar("key life_authority"));
        brain(10);
        run("spawn minecraft:zombie 0.5 64 3.5", "look 0 20");
        // At stage 10 the zombie is removed, so mob finds no living Zombie and returns null.
        assertEquals(List.of("Ended existence of: Zombie"), bar("key life_authority"));
        assertEquals(null, mob("Zombie"));
        assertTrue(bar("key life_authority").get(0).startsWith("Authority is on cooldown"));
        // The stone at 0 65 2 stands between Steve's eyes and a zombie at z 4.5 that he looks at
        // straight ahead, and the zombie survives.
        run("tick 100", "setblock 0 65 2 minecraft:stone", "spawn minecraft:zombie 0.5 64 4.5", "look 0 0");
        assertFalse(bar("key life_authority").contains("Ended existence of: Zombie"), "not through the wall");
        assertTrue(mob("Zombie") != null);
    }

    @Test
    void pocketDimensionKeyFoldsInAndOut() {
        brain(9);
        assertEquals(List.of("Requires 100% brain capacity to fold dimensions."), bar("key pocket_dim"));
        brain(10);
        run("key pocket_dim");
        // The first press moves the player into the pocket world; the second brings him back to
        // the server's method_30002 world.
        assertEquals(PocketDimensionManager.POCKET_DIMENSION_KEY, Host.player.method_37908().method_27983());
        run("key pocket_dim");
        assertEquals(Host.server.method_30002(), Host.player.method_37908());
    }

    @Test
    void thermalVisionMakesLivingThingsGlowAndClearsItAfter() {
        run("spawn minecraft:cow 4.5 64 4.5");
        assertEquals(List.of("Thermal Vision Enabled"), bar("key thermal_vision"));
        // Alex joins without thermal vision; one tick later the cow still has method_5851 set, so
        // his view does not clear Steve's glow.
        run("join Alex", "tick 1");
        assertTrue(mob("Cow").method_5851(), "a player without thermal vision leaves the glow on");
        // Host.client.field_1724 has the flag as well, so the toggle reached the client's player.
        assertTrue(((BrainDataHolder) Host.client.field_1724).hasThermalVision());
        assertEquals(List.of("Thermal Vision Disabled"), bar("key thermal_vision"));
        // Disabling clears the cow's glow.
        assertFalse(mob("Cow").method_5851());
    }

    @Test
    void timeControlRewindsTheRecordedSeconds() {
        brain(10);
        // Nothing has been recorded yet at the first press.
        assertEquals(List.of("No temporal memory available to rewind!"), bar("key time_control"));
        // Twenty ticks record the cow and the ground before anything changes.
        run("spawn minecraft:cow 4.5 64 4.5", "tick 20");
        // Both changes come after the recording: the block at 4 63 4 becomes field_10566 and the
        // cow takes 100 damage from method_48831.
        Host.player.method_37908().method_8501(new class_2338(4, 63, 4), class_2246.field_10566.method_9564());
        mob("Cow").method_5643(Host.player.method_37908().method_48963().method_48831(), 100f);
        run("tick 40");
        assertEquals(null, mob("Cow"));
        // Forty ticks later the cow is gone; rewinding brings it back within 5 ticks, and the
        // block is no longer field_10566.
        assertEquals(List.of("Reversing time locally..."), bar("key time_control"));
        run("tick 5");
        assertNotEquals(null, mob("Cow"));
        assertTrue(Host.player.method_37908().method_8320(new class_2338(4, 63, 4)).method_26204() != class_2246.field_10566);
    }
}
