// Stand-in for Minecraft's KeyBinding (Yarn client/option/KeyBinding): a named key that counts its presses.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_304 {
    /** Every binding made, by its translation key (e.g. "key.brain_powers.telekinesis"). */
    private static final Map<String, class_304> BY_TRANSLATION_KEY = new HashMap<>();

    private final String translationKey;
    private final class_3675.class_307 type;
    private final int boundKey;
    private final String category;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.type = type;
        this.boundKey = code;
        this.category = category;
        BY_TRANSLATION_KEY.put(translationKey, this);
    }

    /** For the host: the binding with this translation key, or null. */
    public static class_304 find(String translationKey) {
        return BY_TRANSLATION_KEY.get(translationKey);
    }

    /** For the host: the player pressed the bound key once. */
    public void press() {
        timesPressed++;
    }

    // wasPressed: true once per press not yet handled
    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    // getBoundKeyLocalizedText
    public class_2561 method_16007() {
        return class_2561.method_43470(class_3675.keyName(boundKey));
    }
}
