// Stand-in for Minecraft's Text (Yarn text/Text): a chat text with its plain string.
package net.minecraft;

public interface class_2561 extends class_5348 {
    /** literal(String) */
    static class_5250 method_43470(String string) {
        return new class_5250(string);
    }
}
