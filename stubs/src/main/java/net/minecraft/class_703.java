// Stand-in for Minecraft's Particle (Yarn client/particle/Particle): a client-side particle; each kind ticks itself until it marks itself dead.
package net.minecraft;

public abstract class class_703 {
    protected final class_638 world;
    protected double field_3858; // prevPosX
    protected double field_3838; // prevPosY
    protected double field_3856; // prevPosZ
    protected double field_3874; // x
    protected double field_3854; // y
    protected double field_3871; // z
    protected double field_3852; // velocityX
    protected double field_3869; // velocityY
    protected double field_3850; // velocityZ
    protected boolean dead;
    protected int field_3866; // age
    protected int field_3847; // maxAge
    protected float field_3861 = 1.0F; // red
    protected float field_3842 = 1.0F; // green
    protected float field_3859 = 1.0F; // blue
    protected float field_3841 = 1.0F; // alpha
    protected final class_5819 field_3840 = new class_5819(); // random

    protected class_703(class_638 world, double x, double y, double z,
                        double velocityX, double velocityY, double velocityZ) {
        this.world = world;
        this.field_3874 = this.field_3858 = x;
        this.field_3854 = this.field_3838 = y;
        this.field_3871 = this.field_3856 = z;
        this.field_3852 = velocityX;
        this.field_3869 = velocityY;
        this.field_3850 = velocityZ;
    }

    // tick: each particle kind has its own
    public abstract void method_3070();

    // move (no collision)
    public void method_3069(double dx, double dy, double dz) {
        this.field_3874 += dx;
        this.field_3854 += dy;
        this.field_3871 += dz;
    }

    // markDead
    public void method_3085() {
        this.dead = true;
    }

    /** For the particle manager: false once the particle has died. */
    public boolean isAlive() {
        return !dead;
    }

    // getBrightness: full light in open air, none inside a solid block
    public int method_3068(float tickDelta) {
        class_2338 pos = new class_2338((int) Math.floor(field_3874), (int) Math.floor(field_3854), (int) Math.floor(field_3871));
        // Minecraft reads real light levels here, not just air.
        return world.method_8320(pos).method_26215() ? 0xF000F0 : 0;
    }

    // getType
    public abstract class_3999 method_18122();
}
