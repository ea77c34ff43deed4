// Stand-in for Minecraft's ParticleTypes (Yarn particle/ParticleTypes): the vanilla particle types the mod spawns,
// registered under their ids.
package net.minecraft;

public class class_2398 {
    public static final class_2400 field_11231 = register("angry_villager"); // ANGRY_VILLAGER
    public static final class_2400 field_11204 = register("cloud"); // CLOUD
    public static final class_2400 field_11205 = register("crit"); // CRIT
    public static final class_2400 field_11216 = register("dragon_breath"); // DRAGON_BREATH
    public static final class_2400 field_29644 = register("electric_spark"); // ELECTRIC_SPARK
    public static final class_2400 field_11215 = register("enchant"); // ENCHANT
    public static final class_2400 field_11207 = register("end_rod"); // END_ROD
    public static final class_2400 field_11236 = register("explosion"); // EXPLOSION
    public static final class_2400 field_11221 = register("explosion_emitter"); // EXPLOSION_EMITTER
    public static final class_2400 field_17909 = register("flash"); // FLASH
    public static final class_2400 field_28479 = register("glow"); // GLOW
    public static final class_2400 field_11211 = register("happy_villager"); // HAPPY_VILLAGER
    public static final class_2400 field_11214 = register("portal"); // PORTAL
    public static final class_2400 field_23190 = register("reverse_portal"); // REVERSE_PORTAL
    public static final class_2400 field_28013 = register("snowflake"); // SNOWFLAKE
    public static final class_2400 field_23114 = register("soul"); // SOUL
    public static final class_2400 field_22246 = register("soul_fire_flame"); // SOUL_FIRE_FLAME
    public static final class_2400 field_11220 = register("totem_of_undying"); // TOTEM_OF_UNDYING
    public static final class_2400 field_11249 = register("witch"); // WITCH

    private static class_2400 register(String id) {
        // Every type here gets alwaysSpawn false, while Minecraft registers some, such as
        // explosion and explosion_emitter, with true.
        return class_2378.method_10230(class_7923.field_41180, class_2960.method_60655("minecraft", id), new class_2400(false));
    }
}
