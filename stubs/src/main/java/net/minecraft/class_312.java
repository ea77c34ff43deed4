// Stand-in for Minecraft's Mouse (Yarn client/Mouse): mouse input; a scroll moves the selected hotbar slot.
package net.minecraft;

public class class_312 {
    private final class_310 client;

    public class_312(class_310 client) {
        this.client = client;
    }

    // onMouseScroll: called by the host on a scroll; scrolling up selects the slot to the left, wrapping around the 9 slots
    public void method_1598(long window, double horizontal, double vertical) {
        if (client.field_1724 == null || vertical == 0) {
            return;
        }
        class_1661 inventory = client.field_1724.method_31548();
        inventory.field_7545 = Math.floorMod(inventory.field_7545 - (int) Math.signum(vertical), 9);
    }
}
