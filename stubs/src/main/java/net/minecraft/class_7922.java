// Stand-in for Minecraft's DefaultedRegistry (Yarn registry/DefaultedRegistry): a registry that answers an unknown id with its default value.
package net.minecraft;

public class class_7922<T> extends class_2378<T> {
    private final class_2960 defaultId;

    class_7922(String defaultId) {
        this.defaultId = class_2960.method_60654(defaultId);
    }

    /** get: the default value (if registered) for an unknown id */
    @Override
    public T method_10223(class_2960 id) {
        T value = super.method_10223(id);
        return value != null ? value : super.method_10223(defaultId);
    }
}
