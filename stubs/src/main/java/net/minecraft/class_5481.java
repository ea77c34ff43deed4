// Stand-in for Minecraft's OrderedText (Yarn text/OrderedText): one wrapped line of text, as the renderer gives it.
package net.minecraft;

@FunctionalInterface
public interface class_5481 {
    /** The plain characters of the line (for the text renderer stand-in to draw). */
    String getString();
}
