// Stand-in for Minecraft's DynamicRegistryManager (Yarn registry/DynamicRegistryManager): the lookup an entity hands to item NBT.
package net.minecraft;

public class class_5455 implements class_7225.class_7874 {
}
