/*
 * Draws the client HUD on each render callback from the local player, cast to BrainDataHolder. A
 * timed progress box and full-screen overlays for thermal vision, astral form, time freeze and
 * stage 10+ come first and ignore hudVisible. The remaining elements are drawn only when
 * hudVisible is set and the stage is above 0: the capacity bar, the energy bar, the ability list,
 * the active-states panel and the announcement. Stage 8+ and stage 10+ then hand drawing off to
 * OmniscientRadar, NotificationFeedRenderer and CosmicHudRenderer. Other code drives the static
 * fields directly or through announce and showProgressAnnouncement.
 */
package com.jalrador.hud;

import com.jalrador.brain.BrainDataHolder;
import com.jalrador.brain.BrainStage;
import com.jalrador.keybindings.ModKeyBindings;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_5481;
import net.minecraft.class_9779;

/**
 * Renders the Lucy mod HUD — brain stage bar, ability indicators,
 * visual effects overlays, keybind labels, and announcements.
 */
@Environment(EnvType.CLIENT)
public class BrainHudRenderer implements HudRenderCallback {

    /**
     * The countdown is measured in render calls, not game ticks. It drops by one per onHudRender,
     * and only when the HUD is visible and the stage is above 0, so it pauses otherwise.
     */
    public static String announcementText = "";
    public static int announcementTicks = 0;
    public static boolean hudVisible = true;
    public static String progressAnnouncementText = "";
    /**
     * Wall-clock expiry in milliseconds, compared with System.currentTimeMillis on each frame.
     */
    public static long progressAnnouncementExpiry = 0;

    /**
     * A second call replaces the text and restarts the full 15000 ms (15 s) window.
     */
    public static void showProgressAnnouncement(String text) {
        progressAnnouncementText = text;
        progressAnnouncementExpiry = System.currentTimeMillis() + 15000;
    }
    /**
     * Set from outside this class and read both for the purple overlay and for the active-states
     * panel.
     */
    public static boolean isTimeFrozen = false;

    /**
     * 100 render calls of display, and a new announcement cuts off the current one at once.
     */
    public static void announce(String text) {
        announcementText = text;
        announcementTicks = 100;
    }

    /**
     * Shows the bound key's display text in upper case, with "?" when no binding is given.
     */
    private static String key(class_304 kb) {
        if (kb == null) return "?";
        return kb.method_16007().getString().toUpperCase();
    }

    /**
     * The top and bottom bands are gradients that run from edgeColor to a fully transparent colour
     * toward the centre. The side strips are solid edgeColor, edgeFade/3 = 26 px wide, and sit
     * between the two bands.
     */
    private static void drawVignette(class_332 ctx, int width, int height, int edgeColor, int centerAlpha) {
        int edgeFade = 80;
        // Clearing the top byte makes the gradient's inner end alpha 0 while keeping centerAlpha's
        // RGB.
        int transparent = centerAlpha & 0x00FFFFFF;
        ctx.method_25296(0, 0, width, edgeFade, edgeColor, transparent);
        ctx.method_25296(0, height - edgeFade, width, height, transparent, edgeColor);
        ctx.method_25294(0, edgeFade, edgeFade / 3, height - edgeFade, edgeColor);
        ctx.method_25294(width - edgeFade / 3, edgeFade, width, height - edgeFade, edgeColor);
    }

    private static void drawScanlines(class_332 ctx, int width, int height, int color) {
        // One 1 px line every 4 px, so a 480 px tall screen gets 120 lines.
        for (int sy = 0; sy < height; sy += 4) {
            ctx.method_25294(0, sy, width, sy + 1, color);
        }
    }

