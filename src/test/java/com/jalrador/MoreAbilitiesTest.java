/*
 * Covers the remaining abilities in the same pattern: set a stage and energy, arrange the world
 * through console lines, press the key, then check the action-bar or chat text and the entities,
 * blocks and positions that follow. The count helper tallies living entities of one class in the
 * player's world; everything else comes from AbilitiesTest.
 */
package com.jalrador;

import static com.jalrador.AbilitiesTest.bar;
import static com.jalrador.AbilitiesTest.brain;
import static com.jalrador.AbilitiesTest.mob;
import static com.jalrador.AbilitiesTest.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalrador.brain.BrainDataHolder;
import com.jalrador.items.ModItems;
import com.mojang.authlib.GameProfile;
import host.Host;
import java.util.List;
import java.util.UUID;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1634;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Abilities 10 and 13–25, the same way: key, trigger packet, ability on the server. */
class MoreAbilitiesTest {
    @BeforeEach
    void start() throws Exception {
        Host.start();
    }

    /**
     * Counts the entities of the given class that pass method_5805; when class_1309 is asked for,
     * the player is one of them.
     */
    private static long count(Class<?> type) {
        return Host.player.method_37908().entities.stream().filter(e -> type.isInstance(e) && e.method_5805()).count();
    }

    @Test
    void mindControlSteersTheMobWithTheLookDirection() {
        brain(9);
        // Stage 9 is refused the 100% requirement.
        assertEquals(List.of("Requires 100% brain capacity to mind control mobs."), bar("key mind_control"));
        brain(10);
        assertEquals(List.of("Look at a mob to mind control it."), bar("key mind_control"));
        // The villager stands three blocks ahead, and a pitch of 20 aims at it.
        run("spawn minecraft:villager 0.5 64 3.5", "look 0 20");
        List<String> out = run("key mind_control");
        assertTrue(out.contains("[chat → Steve] Controlling mind of Villager! Use look direction + WASD keys to steer."),
                out.toString());
        run("tick 20", "look 0 0", "input 0 0"); // the client streams its input once it knows its stage
        double z = mob("Villager").method_23321();
        // Forward input for five ticks moves it more than half a block along +z, the look
        // direction.
        run("input 1 0", "tick 5");
        assertTrue(mob("Villager").method_23321() > z + 0.5, "walked along the look direction");
        double x = mob("Villager").method_23317();
        // Strafe input moves it along +x instead.
        run("input 0 1", "tick 5");
        assertTrue(mob("Villager").method_23317() > x + 0.5, "strafed to the player's left (+x when facing +z)");
        // The input is cleared before the key releases control.
        assertEquals(List.of("Released mind control."), bar("input 0 0", "key mind_control"));
    }

    @Test
    void entityFusionMakesOneHybridOfTwoNearbyMobs() {
        brain(5);
        assertEquals(List.of("Requires 60% brain capacity to fuse entities."), bar("key entity_fusion"));
        brain(6);
        // At stage 6 with no mobs nearby, the fusion asks for two.
        assertEquals(List.of("Need at least 2 mobs nearby to fuse!"), bar("key entity_fusion"));
        run("spawn minecraft:zombie 0.5 64 3.5", "spawn minecraft:cow 2.5 64 3.5");
        List<String> out = run("key entity_fusion");
        assertTrue(out.contains("[chat → Steve] Fused Zombie and Cow into a hybrid!"), out.toString());
        // One is taken off for the player, leaving one living mob where there were two.
        assertEquals(1, count(class_1309.class) - 1);
        assertTrue(bar("key entity_fusion").get(0).startsWith("Entity Fusion is on cooldown"));
    }

