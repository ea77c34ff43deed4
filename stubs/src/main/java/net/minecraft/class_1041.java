// Stand-in for Minecraft's Window (Yarn client/util/Window): the scaled size of the game window.
package net.minecraft;

public class class_1041 {
    private int scaledWidth;
    private int scaledHeight;

    /**
     * Fixed here, unlike Minecraft's, which changes on resize.
     */
    public class_1041(int scaledWidth, int scaledHeight) {
        this.scaledWidth = scaledWidth;
        this.scaledHeight = scaledHeight;
    }

    // getScaledWidth
    public int method_4486() {
        return scaledWidth;
    }

    // getScaledHeight
    public int method_4502() {
        return scaledHeight;
    }
}
