/*
 * Checks what the player sees by firing the HUD callback into a recording class_332 and reading
 * the texts and fills it keeps, or by reading the console's hud, render and inventory output. Game
 * state is set up through the helpers from AbilitiesTest, and then the drawn lines and colours are
 * checked.
 */
package com.jalrador;

import static com.jalrador.AbilitiesTest.bar;
import static com.jalrador.AbilitiesTest.brain;
import static com.jalrador.AbilitiesTest.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalrador.particle.CosmicSparkleParticle;
import com.mojang.authlib.GameProfile;
import host.Host;
import java.util.List;
import java.util.UUID;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1068;
import net.minecraft.class_332;
import net.minecraft.class_9779;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** What the player sees: the HUD and its parts, the inventory's effects, the astral body, the sparkle particle. */
class ClientTest {
    @BeforeEach
    void start() throws Exception {
        Host.start();
    }

    /**
     * Fires the mod's HUD callback once on a fresh class_332, with a class_9779 of 0, and returns
     * that context; its texts and fills lists hold everything that was drawn.
     */
    private static class_332 hud() {
        class_332 ctx = new class_332();
        HudRenderCallback.EVENT.invoker().onHudRender(ctx, new class_9779(0f));
        return ctx;
    }

    /**
     * A fill is stored as four coordinates followed by its colour, so index 4 is compared; the
     * world map output prints the same order, as in 219 99 221 101 #FFFF0000.
     */
    private static boolean filled(class_332 ctx, int color) {
        return ctx.fills.stream().anyMatch(f -> f[4] == color);
    }

    @Test
    void hudShowsStageEnergyTheRiseAndTheActiveStates() {
        // Before any stage is reached, no part of the brain HUD is drawn.
        assertTrue(hud().texts.stream().noneMatch(t -> t.startsWith("BRAIN CAPACITY")));
        // Using the seed reaches stage 1, which shows as 10% along with the rise banner.
        run("give brain_powers:neural_seed", "use", "tick 20");
        List<String> texts = hud().texts;
        assertTrue(texts.contains("BRAIN CAPACITY: 10%  [The Awakening]"), texts.toString());
        assertTrue(texts.contains("BRAIN CAPACITY EXPANDED TO 10%! "), texts.toString());
        run("key astral_project", "tick 20");
        assertTrue(hud().texts.containsAll(List.of("ASTRAL FORM", "Astral Form")));
        brain(10);
        // At stage 10, thermal vision and time freeze are both switched on so that their indicator
        // lines and list lines show together.
        run("tick 20", "key thermal_vision", "key time_freeze", "tick 20");
        texts = hud().texts;
        assertTrue(texts.containsAll(List.of("THERMAL VISION", "TIME FROZEN", "Thermal Vision", "Time Frozen")), texts.toString());
        assertTrue(texts.stream().anyMatch(t -> t.startsWith("Neural Energy: ")), texts.toString());
        // Colour 0xFFFFDD00 is looked for as the frame drawn at stage 10.
        assertTrue(filled(hud(), 0xFFFFDD00), "the cosmic frame at stage 10");
    }

    @Test
    void hudShowsPossession() {
        brain(5);
        run("spawn minecraft:zombie 0.5 64 3.5", "look 0 20", "key mob_possess", "tick 20");
        assertTrue(hud().texts.contains("Possessing"));
    }

    @Test
    void notificationFeedListsWorldEventsNewestFirst() {
        brain(8);
        run("tick 20");
        // Alex dies first at 0 64 0; the wither at 5.5 64 5.5 dies next and is shown floored to 5
        // 64 5.
        Host.join(new GameProfile(UUID.randomUUID(), "Alex")).method_5643(
                Host.player.method_37908().method_48963().method_48831(), 100f);
        run("spawn minecraft:wither 5.5 64 5.5");
        Host.player.method_37908().entities.stream().filter(e -> e.method_5864().method_5897().getString().equals("Wither"))
                .findFirst().orElseThrow().method_5643(Host.player.method_37908().method_48963().method_48831(), 1000f);
        List<String> texts = hud().texts;
        int wither = texts.indexOf("Legendary Boss Wither defeated at [5, 64, 5]!");
        int alex = texts.indexOf("Player Alex died at [0, 64, 0]!");
        // The wither's line comes before Alex's, so the later event is listed first.
        assertTrue(wither >= 0 && alex > wither, texts.toString());
    }

    @Test
    void radarPlotsEntitiesByKindWithinRange() {
        brain(8);
        // The zombie and the cow are 20 blocks out; the pig at 200 is beyond the radar.
        run("tick 20", "spawn minecraft:zombie 20.5 64 0.5", "spawn minecraft:cow 0.5 64 20.5",
                "spawn minecraft:pig 200.5 64 0.5");
        class_332 ctx = hud();
        // Red marks the hostile zombie and green the cow, with exactly one green fill because the
        // pig is not drawn; yellow appears only once Alex joins.
        assertTrue(filled(ctx, 0xFFFF0000) && filled(ctx, 0xFF00FF00));
        assertFalse(filled(ctx, 0xFFFFFF00), "the player's own dot is the white centre");
        assertEquals(1, ctx.fills.stream().filter(f -> f[4] == 0xFF00FF00).count(), "the pig is out of range");
        Host.join(new GameProfile(UUID.randomUUID(), "Alex"));
        assertTrue(filled(hud(), 0xFFFFFF00));
    }

