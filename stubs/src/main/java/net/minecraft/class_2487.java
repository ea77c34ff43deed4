// Stand-in for Minecraft's NbtCompound (Yarn nbt/NbtCompound): a map from keys to values, as far as the mod calls it.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2487 implements class_2520 {
    private final Map<String, Object> entries = new LinkedHashMap<>();

    private Number number(String key) {
        Object value = entries.get(key);
        if (value instanceof Number n) {
            return n;
        }
        if (value instanceof Boolean b) {
            return b ? 1 : 0;
        }
        return 0;
    }

    /** contains */
    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    /** remove */
    public void method_10551(String key) {
        entries.remove(key);
    }

    /** put(String, NbtElement): returns the previous element, if it was one. */
    public class_2520 method_10566(String key, class_2520 element) {
        Object previous = entries.put(key, element);
        return previous instanceof class_2520 e ? e : null;
    }

    /** putInt */
    public void method_10569(String key, int value) {
        entries.put(key, value);
    }

    /** putLong */
    public void method_10544(String key, long value) {
        entries.put(key, value);
    }

    /** putFloat */
    public void method_10548(String key, float value) {
        entries.put(key, value);
    }

    /** putDouble */
    public void method_10549(String key, double value) {
        entries.put(key, value);
    }

    /** putBoolean */
    public void method_10556(String key, boolean value) {
        entries.put(key, value);
    }

    /** putString */
    public void method_10582(String key, String value) {
        entries.put(key, value);
    }

    /** getInt: 0 when absent */
    public int method_10550(String key) {
        return number(key).intValue();
    }

    /** getLong: 0 when absent */
    public long method_10537(String key) {
        return number(key).longValue();
    }

    /** getFloat: 0 when absent */
    public float method_10583(String key) {
        return number(key).floatValue();
    }

    /** getDouble: 0 when absent */
    public double method_10574(String key) {
        return number(key).doubleValue();
    }

    /** getBoolean: false when absent */
    public boolean method_10577(String key) {
        // An int like 256 reads as true here, while the game reads the low byte and gives false.
        return number(key).intValue() != 0;
    }

    /** getString: "" when absent */
    public String method_10558(String key) {
        return entries.get(key) instanceof String s ? s : "";
    }

    /** getCompound: a new empty compound when absent */
    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    /** copy: nested compounds are copied too */
    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        for (Map.Entry<String, Object> entry : entries.entrySet()) {
            Object value = entry.getValue();
            // Only nested compounds are copied; any other element is shared with the original,
            // unlike the game, which copies every element.
            copy.entries.put(entry.getKey(), value instanceof class_2487 c ? c.method_10553() : value);
        }
        return copy;
    }

    @Override
    public String toString() {
        return entries.toString();
    }
}
