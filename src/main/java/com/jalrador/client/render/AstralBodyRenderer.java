/*
 * Draws AstralBodyEntity through a class_591 model with a 0.5f shadow and two extra feature
 * layers. It sets five model parts visible before every draw, picks the skin from the entity's
 * GameProfile, and never shows a name label.
 */
package com.jalrador.client.render;

import com.jalrador.entity.AstralBodyEntity;
import com.mojang.authlib.GameProfile;

import net.minecraft.class_1068;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_591;
import net.minecraft.class_640;
import net.minecraft.class_8685;
import net.minecraft.class_922;
import net.minecraft.class_970;
import net.minecraft.class_989;

public class AstralBodyRenderer extends class_922<AstralBodyEntity, class_591<AstralBodyEntity>> {

    public AstralBodyRenderer(class_5617.class_5618 ctx) {
        super(ctx, new class_591<>(ctx.method_32167(class_5602.field_27577), false), 0.5f);
        // Add armor layers (helmet, chestplate, leggings, boots)
        this.method_4046(new class_970<>(this,
                new class_572<>(ctx.method_32167(class_5602.field_27579)),
                new class_572<>(ctx.method_32167(class_5602.field_27580)),
                ctx.method_48481()));
        // Add held item feature
        this.method_4046(new class_989<>(this, ctx.method_43338()));
    }

    @Override
    public void method_4054(AstralBodyEntity entity, float yaw, float tickDelta, class_4587 matrices,
                       class_4597 vertexConsumers, int light) {
        // The flags are set on the renderer's own model on every call, before super.method_4054
        // draws it, so they are in place for this frame's draw.
        class_591<AstralBodyEntity> model = this.method_4038();
        // Show the outer skin layer parts
        model.field_3483.field_3665 = true;
        model.field_3484.field_3665 = true;
        model.field_3486.field_3665 = true;
        model.field_3482.field_3665 = true;
        model.field_3479.field_3665 = true;
        super.method_4054(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    @Override
    public class_2960 method_3931(AstralBodyEntity entity) {
        // Lookup order: first the player list entry for the profile id, when a network handler
        // exists and has one. Otherwise the client's method_1582 resolves textures from the
        // profile. With no profile at all, class_1068.method_4648 keyed on method_5667 supplies
        // the texture.
        GameProfile profile = entity.getGameProfile();
        if (profile != null) {
            class_310 client = class_310.method_1551();
            // Check if the player is in the player list and has a skin
            if (client.method_1562() != null) {
                // The query uses the profile id, so an entry exists only for a player the client
                // currently lists.
                class_640 entry = client.method_1562().method_2871(profile.getId());
                if (entry != null) {
                    return entry.method_52810().comp_1626();
                }
            }
            // Fallback: resolve from profile
            class_8685 textures = client.method_1582().method_52862(profile);
            return textures.comp_1626();
        }
        return class_1068.method_4648(entity.method_5667()).comp_1626();
    }

    @Override
    protected boolean method_4055(AstralBodyEntity entity) {
        // Returns false for every entity, with no condition checked.
        return false; // No nametag above Lucy's astral form
    }
}
