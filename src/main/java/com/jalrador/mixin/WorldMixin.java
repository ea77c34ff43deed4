/*
 * Injects at the head of class_1937's onBlockChanged so the tracker gets each position, with its
 * old and new states, before that method's body runs.
 */
package com.jalrador.mixin;

import com.jalrador.world.BlockModificationTracker;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hands every server-side block change on to the tracker that the block scan reads.
 */
@Mixin(class_1937.class)
public abstract class WorldMixin {

    @Inject(method = "onBlockChanged", at = @At("HEAD"))
    private void lucy$recordBlockChange(class_2338 pos, class_2680 oldState, class_2680 newState, CallbackInfo ci) {
        // The cast through Object is needed because the mixin is not a class_1937 in source; at
        // runtime this is the target world.
        class_1937 world = (class_1937) (Object) this;
        if (!world.method_8608()) {
            BlockModificationTracker.record(pos, oldState, newState, world.method_8510());
        }
    }
}
