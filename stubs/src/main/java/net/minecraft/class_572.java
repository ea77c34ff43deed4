// Stand-in for Minecraft's BipedEntityModel (Yarn client/render/entity/model/BipedEntityModel): a model built on a root part.
package net.minecraft;

public class class_572<T extends class_1309> extends class_583<T> {
    protected final class_630 root;

    public class_572(class_630 root) {
        this.root = root;
    }

    @Override
    String describe() {
        return root.field_3665 ? root.describe() : "hidden";
    }
}
