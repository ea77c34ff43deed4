// Stand-in for Minecraft's ProjectileUtil (Yarn entity/projectile/ProjectileUtil): the entity ray test.
package net.minecraft;

import java.util.Optional;
import java.util.function.Predicate;

public final class class_1675 {
    private class_1675() {
    }

    /**
     * raycast: of the entities (other than `entity`) in `box` that pass the predicate, the one whose box the
     * segment min..max meets first, within the squared distance `maxDistance`; null if none.
     */
    public static class_3966 method_18075(class_1297 entity, class_243 min, class_243 max, class_238 box,
                                          Predicate<class_1297> predicate, double maxDistance) {
        class_1297 best = null;
        class_243 bestPos = null;
        double bestDist = maxDistance;
        for (class_1297 other : entity.method_37908().method_8333(entity, box, predicate)) {
            // Minecraft widens each box by that entity's targeting margin; this stub does not.
            Optional<class_243> hit = other.method_5829().raycast(min, max);
            if (hit.isEmpty()) {
                continue;
            }
            double d = min.method_1020(hit.get()).method_1027();
            if (d < bestDist || (best == null && d == 0 && bestDist == 0)) {
                best = other;
                bestPos = hit.get();
                bestDist = d;
            }
        }
        return best == null ? null : new class_3966(best, bestPos);
    }
}
