package com.jalrador.hud;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Renders ultimate Stage 10 effects:
 * - Regal golden borders around the screen
 * - Animated yet small Crown of Light at the top center above the brain meter
 * - Subtle sine-wave of pure energy integrated into the brain bar area
 */
@Environment(EnvType.CLIENT)
public class CosmicHudRenderer {
    /**
     * Counts render calls, not game ticks, so the animation speed follows frame rate.
     */
    private static int ticks = 0;

    public static void render(class_332 ctx, class_310 client) {
        ticks++;
        int width = client.method_22683().method_4486();
        int height = client.method_22683().method_4502();

        // 1. Regal Golden Border Glow (screen edges)
        // Pulsing gold
        double borderPulse = Math.sin(ticks / 10.0) * 0.5 + 0.5;
        // Alpha pulses between 40 and 100.
        int alphaVal = (int)(40 + 60 * borderPulse);
        int goldenColor = (alphaVal << 24) | 0x00FFDD00;

        // Top border
        int borderSize = 2;
        ctx.method_25294(0, 0, width, borderSize, goldenColor);
        // Bottom border
        ctx.method_25294(0, height - borderSize, width, height, goldenColor);
        // Left border
        ctx.method_25294(0, borderSize, borderSize, height - borderSize, goldenColor);
        // Right border
        ctx.method_25294(width - borderSize, borderSize, width, height - borderSize, goldenColor);

        // 2. Crown of Light above brain-bar
        int crownX = width / 2;
        int crownY = 3;
        
        // Pulsing crown shimmering points
        double crownPulse = Math.sin(ticks / 5.0) * 2.0;
        
        // Golden crown spikes
        ctx.method_25294(crownX - 10, crownY + (int)crownPulse, crownX - 9, crownY + 2 + (int)crownPulse, 0xFFFFDD00);
        ctx.method_25294(crownX, crownY - 2 + (int)(crownPulse * 1.5), crownX + 1, crownY + (int)(crownPulse * 1.5), 0xFFFFDD00);
        ctx.method_25294(crownX + 10, crownY + (int)crownPulse, crownX + 11, crownY + 2 + (int)crownPulse, 0xFFFFDD00);

        // 3. Sine-wave cosmic thread below brain bar
        int waveWidth = 100;
        int waveHeight = 12;
        int waveX = (width - waveWidth) / 2;
        // Fixed y of 38, chosen to sit just below the brain bar drawn at y 8 in BrainHudRenderer.
        int waveY = 38;
        
        ctx.method_25294(waveX, waveY + waveHeight / 2, waveX + waveWidth, waveY + waveHeight / 2 + 1, 0x44FFDD00);
        for (int i = 0; i < waveWidth; i++) {
            // The bump scrolls 2 px per call. Only the 15 px window with xVal from 31 to 44 leaves
            // the baseline, by one sine period of ±6 px.
            double xVal = (i + ticks * 2) % waveWidth;
            double yOffset = 0;
            if (xVal > 30 && xVal < 45) {
                double progress = (xVal - 30) / 15.0;
                yOffset = Math.sin(progress * Math.PI * 2) * (waveHeight / 2.0);
            }
            int px = waveX + i;
            int py = waveY + waveHeight / 2 + (int)yOffset;
            ctx.method_25294(px, py, px + 1, py + 1, 0xFFFFDD00);
        }
    }
}
