/*
 * Declares the client-side key bindings for the powers and registers them through Fabric's
 * KeyBindingHelper. Each binding gets a translation key built from its id, a shared category and a
 * default GLFW key. The public static fields stay null until registerKeybinds runs, so any client
 * code that polls them must run after that call. register builds each binding, hands it to the
 * helper and returns what the helper gives back, and that returned value is what the fields hold.
 */
package com.jalrador.keybindings;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

/**
 * The Environment annotation marks the class as client-only, so dedicated-server code should not
 * reference these fields.
 */
@Environment(EnvType.CLIENT)
public class ModKeyBindings {

    /**
     * There is one field per power, 28 in all, and each is assigned exactly once in
     * registerKeybinds; any field read before that call is null.
     */
    public static class_304 ASTRAL_PROJECT;
    public static class_304 TELEKINESIS;
    public static class_304 TERROR_WAVE;
    public static class_304 GRAVITY_INVERSION;
    public static class_304 TEMPORAL_STASIS;
    public static class_304 SINGULARITY;
    public static class_304 REALITY_SCULPT_RAISE;
    public static class_304 REALITY_SCULPT_LOWER;
    public static class_304 LIFE_AUTHORITY;
    public static class_304 POCKET_DIM;
    public static class_304 WORLD_MAP;
    public static class_304 THERMAL_VISION;
    public static class_304 TIME_CONTROL;
    public static class_304 SOUL_EXTRACT;
    public static class_304 EVOLVE_DEVOLVE;
    public static class_304 TELEPORT;
    public static class_304 LIGHTNING_STORM;
    public static class_304 TIME_FREEZE;
    public static class_304 MIND_SHATTER;
    public static class_304 VOID_STEP;
    public static class_304 NEURAL_OVERLOAD;
    public static class_304 CONSCIOUSNESS_IMPRINT;
    public static class_304 QUANTUM_SUPERPOSITION;
    public static class_304 BIO_TRANSMUTE;
    public static class_304 MOB_POSSESS;
    public static class_304 TOGGLE_HUD;
    public static class_304 ENTITY_FUSION;
    public static class_304 MIND_CONTROL;

    /**
     * Registers all 28 bindings. The GLFW constants are only defaults that players can rebind in
     * the controls screen. Each id must stay unique because it forms the translation key. The last
     * five bindings default to numpad keys 0 through 4.
     */
    public static void registerKeybinds() {
        TOGGLE_HUD = register("toggle_hud", GLFW.GLFW_KEY_RIGHT_BRACKET);
        MOB_POSSESS = register("mob_possess", GLFW.GLFW_KEY_APOSTROPHE);
        ASTRAL_PROJECT = register("astral_project", GLFW.GLFW_KEY_R);
        TELEKINESIS = register("telekinesis", GLFW.GLFW_KEY_G);
        TERROR_WAVE = register("terror_wave", GLFW.GLFW_KEY_V);
        GRAVITY_INVERSION = register("gravity_inversion", GLFW.GLFW_KEY_Z);
        TEMPORAL_STASIS = register("temporal_stasis", GLFW.GLFW_KEY_COMMA);
        SINGULARITY = register("singularity", GLFW.GLFW_KEY_B);
        REALITY_SCULPT_RAISE = register("reality_sculpt_raise", GLFW.GLFW_KEY_N);
        REALITY_SCULPT_LOWER = register("reality_sculpt_lower", GLFW.GLFW_KEY_M);
        LIFE_AUTHORITY = register("life_authority", GLFW.GLFW_KEY_H);
        POCKET_DIM = register("pocket_dim", GLFW.GLFW_KEY_J);
        WORLD_MAP = register("world_map", GLFW.GLFW_KEY_O);
        THERMAL_VISION = register("thermal_vision", GLFW.GLFW_KEY_SEMICOLON);
        TIME_CONTROL = register("time_control", GLFW.GLFW_KEY_K);
        SOUL_EXTRACT = register("soul_extract", GLFW.GLFW_KEY_I);
        EVOLVE_DEVOLVE = register("evolve_devolve", GLFW.GLFW_KEY_U);
        TELEPORT = register("teleport", GLFW.GLFW_KEY_PERIOD);
        LIGHTNING_STORM = register("lightning_storm", GLFW.GLFW_KEY_BACKSLASH);
        TIME_FREEZE = register("time_freeze", GLFW.GLFW_KEY_Y);
        MIND_SHATTER = register("mind_shatter", GLFW.GLFW_KEY_P);
        VOID_STEP = register("void_step", GLFW.GLFW_KEY_LEFT_BRACKET);
        NEURAL_OVERLOAD = register("neural_overload", GLFW.GLFW_KEY_END);
        CONSCIOUSNESS_IMPRINT = register("consciousness_imprint", GLFW.GLFW_KEY_KP_0);
        QUANTUM_SUPERPOSITION = register("quantum_superposition", GLFW.GLFW_KEY_KP_1);
        BIO_TRANSMUTE = register("bio_transmute", GLFW.GLFW_KEY_KP_2);
        ENTITY_FUSION = register("entity_fusion", GLFW.GLFW_KEY_KP_3);
        MIND_CONTROL = register("mind_control", GLFW.GLFW_KEY_KP_4);
    }

    /**
     * Builds the binding with the translation key "key.brain_powers." plus the id, so "teleport"
     * gives "key.brain_powers.teleport". Every binding shares the "key.categories.brain_powers"
     * category, which groups them together. Callers store the helper's return value.
     */
    private static class_304 register(String id, int defaultKey) {
        return KeyBindingHelper.registerKeyBinding(new class_304(
                "key.brain_powers." + id,
                class_3675.class_307.field_1668, defaultKey,
                "key.categories.brain_powers"
        ));
    }
}
