/*
 * Defines a server-to-client packet with one boolean that tells a player's client whether it is
 * holding something. The server calls sendToPlayer to send it to one player, after register has
 * run.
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

public class SyncHoldingPacket {

    public static final class_2960 PACKET_ID = class_2960.method_60655("brain_powers", "sync_holding");

    public record Payload(boolean isHolding) implements class_8710 {
        public static final class_8710.class_9154<Payload> ID =
                new class_8710.class_9154<>(PACKET_ID);

        /**
         * Encodes only the boolean, so each send is a single true or false for the receiving
         * player.
         */
        public static final class_9139<class_9129, Payload> CODEC =
                class_9139.method_56434(
                        class_9135.field_48547, Payload::isHolding,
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
     * Sends only to the given player; other clients do not receive this state.
     */
    public static void sendToPlayer(class_3222 player, boolean isHolding) {
        ServerPlayNetworking.send(player, new Payload(isHolding));
    }
}
