/*
 * Lets a player at brain stage 10 or higher keep named arrival spots in one pocket world, travel
 * to them, and return to where they left from. Named spots are stored per player in
 * playerDimensions. entryPoints holds at most one return position per player, and its presence
 * marks the player as inside. execute toggles between goToDimension with "default" and exit, and
 * goToDimension creates the default spot on demand through createDimension. Both maps are static
 * and shared by every caller.
 */
package com.jalrador.abilities.active;

import com.jalrador.brain.BrainDataHolder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class PocketDimensionManager {
    /**
     * Key for the world that every saved spot points at; createDimension and goToDimension look
     * the world up by it and report an error when the lookup returns null.
     */
    public static final class_5321<class_1937> POCKET_DIMENSION_KEY = class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("brain_powers", "pocket"));
    
    /**
     * Per-player table from spot name to arrival point; nothing here removes an entry, so a name
     * stays taken once created.
     */
    private static final Map<UUID, Map<String, SavedPosition>> playerDimensions = new HashMap<>();
    /**
     * Set on the first jump into a spot and removed by exit; jumping between spots while inside
     * keeps the first entry, so exit returns to where the player first left.
     */
    private static final Map<UUID, SavedPosition> entryPoints = new HashMap<>();

    private static class SavedPosition {
        public final class_5321<class_1937> dimension;
        public final class_243 pos;

        public SavedPosition(class_5321<class_1937> dimension, class_243 pos) {
            this.dimension = dimension;
            this.pos = pos;
        }
    }

    public static void execute(class_3222 player) {
        BrainDataHolder data = (BrainDataHolder) player;
        // The stage check comes before the toggle, so here it applies to leaving as well as
        // entering; exit called directly has no check.
        if (data.getBrainStage() < 10) {
            player.method_7353(class_2561.method_43470("Requires 100% brain capacity to fold dimensions."), true);
            return;
        }

        if (entryPoints.containsKey(player.method_5667())) {
            exit(player);
        } else {
            // Default: create and go to "default"
            goToDimension(player, "default");
        }
    }

    public static void createDimension(class_3222 player, String name) {
        BrainDataHolder data = (BrainDataHolder) player;
        if (data.getBrainStage() < 10) {
            player.method_7353(class_2561.method_43470("Requires 100% brain capacity to create dimensions."), true);
            return;
        }

        UUID uuid = player.method_5667();
        playerDimensions.computeIfAbsent(uuid, k -> new HashMap<>());
        Map<String, SavedPosition> dims = playerDimensions.get(uuid);

        // An existing name is refused before any block is placed, so each name's platform is built
        // once.
        if (dims.containsKey(name)) {
            player.method_7353(class_2561.method_43470("Dimension '" + name + "' already exists!"), true);
            return;
        }

        // Build a small, pocket dimensional space at Y=120 in this player's region
        class_3218 pocketWorld = player.method_5682().method_3847(POCKET_DIMENSION_KEY);
        if (pocketWorld == null) {
            player.method_7353(class_2561.method_43470("§cError: Pocket dimension is not loaded/registered yet!"), true);
            return;
        }

        // Assign a coordinate space based on hash of name + uuid
        int hash = (uuid.toString() + name).hashCode();
        // Both axes use the same value, so every spot lies on the X equals Z diagonal in steps of
        // 50. Java's remainder keeps the sign: a hash of 12345 gives 345 and X = Z = 17250, while
        // -12345 gives X = Z = -17250, for a range of -49950 to 49950.
        double pocketX = (hash % 1000) * 50.0;
        double pocketY = 120.0;
        double pocketZ = (hash % 1000) * 50.0;

        // Build a round platform of radius 7 just below the arrival point
        class_2338 center = new class_2338((int)pocketX, (int)pocketY - 1, (int)pocketZ);
        for (int dx = -7; dx <= 7; dx++) {
            for (int dz = -7; dz <= 7; dz++) {
                // A cell is kept when its distance is at most 7: (7,0) gives 7.0 and becomes
                // boundary, (5,5) gives about 7.07 and is skipped, and (1,1) gives about 1.41 and
                // joins the center patch, which is the 3 by 3 square of 9 cells.
                double dist = Math.sqrt(dx * dx + dz * dz);
                if (dist <= 7.0) {
                    class_2338 p = center.method_10069(dx, 0, dz);
                    if (dist < 2.0) {
                        pocketWorld.method_8501(p, class_2246.field_10174.method_9564()); // center
                    } else if (dist > 6.0) {
                        pocketWorld.method_8501(p, class_2246.field_22423.method_9564()); // boundary
                    } else {
                        pocketWorld.method_8501(p, class_2246.field_10540.method_9564()); // floor
                    }
                }
            }
        }

        // The spot is saved only after the world lookup succeeds and the platform is built, so a
        // failed lookup leaves the name free.
        dims.put(name, new SavedPosition(POCKET_DIMENSION_KEY, new class_243(pocketX, pocketY, pocketZ)));
        player.method_7353(class_2561.method_43470("Dimensional Fold: Created named dimension '" + name + "'."), false);
        pocketWorld.method_43128(null, pocketX, pocketY, pocketZ, class_3417.field_14716, class_3419.field_15248, 1.0f, 1.2f);
    }

    public static void goToDimension(class_3222 player, String name) {
        BrainDataHolder data = (BrainDataHolder) player;
        if (data.getBrainStage() < 10) {
            player.method_7353(class_2561.method_43470("Requires 100% brain capacity to travel dimensions."), true);
            return;
        }

        UUID uuid = player.method_5667();
        playerDimensions.computeIfAbsent(uuid, k -> new HashMap<>());
        Map<String, SavedPosition> dims = playerDimensions.get(uuid);

        // Only default is made on demand; if that creation fails, the next check reports the name
        // as missing after createDimension's own error.
        if (name.equals("default") && !dims.containsKey("default")) {
            createDimension(player, "default");
        }

        if (!dims.containsKey(name)) {
            player.method_7353(class_2561.method_43470("Dimension '" + name + "' does not exist!"), true);
            return;
        }

        // Backup current entry position if not already in a dimension
        if (!entryPoints.containsKey(uuid)) {
            entryPoints.put(uuid, new SavedPosition(player.method_51469().method_27983(), player.method_19538()));
        }

        SavedPosition target = dims.get(name);
        class_3218 targetWorld = player.method_5682().method_3847(target.dimension);
        if (targetWorld == null) {
            player.method_7353(class_2561.method_43470("§cError: Cannot load target dimension!"), true);
            return;
        }

        // Warp player to custom coordinate
        player.method_14251(targetWorld, target.pos.field_1352, target.pos.field_1351, target.pos.field_1350, player.method_36454(), player.method_36455());
        
        // Allow and start flight inside the pocket
        player.method_31549().field_7478 = true;
        player.method_31549().field_7479 = true;
        player.method_7355();

        player.method_7353(class_2561.method_43470("Folded space: Teleported to dimension '" + name + "'."), false);
        // Arrival uses the same sound as creation and return, told apart by pitch: 1.2 on
        // creation, 0.8 here, 1.5 on return.
        targetWorld.method_43128(null, target.pos.field_1352, target.pos.field_1351, target.pos.field_1350, class_3417.field_14716, class_3419.field_15248, 1.0f, 0.8f);
    }

    public static void exit(class_3222 player) {
        UUID uuid = player.method_5667();
        // remove both reads and clears the return point, so a second exit gets the not-inside
        // message.
        SavedPosition saved = entryPoints.remove(uuid);
        if (saved != null) {
            class_3218 targetWorld = player.method_5682().method_3847(saved.dimension);
            // If the saved world cannot be found, the player lands at the saved coordinates in the
            // world from method_30002.
            if (targetWorld == null) {
                targetWorld = player.method_5682().method_30002();
            }
            player.method_14251(targetWorld, saved.pos.field_1352, saved.pos.field_1351, saved.pos.field_1350, player.method_36454(), player.method_36455());
            
            // Restore capabilities
            if (!player.method_7337()) {
                player.method_31549().field_7478 = false;
                player.method_31549().field_7479 = false;
                player.method_7355();
            }
            
            player.method_7353(class_2561.method_43470("Dimensional Fold: Returned to entry point."), false);
            targetWorld.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14716, class_3419.field_15248, 1.0f, 1.5f);
        } else {
            player.method_7353(class_2561.method_43470("You are not inside a pocket dimension!"), true);
        }
    }

    /**
     * Reflects the bookkeeping, not the player's current world: true from the first goToDimension
     * until exit.
     */
    public static boolean isInPocketDim(class_3222 player) {
        return entryPoints.containsKey(player.method_5667());
    }
}
