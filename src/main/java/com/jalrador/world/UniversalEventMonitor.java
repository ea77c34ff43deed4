/*
 * Turns world events into text notices for players at brain stage 8 or higher. registerEvents
 * hooks entity deaths and reports three cases: class_1510 or class_1528 kills, player deaths, and
 * deaths near a village in the class_1937.field_25179 world. tick runs from PlayerTickHandler
 * while some player is at stage 8; every 100 server ticks it reports raids at any online player's
 * position. Every message goes through notifyAllEligible, which sends a WorldEventPacket carrying
 * the text and an RGB colour to each qualifying player.
 */
package com.jalrador.world;

import com.jalrador.brain.BrainDataHolder;
import com.jalrador.network.WorldEventPacket;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1510;
import net.minecraft.class_1528;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3765;
import net.minecraft.server.MinecraftServer;

public class UniversalEventMonitor {

    public static void registerEvents() {
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            MinecraftServer server = entity.method_5682();
            // When method_5682 returns null, the death is not reported.
            if (server == null) return;
            
            String mobName = entity.method_5864().method_5897().getString();
            class_2338 pos = entity.method_24515();
            String coords = String.format("[%d, %d, %d]", pos.method_10263(), pos.method_10264(), pos.method_10260());
            
            // The checks run in order, so a class_1510, class_1528 or player death is never also
            // reported as a village kill.
            if (entity instanceof class_1510 || entity instanceof class_1528) {
                notifyAllEligible(server, "Legendary Boss " + mobName + " defeated at " + coords + "!", 0xAA00FF);
            } else if (entity instanceof class_1657) {
                notifyAllEligible(server, "Player " + entity.method_5477().getString() + " died at " + coords + "!", 0x555555);
            } else if (entity.method_37908().method_27983() == class_1937.field_25179 && 
                       isNearVillage((class_3218) entity.method_37908(), pos)) {
                // Reaches here for any other entity, hostile or not, that dies in the world keyed
                // class_1937.field_25179 within three sections of a village.
                notifyAllEligible(server, mobName + " killed near Village at " + coords, 0xFF5555);
            }
        });
    }

    private static boolean isNearVillage(class_3218 world, class_2338 pos) {
        // The method counts in chunk sections of 16 blocks, so 3 sections is a radius of 48 blocks.
        return world.method_19497(pos, 3);
    }

    public static void tick(MinecraftServer server) {
        // Gated on the server's own method_3780 count, not PlayerTickHandler's counter. It fires
        // on multiples of 100 that fall while a stage 8 player is online.
        if (server.method_3780() % 100 == 0) {
            for (class_3222 player : server.method_3760().method_14571()) {
                class_3218 world = player.method_51469();
                // Looks up a raid at each player's position. When several players stand in one
                // raid, the notice is sent once per such player.
                class_3765 raid = world.method_19502(player.method_24515());
                if (raid != null && raid.method_16504()) {
                    class_2338 pos = raid.method_16495();
                    String coords = String.format("[%d, %d, %d]", pos.method_10263(), pos.method_10264(), pos.method_10260());
                    notifyAllEligible(server, "Raid Active at " + coords + "! Wave: " + raid.method_16490() + "/" + raid.method_20016(world.method_8407()), 0xFF3333);
                }
            }
        }
    }

    public static void notifyAllEligible(MinecraftServer server, String message, int color) {
        for (class_3222 player : server.method_3760().method_14571()) {
            BrainDataHolder data = (BrainDataHolder) player;
            // Threshold 8 matches the gate PlayerTickHandler uses before calling tick. Death
            // notices use it too, although registerEvents has no gate of its own.
            if (data.getBrainStage() >= 8) {
                WorldEventPacket.sendToPlayer(player, message, color);
            }
        }
    }

}
