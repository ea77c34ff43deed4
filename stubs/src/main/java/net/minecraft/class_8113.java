// Stand-in for Minecraft's DisplayEntity (Yarn entity/decoration/DisplayEntity): a still, gravity-free entity that shows something; its scale lives in the data tracker under SCALE.
package net.minecraft;

import org.joml.Vector3f;

public abstract class class_8113 extends class_1297 {
    private static final class_2940<Vector3f> field_42402 = // SCALE
            class_2945.method_12791(class_8113.class, new class_2941<Vector3f>("vector3f"));

    private class_8114 billboardMode;

    protected class_8113(class_1299<?> type, class_1937 world) {
        super(type, world);
        method_5875(true);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) { // initDataTracker
        builder.method_56912(field_42402, new Vector3f(1.0f, 1.0f, 1.0f));
    }

    /** Display entities do not move on their own. */
    @Override
    protected void moveByVelocity() {
    }

    private void method_48847(class_8114 mode) { // setBillboardMode
        this.billboardMode = mode;
    }

    /** The scale from the data tracker. */
    public Vector3f getScale() { return field_6011.method_12789(field_42402); }

    @Override
    public void method_5749(class_2487 nbt) {
        // Scale is read from ScaleX, ScaleY and ScaleZ, while Minecraft reads it from the
        // transformation compound.
        if (nbt.method_10545("ScaleX")) {
            field_6011.method_12778(field_42402,
                    new Vector3f(nbt.method_10583("ScaleX"), nbt.method_10583("ScaleY"), nbt.method_10583("ScaleZ")));
        }
    }

    @Override
    public void method_5652(class_2487 nbt) {
        Vector3f scale = getScale();
        nbt.method_10548("ScaleX", scale.x);
        nbt.method_10548("ScaleY", scale.y);
        nbt.method_10548("ScaleZ", scale.z);
    }

    /** BillboardMode: how the display turns to the camera. */
    public enum class_8114 {
        field_42409 // CENTER
    }

    /** TextDisplayEntity: shows a text with an opacity, a background color and flags. */
    public static class class_8123 extends class_8113 {
        private class_2561 text = class_2561.method_43470("");
        private byte textOpacity = -1;
        private int background;
        private byte displayFlags;

        public class_8123(class_1299<?> type, class_1937 world) {
            super(type, world);
        }

        private void method_48911(class_2561 text) { this.text = text; } // setText

        private void method_48909(byte opacity) { this.textOpacity = opacity; } // setTextOpacity

        private void method_48910(int background) { this.background = background; } // setBackground

        private void method_48912(byte flags) { this.displayFlags = flags; } // setDisplayFlags

        /** The text shown (read by the host's renderer). */
        public class_2561 getText() { return text; }

        @Override
        public void method_5749(class_2487 nbt) {
            super.method_5749(nbt);
            if (nbt.method_10545("text")) {
                text = class_2561.method_43470(nbt.method_10558("text"));
            }
            textOpacity = (byte) nbt.method_10550("text_opacity");
            background = nbt.method_10550("background");
            displayFlags = (byte) nbt.method_10550("display_flags");
        }

        @Override
        public void method_5652(class_2487 nbt) {
            super.method_5652(nbt);
            // Only the plain string is saved, so styling is lost; Minecraft saves the whole text
            // component as JSON.
            nbt.method_10582("text", text.getString());
            nbt.method_10569("text_opacity", textOpacity);
            nbt.method_10569("background", background);
            nbt.method_10569("display_flags", displayFlags);
        }
    }
}
