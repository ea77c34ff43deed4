// Stand-in for Minecraft's WardenEntity (Yarn entity/mob/WardenEntity).
package net.minecraft;

public class class_7260 extends class_1588 {
    public class_7260(class_1299<? extends class_7260> type, class_1937 world) {
        super(type, world);
    }
}
