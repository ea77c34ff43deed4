// Stand-in for Minecraft's PathAwareEntity (Yarn entity/mob/PathAwareEntity): a mob that walks paths (the kind melee goals accept).
package net.minecraft;

public class class_1314 extends class_1308 {
    protected class_1314(class_1299<? extends class_1314> type, class_1937 world) {
        super(type, world);
    }
}
