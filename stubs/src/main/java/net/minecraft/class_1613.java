// Stand-in for Minecraft's SkeletonEntity (Yarn entity/mob/SkeletonEntity): a monster that shoots arrows at its target.
package net.minecraft;

public class class_1613 extends class_1588 {
    private static final double RANGE = 15.0;

    public class_1613(class_1299<? extends class_1613> type, class_1937 world) {
        super(type, world);
        field_6201.method_6277(4, new class_1352() { // a bow attack: one arrow every 40 ticks while the target is in range
            private int cooldown;

            @Override
            public boolean canStart() {
                class_1309 target = method_5968();
                return target != null && method_5858(target) <= RANGE * RANGE;
            }

            @Override
            public void tick() {
                if (--cooldown <= 0) {
                    // Always 40 ticks; Minecraft's skeleton shoots every 20 on hard difficulty.
                    cooldown = 40;
                    shoot(method_5968());
                }
            }
        });
    }

    private void shoot(class_1309 target) {
        class_1667 arrow = new class_1667(class_1299.field_6122, method_37908());
        arrow.owner = this;
        arrow.method_5808(method_23317(), method_23318() + 1.5, method_23321(), method_36454(), 0.0f);
        arrow.method_18799(target.method_19538().method_1031(0, 1.0, 0).method_1020(arrow.method_19538()).method_1029().method_1021(1.6));
        method_37908().method_8649(arrow);
    }
}
