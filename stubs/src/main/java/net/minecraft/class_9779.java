// Stand-in for Minecraft's RenderTickCounter (Yarn client/render/RenderTickCounter): handed to HUD renderers.
package net.minecraft;

public class class_9779 {
    /** Fraction of a tick passed since the last tick (the host renders right after a tick: 0). */
    public final float tickDelta;

    public class_9779(float tickDelta) {
        this.tickDelta = tickDelta;
    }
}
