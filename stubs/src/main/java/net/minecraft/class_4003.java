// Stand-in for Minecraft's SpriteBillboardParticle (Yarn client/particle/SpriteBillboardParticle): a particle drawn as one sprite facing the camera.
package net.minecraft;

public abstract class class_4003 extends class_703 {
    protected float field_17867; // scale (declared on BillboardParticle in Minecraft)
    protected class_2960 sprite;

    protected class_4003(class_638 world, double x, double y, double z,
                         double velocityX, double velocityY, double velocityZ) {
        super(world, x, y, z, velocityX, velocityY, velocityZ);
        this.field_17867 = 0.1F * (field_3840.method_43057() * 0.5F + 0.5F) * 2.0F;
    }

    // setSprite: a random sprite of the provider
    public void method_18140(class_4002 spriteProvider) {
        this.sprite = spriteProvider.pick(field_3840);
    }
}
