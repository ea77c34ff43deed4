/*
 * Types each /brain and /tbcast command into the console and checks the chat and action-bar lines
 * it logs, along with the world it changes. Output is read through AbilitiesTest's run, so each
 * assertion sees only what that call printed, with the full prefix kept.
 */
package com.jalrador;

import static com.jalrador.AbilitiesTest.mob;
import static com.jalrador.AbilitiesTest.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalrador.abilities.active.PocketDimensionManager;
import com.jalrador.brain.BrainDataHolder;
import host.Host;
import java.util.List;
import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_8113;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Every command the mod registers, typed in the console as the player types it. */
class CommandsTest {
    @BeforeEach
    void start() throws Exception {
        Host.start();
    }


    /**
     * Host.player seen as a BrainDataHolder, used to read the toggles and to set the stage.
     */
    private static BrainDataHolder brain() {
        return (BrainDataHolder) Host.player;
    }


    @Test
    void toggleFlipsEachPassiveToggle() {
        // One flip each turns all three on, so each starts disabled; a second flip of dilation
        // turns it off and says so.
        run("/brain toggle dilation", "/brain toggle danger", "/brain toggle presence");
        assertTrue(brain().isDilationEnabled() && brain().isDangerEnabled() && brain().isPresenceEnabled());
        assertEquals(List.of("[action bar → Steve] Time Dilation Field: §cDISABLED"), run("/brain toggle dilation"));
        assertFalse(brain().isDilationEnabled());
    }

    @Test
    void scanReadsTheMobLookedAtWithItsSpawnRecord() {
        // The zombie stands five blocks along +z, where the default look points, and the cow five
        // blocks behind.
        List<String> out = run("spawn minecraft:zombie 0.5 64 5.5", "spawn minecraft:cow 0.5 64 -5.5", "tick 3",
                "/brain scan");
        assertTrue(out.contains("[chat → Steve] §dEntity Type: §fZombie"), out.toString());
        // A mob only a few ticks old shows an age of 0s.
        assertTrue(out.contains("[chat → Steve] §dSpawned: §f0s ago (Tick 1)"), out.toString());
        assertTrue(out.contains("[chat → Steve] §dAttack Damage: §f3.0"), out.toString());
        // Yaw 180 with pitch 10 turns the scan to the cow behind.
        out = run("look 180 10", "/brain scan");
        assertTrue(out.contains("[chat → Steve] §dEntity Type: §fCow"), out.toString());
    }

    @Test
    void blockScanShowsTheLastServerSideChange() {
        // Pitch 90 looks straight down at the untouched block 200 63 200.
        List<String> out = run("tp 200.5 64 200.5 0 90", "/brain scan");
        assertTrue(out.contains("[chat → Steve] §bModify Status: §7No updates since world load"), out.toString());
        // WorldMixin records the setblock; 40 ticks later the scan reports the new block, the
        // stone it replaced, and 2s at 20 ticks a second.
        out = run("setblock 200 63 200 minecraft:dirt", "tick 40", "/brain scan");
        assertTrue(out.contains("[chat → Steve] §bType: §fDirt"), out.toString());
        assertTrue(out.contains("[chat → Steve] §bOriginal State: §fStone"), out.toString());
        assertTrue(out.stream().anyMatch(l -> l.startsWith("[chat → Steve] §bLast Modified: §f2s ago")), out.toString());
        // Looking straight up finds neither an entity nor a block.
        assertEquals(List.of("[action bar → Steve] Look at an entity or block to scan."), run("look 0 -90", "/brain scan"));
    }

    @Test
    void effectLookGivesTheEffectToTheMobLookedAt() {
        run("spawn minecraft:zombie 0.5 64 5.5");
        // 100 ticks shows as 5s, and amplifier 2 appears as given.
        assertEquals(List.of("[action bar → Steve] §aApplied Speed (amplifier 2) to Zombie for 5s!"),
                run("/brain effect look minecraft:speed 100 2"));
        assertEquals(1, mob("Zombie").method_6026().size());
        // Without a duration or amplifier the command still parses, and with nothing in view it
        // says so.
        assertEquals(List.of("[action bar → Steve] §cNo creature found in look direction!"),
                run("look 180 0", "/brain effect look minecraft:speed"));
        // An unknown effect id produces a single line naming that id.
        List<String> out = run("/brain effect look minecraft:nope");
        assertEquals(1, out.size());
        assertTrue(out.get(0).contains("minecraft:nope"), out.get(0));
    }

