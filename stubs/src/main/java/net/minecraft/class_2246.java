// Stand-in for Minecraft's Blocks (Yarn block/Blocks): the vanilla blocks the mod names, registered under their ids.
package net.minecraft;

public class class_2246 {
    /**
     * Only these blocks are registered in this stub, while Minecraft's Blocks registers every
     * vanilla block, so any other block id is unknown here.
     */
    public static final class_2248 field_10533 = register("acacia_log", new class_2248(true, false)); // ACACIA_LOG
    public static final class_2248 field_10124 = register("air", new class_2248(false, false)); // AIR
    public static final class_2248 field_9987 = register("bedrock", new class_2248(true, false)); // BEDROCK
    public static final class_2248 field_10539 = register("birch_leaves", new class_2248(false, false)); // BIRCH_LEAVES
    public static final class_2248 field_10511 = register("birch_log", new class_2248(true, false)); // BIRCH_LOG
    public static final class_2248 field_10445 = register("cobblestone", new class_2248(true, false)); // COBBLESTONE
    public static final class_2248 field_22423 = register("crying_obsidian", new class_2248(true, false)); // CRYING_OBSIDIAN
    public static final class_2248 field_10566 = register("dirt", new class_2248(true, false)); // DIRT
    public static final class_2248 field_10219 = register("grass_block", new class_2248(true, false)); // GRASS_BLOCK
    public static final class_2248 field_10255 = register("gravel", new class_2248(true, false)); // GRAVEL
    public static final class_2248 field_10335 = register("jungle_leaves", new class_2248(false, false)); // JUNGLE_LEAVES
    public static final class_2248 field_10306 = register("jungle_log", new class_2248(true, false)); // JUNGLE_LOG
    public static final class_2248 field_10402 = register("mycelium", new class_2248(true, false)); // MYCELIUM
    public static final class_2248 field_10503 = register("oak_leaves", new class_2248(false, false)); // OAK_LEAVES
    public static final class_2248 field_10431 = register("oak_log", new class_2248(true, false)); // OAK_LOG
    public static final class_2248 field_10540 = register("obsidian", new class_2248(true, false)); // OBSIDIAN
    public static final class_2248 field_10520 = register("podzol", new class_2248(true, false)); // PODZOL
    public static final class_2248 field_10534 = register("red_sand", new class_2248(true, false)); // RED_SAND
    public static final class_2248 field_10102 = register("sand", new class_2248(true, false)); // SAND
    public static final class_2248 field_9979 = register("sandstone", new class_2248(true, false)); // SANDSTONE
    public static final class_2248 field_10174 = register("sea_lantern", new class_2248(true, false)); // SEA_LANTERN
    public static final class_2248 field_10467 = register("smooth_sandstone", new class_2248(true, false)); // SMOOTH_SANDSTONE
    public static final class_2248 field_9988 = register("spruce_leaves", new class_2248(false, false)); // SPRUCE_LEAVES
    public static final class_2248 field_10037 = register("spruce_log", new class_2248(true, false)); // SPRUCE_LOG
    public static final class_2248 field_10340 = register("stone", new class_2248(true, false)); // STONE

    private static class_2248 register(String id, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("minecraft", id), block);
    }
}
