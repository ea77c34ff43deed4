// Stand-in for Minecraft's LightningEntity (Yarn entity/LightningEntity): thunders, hurts living entities near it (unless cosmetic), then goes.
package net.minecraft;

public class class_1538 extends class_1297 {
    private boolean cosmetic;

    public class_1538(class_1299<? extends class_1538> type, class_1937 world) {
        super(type, world);
        method_5875(true);
    }

    public void method_29498(boolean cosmetic) { this.cosmetic = cosmetic; } // setCosmetic

    @Override
    public void method_5773() {
        super.method_5773();
        class_1937 world = method_37908();
        if (field_6012 == 1 && !world.method_8608()) {
            world.method_43128(null, method_23317(), method_23318(), method_23321(), class_3417.field_14865,
                    class_3419.field_15256, 10000.0f, 1.0f);
            if (!cosmetic) {
                class_1282 bolt = new class_1282("lightningBolt", null, false);
                for (class_1297 e : world.method_8333(this, method_5829().method_1014(3.0), class_1297::method_5805)) {
                    // Only damage here; in Minecraft, each struck entity's onStruckByLightning
                    // also sets it on fire.
                    e.method_5643(bolt, 5.0f);
                }
            }
        }
        if (field_6012 >= 3) {
            method_31472();
        }
    }
}
