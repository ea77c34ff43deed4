/*
 * Defines a client-to-server packet with one double scroll amount. MouseMixin fills it with the
 * raw vertical offset, so its sign gives the scroll direction.
 */
package com.jalrador.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public class ScrollDistancePacket {
    public static final class_2960 PACKET_ID = class_2960.method_60655("brain_powers", "scroll_distance");

    public record Payload(double amount) implements class_8710 {
        public static final class_8710.class_9154<Payload> ID = new class_8710.class_9154<>(PACKET_ID);
        /**
         * A single double field. For example, a vertical offset of -1.0 arrives as Payload(-1.0).
         */
        public static final class_9139<class_9129, Payload> CODEC =
                class_9139.method_56434(class_9135.field_48553, Payload::amount, Payload::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * Registers for the client-to-server direction. This must run before MouseMixin's send.
     */
    public static void register() {
        PayloadTypeRegistry.playC2S().register(Payload.ID, Payload.CODEC);
    }
}
