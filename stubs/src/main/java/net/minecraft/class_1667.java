// Stand-in for Minecraft's ArrowEntity (Yarn entity/projectile/ArrowEntity): flies, falls, and hurts the first living entity on its path, the landing tick's included.
package net.minecraft;

public class class_1667 extends class_1676 {
    public class_1667(class_1299<? extends class_1667> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public void method_5773() {
        class_238 path = method_5829().method_18804(method_18798()); // where it flies this tick
        boolean landed = method_24828(); // before this tick: an arrow on the ground hurts no one
        super.method_5773();
        if (method_37908().method_8608() || landed || field_6012 > 1200) {
            if (field_6012 > 1200) {
                method_31472();
            }
            return;
        }
        for (class_1309 hit : method_37908().method_8390(class_1309.class, path,
                e -> e != owner && e.method_5805())) {
            // Always 2 damage; Minecraft scales the base 2 by arrow speed, rounding up.
            hit.method_5643(owner instanceof class_1309 shooter ? method_48923().method_48812(shooter)
                    : method_48923().method_48831(), 2.0f);
            method_31472();
            return;
        }
    }

    /** An arrow loses little speed in the air: drag 0.99, gravity 0.05. */
    @Override
    protected void moveByVelocity() {
        class_243 v = method_18798();
        super.moveByVelocity();
        if (!method_24828()) {
            method_18799(new class_243(v.field_1352 * 0.99, v.field_1351 * 0.99 - 0.05, v.field_1350 * 0.99));
        }
    }
}
