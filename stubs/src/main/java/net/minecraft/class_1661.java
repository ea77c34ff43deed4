// Stand-in for Minecraft's PlayerInventory (Yarn entity/player/PlayerInventory): 36 main slots and the selected hotbar slot;
// armor and off hand are the player's equipped stacks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1661 {
    public final List<class_1799> field_7547 = new ArrayList<>(); // main
    public int field_7545; // selectedSlot (0..8)
    public final class_1657 field_7546; // player

    public class_1661(class_1657 player) {
        this.field_7546 = player;
        for (int i = 0; i < 36; i++) {
            field_7547.add(class_1799.field_8037);
        }
    }

    /** contains: a stack of the same item in a main slot, the off hand or the armor. */
    public boolean method_7379(class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }
        List<class_1799> all = new ArrayList<>(field_7547);
        all.add(field_7546.method_6118(class_1304.field_6171));
        field_7546.method_5661().forEach(all::add);
        for (class_1799 s : all) {
            if (!s.method_7960() && s.method_7909() == stack.method_7909()) {
                return true;
            }
        }
        return false;
    }

    /** insertStack: into the selected slot if it is empty, else the first empty main slot; false when full. */
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }
        // Minecraft first tops up stacks of the same item; this stub never merges and only fills
        // empty slots.
        int slot = field_7547.get(field_7545).method_7960() ? field_7545 : -1;
        for (int i = 0; slot < 0 && i < field_7547.size(); i++) {
            if (field_7547.get(i).method_7960()) {
                slot = i;
            }
        }
        if (slot < 0) {
            return false;
        }
        field_7547.set(slot, stack);
        return true;
    }
}
