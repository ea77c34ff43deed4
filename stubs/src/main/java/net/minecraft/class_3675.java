// Stand-in for Minecraft's InputUtil (Yarn client/util/InputUtil): key types and the names of key codes.
package net.minecraft;

public class class_3675 {

    /** The printed name of a keyboard key code, as the controls screen shows it. */
    static String keyName(int code) {
        if (code >= 32 && code <= 96) {
            return String.valueOf((char) code); // printable keys: letters, digits, punctuation
        }
        if (code >= 320 && code <= 329) {
            return "Keypad " + (code - 320);
        }
        if (code == 269) {
            return "End";
        }
        return "Key " + code;
    }

    // InputUtil.Type
    public enum class_307 {
        field_1668 // KEYSYM (a keyboard key code)
    }
}
