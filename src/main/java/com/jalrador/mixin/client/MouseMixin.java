/*
 * Intercepts mouse scrolling on the client: while an entity is held, the vertical scroll is sent
 * to the server instead of being handled locally.
 */
package com.jalrador.mixin.client;

import com.jalrador.JalraDorClient;
import com.jalrador.network.ScrollDistancePacket;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_312.class)
public class MouseMixin {
    @Inject(method = "onMouseScroll", at = @At("HEAD"), cancellable = true)
    private void lucy$onScroll(long window, double horizontal, double vertical, CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        // All three must hold: a player is present, the client-side holding flag is set, and the
        // vertical offset is non-zero. Horizontal scroll is ignored.
        if (client.field_1724 != null && JalraDorClient.isHoldingEntity && vertical != 0) {
            ClientPlayNetworking.send(new ScrollDistancePacket.Payload(vertical));
            // Cancelling at HEAD means the rest of onMouseScroll does not run for this scroll
            // event.
            ci.cancel();
        }
    }
}
