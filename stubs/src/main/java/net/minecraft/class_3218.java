// Stand-in for Minecraft's ServerWorld (Yarn server/world/ServerWorld): the server side of a world: entity lookup,
// particles, raids, villagers as points of interest.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    /** Raids going on in this world (the host or the entities add them). */
    public final List<class_3765> raids = new ArrayList<>();

    public class_3218(MinecraftServer server, class_5321<class_1937> registryKey) {
        super(registryKey, false);
        this.server = server;
    }

    // getEntity(UUID)
    public class_1297 method_14190(UUID uuid) {
        for (class_1297 e : entities) {
            if (!e.isRemoved() && e.method_5667().equals(uuid)) return e;
        }
        return null;
    }

    // iterateEntities: a copy, so the caller may spawn or remove while iterating
    public Iterable<class_1297> method_27909() {
        List<class_1297> live = new ArrayList<>();
        for (class_1297 e : entities) {
            if (!e.isRemoved()) live.add(e);
        }
        return live;
    }

    // spawnParticles: counts them for this tick; returns how many players could see them
    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count,
                                                   double deltaX, double deltaY, double deltaZ, double speed) {
        addParticles(particle.particleId(), Math.max(count, 1)); // a count of 0 sends one particle, its offsets as motion
        class_310 client = class_310.method_1551();
        if (client != null && client.field_1687 != null && client.field_1687.shows(this)) { // the packet to the client
            for (int i = 0; i < Math.max(count, 1); i++) {
                client.spawnParticle(particle, x, y, z, count == 0 ? deltaX * speed : 0, count == 0 ? deltaY * speed : 0,
                        count == 0 ? deltaZ * speed : 0);
            }
        }
        // Every live player counts here, wherever it stands; the game counts only players near
        // enough to be sent the particles.
        int players = 0;
        for (class_1297 e : entities) {
            if (e instanceof class_3222 && !e.isRemoved()) players++;
        }
        return players;
    }

    // isNearOccupiedPointOfInterest: a villager lives within `distance` chunk sections (16-block cubes) of pos; the
    // game keeps these distances up to 6 sections, so a larger distance is never near
    public boolean method_19497(class_2338 pos, int distance) {
        if (distance > 6) {
            return false;
        }
        for (class_1297 e : entities) {
            class_2338 at = e.method_24515();
            if (e instanceof class_1646 && !e.isRemoved()
                    && Math.abs((at.method_10263() >> 4) - (pos.method_10263() >> 4)) <= distance
                    && Math.abs((at.method_10264() >> 4) - (pos.method_10264() >> 4)) <= distance
                    && Math.abs((at.method_10260() >> 4) - (pos.method_10260() >> 4)) <= distance) {
                return true;
            }
        }
        return false;
    }

    // getRaidAt: the active raid whose centre is nearest to pos within 96 blocks, or null
    public class_3765 method_19502(class_2338 pos) {
        class_3765 best = null;
        double bestSq = 96.0 * 96.0;
        class_243 p = class_243.method_24953(pos);
        for (class_3765 raid : raids) {
            if (!raid.method_16504()) continue;
            double sq = class_243.method_24953(raid.method_16495()).method_1020(p).method_1027();
            if (sq < bestSq) {
                bestSq = sq;
                best = raid;
            }
        }
        return best;
    }
}
