/*
 * Defines a client-to-server packet with movement input: forward and sideways amounts plus jumping
 * and sneaking flags, under the brain_powers:mind_control_input identifier.
 */
package com.jalrador.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public class MindControlInputPacket {
    public static final class_2960 PACKET_ID = class_2960.method_60655("brain_powers", "mind_control_input");

    public record Payload(float forward, float sideways, boolean jumping, boolean sneaking)
            implements class_8710 {
        public static final class_8710.class_9154<Payload> ID = new class_8710.class_9154<>(PACKET_ID);

        /**
         * The codecs are applied in the order listed, so the fields are encoded as forward,
         * sideways, jumping, then sneaking. The record's component types fix the first two as
         * float codecs and the last two as boolean codecs.
         */
        public static final class_9139<class_9129, Payload> CODEC =
                class_9139.method_56905(
                        class_9135.field_48552, Payload::forward,
                        class_9135.field_48552, Payload::sideways,
                        class_9135.field_48547, Payload::jumping,
                        class_9135.field_48547, Payload::sneaking,
                        Payload::new
                );

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * Registers this payload for the client-to-server direction only.
     */
    public static void register() {
        PayloadTypeRegistry.playC2S().register(Payload.ID, Payload.CODEC);
    }
}
