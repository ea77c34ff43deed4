// Stand-in for Minecraft's HeldItemFeatureRenderer (Yarn client/render/entity/feature/HeldItemFeatureRenderer): draws the items in hand.
package net.minecraft;

public class class_989<T extends class_1309, M extends class_583<T>> extends class_3887<T, M> {
    private final class_759 heldItemRenderer;

    public class_989(class_3883<T, M> context, class_759 heldItemRenderer) {
        super(context);
        this.heldItemRenderer = heldItemRenderer;
    }

    @Override
    String render(T entity) {
        return "held_item";
    }
}
