// Stand-in for Minecraft's StatusEffects (Yarn entity/effect/StatusEffects): the effects the mod uses, registered under their vanilla ids.
package net.minecraft;

public final class class_1294 {
    public static final class_6880<class_1291> field_5904 = register("speed", "Speed");                   // SPEED
    public static final class_6880<class_1291> field_5909 = register("slowness", "Slowness");             // SLOWNESS
    public static final class_6880<class_1291> field_5917 = register("haste", "Haste");                   // HASTE
    public static final class_6880<class_1291> field_5901 = register("mining_fatigue", "Mining Fatigue"); // MINING_FATIGUE
    public static final class_6880<class_1291> field_5910 = register("strength", "Strength");             // STRENGTH
    public static final class_6880<class_1291> field_5924 = register("regeneration", "Regeneration");     // REGENERATION
    public static final class_6880<class_1291> field_5907 = register("resistance", "Resistance");         // RESISTANCE
    public static final class_6880<class_1291> field_5918 = register("fire_resistance", "Fire Resistance"); // FIRE_RESISTANCE
    public static final class_6880<class_1291> field_5905 = register("invisibility", "Invisibility");     // INVISIBILITY
    public static final class_6880<class_1291> field_5925 = register("night_vision", "Night Vision");     // NIGHT_VISION
    public static final class_6880<class_1291> field_5911 = register("weakness", "Weakness");             // WEAKNESS
    public static final class_6880<class_1291> field_5898 = register("absorption", "Absorption");         // ABSORPTION
    public static final class_6880<class_1291> field_5922 = register("saturation", "Saturation");         // SATURATION
    public static final class_6880<class_1291> field_5912 = register("glowing", "Glowing");               // GLOWING
    public static final class_6880<class_1291> field_5902 = register("levitation", "Levitation");         // LEVITATION
    public static final class_6880<class_1291> field_5906 = register("slow_falling", "Slow Falling");     // SLOW_FALLING

    private class_1294() {
    }

    /**
     * Effects here carry only an id and a display name. They have none of the category, colour or
     * per-tick behaviour of Minecraft's effects, so holding one changes nothing by itself.
     */
    private static class_6880<class_1291> register(String path, String name) {
        String id = "minecraft:" + path;
        return class_2378.method_47985(class_7923.field_41174, class_2960.method_60654(id), new class_1291(id, name));
    }

    /** The registered effect with this id ("minecraft:speed"), or null. */
    static class_6880<class_1291> byId(String id) {
        class_1291 effect = class_7923.field_41174.method_10223(class_2960.method_60654(id));
        return effect == null ? null : class_7923.field_41174.method_47983(effect);
    }
}