    @Test
    void possessionRidesTheMobAndReturnsThePlayer() {
        brain(4);
        // Stage 4 is refused with a red-coded message; stage 5 is enough.
        assertEquals(List.of("§cRequires 50% brain capacity to possess a creature."), bar("key mob_possess"));
        brain(5);
        run("give brain_powers:cortex_lens", "give brain_powers:neural_seed"); // hotbar: seed in 0, lens in 1
        run("spawn minecraft:zombie 0.5 64 3.5", "spawn minecraft:cow 0.5 64 5.5", "look 0 20", "key mob_possess",
                "tick 20");
        // The client's player reports possession, and the server's player has method_5767 set.
        assertTrue(((BrainDataHolder) Host.client.field_1724).isPossessing());
        assertTrue(Host.player.method_5767());
        // Projection is refused during possession.
        assertTrue(bar("key astral_project").contains("Cannot project your soul while possessing a creature."));
        float cowHealth = mob("Cow").method_6032();
        // Pitch 10 aims past the zombie at the cow two blocks further on, and one attack tick
        // lowers the cow's health.
        run("look 0 10", "attack", "tick 1");
        assertTrue(mob("Cow").method_6032() < cowHealth, "the mob hits what the player attacks");
        run("input 0 0", "input 1 0", "tick 10");
        // Forward input for 10 ticks walks the zombie past z 5.
        assertTrue(mob("Zombie").method_23321() > 5.0, "the mob walks where the player steers");
        // Releasing puts the player back at z 0.5 with method_5767 off, and the scroll leaves
        // slots 0 and 1 unchanged.
        run("input 0 0", "scroll -1", "key mob_possess", "tick 1");
        assertFalse(Host.player.method_5767());
        assertEquals(0.5, Host.player.method_23321());
        assertEquals(ModItems.NEURAL_SEED, Host.player.method_31548().field_7547.get(0).method_7909());
        assertEquals(ModItems.CORTEX_LENS, Host.player.method_31548().field_7547.get(1).method_7909());
    }

    @Test
    void soulExtractionMakesASoulVexThatCanBeAnchoredAndEaten() {
        brain(9);
        assertEquals(List.of("Requires 100% brain capacity to extract souls."), bar("key soul_extract"));
        brain(10);
        run("spawn minecraft:zombie 0.5 64 2.5", "look 0 20");
        // At stage 10 the zombie's soul comes out as a class_1634 whose method_5752 tags start
        // with lucy_soul_type:.
        assertEquals(List.of("Soul extracted."), bar("key soul_extract"));
        class_1297 vex = Host.player.method_37908().entities.stream().filter(e -> e instanceof class_1634)
                .findFirst().orElseThrow();
        assertTrue(vex.method_5752().stream().anyMatch(t -> t.startsWith("lucy_soul_type:")));
        // The vex is placed at 0.5 64 2.0 and method_5875(true) is set before a pitch of 30 aims
        // at it.
        vex.method_5808(0.5, 64, 2.0, 0, 0);
        vex.method_5875(true);
        // A plain interact anchors it; a sneaking interact eats it, raising the count to 1 and
        // leaving no vex.
        assertEquals(List.of("Soul anchored in place."), bar("look 0 30", "interact"));
        assertEquals(List.of("Consumed soul. Total Consumed: 1"), bar("input 0 0 sneak", "interact"));
        assertEquals(1, ((BrainDataHolder) Host.player).getSoulsConsumed());
        assertEquals(0, count(class_1634.class));
        // Steve, carrying his own soul, eats Alex's anchored one and still carries his own.
        run("join Alex", "as Alex", "tp 10.5 64 0.5 0 20", "spawn minecraft:cow 10.5 64 2.5");
        brain(10);
        run("key soul_extract", "look 0 -60", "key soul_extract", "as Steve", "input 0 0");
        class_1297 alexSoul = Host.player.method_37908().entities.stream().filter(e -> e instanceof class_1634)
                .findFirst().orElseThrow();
        alexSoul.method_5808(0.5, 64, -2.0, 0, 0);
        // Steve extracts a second cow's soul to carry, then turns to yaw 180 and eats Alex's soul,
        // making 2 consumed.
        run("spawn minecraft:cow 0.5 64 2.5", "look 0 20", "key soul_extract", "look 180 30");
        assertEquals(List.of("Consumed soul. Total Consumed: 2"), bar("input 0 0 sneak", "interact"));
        // His own soul is still carried, and it anchors on the next press while he looks up.
        assertEquals(List.of("Soul anchored in place."), bar("input 0 0", "look 0 -60", "key soul_extract"));
        // A cow soul integrated into a zombie, extracted and returned, is still a cow soul.
        run("spawn minecraft:zombie 3.5 64 0.5", "look -90 20");
        // The carried cow soul goes into the zombie, is extracted, returned and extracted again,
        // and the last vex still bears the cow tag.
        assertEquals(List.of("Soul integrated into target."), bar("key soul_extract"));
        assertEquals(List.of("Soul extracted."), bar("key soul_extract"));
        assertEquals(List.of("Soul returned to body."), bar("key soul_extract"));
        assertEquals(List.of("Soul extracted."), bar("key soul_extract"));
        assertTrue(Host.player.method_37908().entities.stream().anyMatch(e -> e instanceof class_1634
                && e.method_5805() && e.method_5752().contains("lucy_soul_type:minecraft:cow")));
    }

