// Stand-in for Minecraft's BlockState (Yarn block/BlockState): a block with its property values.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Only one block counts as air in this stub, whereas in the game cave air and void air are air as
 * well.
 */
public class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>();

    class_2680(class_2248 block) {
        this.block = block;
    }

    public class_2248 method_26204() { return block; } // getBlock

    // isAir
    public boolean method_26215() {
        return block == class_2246.field_10124;
    }

    // isSolidBlock(BlockView, BlockPos): every solid block of this stand-in is a full opaque cube
    public boolean method_26212(class_1922 world, class_2338 pos) {
        // The world and pos arguments are ignored here, unlike the game, where the result depends
        // on the block's shape at that position.
        return block.solid;
    }

    // isLiquid
    public boolean method_51176() {
        return block.liquid;
    }

    // getProperties
    public Collection<class_2769<?>> method_28501() {
        return values.keySet();
    }

    // get(Property)
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this);
        }
        return (T) value;
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder(block.toString());
        if (!values.isEmpty()) {
            s.append('[');
            boolean first = true;
            for (Map.Entry<class_2769<?>, Comparable<?>> e : values.entrySet()) {
                if (!first) s.append(',');
                s.append(e.getKey().method_11899()).append('=').append(e.getValue());
                first = false;
            }
            s.append(']');
        }
        return s.toString();
    }
}
