/*
 * Invoker interface for the nested target class. Other code casts an instance to it to call the
 * four named setters: text, text opacity, background and display flags.
 */
package com.jalrador.mixin;

import net.minecraft.class_2561;
import net.minecraft.class_8113;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_8113.class_8123.class)
public interface TextDisplayEntityAccessor {
    @Invoker("setText")
    void callSetText(class_2561 text);

    @Invoker("setTextOpacity")
    void callSetTextOpacity(byte opacity);

    @Invoker("setBackground")
    void callSetBackground(int background);

    @Invoker("setDisplayFlags")
    void callSetDisplayFlags(byte flags);
}
