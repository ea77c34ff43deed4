// Stand-in for Minecraft's MutableText (Yarn text/MutableText): a literal text.
package net.minecraft;

public class class_5250 implements class_2561 {
    private final String string;

    class_5250(String string) {
        this.string = string;
    }

    @Override
    public String getString() {
        return string;
    }
}
