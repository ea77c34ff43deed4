// Stand-in for Minecraft's Heightmap (Yarn world/Heightmap): only its Type, which names the top-position rule.
package net.minecraft;

public class class_2902 {
    // Heightmap.Type
    public enum class_2903 {
        field_13197 // MOTION_BLOCKING: the first non-air block from the top
    }
}