    @Test
    void effectSelectGivesTheEffectToEverySelectedEntity() {
        run("spawn minecraft:zombie 0.5 64 5.5", "spawn minecraft:cow 3.5 64 5.5", "spawn minecraft:cow 6.5 64 5.5");
        // The selector picks only the two cows, so the zombie gets nothing.
        assertEquals(List.of("[chat → Steve] §aApplied Slowness to 2 entities."),
                run("/brain effect select @e[type=minecraft:cow] minecraft:slowness"));
        assertTrue(mob("Zombie").method_6026().isEmpty());
        assertEquals(1, mob("Cow").method_6026().size());
        // As Alex, who is not an operator, the same command applies nothing.
        List<String> out = run("join Alex", "as Alex", "/brain effect select @e[type=minecraft:zombie] minecraft:slowness");
        assertFalse(out.stream().anyMatch(l -> l.contains("Applied")), "only an operator selects: " + out);
        assertTrue(mob("Zombie").method_6026().isEmpty());
    }

    @Test
    void dimensionCreateGoAndExit() {
        // Stage 0 is refused; at stage 10, creating works.
        assertEquals(List.of("[action bar → Steve] Requires 100% brain capacity to create dimensions."),
                run("/brain dimension create home"));
        brain().setBrainStage(10);
        List<String> out = run("/brain dimension create home");
        assertTrue(out.contains("[chat → Steve] Dimensional Fold: Created named dimension 'home'."), out.toString());
        // Creating the same name twice, going to an unknown name and exiting from the overworld
        // are each refused.
        assertEquals(List.of("[action bar → Steve] Dimension 'home' already exists!"), run("/brain dimension create home"));
        assertEquals(List.of("[action bar → Steve] Dimension 'away' does not exist!"), run("/brain dimension go away"));
        assertEquals(List.of("[action bar → Steve] You are not inside a pocket dimension!"), run("/brain dimension exit"));

        run("/brain dimension go home");
        assertEquals(PocketDimensionManager.POCKET_DIMENSION_KEY, Host.player.method_37908().method_27983());
        // Arriving sets y to 120, turns on the field_7479 flag and leaves a solid block at y 119
        // under the feet.
        assertEquals(120.0, Host.player.method_23318());
        assertTrue(Host.player.method_31549().field_7479);
        assertFalse(Host.player.method_37908().method_8320(new class_2338(
                (int) Host.player.method_23317(), 119, (int) Host.player.method_23321())).method_26215());

        run("/brain dimension exit");
        assertEquals(Host.server.method_30002(), Host.player.method_37908());
        // Exiting returns the player to the method_30002 world at z 0.5.
        assertEquals(0.5, Host.player.method_23321());
    }

    @Test
    void tbcastShowsTheMessageAboveThePlayerUntilItsTicksRunOut() {
        assertEquals(List.of("[action bar → Steve] Requires 90% brain capacity for Telepathic Broadcast."),
                run("/tbcast hello there"));
        brain().setBrainStage(9);
        // At stage 9 the broadcast spawns one class_8113.class_8123 showing the name and the
        // message at scale 0.8.
        run("/tbcast hello there");
        class_8113.class_8123 display = null;
        for (class_1297 e : Host.player.method_37908().entities) {
            if (e instanceof class_8113.class_8123 text) {
                display = text;
            }
        }
        assertNotNull(display);
        assertEquals("[Steve] hello there", display.getText().getString());
        assertEquals(0.8f, display.getScale().x());
        assertEquals(List.of("[action bar → Steve] Broadcast cooling down."), run("/tbcast again"));
        // 601 ticks go past the 600 of a 30-second fade, after which the display is gone.
        run("tick 601");
        assertFalse(Host.player.method_37908().entities.contains(display));
        // A display in the overworld still fades after a later broadcast in another dimension.
        brain().setBrainStage(10);
        // The overworld broadcast "here" must fade 600 ticks after it is sent: 200 ticks pass here
        // and 401 more below, making 601.
        run("/tbcast here", "/brain dimension create home", "/brain dimension go home", "tick 200");
        assertTrue(run("/tbcast there").contains("[action bar → Steve] Telepathic broadcast sent! It will fade in 30 seconds."));
        run("tick 401");
        assertTrue(Host.server.method_30002().entities.stream().noneMatch(e -> e instanceof class_8113.class_8123));
    }
}
