/*
 * Narrows which status effects the inventory screen draws: as the effect collection is stored in
 * drawStatusEffects, it is swapped for a filtered list.
 */
package com.jalrador.mixin.client;

import java.util.Collection;
import java.util.stream.Collectors;

import net.minecraft.class_1293;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2561;
import net.minecraft.class_465;
import net.minecraft.class_485;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_485.class)
public abstract class AbstractInventoryScreenMixin<T extends class_1703> extends class_465<T> {

    /**
     * Required only so this class compiles against the superclass constructor.
     */
    public AbstractInventoryScreenMixin(T handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
    }

    /**
     * Captures the first Collection local of this type at its store. Only effects for which
     * method_5592 returns true are kept, and drawing then uses the new list.
     */
    @ModifyVariable(method = "drawStatusEffects", at = @At("STORE"), ordinal = 0)
    private Collection<class_1293> modifyDrawnStatusEffects(Collection<class_1293> effects) {
        return effects.stream()
                .filter(class_1293::method_5592)
                .collect(Collectors.toList());
    }
}
