// Stand-in for Minecraft's Registry (Yarn registry/Registry): id <-> value maps, each value with its reference entry.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> idByValue = new IdentityHashMap<>();
    private final Map<T, class_6880.class_6883<T>> entries = new IdentityHashMap<>();

    class_2378() {
    }

    /** register(registry, id, value): returns the value. Registering an id twice is an error. */
    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        if (registry.byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration of " + id);
        }
        registry.byId.put(id, value);
        registry.idByValue.put(value, id);
        registry.entries.put(value, new class_6880.class_6883<>(registry, value));
        return value;
    }

    /** registerReference(registry, id, value): registers and returns the value's reference entry. */
    public static <T> class_6880.class_6883<T> method_47985(class_2378<T> registry, class_2960 id, T value) {
        method_10230(registry, id, value);
        return registry.entries.get(value);
    }

    /** getId: null when the value is not registered */
    public class_2960 method_10221(T value) {
        // Null for any unknown value here; Minecraft's defaulted registries, such as blocks, give
        // their default id.
        return idByValue.get(value);
    }

    /** get: null when the id is not registered */
    public T method_10223(class_2960 id) {
        return byId.get(id);
    }

    /** containsId */
    public boolean method_10250(class_2960 id) {
        return byId.containsKey(id);
    }

    /** getEntry(value): the reference of a registered value, null when not registered */
    public class_6880.class_6883<T> method_47983(T value) {
        return entries.get(value);
    }
}