    @Test
    void atomEvolutionDevolvesTheTargetOrPlantsASeed() {
        brain(10);
        run("look 0 30");
        // With only ground in view, the key plants a seed.
        assertEquals(List.of("Life Seed planted. Evolution in progress."), bar("key evolve_devolve"));
        run("tick 100");
        run("spawn minecraft:cow 0.5 64 3.5", "look 0 20");
        run("tick 100");
        // With a cow in view 100 ticks later, the key devolves it.
        assertTrue(bar("key evolve_devolve").contains("Devolving life: shrinking to atomic structure."));
        class_1297 alex = Host.join(new GameProfile(UUID.randomUUID(), "Alex"));
        alex.method_5808(0.5, 64, 2.0, 0, 0);
        // Alex stands at z 2.0 in the line of sight, and 30 ticks after the key he still passes
        // method_5805.
        run("key evolve_devolve", "tick 30");
        assertTrue(alex.method_5805(), "another player is not devolved away");
    }

    @Test
    void teleportGoesToTheSurfaceLookedAt() {
        brain(4);
        // Looking up at -60 finds no surface.
        assertEquals(List.of("No surface in range to teleport to."), bar("look 0 -60", "key teleport"));
        run("look 0 30", "key teleport");
        // Pitch 30 lands the player on the ground ahead, beyond z 2 and at y 64.
        assertTrue(Host.player.method_23321() > 2.0);
        assertEquals(64.0, Host.player.method_23318());
        assertTrue(bar("key teleport").get(0).startsWith("Teleport recharging"));
        // After 60 ticks, the stone at 0 67 1 is a ceiling looked at from below; with a height of
        // 1.8 the feet must end at 65.2 or lower.
        run("tick 60", "tp 0.5 64 0.5", "setblock 0 67 1 minecraft:stone", "look 0 -45", "key teleport");
        assertTrue(Host.player.method_23318() + 1.8 <= 67.0, "the head stays below the ceiling looked at");
    }

    @Test
    void lightningStormStrikesThreeBoltsAtStageSeven() {
        brain(6);
        assertEquals(List.of("Requires 70% brain capacity to command lightning."), bar("key lightning_storm"));
        brain(7).setNeuralEnergy(0f);
        // At stage 7, zero energy is refused; with energy, three bolt entities are counted.
        assertTrue(bar("key lightning_storm").get(0).startsWith("Not enough neural energy. Required: "));
        brain(7).setNeuralEnergy(100f);
        run("spawn minecraft:zombie 4.5 64 4.5");
        assertEquals(List.of("Lightning Storm - 3 bolts strike!"), bar("key lightning_storm"));
        assertEquals(3, count(class_1538.class));
        assertTrue(bar("key lightning_storm").get(0).startsWith("Lightning Storm recharging"));
    }

    @Test
    void timeFreezeStopsEverythingButStrongPlayersUntilTimeResumes() {
        brain(8);
        GameProfile alex = new GameProfile(UUID.randomUUID(), "Alex");
        // Alex is a stage 5 player; with only him and the zombie nearby, one entity is locked, so
        // Alex is left out.
        class_1297 other = Host.join(alex);
        ((BrainDataHolder) other).setBrainStage(5);
        run("spawn minecraft:zombie 3.5 64 3.5");
        assertEquals(List.of("Time Freeze - 1 entities locked in time!"), bar("key time_freeze"));
        run("tick 20");
        // After 20 ticks the client HUD flag shows the freeze.
        assertTrue(com.jalrador.hud.BrainHudRenderer.isTimeFrozen);
        // The caster moves 100 blocks away; within the next 300 ticks time resumes and the zombie
        // is no longer paralysed.
        run("tp 100.5 64 0.5");
        List<String> out = bar("tick 300");
        assertTrue(out.contains("Time resumes."), out.toString());
        assertFalse(((com.jalrador.brain.MobSoulData) mob("Zombie")).lucy$isParalyzed(), "released though the caster left");
    }

