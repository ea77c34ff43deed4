// Stand-in for Minecraft's ArmorFeatureRenderer (Yarn client/render/entity/feature/ArmorFeatureRenderer): draws worn armour with two biped models.
package net.minecraft;

public class class_970<T extends class_1309, M extends class_572<T>, A extends class_572<T>> extends class_3887<T, M> {
    private final A innerModel;
    private final A outerModel;
    private final class_1092 modelManager;

    public class_970(class_3883<T, M> context, A innerModel, A outerModel, class_1092 modelManager) {
        super(context);
        this.innerModel = innerModel;
        this.outerModel = outerModel;
        this.modelManager = modelManager;
    }

    /**
     * Same text with or without armour worn; Minecraft draws only worn armour.
     */
    @Override
    String render(T entity) {
        return "armor(" + innerModel.describe() + ", " + outerModel.describe() + ")";
    }
}
