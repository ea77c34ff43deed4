// Stand-in for Minecraft's BakedModelManager (Yarn client/render/model/BakedModelManager): handed to the armour feature; holds nothing the mod reads.
package net.minecraft;

public class class_1092 {
}
