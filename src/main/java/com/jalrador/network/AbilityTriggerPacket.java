/*
 * Defines a client-to-server packet that carries a single int ability id under the
 * brain_powers:ability_trigger identifier.
 */
package com.jalrador.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public class AbilityTriggerPacket {

    public static final class_2960 PACKET_ID = class_2960.method_60655("brain_powers", "ability_trigger");

    public record Payload(int abilityId) implements class_8710 {
        public static final class_8710.class_9154<Payload> ID =
                new class_8710.class_9154<>(PACKET_ID);

        /**
         * Encodes and decodes the one int field, so a Payload(3) arrives as Payload(3).
         */
        public static final class_9139<class_9129, Payload> CODEC =
                class_9139.method_56434(
                        class_9135.field_49675, Payload::abilityId,
                        Payload::new
                );

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * Registers the type for the client-to-server direction. This must happen before a payload of
     * this type is sent or received.
     */
    public static void register() {
        PayloadTypeRegistry.playC2S().register(Payload.ID, Payload.CODEC);
    }
}
