/*
 * Checks that Host boots the game with the mod. It tests that a typed /brain command reaches the
 * action bar, that an unknown subcommand gives exactly one error line, and that the server sends
 * the client its brain data once a second. Host starts once for the whole class, so state carries
 * over between tests.
 */
package com.jalrador;

import static com.jalrador.AbilitiesTest.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalrador.brain.BrainDataHolder;
import host.Host;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The game starts with the mod as the console starts it: mixins applied, entrypoints run, commands registered. */
class StartTest {
    @BeforeAll
    static void start() throws Exception {
        Host.start();
    }


    @Test
    void typedCommandReachesThePlayersActionBar() {
        // The second toggle turns the shield back off, so the state is restored for the other
        // tests.
        assertEquals(List.of("[action bar → Steve] Psychic Shield: §aENABLED"), run("/brain toggle shield"));
        assertEquals(List.of("[action bar → Steve] Psychic Shield: §cDISABLED"), run("/brain toggle shield"));
    }

    @Test
    void unknownCommandPrintsOneErrorAndRunsNothing() {
        List<String> out = run("/brain nope");
        // One line means the error is the only output: no part of the command ran.
        assertEquals(1, out.size());
        assertTrue(out.get(0).startsWith("[chat → Steve] Unknown or incomplete command"), out.get(0));
    }

    @Test
    void clientReceivesTheOnceASecondBrainSync() {
        ((BrainDataHolder) Host.player).setNeuralEnergy(42f);
        // Twenty ticks is one second, one sync period.
        run("tick 20");
        assertEquals(((BrainDataHolder) Host.player).getNeuralEnergy(),
                ((BrainDataHolder) Host.client.field_1724).getNeuralEnergy());
    }
}
