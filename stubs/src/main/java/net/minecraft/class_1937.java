// Stand-in for Minecraft's World (Yarn world/World): a flat world (stone below y 64, air above, unless a block was set),
// its entity list, time, random, sounds and particle counts, as far as the mod calls it.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_1922 {
    public static final class_5321<class_1937> field_25179 = // OVERWORLD
            class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("minecraft", "overworld"));

    /** Below this height the flat world is stone, from it up air. */
    public static final int SURFACE_Y = 64;
    /** The lowest block height of the world. */
    public static final int BOTTOM_Y = -64;

    /** The entities in the world (a client world may be handed the server world's list). */
    public List<class_1297> entities = new ArrayList<>();
    /** Blocks set in the world; every other position follows the flat rule. */
    public final Map<class_2338, class_2680> blocks = new HashMap<>();
    /** Particles spawned per particle id; the host prints and clears it each tick. */
    public final Map<String, Integer> particleCounts = new LinkedHashMap<>();
    /** The server this world belongs to; set by the host. */
    public MinecraftServer server;
    /** The world's difficulty; the host may change it. */
    public class_1267 difficulty = class_1267.field_5802;
    public long time;

    private final class_5321<class_1937> registryKey;
    private final boolean isClient;
    private final class_5819 random = new class_5819();
    private final class_8109 damageSources;

    protected class_1937(class_5321<class_1937> registryKey, boolean isClient) {
        this.registryKey = registryKey;
        this.isClient = isClient;
        this.damageSources = new class_8109(this);
    }

    // getBlockState
    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos);
        if (state != null) return state;
        return pos.method_10264() < SURFACE_Y ? class_2246.field_10340.method_9564() : class_2246.field_10124.method_9564();
    }

    // setBlockState: stores the state and tells onBlockChanged when it really changes
    public boolean method_8501(class_2338 pos, class_2680 state) {
        // No build-height check here; Minecraft returns false for positions outside the world's
        // height limits.
        class_2338 key = pos.method_10062();
        class_2680 old = method_8320(key);
        if (old == state) return false;
        blocks.put(key, state);
        method_19282(key, old, state);
        return true;
    }

    // onBlockChanged: an empty hook (the mod's mixin targets it)
    public void method_19282(class_2338 pos, class_2680 oldState, class_2680 newState) {
    }

    // getTopPosition: the position just above the highest non-air block of the column
    public class_2338 method_8598(class_2902.class_2903 type, class_2338 pos) {
        // The heightmap type is ignored and every non-air block counts; some of Minecraft's types
        // skip leaves or blocks that don't block motion.
        int x = pos.method_10263();
        int z = pos.method_10260();
        int top = SURFACE_Y - 1;
        for (class_2338 p : blocks.keySet()) {
            if (p.method_10263() == x && p.method_10260() == z) top = Math.max(top, p.method_10264());
        }
        for (int y = top; y >= BOTTOM_Y; y--) {
            if (!method_8320(new class_2338(x, y, z)).method_26215()) return new class_2338(x, y + 1, z);
        }
        return new class_2338(x, BOTTOM_Y, z);
    }

    // raycast: walks the ray block by block and stops at the first non-air block
    public class_3965 method_17742(class_3959 context) {
        class_243 start = context.start;
        class_243 end = context.end;
        double dx = end.field_1352 - start.field_1352;
        double dy = end.field_1351 - start.field_1351;
        double dz = end.field_1350 - start.field_1350;
        class_2338 pos = class_2338.ofFloored(start.field_1352, start.field_1351, start.field_1350);
        class_2338 last = class_2338.ofFloored(end.field_1352, end.field_1351, end.field_1350);
        class_2350 back = facing(-dx, -dy, -dz);
        // Every non-air block counts as a full cube; Minecraft tests the shape the context asks
        // for, so a ray may pass plants or fluids.
        if (!method_8320(pos).method_26215()) {
            return new class_3965(class_239.class_240.field_1332, start, back, pos);
        }
        int x = pos.method_10263(), y = pos.method_10264(), z = pos.method_10260();
        int stepX = (int) Math.signum(dx), stepY = (int) Math.signum(dy), stepZ = (int) Math.signum(dz);
        double deltaX = stepX == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dx);
        double deltaY = stepY == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dy);
        double deltaZ = stepZ == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dz);
        double tMaxX = stepX == 0 ? Double.MAX_VALUE : deltaX * (stepX > 0 ? (x + 1 - start.field_1352) : (start.field_1352 - x));
        double tMaxY = stepY == 0 ? Double.MAX_VALUE : deltaY * (stepY > 0 ? (y + 1 - start.field_1351) : (start.field_1351 - y));
        double tMaxZ = stepZ == 0 ? Double.MAX_VALUE : deltaZ * (stepZ > 0 ? (z + 1 - start.field_1350) : (start.field_1350 - z));
        while (true) {
            double t;
            class_2350 side;
            if (tMaxX <= tMaxY && tMaxX <= tMaxZ) {
                t = tMaxX;
                x += stepX;
                tMaxX += deltaX;
                side = stepX > 0 ? class_2350.WEST : class_2350.EAST;
            } else if (tMaxY <= tMaxZ) {
                t = tMaxY;
                y += stepY;
                tMaxY += deltaY;
                side = stepY > 0 ? class_2350.DOWN : class_2350.UP;
            } else {
                t = tMaxZ;
                z += stepZ;
                tMaxZ += deltaZ;
                side = stepZ > 0 ? class_2350.NORTH : class_2350.SOUTH;
            }
            if (t > 1.0) break;
            class_2338 p = new class_2338(x, y, z);
            if (!method_8320(p).method_26215()) {
                class_243 hit = new class_243(start.field_1352 + dx * t, start.field_1351 + dy * t, start.field_1350 + dz * t);
                return new class_3965(class_239.class_240.field_1332, hit, side, p);
            }
        }
        return new class_3965(class_239.class_240.field_1333, end, back, last);
    }

    /** The axis direction the vector points most along. */
    private static class_2350 facing(double dx, double dy, double dz) {
        double ax = Math.abs(dx), ay = Math.abs(dy), az = Math.abs(dz);
        if (ax >= ay && ax >= az) return dx > 0 ? class_2350.EAST : class_2350.WEST;
        if (ay >= az) return dy > 0 ? class_2350.UP : class_2350.DOWN;
        return dz > 0 ? class_2350.SOUTH : class_2350.NORTH;
    }

    // spawnEntity: adds the entity to this world
    public boolean method_8649(class_1297 entity) {
        entity.setWorld(this);
        if (!entities.contains(entity)) entities.add(entity);
        return true;
    }

    // getOtherEntities: the entities other than `except` whose box meets `box` and which pass the predicate
    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        List<class_1297> result = new ArrayList<>();
        for (class_1297 e : new ArrayList<>(entities)) {
            if (e == except || e.isRemoved()) continue;
            if (!box.intersects(e.method_5829())) continue;
            if (predicate == null || predicate.test(e)) result.add(e);
        }
        return result;
    }

    // getEntitiesByClass: the entities of the class whose box meets `box` and which pass the predicate
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> result = new ArrayList<>();
        for (class_1297 e : new ArrayList<>(entities)) {
            if (!type.isInstance(e) || e.isRemoved()) continue;
            if (!box.intersects(e.method_5829())) continue;
            T t = type.cast(e);
            if (predicate == null || predicate.test(t)) result.add(t);
        }
        return result;
    }

    // playSound(player, x, y, z, SoundEvent, category, volume, pitch)
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category,
                             float volume, float pitch) {
        // A client world only plays what its own player makes; the server plays everything once.
        if (isClient && except == null) return;
        host.Game.print(String.format("[sound] %s at %.1f %.1f %.1f", sound, x, y, z));
    }

    // playSound(player, x, y, z, RegistryEntry<SoundEvent>, category, volume, pitch)
    public void method_60511(class_1657 except, double x, double y, double z, class_6880<class_3414> sound,
                             class_3419 category, float volume, float pitch) {
        method_43128(except, x, y, z, sound.comp_349(), category, volume, pitch);
    }

    // createExplosion: hurts the living entities in reach (less with distance) and is heard
    public class_1927 method_8537(class_1297 entity, double x, double y, double z, float power, boolean createFire,
                                  class_7867 sourceType) {
        // createFire and sourceType are ignored and no block breaks; Minecraft may destroy blocks
        // and start fires.
        class_1927 explosion = new class_1927(this, entity, x, y, z, power);
        double reach = power * 2.0;
        class_238 box = new class_238(x - reach, y - reach, z - reach, x + reach, y + reach, z + reach);
        for (class_1309 living : method_8390(class_1309.class, box, e -> e != entity)) {
            class_243 p = living.method_19538();
            double dist = Math.sqrt(Math.pow(p.field_1352 - x, 2) + Math.pow(p.field_1351 - y, 2) + Math.pow(p.field_1350 - z, 2));
            if (dist > reach) continue;
            double impact = 1.0 - dist / reach;
            // Power 3 gives reach 6; at distance 3 impact is 0.5, so 0.375 * 7 * 6 + 1 = 16.75.
            // Minecraft also scales impact by exposure and truncates to a whole number.
            float damage = (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0);
            class_1282 source = entity instanceof class_1309 attacker
                    ? damageSources.method_48812(attacker) : damageSources.method_48831();
            living.method_5643(source, damage);
        }
        addParticles(class_2398.field_11221.particleId(), 1);
        method_60511(null, x, y, z, class_3417.field_15152, class_3419.field_15245, 4.0F, 1.0F);
        return explosion;
    }

    /** Counts particles of the id spawned this tick. */
    protected void addParticles(String id, int count) {
        particleCounts.merge(id, count, Integer::sum);
    }

    public long method_8510() { return time; } // getTime

    public class_5819 method_8409() { return random; } // getRandom

    public MinecraftServer method_8503() { return server; } // getServer

    public class_5321<class_1937> method_27983() { return registryKey; } // getRegistryKey

    public boolean method_8608() { return isClient; } // isClient

    public class_1267 method_8407() { return difficulty; } // getDifficulty

    public class_8109 method_48963() { return damageSources; } // getDamageSources

    /** One game tick, called by the host each server tick: time passes, every entity ticks, removed ones go. */
    public void tick() {
        time++;
        for (class_1297 e : new ArrayList<>(entities)) {
            if (!e.isRemoved()) e.method_5773();
        }
        entities.removeIf(class_1297::isRemoved);
    }

    // World.ExplosionSourceType
    public enum class_7867 {
        field_40890 // MOB
    }
}
