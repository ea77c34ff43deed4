// Stand-in for Fabric API's ParticleFactoryRegistry: keeps the client particle factory of each particle type.
package net.fabricmc.fabric.api.client.particle.v1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_2394;
import net.minecraft.class_2960;
import net.minecraft.class_4002;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

public final class ParticleFactoryRegistry {
    private static final ParticleFactoryRegistry INSTANCE = new ParticleFactoryRegistry();

    /** Factories by particle type id ("brain_powers:cosmic_sparkle"). */
    private final Map<String, class_707<?>> factories = new HashMap<>();

    private ParticleFactoryRegistry() {}

    public static ParticleFactoryRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * The type is a simple particle type (itself its own effect, as the stand-in's particle types are). The factory is
     * made at once, with the sprites of the type: one sprite named after its id.
     */
    public <T extends class_2394> void register(T type, PendingParticleFactory<T> factory) {
        String id = type.particleId();
        // Fabric API instead keeps the factory pending and creates it once the client has loaded
        // the particle sprites.
        factories.put(id, factory.create(new class_4002(List.of(class_2960.method_60654(id)))));
    }

    /** For the client: the particle the registered factory makes for this effect, or null when none is registered. */
    @SuppressWarnings("unchecked")
    public <T extends class_2394> class_703 createParticle(T effect, class_638 world, double x, double y, double z,
                                                          double velocityX, double velocityY, double velocityZ) {
        class_707<T> factory = (class_707<T>) factories.get(effect.particleId());
        return factory == null ? null : factory.method_3090(effect, world, x, y, z, velocityX, velocityY, velocityZ);
    }

    @FunctionalInterface
    public interface PendingParticleFactory<T extends class_2394> {
        class_707<T> create(class_4002 spriteProvider);
    }
}
