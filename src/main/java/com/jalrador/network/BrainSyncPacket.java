/*
 * Defines a server-to-client packet that copies a player's brain state to that player's client.
 * sendToPlayer gathers the values from the BrainDataHolder data, the TimeFreeze state and the
 * player's flight fields, then sends one Payload. register must run first so the type and its
 * hand-written codec are known.
 */
package com.jalrador.network;

import com.jalrador.abilities.active.TimeFreeze;
import com.jalrador.brain.BrainDataHolder;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public class BrainSyncPacket {

    public static final class_2960 PACKET_ID = class_2960.method_60655("brain_powers", "brain_sync");

    public record Payload(int stage, float energy, boolean thermalVision, boolean astralProjecting,
                          boolean timeFreezeActive, boolean allowFlying, boolean flying, boolean possessing) implements class_8710 {
        public static final class_8710.class_9154<Payload> ID =
                new class_8710.class_9154<>(PACKET_ID);

        /**
         * The writer emits an int, a float and six booleans, and the reader rebuilds the record in
         * the same order. Changing one side without the other would shift values. For example,
         * swapping the allowFlying and flying writes would make the client see each in the other's
         * slot.
         */
        public static final class_9139<class_9129, Payload> CODEC =
                class_9139.method_56438((Payload value, class_9129 buf) -> {
                    buf.method_53002(value.stage());
                    buf.method_52941(value.energy());
                    buf.method_52964(value.thermalVision());
                    buf.method_52964(value.astralProjecting());
                    buf.method_52964(value.timeFreezeActive());
                    buf.method_52964(value.allowFlying());
                    buf.method_52964(value.flying());
                    buf.method_52964(value.possessing());
                }, (class_9129 buf) -> new Payload(
                        buf.readInt(),
                        buf.readFloat(),
                        buf.readBoolean(),
                        buf.readBoolean(),
                        buf.readBoolean(),
                        buf.readBoolean(),
                        buf.readBoolean(),
                        buf.readBoolean()
                ));

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    public static void register() {
        PayloadTypeRegistry.playS2C().register(Payload.ID, Payload.CODEC);
    }

    /**
     * The cast relies on the player object implementing BrainDataHolder; if it does not, a
     * ClassCastException is thrown.
     */
    public static void sendToPlayer(class_3222 player) {
        BrainDataHolder data = (BrainDataHolder) player;
        boolean timeFreeze = TimeFreeze.isActive(player);
        // The two method_31549 fields fill the allowFlying and flying slots by their position in
        // the record.
        ServerPlayNetworking.send(player, new Payload(
                data.getBrainStage(),
                data.getNeuralEnergy(),
                data.hasThermalVision(),
                data.isAstralProjecting(),
                timeFreeze,
                player.method_31549().field_7478,
                player.method_31549().field_7479,
                data.isPossessing()
        ));
    }
}
