// Stand-in for Minecraft's Random (Yarn util/math/random/Random): a seeded pseudo-random source.
package net.minecraft;

public class class_5819 {
    private final java.util.Random random;

    public class_5819() {
        this.random = new java.util.Random();
    }

    public int method_43048(int bound) { return random.nextInt(bound); } // nextInt
    public boolean method_43056() { return random.nextBoolean(); }     // nextBoolean
    public float method_43057() { return random.nextFloat(); }         // nextFloat
    public double method_43058() { return random.nextDouble(); }       // nextDouble
}
