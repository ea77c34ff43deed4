/*
 * Tests, driven through Host, of what runs each tick with no command: passive powers, death
 * rewind, mob soul behaviour, the world event feed and the world map snapshot. Each test sets the
 * player's stage or toggles through brain or BrainDataHolder, feeds console lines through run or
 * bar, and checks the lines, effects, health, positions or targets that follow. The player starts
 * at x 0.5, z 0.5, so a mob spawned at x 8.5 stands 8 blocks away. This is how the tests turn
 * ranges into numbers.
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
import com.jalrador.brain.MobSoulData;
import com.jalrador.world.LiveWorldMap;
import com.mojang.authlib.GameProfile;
import host.Host;
import java.util.List;
import java.util.UUID;
import net.minecraft.class_1294;
import net.minecraft.class_1308;
import net.minecraft.class_1667;
import net.minecraft.class_1309;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_3765;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** What runs by itself each server tick: passive powers, death rewind, mob behaviour, world events. */
class PassivesTest {
    /**
     * Runs before every test, unlike StartTest, which starts Host once for the whole class.
     */
    @BeforeEach
    void start() throws Exception {
        Host.start();
    }

    /**
     * True when any active effect instance from method_6026 has the given type, compared with
     * equals. The amplifier and the duration are ignored.
     */
    private static boolean has(class_1309 entity, Object effect) {
        return entity.method_6026().stream().anyMatch(e -> e.getEffectType().equals(effect));
    }

    @Test
    void dangerSenseMakesHuntersGlowAndNamesABossOnce() {
        brain(1).setDangerEnabled(true);
        // The zombie spawns 4 blocks from the player, well inside the range the power scans.
        run("tick 101", "spawn minecraft:zombie 4.5 64 4.5", "tick 1");
        assertTrue(has(mob("Zombie"), class_1294.field_5912));
        assertEquals(List.of("Danger Sense: Detected Wither nearby!"), bar("spawn minecraft:wither 30.5 64 30.5", "tick 1"));
        // Fifty more ticks with the Wither still alive leave the action bar empty, so each boss is
        // named once, not on every scan.
        assertEquals(List.of(), bar("tick 50"));
    }

    @Test
    void timeDilationSlowsMobsWithinTwelveBlocksAndTwentyAtStageTen() {
        brain(7).setDilationEnabled(true);
        // The cow is 8 blocks away, inside the 12-block range at stage 7. The pig is 16 blocks
        // away, outside 12 but inside 20.
        run("spawn minecraft:cow 8.5 64 0.5", "spawn minecraft:pig 16.5 64 0.5", "tick 1");
        assertTrue(has(mob("Cow"), class_1294.field_5909));
        assertFalse(has(mob("Pig"), class_1294.field_5909));
        // Raising the stage to 10 widens the range to 20 blocks, which brings the pig at 16 blocks
        // inside it on the next tick.
        brain(10);
        run("tick 1");
        assertTrue(has(mob("Pig"), class_1294.field_5909));
    }

    @Test
    void psychicShieldTurnsArrowsBack() {
        brain(7);
        // The shield is still off here, so the skeleton 8 blocks away must land a hit first. That
        // sets the health used as the baseline below.
        run("spawn minecraft:skeleton 0.5 64 8.5", "tick 10");
        float hurt = Host.player.method_6032();
        assertTrue(hurt < 20f, "without the shield the arrow hits");
        ((BrainDataHolder) Host.player).setShieldEnabled(true);
        run("tick 60");
        // Health may rise from regeneration but must not fall below the baseline once the shield
        // is on.
        assertTrue(Host.player.method_6032() >= hurt, "no arrow got through");
        // The skeleton stands 2.5 blocks from the player. The check below wants no class_1667
        // entity left within the 25.0 bound of method_5858.
        run("tp 100.5 64 0.5", "spawn minecraft:skeleton 100.5 64 3.0", "tick 30");
        assertTrue(Host.player.method_37908().entities.stream().noneMatch(e -> e instanceof class_1667 && e.method_5858(Host.player) < 25.0),
                "the arrow shot from within the shield's range is sent away, not back");
    }

    @Test
    void omniscientPresenceMarksOtherPlayersAndShowsTheInvisible() {
        brain(9).setPresenceEnabled(true);
        class_3222 alex = Host.join(new GameProfile(UUID.randomUUID(), "Alex"));
        ((BrainDataHolder) alex).setBrainStage(4);
        alex.method_5648(true);
        List<String> out = run("tick 1");
        assertTrue(alex.method_5851());
        assertTrue(out.stream().anyMatch(l -> l.startsWith("[particles]") && l.contains("minecraft:soul x1")), out.toString());
    }

    @Test
    void cosmicPulseFiresEveryTenSecondsAtStageTen() {
        brain(10);
        run("spawn minecraft:zombie 6.5 64 0.5");
        // 200 ticks is ten seconds at 20 ticks a second, the pulse period at stage 10.
        List<String> out = bar("tick 200");
        assertTrue(out.stream().anyMatch(l -> l.startsWith("Cosmic Pulse emitted.")), out.toString());
        // The zombie starts at x 6.5, east of the player, so a push away from the player can only
        // increase x.
        assertTrue(mob("Zombie").method_23317() > 6.5, "pushed away");
    }

