// Stand-in for Minecraft's NbtElement (Yarn nbt/NbtElement): any value stored in NBT.
package net.minecraft;

public interface class_2520 {
}
