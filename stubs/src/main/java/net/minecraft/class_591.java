// Stand-in for Minecraft's PlayerEntityModel (Yarn client/render/entity/model/PlayerEntityModel): the biped plus the outer skin layer.
package net.minecraft;

public class class_591<T extends class_1309> extends class_572<T> {
    public final class_630 field_3483; // jacket
    public final class_630 field_3484; // leftSleeve
    public final class_630 field_3486; // rightSleeve
    public final class_630 field_3482; // leftPants
    public final class_630 field_3479; // rightPants
    private final boolean thinArms;

    public class_591(class_630 root, boolean thinArms) {
        super(root);
        this.thinArms = thinArms;
        // A part missing from the root is created here, whereas Minecraft's getChild throws when
        // the root lacks it.
        this.field_3483 = root.child("jacket");
        this.field_3484 = root.child("left_sleeve");
        this.field_3486 = root.child("right_sleeve");
        this.field_3482 = root.child("left_pants");
        this.field_3479 = root.child("right_pants");
    }

    @Override
    String describe() {
        return super.describe() + (thinArms ? " slim" : " wide");
    }
}