    @Test
    void mindShatterVoidStepAndQuantumSuperposition() {
        brain(5);
        // Stage 5 is refused; at stage 6 both hostile mobs are counted.
        assertEquals(List.of("Requires 60% brain capacity to shatter minds."), bar("key mind_shatter"));
        run("spawn minecraft:zombie 3.5 64 3.5", "spawn minecraft:skeleton 5.5 64 3.5");
        brain(6).setNeuralEnergy(100f);
        assertEquals(List.of("Mind Shatter - 2 minds fractured, mobs turn on each other!"), bar("key mind_shatter"));

        brain(5).setNeuralEnergy(0f);
        // With zero energy, void step is refused; with energy, looking straight ahead carries the
        // player past z 5.
        assertEquals(List.of("Not enough neural energy."), bar("key void_step"));
        brain(5).setNeuralEnergy(100f);
        run("look 0 0", "key void_step");
        assertTrue(Host.player.method_23321() > 5.0);
        // Four stones at z 16, from y 64 to 67, wall off the next step.
        run("setblock 0 64 16 minecraft:stone", "setblock 0 65 16 minecraft:stone", "setblock 0 66 16 minecraft:stone",
                "setblock 0 67 16 minecraft:stone");
        double z = Host.player.method_23321();
        float energy = brain(5).getNeuralEnergy();
        List<String> walled = bar("key void_step");
        // The blocked step leaves z unchanged, costs no energy and gives the reason.
        assertEquals(z, Host.player.method_23321(), "not stepped into the wall");
        assertTrue(brain(5).getNeuralEnergy() >= energy, "no energy spent");
        assertEquals(List.of("No room to step there."), walled);

        brain(9).setNeuralEnergy(100f);
        // Stage 9 puts the player in four places.
        assertEquals(List.of("Quantum Superposition - you now exist in 4 places at once!"),
                bar("key quantum_superposition"));
    }

    @Test
    void neuralOverloadNeedsFullEnergyAndWarnsStageEightPlayers() {
        brain(10).setNeuralEnergy(50f);
        // Half energy is refused; full energy sends the chat line and puts a HUD line naming
        // Steve.
        assertEquals(List.of("Neural Overload requires full neural energy (100)."), bar("key neural_overload"));
        brain(10).setNeuralEnergy(100f);
        List<String> out = run("key neural_overload", "tick 20");
        assertTrue(out.contains("[chat → Steve] NEURAL OVERLOAD ACTIVATED - OMNIPOTENCE UNLEASHED!"), out.toString());
        assertTrue(run("hud").stream().anyMatch(l -> l.contains("Steve has achieved NEURAL OVERLOAD")));
    }

    @Test
    void consciousnessImprintRecordsThenReplaysAGhost() {
        brain(7);
        assertEquals(List.of("Requires 80% brain capacity to imprint consciousness."), bar("key consciousness_imprint"));
        brain(8).setNeuralEnergy(100f);
        // The first press starts a recording.
        assertTrue(bar("key consciousness_imprint").get(0).startsWith("Recording consciousness imprint"));
        run("tp 3.5 64 3.5", "tick 20");
        // After 20 ticks a second press replays what was recorded.
        assertTrue(bar("key consciousness_imprint").get(0).startsWith("Ghost imprint replaying "));
        // Another press after 30 ticks leads to "Recording complete (10s)" within 200 ticks, and
        // the next press replays 200 frames, one for each tick of those 10 seconds.
        run("tick 30", "key consciousness_imprint");
        assertTrue(bar("tick 200").contains("Recording complete (10s). Activate again to deploy ghost decoy."));
        assertEquals(List.of("Ghost imprint replaying 200 frames as decoy!"), bar("key consciousness_imprint"));
    }

    @Test
    void bioTransmutationChangesTheBlocksAround() {
        brain(8);
        run("tp 300.5 100 300.5");
        // At y 100 above 300 300, nothing in reach can be transmuted.
        assertEquals(List.of("No transmutable blocks nearby."), bar("key bio_transmute"));
        // Back on the ground, the dirt placed at 302 63 302 becomes field_10219 after 100 ticks
        // and a press.
        run("tp 300.5 64 300.5", "setblock 302 63 302 minecraft:dirt", "tick 100");
        List<String> out = bar("key bio_transmute");
        assertTrue(out.get(0).startsWith("Biological Transmutation - "), out.toString());
        assertEquals(class_2246.field_10219, Host.player.method_37908().method_8320(new class_2338(302, 63, 302)).method_26204());
    }
}
