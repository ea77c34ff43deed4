// Stand-in for Minecraft's ItemStack (Yarn item/ItemStack): an item and a count; NBT is {id, count}.
package net.minecraft;

import java.util.Optional;

public final class class_1799 {
    /** EMPTY */
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);

    private final class_1792 item;
    private final int count;

    public class_1799(class_1935 item) {
        this(item == null ? null : item.method_8389(), 1);
    }

    private class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    /** isEmpty */
    public boolean method_7960() {
        // A stack of air with a positive count is not empty here, unlike Minecraft, where any
        // stack of air is empty.
        return item == null || count <= 0;
    }

    /** getItem */
    public class_1792 method_7909() {
        return item;
    }

    /** copy */
    public class_1799 method_7972() {
        return method_7960() ? field_8037 : new class_1799(item, count);
    }

    /** encode(lookup): {id, count} */
    public class_2520 method_57358(class_7225.class_7874 registries) {
        class_2487 nbt = new class_2487();
        nbt.method_10582("id", String.valueOf(class_7923.field_41178.method_10221(item)));
        nbt.method_10569("count", count);
        return nbt;
    }

    /** fromNbt(lookup, nbt): empty when the id names no registered item */
    public static Optional<class_1799> method_57360(class_7225.class_7874 registries, class_2520 element) {
        if (!(element instanceof class_2487 nbt) || !nbt.method_10545("id")) {
            return Optional.empty();
        }
        class_2960 id;
        try {
            id = class_2960.method_60654(nbt.method_10558("id"));
        } catch (IllegalArgumentException e) {
            return Optional.empty();
        }
        if (!class_7923.field_41178.method_10250(id)) {
            return Optional.empty();
        }
        int count = nbt.method_10545("count") ? nbt.method_10550("count") : 1;
        // The count is not range-checked here, unlike Minecraft's codec, which rejects counts
        // outside 1..99.
        return Optional.of(new class_1799(class_7923.field_41178.method_10223(id), count));
    }

    @Override
    public String toString() {
        return method_7960() ? "empty" : count + " " + item;
    }
}
