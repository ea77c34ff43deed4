// Stand-in for Minecraft's HandledScreen (Yarn client/gui/screen/ingame/HandledScreen): a screen over a screen handler.
package net.minecraft;

public abstract class class_465<T extends class_1703> {
    protected final T handler;
    protected final class_2561 title;
    protected final class_310 client = class_310.method_1551();
    protected final class_327 textRenderer = client.field_1772;

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        this.handler = handler;
        this.title = title;
    }
}
