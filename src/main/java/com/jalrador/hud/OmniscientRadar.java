/*
 * Draws a square minimap of nearby living entities each time render is called, using the client's
 * world and player, and returns without drawing while either is null. The panel sits 10 pixels
 * from the right edge and 30 from the top with the player at its centre. World X maps to screen X
 * and world Z to screen Y, and each entity becomes a 2x2 dot coloured by its type.
 */
package com.jalrador.hud;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1429;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_746;

@Environment(EnvType.CLIENT)
public class OmniscientRadar {

    public static void render(class_332 drawContext, class_310 client) {
        class_746 player = client.field_1724;
        if (player == null || client.field_1687 == null) return;

        int width = client.method_22683().method_4486();
        int radarSize = 80;
        // With a reported width of 1920, rx is 1830 and the 80-pixel panel ends at 1910, leaving
        // the 10-pixel margin.
        int rx = width - radarSize - 10;
        int ry = 30;

        // Draw radar background
        drawContext.method_25294(rx - 1, ry - 1, rx + radarSize + 1, ry + radarSize + 1, 0xFF444444);
        drawContext.method_25294(rx, ry, rx + radarSize, ry + radarSize, 0xAA111111);

        // Center point 
        int cx = rx + radarSize / 2;
        int cy = ry + radarSize / 2;

        drawContext.method_25294(rx, cy, rx + radarSize, cy + 1, 0x5555FF55); // Horizontal axis
        drawContext.method_25294(cx, ry, cx + 1, ry + radarSize, 0x5555FF55); // Vertical axis

        // Range logic
        double radarRange = 150.0;
        // Forty pixels of half-panel cover 150 blocks, about 0.267 pixels per block. An entity 75
        // blocks along X and -30 along Z lands at cx+20, cy-8, because the int cast truncates
        // toward zero.
        double scale = (radarSize / 2.0) / radarRange;

        // Iterate over entities
        for (class_1297 entity : client.field_1687.method_18112()) {
            if (entity == player || !entity.method_5805()) continue;

            double dx = entity.method_23317() - player.method_23317();
            double dz = entity.method_23321() - player.method_23321();
            double distSq = dx * dx + dz * dz;

            if (distSq <= (radarRange * radarRange)) {
                int ex = cx + (int) (dx * scale);
                int ey = cy + (int) (dz * scale);

                // Skip points that fall outside the radar square
                if (ex >= rx && ex < rx + radarSize && ey >= ry && ey < ry + radarSize) {
                    int color = 0xFFAAAAAA; // Default unknown

                    // Players are tested first, so a player never falls through to the monster or
                    // animal colours. An entity matching none of the types keeps the grey default.
                    if (entity instanceof class_1657) {
                        color = 0xFFFFFF00; // Yellow for Players
                    } else if (entity instanceof class_1588) {
                        color = 0xFFFF0000; // Red for Monsters
                    } else if (entity instanceof class_1429 || entity instanceof class_1296) {
                        color = 0xFF00FF00; // Green for Animals and passive mobs
                    }

                    // Draw point (2x2)
                    drawContext.method_25294(ex - 1, ey - 1, ex + 1, ey + 1, color);
                }
            }
        }

        // Player representation 
        drawContext.method_25294(cx - 1, cy - 1, cx + 1, cy + 1, 0xFFFFFFFF);
    }
}
