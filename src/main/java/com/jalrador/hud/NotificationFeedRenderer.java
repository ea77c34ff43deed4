/*
 * Keeps an in-memory, newest-first list of coloured notifications capped at 8, each living for 30
 * seconds of wall-clock time. Both the add and render methods synchronize on the class, so
 * additions and the pruning done during drawing never interleave. Render drops expired entries and
 * then stacks the rest downward from y = 60, fading each one over its last 5 seconds.
 */
package com.jalrador.hud;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Renders the Omniscience Notification Feed in the top-left corner.
 * Entries fade out shortly before they expire.
 */
@Environment(EnvType.CLIENT)
public class NotificationFeedRenderer {
    public static class Notification {
        public final String text;
        public final int color;
        public final long expiryTime;

        public Notification(String text, int color, long expiryTime) {
            this.text = text;
            this.color = color;
            this.expiryTime = expiryTime;
        }
    }

    private static final List<Notification> notifications = new ArrayList<>();

    public static synchronized void addNotification(String text, int color) {
        long now = System.currentTimeMillis();
        // New entries go in at index 0, so once there are nine the oldest at the end is dropped.
        notifications.add(0, new Notification(text, color, now + 30000)); // 30 seconds duration
        if (notifications.size() > 8) {
            notifications.remove(notifications.size() - 1);
        }
    }

    public static synchronized void render(class_332 ctx, class_310 client) {
        long now = System.currentTimeMillis();
        // Entries are removed only here, so expired ones remain in the list until the next render
        // call.
        notifications.removeIf(n -> now > n.expiryTime);

        int y = 60;
        for (int i = 0; i < notifications.size(); i++) {
            Notification n = notifications.get(i);
            long timeLeft = n.expiryTime - now;
            int alpha = 255;
            // The alpha falls linearly over the final 5000 ms: 2500 ms left gives 127. The clamp
            // that follows keeps it in range.
            if (timeLeft < 5000) {
                alpha = (int)(255 * (timeLeft / 5000.0)); // fade out end
            }
            alpha = Math.max(0, Math.min(255, alpha));
            int textColor = (n.color & 0x00FFFFFF) | (alpha << 24);

            // The backdrop is black at a third of the text's alpha and spans the measured text
            // width plus 6 px.
            ctx.method_25294(8, y - 2, 8 + client.field_1772.method_1727(n.text) + 6, y + 10, (alpha / 3) << 24); // modern translucent glass box
            ctx.method_25303(client.field_1772, n.text, 12, y, textColor);
            y += 13;
        }
    }
}
