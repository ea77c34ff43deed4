// Stand-in for Minecraft's Arm (Yarn util/Arm): the main arm.
package net.minecraft;

public enum class_1306 {
    /**
     * Only RIGHT here; Minecraft's Arm also has LEFT.
     */
    field_6183 // RIGHT
}
