// Stand-in for Fabric API's EntityRendererRegistry: keeps the renderer factory of each entity type.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_5617;
import net.minecraft.class_922;

public final class EntityRendererRegistry {
    private static final Map<class_1299<?>, class_5617<?>> FACTORIES = new HashMap<>();

    private EntityRendererRegistry() {}

    public static <E extends class_1297> void register(class_1299<? extends E> entityType, class_5617<E> factory) {
        FACTORIES.put(entityType, factory);
    }

    /** For the host: a new renderer for this entity type, or null when none is registered. */
    public static class_922<?, ?> createRenderer(class_1299<?> entityType, class_5617.class_5618 ctx) {
        class_5617<?> factory = FACTORIES.get(entityType);
        return factory == null ? null : factory.method_32166(ctx);
    }
}
