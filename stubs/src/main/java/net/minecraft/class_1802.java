// Stand-in for Minecraft's Items (Yarn item/Items): the vanilla items the mod names, registered under their vanilla ids.
package net.minecraft;

public final class class_1802 {
    private class_1802() {}

    public static final class_1792 field_8162 = register("air"); // AIR
    public static final class_1792 field_8465 = register("crafting_table"); // CRAFTING_TABLE

    private static class_1792 register(String id) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60654(id), new class_1792(new class_1792.class_1793()));
    }
}
