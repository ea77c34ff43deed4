// Stand-in for Minecraft's Block (Yarn block/Block): a kind of block, whether it is solid, and its default state.
package net.minecraft;

public class class_2248 {
    final boolean solid;
    final boolean liquid;
    private final class_2680 defaultState;

    public class_2248(boolean solid, boolean liquid) {
        this.solid = solid;
        this.liquid = liquid;
        this.defaultState = new class_2680(this);
    }

    public class_2680 method_9564() { return defaultState; } // getDefaultState

    // getName: the readable name made from the block's registry id ("grass_block" -> "Grass Block")
    public class_5250 method_9518() {
        String full = id().toString();
        String path = full.substring(full.indexOf(':') + 1);
        StringBuilder name = new StringBuilder();
        for (String word : path.split("_")) {
            if (word.isEmpty()) continue;
            if (name.length() > 0) name.append(' ');
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return class_2561.method_43470(name.toString());
    }

    /** The block's id in the block registry. */
    public class_2960 id() {
        return class_7923.field_41175.method_10221(this);
    }

    @Override
    public String toString() {
        return "Block{" + id() + "}";
    }
}
