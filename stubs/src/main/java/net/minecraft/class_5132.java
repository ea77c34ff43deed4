// Stand-in for Minecraft's DefaultAttributeContainer (Yarn entity/attribute/DefaultAttributeContainer): an entity type's attributes and base values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {
    final Map<class_1320, Double> baseValues;

    private class_5132(Map<class_1320, Double> baseValues) {
        this.baseValues = baseValues;
    }

    /** Builder */
    public static class class_5133 {
        private final Map<class_1320, Double> baseValues = new LinkedHashMap<>();

        public class_5133 method_26868(class_6880<class_1320> attribute, double baseValue) { // add
            baseValues.put(attribute.comp_349(), baseValue);
            return this;
        }

        /** The container (the host's FabricDefaultAttributeRegistry.register builds it and sets it on the type). */
        public class_5132 build() {
            return new class_5132(new LinkedHashMap<>(baseValues));
        }
    }
}
