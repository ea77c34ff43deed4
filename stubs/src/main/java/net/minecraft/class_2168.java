// Stand-in for Minecraft's ServerCommandSource (Yarn server/command/ServerCommandSource): who runs a command, in which world.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    final MinecraftServer server;
    final class_3218 world;
    final class_1297 entity; // null for the server console

    /** The host makes one for each command line: the server, the world it runs in, and the entity running it (or null). */
    public class_2168(MinecraftServer server, class_3218 world, class_1297 entity) {
        this.server = server;
        this.world = world;
        this.entity = entity;
    }

    /** getPlayerOrThrow */
    public class_3222 method_9207() throws CommandSyntaxException {
        if (entity instanceof class_3222 player) {
            return player;
        }
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    /** hasPermissionLevel: the console and the world's owner (Steve, cheats on) are operators, level 4; a player who joins has level 0. */
    public boolean method_9259(int level) {
        return (entity instanceof class_3222 player && player.method_7334() != host.Host.owner ? 0 : 4) >= level;
    }

    /** sendFeedback: to the running player's chat (or the console). */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        // broadcastToOps is ignored here; in Minecraft, true also sends the feedback to other
        // operators.
        send(feedback.get().getString());
    }

    /** sendError: one line, to the running player's chat (or the console). */
    public void method_9213(class_2561 message) {
        send(message.getString());
    }

    private void send(String line) {
        if (entity instanceof class_1657 player) {
            player.method_7353(class_2561.method_43470(line), false);
        } else {
            host.Game.print(line);
        }
    }
}
