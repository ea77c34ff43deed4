// Stand-in for Minecraft's EntityAttributeInstance (Yarn entity/attribute/EntityAttributeInstance): one attribute's base value on one entity.
package net.minecraft;

public class class_1324 {
    private final class_1320 attribute;
    private double baseValue;

    class_1324(class_1320 attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public class_1320 getAttribute() { return attribute; }

    public double getBaseValue() { return baseValue; }

    public void method_6192(double value) { this.baseValue = value; } // setBaseValue

    /** getValue: the base value, kept in the attribute's range. */
    public double method_6194() { return attribute.clamp(baseValue); }
}
