// Stand-in for Minecraft's Screen (Yarn client/gui/screen/Screen): a view the client shows over the world at the window's scaled size; Escape closes it.
package net.minecraft;

public abstract class class_437 {
    protected class_310 field_22787; // client
    protected class_327 field_22793; // textRenderer
    public int field_22789; // width
    public int field_22790; // height

    protected class_437(class_2561 title) {}

    // init: setScreen hands the screen its client and size
    public void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
    }

    // render
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {}

    // keyPressed: Escape (GLFW key 256) closes the screen
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape always closes here; Minecraft first asks shouldCloseOnEsc.
        if (keyCode != 256) {
            return false;
        }
        field_22787.method_1507(null);
        return true;
    }
}
