// Stand-in for Minecraft's HostileEntity (Yarn entity/mob/HostileEntity): a monster; concrete here, one class for zombie, creeper, spider; it targets the nearest player.
package net.minecraft;

public class class_1588 extends class_1314 {
    public class_1588(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true)); // targets the nearest player
    }
}
