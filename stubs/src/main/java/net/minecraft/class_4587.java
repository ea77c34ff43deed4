// Stand-in for Minecraft's MatrixStack (Yarn client/util/math/MatrixStack): handed to renderers; nothing reads it.
package net.minecraft;

public class class_4587 {
}
