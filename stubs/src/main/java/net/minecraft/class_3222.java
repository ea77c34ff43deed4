// Stand-in for Minecraft's ServerPlayerEntity (Yarn server/network/ServerPlayerEntity): the player on the server, with its
// world, teleport and advancement tracker.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.Set;

public class class_3222 extends class_1657 {
    private class_2985 advancementTracker = new class_2985(this);
    /** Whether the game mode is spectator (the host's gamemode verb sets it). */
    public boolean spectator;

    /** The host makes the player for a profile in a server world (and spawns it there). */
    public class_3222(class_3218 world, GameProfile profile) {
        super(world, profile);
    }

    /** isSpectator */
    @Override
    public boolean method_7325() {
        return spectator;
    }

    /** getServerWorld */
    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }

    /** teleport(world, x, y, z, yaw, pitch): moves to the world (leaving the old one if it differs) and position. */
    public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
        method_48105(world, x, y, z, Set.of(), yaw, pitch);
    }

    /**
     * copyFrom, for the host when it makes the respawned player: the advancement progress, unlocked recipes and
     * abilities always carry over; the inventory and food only when the old player is still alive (end-portal return).
     */
    public void method_14203(class_3222 oldPlayer, boolean alive) {
        advancementTracker = oldPlayer.advancementTracker;
        advancementTracker.owner = this;
        unlockedRecipes.addAll(oldPlayer.unlockedRecipes);
        method_31549().field_7477 = oldPlayer.method_31549().field_7477;
        method_31549().field_7478 = oldPlayer.method_31549().field_7478;
        method_31549().field_7479 = oldPlayer.method_31549().field_7479;
        // The keepInventory rule is not consulted here; in the game it also carries the inventory
        // over after a death.
        if (alive) {
            for (int i = 0; i < method_31548().field_7547.size(); i++) {
                method_31548().field_7547.set(i, oldPlayer.method_31548().field_7547.get(i));
            }
            method_31548().field_7545 = oldPlayer.method_31548().field_7545;
            method_7344().method_7580(oldPlayer.method_7344().method_7586());
        }
    }

    /** getAdvancementTracker */
    public class_2985 method_14236() {
        return advancementTracker;
    }
}