    @Override
    public void onHudRender(class_332 ctx, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        // Nothing is drawn without a player, and the announcement countdown does not advance
        // either.
        if (client.field_1724 == null) return;

        // This cast requires the client player object to implement BrainDataHolder.
        BrainDataHolder data = (BrainDataHolder) client.field_1724;
        int stageIdx = data.getBrainStage();
        int width = client.method_22683().method_4486();
        int height = client.method_22683().method_4502();
        long time = System.currentTimeMillis();

        // ── Broadcast Progress Announcement ───────────────────
        if (time < progressAnnouncementExpiry && !progressAnnouncementText.isEmpty()) {
            int startX = 10, startY = 10;
            int maxWidth = 200;
            // Wrapped at 200 px, so the box height follows the line count: 3 lines give 3*10+8 =
            // 38, and the background spans from startY-4 to startY+34.
            List<class_5481> lines = client.field_1772.method_1728(class_2561.method_43470(progressAnnouncementText), maxWidth);
            int boxHeight = lines.size() * 10 + 8;

            // Background and border
            ctx.method_25294(startX - 4, startY - 4, startX + maxWidth + 4, startY + boxHeight - 4, 0xAA000000);
            ctx.method_25294(startX - 4, startY - 4, startX + maxWidth + 4, startY - 3, 0xFF00AAFF);

            int ly = startY;
            for (class_5481 line : lines) {
                ctx.method_35720(client.field_1772, line, startX, ly, 0xFFFFFFFF);
                ly += 10;
            }
        }

        // ── Visual Effect Overlays ────────────────────────────

        // Thermal Vision — green vignette + scanlines
        if (data.hasThermalVision()) {
            // The pulse swings between 0.4 and 1.0, so vigA runs 16 to 40 and is shifted into the
            // alpha byte of the green edge colour.
            float pulse = (float)(Math.sin(time / 1200.0) * 0.3 + 0.7);
            int vigA = (int)(40 * pulse);
            drawVignette(ctx, width, height, (vigA << 24) | 0x00FF44, 0x00000000);
            drawScanlines(ctx, width, height, 0x0800FF44);
            ctx.method_25303(client.field_1772, "THERMAL VISION", 6, height - 16, 0xFF00FF44);
        }

        // Astral Projection — blue vignette + scanlines + glass shine
        if (data.isAstralProjecting()) {
            // The pulse runs 0 to 1, so the vignette alpha spans 15 to 70 and the shine line's
            // alpha spans 0 to 20.
            float pulse = (float)(Math.sin(time / 800.0) * 0.5 + 0.5);
            int vigA = (int)(55 * pulse) + 15;
            drawVignette(ctx, width, height, (vigA << 24) | 0xAADDFF, 0x00000000);
            drawScanlines(ctx, width, height, 0x0500CCFF);
            // Screen-edge glass shine (horizontal)
            int shineAlpha = (int)(20 * pulse);
            ctx.method_25294(0, height/2 - 1, width, height/2 + 1, (shineAlpha << 24) | 0xCCFFFF);
            ctx.method_25303(client.field_1772, "ASTRAL FORM", 6, height - 16, 0xFF88CCFF);
        }

        // Time Freeze — purple vignette + scanlines
        if (isTimeFrozen) {
            // The pulse runs 0.2 to 1.0, giving a vignette alpha of 10 to 50.
            float pulse = (float)(Math.sin(time / 500.0) * 0.4 + 0.6);
            int vigA = (int)(50 * pulse);
            drawVignette(ctx, width, height, (vigA << 24) | 0x6622FF, 0x00000000);
            drawScanlines(ctx, width, height, 0x0A5500FF);
            ctx.method_25303(client.field_1772, "TIME FROZEN", 6, height - 16, 0xFFAA66FF);
        }

        // Neural Overload — golden edge pulse (Stage 10+)
        if (stageIdx >= 10) {
            // The pulse runs 0 to 1, and the 2 px side strips appear only in the top quarter of
            // each cycle, above 0.75.
            float pulse = (float)(Math.sin(time / 600.0) * 0.5 + 0.5);
            int vigA = (int)(35 * pulse);
            drawVignette(ctx, width, height, (vigA << 24) | 0xFFCC00, 0x00000000);
            if (pulse > 0.75f) {
                ctx.method_25294(0, 0, 2, height, 0x30FFDD00);
                ctx.method_25294(width - 2, 0, width, height, 0x30FFDD00);
            }
        }

        // Every element below this return depends on both conditions, while the overlays above do
        // not.
        if (!hudVisible || stageIdx <= 0) return;

        BrainStage stage = BrainStage.fromIndex(stageIdx);
        
        // Pulsing alpha based on time
        int pulseAlpha = (int) (Math.sin(time / 200.0) * 30 + 100);
        int borderHex;
        // Stage 10 and above is gold, 7 to 9 is pink, and everything lower is teal.
        if (stageIdx >= 10) borderHex = 0xFFFFDD00; // Gold
        else if (stageIdx >= 7) borderHex = 0xFFFF44FF; // Pink
        else borderHex = 0xFF00FFAA; // Teal
        
        // Keeps the RGB of the chosen colour and replaces its alpha with the pulsing value.
        int animatedBorder = (pulseAlpha << 24) | (borderHex & 0x00FFFFFF);

        // Brain capacity bar at top center
        int barWidth = 160;
        int barHeight = 10;
        // Centred horizontally, so on a 320 px wide screen bx = (320-160)/2 = 80.
        int bx = (width - barWidth) / 2;
        int by = 8;

        // Background with border
        ctx.method_25294(bx - 10, by - 7, bx + barWidth + 10, by + barHeight + 22, 0x99060610);
        ctx.method_25294(bx - 10, by - 7, bx + barWidth + 10, by - 6, animatedBorder); // top
        ctx.method_25294(bx - 10, by + barHeight + 21, bx + barWidth + 10, by + barHeight + 22, animatedBorder); // bottom
        ctx.method_25294(bx - 10, by - 6, bx - 9, by + barHeight + 21, animatedBorder); // left
        ctx.method_25294(bx + barWidth + 9, by - 6, bx + barWidth + 10, by + barHeight + 21, animatedBorder); // right

        // Inner bar backdrop
        ctx.method_25294(bx, by, bx + barWidth, by + barHeight, 0xFF0D0D14);

        // Fill amount
        int fillWidth = (int) (barWidth * (stageIdx / 10.0));
        // The stage colour is forced to full opacity before it is used for both the fill and the
        // label.
        int stageColor = stage.getColor() | 0xFF000000;
        ctx.method_25294(bx, by, bx + fillWidth, by + barHeight, stageColor);
        
        // Highlight edge on the fill for a cool metallic look
        if (fillWidth > 4) {
            ctx.method_25294(bx + fillWidth - 3, by, bx + fillWidth, by + barHeight, 0x80FFFFFF);
        }

        // Label text
        String plainCap = "BRAIN CAPACITY: " + stage.getPercentage() + "  [" + stage.getDisplayName() + "]";
        // Centred using the label's measured text width.
        int capX = (width - client.field_1772.method_1727(plainCap)) / 2;
        ctx.method_25303(client.field_1772, plainCap, capX, by + barHeight + 2, stageColor);

        // Neural Energy Bar (Stage 3+)
        if (stageIdx >= 3) {
            int ey = by + barHeight + 13;
            int ew = 120;
            int ex = (width - ew) / 2;
            // Energy is scaled on a 0–100 range: 45.0 fills 54 of 120 px. At 30 or less the colour
            // switches to orange.
            float energy = data.getNeuralEnergy();
            int energyFill = (int) (ew * (energy / 100f));
            
            // Dark background
            ctx.method_25294(ex - 5, ey - 2, ex + ew + 5, ey + 8, 0x66000000);
            ctx.method_25294(ex, ey, ex + ew, ey + 4, 0xFF0D0D14);
            
            // Energy color: cyan, orange when low
            int energyColor = energy > 30f ? 0xFF00CCFF : 0xFFFF8800;
            ctx.method_25294(ex, ey, ex + energyFill, ey + 4, energyColor);
            if (energyFill > 4) {
                ctx.method_25294(ex + energyFill - 2, ey, ex + energyFill, ey + 4, 0x70FFFFFF);
            }
            
            // Printed with one decimal and a literal percent sign, e.g. "Neural Energy: 45.0%".
            String eText = String.format("Neural Energy: %.1f%%", energy);
            ctx.method_25303(client.field_1772, eText, (width - client.field_1772.method_1727(eText)) / 2, ey + 5, energyColor);
        }

        // ── Left-side ability indicators ───────────────────────
        int dockX = 5;
        int dockY = height / 2 - 90;
        int dockW = 118;
        // The panel height comes from this count, 14*10+22 = 162 px, so it has to match the number
        // of entries in the abilities array.
        int numAbilities = 14;
        int lineH = 10;
        int dockH = numAbilities * lineH + 22;

        ctx.method_25294(dockX, dockY, dockX + dockW, dockY + dockH, 0xAA06060F); // modern dark glass
        ctx.method_25294(dockX, dockY, dockX + dockW, dockY + 1, animatedBorder); // top accent
        ctx.method_25294(dockX, dockY, dockX + 1, dockY + dockH, animatedBorder); // left accent

        ctx.method_25303(client.field_1772, "COGNITIVE MODULES", dockX + 4, dockY + 4, 0xFFCCCCCC);
        ctx.method_25294(dockX + 2, dockY + 13, dockX + dockW - 2, dockY + 14, 0x66AAAAAA);

        int cy = dockY + 17;
        // An ability counts as unlocked when the stage reaches req. Locked entries still take a
        // row, so rows stay in the same place as the stage changes.
        record Ability(int req, String label, class_304 kb, int activeColor) {}
        Ability[] abilities = {
            new Ability(1, "Astral Proj", ModKeyBindings.ASTRAL_PROJECT, 0xFF00FF88),
            new Ability(3, "Telekinesis", ModKeyBindings.TELEKINESIS, 0xFF00FF88),
            new Ability(3, "Terror Wave", ModKeyBindings.TERROR_WAVE, 0xFF00FF88),
            new Ability(4, "Gravity Inv", ModKeyBindings.GRAVITY_INVERSION, 0xFF66FFCC),
            new Ability(4, "Temporal Stasis", ModKeyBindings.TEMPORAL_STASIS, 0xFF66FFCC),
            new Ability(5, "Mob Possess", ModKeyBindings.MOB_POSSESS, 0xFFFF88FF),
            new Ability(5, "Void Step", ModKeyBindings.VOID_STEP, 0xFFFF88FF),
            new Ability(6, "Mind Shatter", ModKeyBindings.MIND_SHATTER, 0xFFFF6644),
            new Ability(7, "Light Storm", ModKeyBindings.LIGHTNING_STORM, 0xFFFFFF44),
            new Ability(8, "Time Freeze", ModKeyBindings.TIME_FREEZE, 0xFF99AAFF),
            new Ability(8, "Imprint", ModKeyBindings.CONSCIOUSNESS_IMPRINT, 0xFF99AAFF),
            new Ability(9, "Singularity", ModKeyBindings.SINGULARITY, 0xFFFF4488),
            new Ability(9, "Superpos", ModKeyBindings.QUANTUM_SUPERPOSITION, 0xFFFF4488),
            new Ability(10, "Overload", ModKeyBindings.NEURAL_OVERLOAD, 0xFFFFDD00),
        };

        for (var ab : abilities) {
            boolean unlocked = stageIdx >= ab.req();
            if (unlocked) {
                String line = "[" + key(ab.kb()) + "] " + ab.label();
                ctx.method_25303(client.field_1772, line, dockX + 6, cy, ab.activeColor());
            } else {
                ctx.method_25303(client.field_1772, "LOCKED", dockX + 6, cy, 0xFF444455);
            }
            cy += lineH;
        }

        // ── Active States Indicator Panel (Top Right) ──────────
        int indicX = width - 130;
        int indicY = 10;
        int indicLineH = 11;
        
        // The panel appears when any one of these states holds, and its height is the same
        // whatever number of them are active.
        boolean anyActive = data.hasThermalVision() || data.isAstralProjecting() || isTimeFrozen ||
                            data.isPossessing();

        if (anyActive) {
            ctx.method_25294(indicX - 6, indicY - 4, width - 5, indicY + indicLineH * 4 + 4, 0x99060610); // modern dark panel
            ctx.method_25294(indicX - 6, indicY - 4, width - 5, indicY - 3, animatedBorder); // accent top line
            
            ctx.method_25303(client.field_1772, "ACTIVE STATES", indicX, indicY, 0xFFAAAAAA);
            indicY += indicLineH;

            // Thermal
            if (data.hasThermalVision()) {
                int pA = (int)(Math.sin(time / 400.0) * 40 + 180);
                ctx.method_25303(client.field_1772, "Thermal Vision", indicX, indicY, 0xFF000000 | (pA << 24) | 0x00FF44);
                indicY += indicLineH;
            }
            // Astral
            if (data.isAstralProjecting()) {
                int pA = (int)(Math.sin(time / 700.0) * 40 + 180);
                ctx.method_25303(client.field_1772, "Astral Form", indicX, indicY, 0xFF000000 | (pA << 24) | 0x88CCFF);
                indicY += indicLineH;
            }
            // Freeze
            if (isTimeFrozen) {
                int pA = (int)(Math.sin(time / 300.0) * 40 + 180);
                ctx.method_25303(client.field_1772, "Time Frozen", indicX, indicY, 0xFF000000 | (pA << 24) | 0xAA66FF);
                indicY += indicLineH;
            }
            // Possess
            if (data.isPossessing()) {
                int pA = (int)(Math.sin(time / 500.0) * 40 + 180);
                ctx.method_25303(client.field_1772, "Possessing", indicX, indicY, 0xFF000000 | (pA << 24) | 0xFF88FF);
            }
        }

        // ── Announcement (centered) ─────────────────────────────
        if (announcementTicks > 0) {
            announcementTicks--;
            float fadeIn = Math.min(1.0f, (100 - announcementTicks) / 15.0f);
            float fadeOut = Math.min(1.0f, announcementTicks / 20.0f);
            float alpha = Math.min(fadeIn, fadeOut);
            int aColor = ((int)(alpha * 255) << 24) | 0xFFDD00;
            int shadow = ((int)(alpha * 180) << 24) | 0x000000;
            String txt = announcementText;
            int aX = (width - client.field_1772.method_1727(txt)) / 2;
            int aY = height / 3;
            // The shadow is drawn 1 px down and right before the main text, at a lower alpha than
            // the text.
            ctx.method_51433(client.field_1772, txt, aX + 1, aY + 1, shadow, false);
            ctx.method_51433(client.field_1772, txt, aX, aY, aColor, false);
        }

        // ── Stage 8+ HUD Elements (Omniscience) ────────────────────
        if (stageIdx >= 8) {
            com.jalrador.hud.OmniscientRadar.render(ctx, client);
            com.jalrador.hud.NotificationFeedRenderer.render(ctx, client);
        }

        // ── Stage 10 HUD Elements (Cosmic Borders) ───────
        if (stageIdx >= 10) {
            com.jalrador.hud.CosmicHudRenderer.render(ctx, client);
        }
    }
}
