// Stand-in for Minecraft's Registries (Yarn registry/Registries): the static registries, found by key too.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_7923 {
    private class_7923() {}

    /** Every registry below, by its registry id (for command arguments that name a registry key). */
    static final Map<class_2960, class_2378<?>> ROOT = new HashMap<>();

    private static <T, R extends class_2378<T>> R create(String id, R registry) {
        ROOT.put(class_2960.method_60654(id), registry);
        return registry;
    }

    public static final class_7922<class_1299<?>> field_41177 = create("entity_type", new class_7922<>("pig")); // ENTITY_TYPE
    public static final class_7922<class_1792> field_41178 = create("item", new class_7922<>("air")); // ITEM
    public static final class_7922<class_2248> field_41175 = create("block", new class_7922<>("air")); // BLOCK
    public static final class_2378<class_1291> field_41174 = create("mob_effect", new class_2378<>()); // STATUS_EFFECT
    public static final class_2378<class_2394> field_41180 = create("particle_type", new class_2378<>()); // PARTICLE_TYPE
    public static final class_2378<class_3414> field_41172 = create("sound_event", new class_2378<>()); // SOUND_EVENT
    public static final class_2378<class_1761> field_44687 = create("item_group", new class_2378<>()); // ITEM_GROUP
}
