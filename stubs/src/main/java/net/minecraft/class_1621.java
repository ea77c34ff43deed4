// Stand-in for Minecraft's SlimeEntity (Yarn entity/mob/SlimeEntity): a mob whose size scales its box and its max health.
package net.minecraft;

public class class_1621 extends class_1308 {
    private int size = 1;

    public class_1621(class_1299<? extends class_1621> type, class_1937 world) {
        super(type, world);
    }

    /** setSize: size is kept in 1..127; max health becomes size squared. */
    public void method_7161(int size, boolean heal) {
        this.size = Math.max(1, Math.min(127, size));
        method_5996(class_5134.field_23716).method_6192(this.size * this.size);
        if (heal) {
            method_6033(method_6063());
        } else {
            method_6033(method_6032());
        }
    }

    @Override
    public float method_17682() { return super.method_17682() * size; } // getHeight

    @Override
    public float getWidth() { return super.getWidth() * size; }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("Size", size - 1);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        // Minecraft calls setSize here; this skips the max health update and the 127 cap.
        this.size = Math.max(1, nbt.method_10550("Size") + 1);
    }
}
