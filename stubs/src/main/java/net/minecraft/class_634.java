// Stand-in for Minecraft's ClientPlayNetworkHandler (Yarn client/network/ClientPlayNetworkHandler): the client's connection and its player list.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_634 {
    private final Map<UUID, class_640> playerList = new LinkedHashMap<>();

    /** For the host: a player joined the server, so it enters the tab list. */
    public void addPlayer(GameProfile profile) {
        playerList.put(profile.getId(), new class_640(profile));
    }

    // getPlayerListEntry
    public class_640 method_2871(UUID id) {
        return playerList.get(id);
    }
}
