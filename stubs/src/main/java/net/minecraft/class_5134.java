// Stand-in for Minecraft's EntityAttributes (Yarn entity/attribute/EntityAttributes): the attributes the mod reads or sets.
package net.minecraft;

/**
 * Registers attributes in a registry private to this stub, whereas Minecraft uses its global
 * attribute registry.
 */
public final class class_5134 {
    private static final class_2378<class_1320> ATTRIBUTES = new class_2378<>();

    public static final class_6880<class_1320> field_23716 = register("generic.max_health", 1.0, 1024.0);     // GENERIC_MAX_HEALTH
    public static final class_6880<class_1320> field_23719 = register("generic.movement_speed", 0.0, 1024.0); // GENERIC_MOVEMENT_SPEED
    public static final class_6880<class_1320> field_23721 = register("generic.attack_damage", 0.0, 2048.0);  // GENERIC_ATTACK_DAMAGE
    public static final class_6880<class_1320> field_47760 = register("generic.scale", 0.0625, 16.0);         // GENERIC_SCALE

    private class_5134() {
    }

    private static class_6880<class_1320> register(String id, double min, double max) {
        return class_2378.method_47985(ATTRIBUTES, class_2960.method_60655("minecraft", id), new class_1320(id, min, max));
    }
}
