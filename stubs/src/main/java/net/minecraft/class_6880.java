// Stand-in for Minecraft's RegistryEntry (Yarn registry/entry/RegistryEntry): a registered value.
package net.minecraft;

public interface class_6880<T> {
    /** value() */
    T comp_349();

    /** Reference: a value registered in a registry under an id. Two references to the same value are equal. */
    final class class_6883<T> implements class_6880<T> {
        private final class_2378<T> registry;
        private final T value;

        class_6883(class_2378<T> registry, T value) {
            this.registry = registry;
            this.value = value;
        }

        @Override
        public T comp_349() {
            return value;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof class_6883<?> other && other.value == value;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(value);
        }

        @Override
        public String toString() {
            return "Reference{" + registry.method_10221(value) + "}";
        }
    }
}
