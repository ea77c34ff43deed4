/*
 * Defines a server-to-client packet with a text message and an int color. sendToPlayer builds and
 * sends it to one player, after register has made the type and codec known for that direction.
 */
package com.jalrador.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public class WorldEventPacket {

    public static final class_2960 PACKET_ID = class_2960.method_60655("brain_powers", "world_event");

    public record Payload(String message, int color) implements class_8710 {
        public static final class_8710.class_9154<Payload> ID =
                new class_8710.class_9154<>(PACKET_ID);

        /**
         * Encodes the string first and the int second, and decodes in the same order into
         * Payload(message, color).
         */
        public static final class_9139<class_9129, Payload> CODEC =
                class_9139.method_56435(
                        class_9135.field_48554, Payload::message,
                        class_9135.field_49675, Payload::color,
                        Payload::new
                );

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    public static void register() {
        PayloadTypeRegistry.playS2C().register(Payload.ID, Payload.CODEC);
    }

    /**
     * The message and color are passed through unchanged; nothing here checks or changes the color
     * value.
     */
    public static void sendToPlayer(class_3222 player, String message, int color) {
        ServerPlayNetworking.send(player, new Payload(message, color));
    }
}