    @Test
    void bioRegenerationHealsFourAtStageTen() {
        brain(6);
        // With health set to 10, 20 ticks at stage 6 give 11, a gain of 1. Another 20 ticks at
        // stage 10 give 15, a gain of 4.
        Host.player.method_6033(10f);
        run("tick 20");
        assertEquals(11f, Host.player.method_6032());
        brain(10);
        run("tick 20");
        assertEquals(15f, Host.player.method_6032());
    }

    @Test
    void neuralAuraEveryFiveTicksAboveStageZero() {
        // At stage 0, five ticks, one aura period, give no particle line at all.
        assertFalse(run("tick 5").stream().anyMatch(l -> l.startsWith("[particles]")));
        brain(10);
        assertTrue(run("tick 100").stream().anyMatch(l -> l.contains("brain_powers:cosmic_sparkle")));
    }

    @Test
    void immortalityAtStageTenAndDeathRewindOnceAtStageSeven() {
        brain(10);
        // At stage 10, a 50-point hit leaves full health of 20.
        run("hurt 50");
        assertEquals(20f, Host.player.method_6032());

        brain(7);
        // The player spends 20 ticks at x 0.5, then moves to 5.5. The rewind must bring back the
        // earlier x of 0.5, not the current one.
        run("tick 20", "tp 5.5 64 5.5", "tick 20");
        List<String> out = run("hurt 100");
        assertTrue(out.contains("[chat → Steve] Death avoided. Time rewound 8 seconds."), out.toString());
        assertEquals(0.5, Host.player.method_23317());
        assertTrue(Host.player.method_6032() >= 2f);
        // The rewind charge was spent by the first lethal hit, so the second one kills: the player
        // ends at 0 health.
        run("hurt 100");
        assertEquals(0f, Host.player.method_6032());
    }

    @Test
    void mobsRecordTheirSpawnAndParalysedOnesStayPut() {
        run("spawn minecraft:zombie 3.5 64 3.5");
        class_1309 zombie = mob("Zombie");
        ((MobSoulData) zombie).lucy$setParalyzed(true);
        // The paralysed zombie is given a velocity of 0.5 along x, yet after 10 ticks its x is
        // still 3.5.
        zombie.method_18800(0.5, 0, 0);
        run("tick 10");
        // The spawn tick is stored as a tag. The zombie spawned on tick 1, so the tag ends in 1.
        assertTrue(zombie.method_5752().contains("lucy_telemetry:spawnTime:1"), zombie.method_5752().toString());
        assertEquals(3.5, zombie.method_23317());
        assertEquals(null, ((class_1308) zombie).method_5968(), "a paralysed mob does not pick a target");
    }

    @Test
    void aHostileSoulHurtsPlayersItTouchesAndSoundsLikeItsSoul() {
        // The cow is 1 block from the player, close enough to touch once it has a hostile soul.
        run("spawn minecraft:cow 0.5 64 1.5", "tick 1");
        ((MobSoulData) mob("Cow")).lucy$setSoulBehavior("zombie");
        List<String> out = run("tick 40");
        assertTrue(Host.player.method_6032() < 20f);
        assertFalse(out.stream().anyMatch(l -> l.startsWith("[sound] minecraft:entity.cow")), out.toString());
        // After a relog the cow is loaded again from its save. It still targets the player, so the
        // soul value survives the save and rebuilds the goals.
        run("relog", "tick 1");
        assertEquals(Host.player, ((class_1308) mob("Cow")).method_5968(), "the soul's goals come back with the saved mob");
        ((MobSoulData) mob("Cow")).lucy$setSoulBehavior("pig");
        run("tick 1");
        assertEquals(null, ((class_1308) mob("Cow")).method_5968(), "a passive soul drops the hostile goals");
    }

    @Test
    void worldEventsReachTheFeedOfStageEightPlayers() {
        brain(8);
        // The cow is 2 blocks from the villager at 40.5, which makes its death read as happening
        // near a village. Feed positions are whole blocks, so 42.5 shows as 42.
        run("spawn minecraft:wither 5.5 64 5.5", "spawn minecraft:villager 40.5 64 40.5",
                "spawn minecraft:cow 42.5 64 40.5", "tick 20");
        mob("Wither").method_5643(Host.player.method_37908().method_48963().method_48831(), 1000f);
        mob("Cow").method_5643(Host.player.method_37908().method_48963().method_48831(), 1000f);
        // A raid is added to the world's raid list by hand. This is how the feed's "Raid Active"
        // line is tested.
        Host.player.method_51469().raids.add(new class_3765(new class_2338(0, 64, 0)));
        List<String> hud = run("tick 100", "hud");
        assertTrue(hud.stream().anyMatch(l -> l.contains("Legendary Boss Wither defeated at [5, 64, 5]!")), hud.toString());
        assertTrue(hud.stream().anyMatch(l -> l.contains("Cow killed near Village at [42, 64, 40]")), hud.toString());
        assertTrue(hud.stream().anyMatch(l -> l.contains("Raid Active at [0, 64, 0]!")), hud.toString());
    }

    @Test
    void theWorldMapSnapshotIsRebuiltEveryTwoHundredTicks() {
        brain(9);
        // 200 ticks is one rebuild period of the map snapshot.
        run("spawn minecraft:zombie 3.5 64 3.5", "tick 200");
        List<LiveWorldMap.EntityDot> dots = LiveWorldMap.getSnapshot();
        assertTrue(dots.stream().anyMatch(d -> d.name.equals("Zombie") && d.hostile));
        // Clearing the returned list does not empty what the next getSnapshot call returns.
        dots.clear();
        assertFalse(LiveWorldMap.getSnapshot().isEmpty());
    }
}
