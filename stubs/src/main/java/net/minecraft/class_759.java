// Stand-in for Minecraft's HeldItemRenderer (Yarn client/render/item/HeldItemRenderer): handed to the held-item feature; holds nothing the mod reads.
package net.minecraft;

public class class_759 {
}
