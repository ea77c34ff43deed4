/*
 * Hooks two class_1309 methods for class_3222 players. While a player is possessing, left-click
 * swings go to MobPossession instead. Incoming damage is blocked outright at brain stage 10 or
 * above; at stage 7 or above, a lethal hit with a charged rewind is handed to DeathRewind. The
 * mixin also exposes the shadowed field_6282 flag through isJumping.
 */
package com.jalrador.mixin;

import com.jalrador.abilities.active.DeathRewind;
import com.jalrador.abilities.active.MobPossession;
import com.jalrador.brain.BrainDataHolder;

import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin {
    @Shadow protected boolean field_6282;

    @Shadow public abstract float method_6032();

    @Shadow public abstract void method_6033(float health);

    public boolean isJumping() {
        return this.field_6282;
    }

    /**
     * Runs before the swing itself. While possessing, the click goes to MobPossession and the
     * vanilla swing is cancelled; for any other entity nothing changes.
     */
    @Inject(method = "swingHand(Lnet/minecraft/util/Hand;)V", at = @At("HEAD"), cancellable = true)
    private void onSwingHand(class_1268 hand, CallbackInfo ci) {
        Object self = this;
        if (self instanceof class_3222 player) {
            if (MobPossession.isPossessing(player)) {
                MobPossession.handleLeftClick(player);
                ci.cancel();
            }
        }
    }

    /**
     * The stage 10 check returns before the rewind check, so attemptRewind is never called at that
     * stage. The hit counts as lethal when method_6032 minus amount is at or below zero, so 6 - 8
     * = -2 qualifies. If attemptRewind returns false, the damage goes ahead normally.
     */
    @Inject(method = "damage", at = @At("HEAD"), cancellable = true)
    private void onDamage(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        Object self = this;
        if (self instanceof class_3222 player) {
            BrainDataHolder data = (BrainDataHolder) player;
            
            // Immortality
            if (data.getBrainStage() >= 10) {
                cir.setReturnValue(false);
                cir.cancel();
                return;
            }

            // Death Rewind on a lethal hit
            if (method_6032() - amount <= 0 && data.getBrainStage() >= 7 && data.isDeathRewindCharged()) {
                boolean success = DeathRewind.attemptRewind(player);
                if (success) {
                    cir.setReturnValue(false);
                    cir.cancel();
                }
            }
        }
    }
}
