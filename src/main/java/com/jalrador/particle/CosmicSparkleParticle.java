/*
 * Client-side sparkle particle that starts with zero velocity and is moved only by its own
 * method_3070. A random roll in the constructor picks one of two paths for each particle: an
 * orbiting path or a rising random drift. Colour, size, lifetime and orbit parameters are all
 * fixed once in the constructor from the particle's field_3840 random source. The alpha then falls
 * linearly to 0 over the lifetime. The nested Factory builds each particle from the spawn position
 * and three colour arguments, then attaches its sprite provider.
 */
package com.jalrador.particle;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2400;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

/**
 * Cosmic Sparkle Particle — Sinal Neural Cósmico.
 *
 * 70% orbitam suavemente, 30% sobem com deriva aleatória.
 * Fade-out linear de alpha, brilho máximo.
 */
@Environment(EnvType.CLIENT)
public class CosmicSparkleParticle extends class_4003 {

    /**
     * Between 0.5 and 1.5. method_3070 scales it by 0.05, so one orbit step moves at most 0.075
     * blocks sideways.
     */
    private final double orbitRadius;
    /**
     * Radians added per tick of age, from 0.05 to 0.1 in size. The sign sets the turn direction.
     */
    private final double orbitSpeed;
    private final double angleOffset;
    private final double centerY;
    private final boolean doesOrbit;

    protected CosmicSparkleParticle(class_638 world, double x, double y, double z,
                                     double r, double g, double b) {
        super(world, x, y, z, 0.0, 0.0, 0.0);

        // Cores pré-definidas (NÃO computadas em tick)
        this.field_3861 = (float) Math.max(0.0, Math.min(1.0, r));
        // Like red above, green and blue are clamped to 0..1, so an argument of 1.3 gives 1.0 and
        // -0.2 gives 0.
        this.field_3842 = (float) Math.max(0.0, Math.min(1.0, g));
        this.field_3859 = (float) Math.max(0.0, Math.min(1.0, b));

        // Velocidade inicial zero — movimento feito em tick()
        this.field_3852 = 0.0;
        this.field_3869 = 0.0;
        this.field_3850 = 0.0;

        // method_43048(20) yields 0 to 19, so the lifetime is 30 to 49 ticks and alpha drops by
        // 1/30 to 1/49 per tick.
        this.field_3847 = 30 + this.field_3840.method_43048(20); // 1.5-2.5 segundos
        // A float in [0,1) times 0.1 puts this value between 0.12 and just under 0.22.
        this.field_17867 = 0.12F + this.field_3840.method_43057() * 0.1F;

        // 70% orbitam, 30% sobem
        this.doesOrbit = this.field_3840.method_43057() < 0.7F;
        this.orbitRadius = 0.5 + this.field_3840.method_43058() * 1.0;
        // method_43056 flips the sign like a coin toss, so orbiters turn either way.
        this.orbitSpeed = (this.field_3840.method_43056() ? 1 : -1) * (0.05 + this.field_3840.method_43058() * 0.05);
        // A random start angle in [0, 2π) keeps particles spawned together out of step.
        this.angleOffset = this.field_3840.method_43058() * Math.PI * 2;
        this.centerY = y;
    }

    @Override
    public void method_3070() {
        // Copies the current position into the previous one before moving. The orbit branch then
        // uses these copies as its base point.
        this.field_3858 = this.field_3874;
        this.field_3838 = this.field_3854;
        this.field_3856 = this.field_3871;

        // Post-increment, so the test uses the age from before this tick. With a lifetime of 30
        // the particle moves while age was 0..29 and is removed on the tick age was 30. Its last
        // alpha is 1 - 30/30 = 0.
        if (this.field_3866++ >= this.field_3847) {
            this.method_3085();
            return;
        }

        if (this.doesOrbit) {
            // Angle grows linearly with age. For example, offset 0, speed 0.1 and age 10 give 1
            // radian.
            double currentAngle = angleOffset + this.field_3866 * orbitSpeed;
            double targetX = this.field_3858 + Math.cos(currentAngle) * orbitRadius * 0.05;
            double targetZ = this.field_3856 + Math.sin(currentAngle) * orbitRadius * 0.05;
            // The target is measured from this tick's start, so the x and z deltas are just cos
            // and sin times radius·0.05. Those step directions turn each tick into a curved path,
            // with a random climb of 0.02 to 0.03 added.
            this.method_3069(targetX - this.field_3874,
                0.02 + this.field_3840.method_43057() * 0.01, targetZ - this.field_3871);
        } else {
            // Deriva horizontal aleatória com subida suave
            this.field_3852 += (this.field_3840.method_43057() - 0.5F) * 0.01F;
            // Horizontal velocity gains a nudge of up to ±0.005 each tick and keeps it, so drift
            // builds over the lifetime. Vertical speed is reset every tick instead of
            // accumulating.
            this.field_3850 += (this.field_3840.method_43057() - 0.5F) * 0.01F;
            this.field_3869 = 0.02F + this.field_3840.method_43057() * 0.01F;
            this.method_3069(this.field_3852, this.field_3869, this.field_3850);
        }

        // Fade-out linear
        this.field_3841 = 1.0F - (float) (this.field_3866) / this.field_3847;
    }

    @Override
    public int method_3068(float tickDelta) {
        // Returns the same value for every tickDelta, so brightness never varies with surrounding
        // light.
        return 0xF000F0; // full brightness
    }

    @Override
    public class_3999 method_18122() {
        return class_3999.field_17829;
    }

    @Environment(EnvType.CLIENT)
    public static class Factory implements class_707<class_2400> {
        private final class_4002 spriteProvider;

        public Factory(class_4002 spriteProvider) {
            this.spriteProvider = spriteProvider;
        }

        /**
         * The three trailing doubles are used as red, green and blue, not as velocity.
         */
        @Override
        public class_703 method_3090(class_2400 type, class_638 world,
                                        double x, double y, double z, double r, double g, double b) {
            CosmicSparkleParticle particle = new CosmicSparkleParticle(world, x, y, z, r, g, b);
            // The constructor sets no sprite, so it has to come from the provider here before the
            // particle is returned.
            particle.method_18140(spriteProvider);
            return particle;
        }
    }
}
