// Stand-in for Minecraft's EntityType (Yarn entity/EntityType): a kind of entity (factory, size, default attributes, sounds),
// the vanilla types registered under their vanilla ids so any of them can be spawned by id.
package net.minecraft;

import java.util.function.Function;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1429> field_6055 = register("wolf", animal(class_1429::new, 0.6f, 0.85f)); // WOLF
    public static final class_1299<class_1634> field_6059 = register("vex", class_1300.method_5903(class_1634::new, class_1311.field_17715).method_17687(0.4f, 0.8f)); // VEX
    public static final class_1299<class_1621> field_6069 = register("slime", class_1300.method_5903(class_1621::new, class_1311.field_17715).method_17687(0.52f, 0.52f)); // SLIME
    public static final class_1299<class_1429> field_6085 = register("cow", animal(class_1429::new, 0.9f, 1.4f)); // COW
    public static final class_1299<class_1429> field_6093 = register("pig", animal(class_1429::new, 0.9f, 0.9f)); // PIG
    public static final class_1299<class_1538> field_6112 = register("lightning_bolt", class_1300.method_5903(class_1538::new, class_1311.field_17715).method_17687(0.0f, 0.0f)); // LIGHTNING_BOLT
    public static final class_1299<class_1429> field_6115 = register("sheep", animal(class_1429::new, 0.9f, 1.3f)); // SHEEP
    public static final class_1299<class_1429> field_6132 = register("chicken", animal(class_1429::new, 0.4f, 0.7f)); // CHICKEN
    public static final class_1299<class_1429> field_6140 = register("rabbit", animal(class_1429::new, 0.4f, 0.5f)); // RABBIT
    public static final class_1299<class_1429> field_16281 = register("cat", animal(class_1429::new, 0.6f, 0.7f)); // CAT
    public static final class_1299<class_1429> field_17943 = register("fox", animal(class_1429::new, 0.6f, 0.7f)); // FOX
    public static final class_1299<class_8113.class_8123> field_42457 = register("text_display", class_1300.method_5903(class_8113.class_8123::new, class_1311.field_17715).method_17687(0.0f, 0.0f)); // TEXT_DISPLAY
    /**
     * This type is package-private here, while Minecraft's arrow type is public.
     */
    static final class_1299<class_1667> field_6122 = register("arrow", class_1300.method_5903(class_1667::new, class_1311.field_17715).method_17687(0.5f, 0.5f)); // ARROW
    /** PLAYER (players are made by the server, not by this factory). */
    public static final class_1299<class_1657> field_6097 = register("player", new class_1300<class_1657>(null, class_1311.field_17715).method_17687(0.6f, 1.8f).eyeHeight(1.62f));

    static {
        register("zombie", class_1300.method_5903(class_1588::new, class_1311.field_17715).method_17687(0.6f, 1.95f));
        register("skeleton", class_1300.method_5903(class_1613::new, class_1311.field_17715).method_17687(0.6f, 1.99f));
        register("creeper", class_1300.method_5903(class_1588::new, class_1311.field_17715).method_17687(0.6f, 1.7f));
        register("spider", class_1300.method_5903(class_1588::new, class_1311.field_17715).method_17687(1.4f, 0.9f));
        register("villager", class_1300.method_5903(class_1646::new, class_1311.field_17715).method_17687(0.6f, 1.95f));
        register("ender_dragon", class_1300.method_5903(class_1510::new, class_1311.field_17715).method_17687(16.0f, 8.0f));
        register("wither", class_1300.method_5903(class_1528::new, class_1311.field_17715).method_17687(0.9f, 3.5f));
        register("warden", class_1300.method_5903(class_7260::new, class_1311.field_17715).method_17687(0.9f, 2.9f));
        register("ravager", class_1300.method_5903(class_1584::new, class_1311.field_17715).method_17687(1.95f, 2.2f));
        register("armor_stand", class_1300.method_5903(class_1531::new, class_1311.field_17715).method_17687(0.5f, 1.975f));
        register("item", class_1300.method_5903(class_1542::new, class_1311.field_17715).method_17687(0.25f, 0.25f));

        //          id              max health, speed, attack damage (-1: none)
        attributes("zombie", 20, 0.23, 3);
        attributes("skeleton", 20, 0.25, 2);
        attributes("creeper", 20, 0.25, -1);
        attributes("spider", 16, 0.3, 2);
        attributes("cow", 10, 0.2, -1);
        attributes("pig", 10, 0.25, -1);
        attributes("sheep", 8, 0.23, -1);
        attributes("chicken", 4, 0.25, -1);
        attributes("wolf", 8, 0.3, 4);
        attributes("rabbit", 3, 0.3, -1);
        attributes("cat", 10, 0.3, 3);
        attributes("fox", 10, 0.3, 2);
        attributes("villager", 20, 0.5, -1);
        attributes("vex", 14, 0.7, 4);
        attributes("slime", 1, 0.2, 0);
        attributes("ender_dragon", 200, 0.7, -1);
        attributes("wither", 300, 0.6, -1);
        attributes("warden", 500, 0.3, 30);
        attributes("ravager", 100, 0.3, 12);
        attributes("armor_stand", 20, 0.7, -1);
        attributes("player", 20, 0.1, 1);

        //      id        ambient sound          hurt sound             death sound
        sounds("pig", class_3417.field_14615, class_3417.field_14750, class_3417.field_14689);
        sounds("cow", class_3417.field_14780, class_3417.field_14597, class_3417.field_14857);
        sounds("zombie", class_3417.field_15174, class_3417.field_15088, class_3417.field_14930);
        sounds("chicken", class_3417.field_14871, class_3417.field_14601, class_3417.field_15140);
        sounds("sheep", class_3417.field_14603, class_3417.field_14730, class_3417.field_14814);
        sounds("wither", class_3417.field_15163, null, class_3417.field_15136);
        sounds("ender_dragon", null, null, class_3417.field_14773);
    }

    private final class_4049<T> factory;
    final float width;
    final float height;
    final float eyeHeight;
    /** The default attributes of a living type; set here for vanilla types and by the host's FabricDefaultAttributeRegistry. */
    public class_5132 defaultAttributes;
    class_3414 ambientSound;
    class_3414 hurtSound;
    class_3414 deathSound;

    private class_1299(class_4049<T> factory, float width, float height, float eyeHeight) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.eyeHeight = eyeHeight;
    }

    private static <T extends class_1297> class_1299<T> register(String id, class_1300<T> builder) {
        // Only the types listed in this file are registered, so looking up any other vanilla id
        // finds nothing, while Minecraft registers every vanilla type.
        return class_2378.method_10230(class_7923.field_41177, class_2960.method_60655("minecraft", id), builder.build());
    }

    private static <T extends class_1429> class_1300<T> animal(class_4049<T> factory, float width, float height) {
        return class_1300.method_5903(factory, class_1311.field_17715).method_17687(width, height);
    }

    private static void attributes(String id, double maxHealth, double speed, double attackDamage) {
        // Minecraft keeps default attributes in a separate registry rather than on the type. Here
        // they live on the type, and a type never passed to this method has null attributes.
        class_5132.class_5133 builder = class_1309.method_26827()
                .method_26868(class_5134.field_23716, maxHealth)
                .method_26868(class_5134.field_23719, speed);
        if (attackDamage >= 0) {
            builder.method_26868(class_5134.field_23721, attackDamage);
        }
        byId(id).defaultAttributes = builder.build();
    }

    /**
     * Minecraft entity types hold no sounds; each entity class supplies its own through methods.
     * Here a type's sounds are just what these calls set, and null for every other type and slot.
     */
    private static void sounds(String id, class_3414 ambient, class_3414 hurt, class_3414 death) {
        class_1299<?> type = byId(id);
        type.ambientSound = ambient;
        type.hurtSound = hurt;
        type.deathSound = death;
    }

    private static class_1299<?> byId(String id) {
        return class_7923.field_41177.method_10223(class_2960.method_60655("minecraft", id));
    }

    /** create: a new entity of this type in the world (not yet spawned), or null for a type without a factory. */
    public T method_5883(class_1937 world) {
        return factory == null ? null : factory.create(this, world);
    }

    /** getName: the readable name made from the registry id ("ender_dragon" gives "Ender Dragon"). */
    public class_2561 method_5897() {
        // Minecraft returns a translatable text keyed by the entity's translation key. This stub
        // builds a literal name from the id path, so no language file is involved.
        class_2960 id = class_7923.field_41177.method_10221(this);
        String path = id == null ? "entity" : id.toString().substring(id.toString().indexOf(':') + 1);
        StringBuilder name = new StringBuilder();
        for (String word : path.split("_")) {
            if (word.isEmpty()) {
                continue;
            }
            if (name.length() > 0) {
                name.append(' ');
            }
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return class_2561.method_43470(name.toString());
    }

    /** loadEntityWithPassengers: makes the entity named by the NBT's "id", reads the NBT into it, then applies the function. */
    public static class_1297 method_17842(class_2487 nbt, class_1937 world, Function<class_1297, class_1297> entityProcessor) {
        // Unlike Minecraft, this stub does not read or mount the passengers listed in the NBT. As
        // in Minecraft, a missing or unregistered id, or a type that cannot be created, gives
        // null.
        if (!nbt.method_10545("id")) {
            return null;
        }
        class_2960 id = class_2960.method_60654(nbt.method_10558("id"));
        if (!class_7923.field_41177.method_10250(id)) {
            return null;
        }
        class_1299<?> type = class_7923.field_41177.method_10223(id);
        class_1297 entity = type.method_5883(world);
        if (entity == null) {
            return null;
        }
        entity.method_5651(nbt);
        return entityProcessor.apply(entity);
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41177.method_10221(this);
        return id == null ? "entity" : id.toString();
    }

    /** EntityFactory */
    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    /** Builder */
    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private final class_1311 spawnGroup;
        private float width = 0.6f;
        private float height = 1.8f;
        private float eyeHeight = -1;
        private int maxTrackingRange = 5;
        private int trackingTickInterval = 3;
        private boolean alwaysUpdateVelocity = true;

        private class_1300(class_4049<T> factory, class_1311 spawnGroup) {
            this.factory = factory;
            this.spawnGroup = spawnGroup;
        }

        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 spawnGroup) { // create
            return new class_1300<>(factory, spawnGroup);
        }

        public class_1300<T> method_17687(float width, float height) { // dimensions
            this.width = width;
            this.height = height;
            return this;
        }

        private class_1300<T> eyeHeight(float eyeHeight) {
            this.eyeHeight = eyeHeight;
            return this;
        }

        public class_1300<T> method_27299(int range) { // maxTrackingRange
            this.maxTrackingRange = range;
            return this;
        }

        public class_1300<T> method_27300(int interval) { // trackingTickInterval
            this.trackingTickInterval = interval;
            return this;
        }

        public class_1300<T> alwaysUpdateVelocity(boolean always) {
            this.alwaysUpdateVelocity = always;
            return this;
        }

        /** build: the standing eye height is 0.85 of the height unless set. */
        public class_1299<T> build() {
            // Only the factory, size and eye height reach the built type. The spawn group,
            // tracking range, tracking interval and velocity flag are stored on the builder but
            // dropped, whereas Minecraft's type keeps them.
            return new class_1299<>(factory, width, height, eyeHeight >= 0 ? eyeHeight : height * 0.85f);
        }
    }
}
