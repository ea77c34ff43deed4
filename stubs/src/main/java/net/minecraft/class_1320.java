// Stand-in for Minecraft's EntityAttribute (Yarn entity/attribute/EntityAttribute): an attribute's id, default and allowed range.
package net.minecraft;

public class class_1320 {
    private final String id;
    private final double min;
    private final double max;

    class_1320(String id, double min, double max) {
        this.id = id;
        this.min = min;
        this.max = max;
    }

    public String getId() { return id; }

    double clamp(double value) {
        return Math.max(min, Math.min(max, value));
    }

    @Override
    public String toString() {
        return id;
    }
}
