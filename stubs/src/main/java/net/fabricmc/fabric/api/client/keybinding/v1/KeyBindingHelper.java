// Stand-in for Fabric API's KeyBindingHelper: registers a mod's key binding (the binding keeps itself findable by its key).
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    private KeyBindingHelper() {}

    /** The binding registered itself on creation (class_304.find); it is handed back for the mod to keep. */
    public static class_304 registerKeyBinding(class_304 keyBinding) {
        // Nothing is registered here; Fabric API adds the binding to the client's key bindings.
        return keyBinding;
    }
}
