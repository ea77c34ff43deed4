// Stand-in for Minecraft's TrackedDataHandlerRegistry (Yarn entity/data/TrackedDataHandlerRegistry): the value kinds the mod's tracked data use.
package net.minecraft;

public final class class_2943 {
    public static final class_2941<String> field_13326 = new class_2941<>("string"); // STRING

    private class_2943() {
    }
}
