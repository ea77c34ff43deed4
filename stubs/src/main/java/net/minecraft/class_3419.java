// Stand-in for Minecraft's SoundCategory (Yarn sound/SoundCategory): the categories the mod plays sounds in.
package net.minecraft;

/**
 * Fewer categories, in another order, than Minecraft's enum.
 */
public enum class_3419 {
    field_15245, // BLOCKS
    field_15248, // PLAYERS
    field_15251, // HOSTILE
    field_15254, // NEUTRAL
    field_15256  // AMBIENT
}
