// Stand-in for Minecraft's RegistryKeys (Yarn registry/RegistryKeys): the keys of the registries the mod names.
package net.minecraft;

public final class class_7924 {
    private class_7924() {}

    public static final class_5321<class_2378<class_1291>> field_41208 = class_5321.method_29180(class_2960.method_60654("mob_effect")); // STATUS_EFFECT
    public static final class_5321<class_2378<class_1937>> field_41223 = class_5321.method_29180(class_2960.method_60654("dimension")); // WORLD
}
