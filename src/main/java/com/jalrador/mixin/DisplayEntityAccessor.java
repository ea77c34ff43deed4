package com.jalrador.mixin;

import net.minecraft.class_2940;
import net.minecraft.class_8113;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Accessor mixin to expose protected members of DisplayEntity.
 */
@Mixin(class_8113.class)
public interface DisplayEntityAccessor {

    /**
     * Invoke the protected setBillboardMode(BillboardMode) method from outside the package.
     */
    @Invoker("setBillboardMode")
    void callSetBillboardMode(class_8113.class_8114 mode);

    /**
     * Static accessor to read the SCALE tracked data key from an external context.
     */
    @Accessor("SCALE")
    static class_2940<Vector3f> getScaleKey() {
        // Mixin replaces this body with a read of the SCALE key, so this throw runs only if the
        // accessor was not applied.
        throw new UnsupportedOperationException();
    }
}
