package com.jalrador.mixin;

import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor mixin to expose protected members of LivingEntity
 * that are needed for custom power interactions.
 */
@Mixin(class_1309.class)
public interface LivingEntityAccessor {

    /**
     * Access the 'jumping' field.
     *
     * @return true if the entity is currently jumping
     */
    @Accessor("jumping")
    boolean getJumping();
}
