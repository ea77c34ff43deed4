package com.jalrador.hud;

import com.jalrador.world.LiveWorldMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_746;

/**
 * The map opened by the world map key: every entity of the last LiveWorldMap snapshot as a dot
 * with its name, placed by its x/z relative to the local player at the centre.
 */
@Environment(EnvType.CLIENT)
public class WorldMapScreen extends class_437 {

    public WorldMapScreen() {
        super(class_2561.method_43470("World Map"));
    }

    @Override
    public void method_25394(class_332 drawContext, int mouseX, int mouseY, float delta) {
        class_746 player = this.field_22787.field_1724;
        // Until there is a player there is nothing to centre on, so not even the background is
        // drawn.
        if (player == null) return;

        // Dark background over the whole screen
        drawContext.method_25294(0, 0, this.field_22789, this.field_22790, 0xCC000000);

        // On a 320 x 240 screen the centre is (160, 120), so a dot at the player's own spot fills
        // 159..161 by 119..121.
        int cx = this.field_22789 / 2;
        int cy = this.field_22790 / 2;
        // Pixels per block: an entity 30 blocks east plots 60 px right of centre.
        double scale = 2.0;

        for (LiveWorldMap.EntityDot dot : LiveWorldMap.getSnapshot()) {
            // The cast truncates toward zero after scaling. A dot 0.4 blocks to either side gives
            // ±0.8 px and lands on the centre column.
            int ex = cx + (int) ((dot.x - player.method_23317()) * scale);
            int ey = cy + (int) ((dot.z - player.method_23321()) * scale);
            // Skip dots that fall off the screen
            if (ex < 0 || ex >= this.field_22789 || ey < 0 || ey >= this.field_22790) continue;

            int color = 0xFFAAAAAA; // Grey for the rest
            // A dot flagged as both player and hostile is drawn yellow, because the player check
            // comes first.
            if (dot.player) {
                color = 0xFFFFFF00; // Yellow for Players
            } else if (dot.hostile) {
                color = 0xFFFF0000; // Red for Monsters
            }

            // Draw point (2x2) with the name to its right
            drawContext.method_25294(ex - 1, ey - 1, ex + 1, ey + 1, color);
            // Only the dot's position is clipped, so a name near the right edge can run past the
            // screen.
            drawContext.method_25303(this.field_22793, dot.name, ex + 3, ey - 4, color);
        }
    }
}
