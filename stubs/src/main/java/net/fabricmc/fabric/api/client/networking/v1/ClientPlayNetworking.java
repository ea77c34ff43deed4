// Stand-in for Fabric API's ClientPlayNetworking: client receivers, and sending a payload to the server.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();
    /** The server player whose client this is; set by the host when the client connects. */
    public static class_3222 connectedPlayer;

    private ClientPlayNetworking() {}

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id,
                                                                        PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id, handler) == null;
    }

    /** Encodes the payload; the server decodes it and hands it to its receiver. */
    public static void send(class_8710 payload) {
        if (connectedPlayer == null) {
            throw new IllegalStateException("Cannot send packets when not in game!");
        }
        // Delivered at once on the calling thread, with no connection, unlike Fabric API, which
        // sends the payload over the network.
        ServerPlayNetworking.deliver(connectedPlayer, PayloadTypeRegistry.toServer(payload));
    }

    /** Called by the server side: a payload decoded for this player's client reaches the client receiver. */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void deliver(class_3222 player, T payload) {
        if (player != connectedPlayer) {
            return;
        }
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479());
        if (handler != null) {
            handler.receive(payload, new Context(class_310.method_1551()));
        }
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_310 client) {
    }
}
