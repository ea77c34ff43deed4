// Stand-in for Minecraft's DrawContext (Yarn client/gui/DrawContext): records what is drawn; each text drawn is printed as "[hud] <text>", each fill as "[fill] x1 y1 x2 y2 #color" when printFills is set.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    /** The texts drawn, in order. */
    public final List<String> texts = new ArrayList<>();
    /** The rectangles filled, in order: {x1, y1, x2, y2, color} (a gradient adds its end color). */
    public final List<int[]> fills = new ArrayList<>();
    /** Set by the console's "hud fills". */
    public boolean printFills;

    // fill
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        // Corners are recorded as given; the game puts each pair in order before filling.
        fills.add(new int[] {x1, y1, x2, y2, color});
        if (printFills) {
            host.Game.print(String.format("[fill] %d %d %d %d #%08X", x1, y1, x2, y2, color));
        }
    }

    // fillGradient: top color to bottom color
    public void method_25296(int x1, int y1, int x2, int y2, int colorStart, int colorEnd) {
        fills.add(new int[] {x1, y1, x2, y2, colorStart, colorEnd});
        if (printFills) {
            host.Game.print(String.format("[fill] %d %d %d %d #%08X to #%08X", x1, y1, x2, y2, colorStart, colorEnd));
        }
    }

    // drawTextWithShadow(String)
    public int method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        return method_51433(textRenderer, text, x, y, color, true);
    }

    // drawTextWithShadow(OrderedText)
    public int method_35720(class_327 textRenderer, class_5481 text, int x, int y, int color) {
        return method_51433(textRenderer, text.getString(), x, y, color, true);
    }

    // drawText: returns the x just after the text (one more with a shadow)
    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        texts.add(text);
        host.Game.print("[hud] " + text);
        return x + textRenderer.method_1727(text) + (shadow ? 1 : 0);
    }
}
