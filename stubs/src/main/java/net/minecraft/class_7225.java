// Stand-in for Minecraft's RegistryWrapper (Yarn registry/RegistryWrapper): only its WrapperLookup, which item NBT takes.
package net.minecraft;

public interface class_7225 {
    /** WrapperLookup: where NBT codecs look registries up (here the static registries of class_7923). */
    interface class_7874 {
    }
}
