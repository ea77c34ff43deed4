// Stand-in for Minecraft's StatusEffect (Yarn entity/effect/StatusEffect): an effect kind with its id and display name.
package net.minecraft;

public class class_1291 {
    private final String id;
    private final String name;

    class_1291(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() { return id; }

    /**
     * A literal name in this stub, unlike Minecraft's, which is translatable text.
     */
    public class_2561 method_5560() { return class_2561.method_43470(name); } // getName

    @Override
    public String toString() {
        return id;
    }
}
