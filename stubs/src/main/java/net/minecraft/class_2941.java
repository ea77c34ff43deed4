// Stand-in for Minecraft's TrackedDataHandler (Yarn entity/data/TrackedDataHandler): names the kind of value a tracked data key holds.
package net.minecraft;

public final class class_2941<T> {
    private final String name;

    class_2941(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
