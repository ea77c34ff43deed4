// Stand-in for Minecraft's DataTracker (Yarn entity/data/DataTracker): an entity's map of tracked values, keyed by the keys it registered.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2945 {
    private static final Map<Class<?>, Integer> NEXT_ID = new HashMap<>();

    private final Map<class_2940<?>, Object> values;

    private class_2945(Map<class_2940<?>, Object> values) {
        this.values = values;
    }

    /** registerData: a new key, numbered per class. */
    public static <T> class_2940<T> method_12791(Class<? extends class_1297> entityClass, class_2941<T> handler) {
        synchronized (NEXT_ID) {
            // Ids count from 0 for each exact class here, unlike the game, which continues after
            // the ids its superclasses registered.
            int id = NEXT_ID.merge(entityClass, 1, Integer::sum) - 1;
            return new class_2940<>(id, handler);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) { // get
        if (!values.containsKey(key)) {
            throw new IllegalArgumentException("Unregistered tracked data " + key);
        }
        return (T) values.get(key);
    }

    public <T> void method_12778(class_2940<T> key, T value) { // set
        if (!values.containsKey(key)) {
            throw new IllegalArgumentException("Unregistered tracked data " + key);
        }
        values.put(key, value);
    }

    /** Builder: collects the keys and default values while the entity is built. */
    public static class class_9222 {
        private final Map<class_2940<?>, Object> values = new LinkedHashMap<>();

        public <T> class_9222 method_56912(class_2940<T> key, T value) { // add
            values.put(key, value);
            return this;
        }

        public class_2945 build() {
            return new class_2945(values);
        }
    }
}
