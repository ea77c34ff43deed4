// Stand-in for Minecraft's ScreenHandler (Yarn screen/ScreenHandler): what a handled screen shows; no slots are needed.
package net.minecraft;

public abstract class class_1703 {
}
