// Stand-in for Minecraft's StringVisitable (Yarn text/StringVisitable): something that has a plain string.
package net.minecraft;

public interface class_5348 {
    String getString();
}
