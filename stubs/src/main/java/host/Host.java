// Stand-in host (not Minecraft's): starts the game with the mod, runs its ticks, and plays one player's part.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2487;
import net.minecraft.class_2398;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3417;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_7157;
import net.minecraft.class_746;
import net.minecraft.class_7924;
import net.minecraft.class_7923;
import net.minecraft.class_8779;
import net.minecraft.class_8786;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.server.MinecraftServer;

public final class Host {
    public static MinecraftServer server;
    public static class_2170 commands;
    public static class_3222 player;
    public static class_310 client;
    /** The profile of the world's owner, Steve, who may use operator commands. */
    public static GameProfile owner;
    private static boolean initialized;

    private Host() {}

    /** Starts the game once per JVM (bootstrap, the mod's entrypoints), then a new server with one player. */
    public static synchronized void start() throws ReflectiveOperationException {
        if (!initialized) {
            // The game's bootstrap: the vanilla registries fill when their classes load.
            for (Class<?> c : new Class<?>[] {class_1802.class, class_2246.class, class_1299.class, class_1294.class,
                    class_3417.class, class_2398.class, class_5134.class}) {
                Class.forName(c.getName(), true, c.getClassLoader());
            }
            client = new class_310(320, 240);
            Loader.runEntrypoints();
            initialized = true;
        }
        startServer();
    }

    private static void startServer() {
        server = new MinecraftServer();
        server.addWorld(class_1937.field_25179);
        for (String id : Loader.dataFiles("dimension").keySet()) {
            server.addWorld(class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(id)));
        }
        for (Map.Entry<String, JsonObject> file : Loader.dataFiles("advancement").entrySet()) {
            List<String> criteria = new ArrayList<>();
            for (Map.Entry<String, JsonElement> criterion : file.getValue().getAsJsonObject("criteria").entrySet()) {
                criteria.add(criterion.getKey());
            }
            JsonObject display = file.getValue().getAsJsonObject("display");
            server.method_3851().add(new class_8779(class_2960.method_60654(file.getKey()), criteria,
                    display != null ? display.get("title").getAsString() : file.getKey()));
        }
        for (Map.Entry<String, JsonObject> file : Loader.dataFiles("recipe").entrySet()) {
            server.method_3772().add(new class_8786<>(class_2960.method_60654(file.getKey()), file.getValue()));
        }
        commands = new class_2170();
        CommandRegistrationCallback.EVENT.invoker().register(commands.method_9235(), new class_7157(),
                class_2170.class_5364.INTEGRATED);
        owner = new GameProfile(UUID.randomUUID(), "Steve");
        class_3222 steve = new class_3222(server.method_30002(), owner);
        steve.method_5808(0.5, class_1937.SURFACE_Y, 0.5, 0.0f, 0.0f);
        connect(add(steve));
    }

    /** Connects the client to a server player: the client's world and player (no screen open), then the join events on both sides. */
    private static void connect(class_3222 joined) {
        player = joined;
        GameProfile profile = joined.method_7334();
        class_3218 world = joined.method_51469();
        client.networkHandler = new class_634();
        client.networkHandler.addPlayer(profile);
        client.field_1687 = new class_638(world.method_27983());
        client.field_1687.show(world);
        client.field_1724 = new class_746(client.field_1687, profile);
        client.method_1507(null);
        syncClientPlayer();
        ClientPlayNetworking.connectedPlayer = player;
        class_3244 handler = new class_3244(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, handler, server);
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(client.networkHandler, null, client);
    }

    /** A player on the server side only, at the overworld's spawn; the server's join event fires for it. */
    public static class_3222 join(GameProfile profile) {
        class_3222 joined = new class_3222(server.method_30002(), profile);
        joined.method_5808(0.5, class_1937.SURFACE_Y, 0.5, 0.0f, 0.0f);
        add(joined);
        class_3244 handler = new class_3244(joined);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, handler, server);
        return joined;
    }

    private static class_3222 add(class_3222 joined) {
        joined.method_37908().method_8649(joined);
        server.method_3760().method_14571().add(joined);
        return joined;
    }

    private static void remove(class_3222 left) {
        left.method_31472();
        left.method_37908().entities.remove(left);
        server.method_3760().method_14571().remove(left);
    }

    /** The client connects to the server player of that name, if there is one. */
    public static boolean actAs(String name) {
        for (class_3222 other : server.method_3760().method_14571()) {
            if (other.method_5477().getString().equals(name)) {
                connect(other);
                return true;
            }
        }
        return false;
    }

    /**
     * Leaves and loads the world again: the player and every entity of its world are saved to NBT and read back
     * into new entities (other players leave); the client connects again.
     * Advancements and recipes carry over, as the server keeps them.
     */
    public static void relog() {
        class_3222 old = player;
        class_2487 nbt = old.method_5647(new class_2487());
        remove(old);
        class_1937 world = old.method_37908();
        for (class_1297 entity : new ArrayList<>(world.entities)) {
            if (entity instanceof class_3222 other) { // the other players leave
                remove(other);
                continue;
            }
            if (entity.isRemoved()) { // removed this tick, before the world's clean-up
                continue;
            }
            class_2487 saved = entity.method_5647(new class_2487());
            saved.method_10582("id", class_7923.field_41177.method_10221(entity.method_5864()).toString());
            entity.method_31472();
            world.entities.remove(entity);
            world.method_8649(class_1299.method_17842(saved, world, e -> e));
        }
        class_3222 loaded = new class_3222((class_3218) world, old.method_7334());
        loaded.method_5651(nbt);
        loaded.method_14203(old, false);
        add(loaded);
        connect(loaded);
    }

    /** The player dies and respawns at the overworld's spawn as a new player entity. */
    public static void respawn() {
        class_3222 old = player;
        remove(old);
        class_3222 reborn = new class_3222(server.method_30002(), old.method_7334());
        reborn.method_5808(0.5, class_1937.SURFACE_Y, 0.5, 0.0f, 0.0f);
        reborn.method_14203(old, false);
        add(reborn);
        player = reborn;
        ClientPlayNetworking.connectedPlayer = reborn;
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(old, reborn, false);
    }

    /** The client's copy of its player stands where the server's does. */
    private static void syncClientPlayer() {
        class_746 clientPlayer = client.field_1724;
        if (clientPlayer.method_37908() != player.method_37908()) {
            client.field_1687.show(player.method_37908());
        }
        clientPlayer.method_5808(player.method_23317(), player.method_23318(), player.method_23321(),
                player.method_36454(), player.method_36455());
        clientPlayer.method_6012(); // the server tells the client its player's status effects
        for (class_1293 effect : player.method_6026()) {
            clientPlayer.method_6092(new class_1293(effect));
        }
    }

    /** One game tick: the server ticks (with its particle line), then the client. */
    public static void tick() {
        server.tick();
        for (class_3218 world : server.method_3738()) {
            if (!world.particleCounts.isEmpty()) {
                StringBuilder line = new StringBuilder("[particles]");
                for (Map.Entry<String, Integer> e : new TreeMap<>(world.particleCounts).entrySet()) {
                    line.append(' ').append(e.getKey()).append(" x").append(e.getValue());
                }
                Game.print(line.toString());
                world.particleCounts.clear();
            }
        }
        syncClientPlayer();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        client.tickParticles();
    }

    /** Runs a chat command typed by the player. */
    public static void command(String line) {
        commands.method_44252(new class_2168(server, player.method_51469(), player), line);
    }
}
