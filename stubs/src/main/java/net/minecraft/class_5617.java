// Stand-in for Minecraft's EntityRendererFactory (Yarn client/render/entity/EntityRendererFactory): makes a renderer from the context.
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    // create
    class_922<?, ?> method_32166(class_5618 ctx);

    // EntityRendererFactory.Context: what a renderer is built from
    class class_5618 {
        private final class_1092 modelManager;
        private final class_759 heldItemRenderer;

        public class_5618(class_1092 modelManager, class_759 heldItemRenderer) {
            this.modelManager = modelManager;
            this.heldItemRenderer = heldItemRenderer;
        }

        // getPart: a fresh part tree for the layer
        public class_630 method_32167(class_5601 layer) {
            return new class_630(layer.toString());
        }

        // getModelManager
        public class_1092 method_48481() {
            return modelManager;
        }

        // getHeldItemRenderer
        public class_759 method_43338() {
            return heldItemRenderer;
        }
    }
}
