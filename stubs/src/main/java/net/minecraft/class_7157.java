// Stand-in for Minecraft's CommandRegistryAccess (Yarn command/CommandRegistryAccess): finds a registry by its key for command arguments.
package net.minecraft;

public class class_7157 {
    /** The registry with this key among the static registries (class_7923), or null. */
    @SuppressWarnings("unchecked")
    public <T> class_2378<T> registry(class_5321<? extends class_2378<T>> key) {
        // An unknown key gives null in this stub, where Minecraft throws.
        return (class_2378<T>) class_7923.ROOT.get(key.method_29177());
    }
}