    @Test
    void worldMapShowsTheSnapshotAroundThePlayerUntilEscape() {
        brain(9);
        run("spawn minecraft:zombie 40.5 64 0.5", "spawn minecraft:cow 0.5 64 -19.5", "join Alex", "tp 10.5 64 10.5",
                "tick 200", "key world_map");
        // The map reads LiveWorldMap's last snapshot, so ticks pass before it opens. With Steve at
        // 10.5, 10.5, the zombie at 40.5, 0.5 is 30 blocks east and 10 north, so 160+60=220 and
        // 120-20=100, giving a fill from 219 99 to 221 101.
        List<String> out = run("hud fills");
        // The screen is 320 x 240 at 2 px a block, Steve at its centre; each dot is followed by its name.
        for (String dot : List.of("219 99 221 101 #FFFF0000 Zombie", "139 59 141 61 #FFAAAAAA Cow",
                "139 99 141 101 #FFFFFF00 Alex", "159 119 161 121 #FFFFFF00 Steve")) {
            // The fill line is found first, and the dot's name has to be the very next line.
            int i = out.indexOf("[fill] " + dot.substring(0, dot.lastIndexOf(' ')));
            assertTrue(i >= 0 && out.get(i + 1).equals("[hud] " + dot.substring(dot.lastIndexOf(' ') + 1)), out.toString());
        }
        run("escape");
        // After escape the screen no longer draws the zombie's name.
        assertTrue(run("hud fills").stream().noneMatch(l -> l.startsWith("[hud] Zombie")));
    }

    @Test
    void hudToggleHidesAndShowsTheHudLocally() {
        brain(3);
        run("tick 20");
        // The § codes colour HIDDEN red and VISIBLE green.
        assertEquals(List.of("Brain HUD: §cHIDDEN"), bar("key toggle_hud"));
        assertTrue(hud().texts.stream().noneMatch(t -> t.startsWith("BRAIN CAPACITY")));
        assertEquals(List.of("Brain HUD: §aVISIBLE"), bar("key toggle_hud"));
        assertTrue(hud().texts.stream().anyMatch(t -> t.startsWith("BRAIN CAPACITY")));
    }

    @Test
    void inventoryDrawsOnlyTheEffectsWhoseIconIsShown() {
        brain(2);
        run("/brain effect select @s minecraft:slowness 100", "tick 20");
        // 100 ticks of slowness minus the 20 that have passed leaves 80, which shows as 0:04 at 20
        // ticks a second.
        assertEquals(List.of("[hud] Slowness 0:04"), run("inventory"));
    }

    @Test
    void astralBodyRendersWithTheOwnersSkinAndNoLabel() {
        brain(1);
        run("key astral_project", "tick 1");
        List<String> out = run("render");
        assertEquals(1, out.size());
        // The expected skin id comes from class_1068.method_4648 of Steve's UUID, so the body is
        // drawn with its owner's texture.
        String skin = class_1068.method_4648(Host.player.method_5667()).comp_1626().toString();
        assertTrue(out.get(0).contains(skin) && out.get(0).contains("jacket") && out.get(0).endsWith("label none"),
                out.get(0));
    }

    @Test
    void cosmicSparklesAreMadeByTheirFactoryAndDieOfAge() {
        brain(10);
        run("tick 5");
        // At stage 10 sparkles appear within five ticks; back at stage 0, 60 ticks empty the list
        // as the existing ones age out.
        assertTrue(Host.client.particles.stream().anyMatch(p -> p instanceof CosmicSparkleParticle));
        brain(0);
        run("tick 60");
        assertTrue(Host.client.particles.isEmpty());
    }

    @Test
    void mindControlInputIsSentOnlyWhenItChanges() {
        brain(10);
        run("spawn minecraft:armor_stand 0.5 64 3.5", "look 0 20", "key mind_control", "tick 20", "look 0 0",
                "input 0 0", "input 1 0", "tick 20");
        // The stand is read as entry 1 of the world's entities.
        net.minecraft.class_1297 stand = Host.player.method_37908().entities.get(1);
        double z = stand.method_23321();
        // Forward input moves it past its spawn z of 3.5.
        assertTrue(z > 3.6);
        run("tick 20");
        // Twenty more ticks with the same input leave z within 0.001.
        assertEquals(z, stand.method_23321(), 0.001, "a held key sends nothing more");
        run("input 1 1", "tick 20");
        // Switching to input 1 1 is a change, so it is sent and moves the stand off x 0.5.
        assertTrue(stand.method_23317() != 0.5, "a change is sent");
    }
}
