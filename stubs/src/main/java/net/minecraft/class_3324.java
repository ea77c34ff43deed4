// Stand-in for Minecraft's PlayerManager (Yarn server/PlayerManager): the connected players, and broadcasts to them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    /** getPlayerList: the live list (the host adds a player on connect and removes it on leave). */
    public List<class_3222> method_14571() {
        return players;
    }

    /** getPlayer(name): the connected player with this name, or null. */
    public class_3222 method_14566(String name) {
        for (class_3222 player : players) {
            if (player.method_7334().getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    /** broadcast: a message to every player. */
    public void method_43514(class_2561 message, boolean overlay) {
        // Only printed here; no player receives it, unlike the game.
        host.Game.print("[broadcast] " + message.getString());
    }
}
