/*
 * Merges the two closest live mobs around a player into one named hybrid. execute checks, in
 * order, a brain stage of at least 6, a 600-tick per-player cooldown and 30 neural energy, and
 * each failed check sends a message and returns without charging anything. Energy and the cooldown
 * are charged only once a qualifying pair is found. Both mobs are then removed, and a new entity
 * of the first mob's type is spawned at their midpoint with their two health values added
 * together.
 */
package com.jalrador.abilities.active;

import com.jalrador.brain.BrainDataHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;

public class EntityFusion {
    /**
     * Last-use world time for each player UUID. The map is static, so every caller shares it, and
     * nothing in this class ever removes an entry. A player with no entry passes the cooldown
     * check.
     */
    private static final Map<UUID, Long> cooldowns = new HashMap<>();

    public static void execute(class_3222 player) {
        BrainDataHolder data = (BrainDataHolder) player;
        if (data.getBrainStage() < 6) {
            player.method_7353(class_2561.method_43470("Requires 60% brain capacity to fuse entities."), true);
            return;
        }

        UUID uuid = player.method_5667();
        long now = player.method_37908().method_8510();
        if (cooldowns.containsKey(uuid) && now - cooldowns.get(uuid) < 600) {
            // Integer division rounds the seconds down: 590 ticks after use leaves 10 ticks, which
            // shows as 0s.
            long remaining = (600 - (now - cooldowns.get(uuid))) / 20;
            player.method_7353(class_2561.method_43470("Entity Fusion is on cooldown (" + remaining + "s)."), true);
            return;
        }

        if (data.getNeuralEnergy() < 30) {
            player.method_7353(class_2561.method_43470("Not enough neural energy! Required: 30"), true);
            return;
        }

        // Find two nearby mobs within 10 blocks
        double range = 10.0;
        class_238 box = player.method_5829().method_1014(range);
        // The search box is the player's own bounding box grown by 10 in every direction, and the
        // filter drops the player by UUID along with any dead mob.
        List<class_1308> mobs = player.method_37908().method_8390(class_1308.class, box, 
            e -> e.method_5805() && e.method_5667() != player.method_5667());

        if (mobs.size() < 2) {
            player.method_7353(class_2561.method_43470("Need at least 2 mobs nearby to fuse!"), true);
            return;
        }

        // Find closest two
        class_1308 mob1 = null;
        class_1308 mob2 = null;
        double bestDist = Double.MAX_VALUE;
        
        // Each unordered pair is checked once because j starts after i, so n mobs cost n*(n-1)/2
        // distance checks. The strict less-than keeps the first pair found when distances tie.
        for (int i = 0; i < mobs.size(); i++) {
            for (int j = i + 1; j < mobs.size(); j++) {
                class_1308 m1 = mobs.get(i);
                class_1308 m2 = mobs.get(j);
                double d = m1.method_5858(m2);
                // 25.0 is 5 squared, so d is compared as a squared distance: mobs 4 blocks apart
                // (16) qualify, but mobs 6 apart (36) do not.
                if (d < bestDist && d < 25.0) { // Within 5 blocks of each other
                    bestDist = d;
                    mob1 = m1;
                    mob2 = m2;
                }
            }
        }

        // Reached when two or more mobs were found but every pair is 5 or more blocks apart;
        // nothing has been charged at this point.
        if (mob1 == null || mob2 == null) {
            player.method_7353(class_2561.method_43470("No two mobs are close enough to fuse (must be within 5 blocks of each other)."), true);
            return;
        }

        // Fuse them!
        data.setNeuralEnergy(data.getNeuralEnergy() - 30);
        // Costs are charged only here, after every check has passed, so a refused attempt spends
        // no energy and starts no cooldown.
        cooldowns.put(uuid, now);

        class_3218 world = player.method_51469();
        String name1 = mob1.method_5864().method_5897().getString();
        String name2 = mob2.method_5864().method_5897().getString();
        // Example: mobs with health values 20 and 10 give 30, and mobs standing at x 0 and x 4
        // give a hybrid at x 2.
        float health = mob1.method_6063() + mob2.method_6063();
        double x = (mob1.method_23317() + mob2.method_23317()) / 2;
        double y = (mob1.method_23318() + mob2.method_23318()) / 2;
        double z = (mob1.method_23321() + mob2.method_23321()) / 2;

        class_1299<?> type = mob1.method_5864(); // Use first mob type as base
        
        // Remove old mobs
        mob1.method_31472();
        mob2.method_31472();

        // Summon new hybrid (visually similar to one, named like both)
        class_1297 entity = type.method_5883(world);
        if (entity instanceof class_1308 hybrid) {
            hybrid.method_5808(x, y, z, player.method_36454(), 0);
            // Health is raised only when the attribute lookup returns an instance. The base value
            // is set before the current health so the new health is not clamped to the old
            // maximum.
            if (hybrid.method_5996(class_5134.field_23716) != null) {
                hybrid.method_5996(class_5134.field_23716).method_6192(health);
                hybrid.method_6033(health);
            }
            hybrid.method_5665(class_2561.method_43470(name1 + "-" + name2 + " Hybrid"));
            hybrid.method_5880(true);
            hybrid.method_6092(new class_1293(class_1294.field_5904, 12000, 1)); // 10 minutes
            // Uses the same 12000-tick duration as the line above, but at amplifier 0, one level
            // lower than that effect's 1.
            hybrid.method_6092(new class_1293(class_1294.field_5910, 12000, 0));
            world.method_8649(hybrid);

            world.method_14199(class_2398.field_11236, x, y + 1, z, 5, 0.5, 0.5, 0.5, 0.1);
            world.method_14199(class_2398.field_23114, x, y + 1, z, 15, 0.5, 0.5, 0.5, 0.05);
            world.method_43128(null, x, y, z, class_3417.field_14792, class_3419.field_15251, 1.0f, 1.2f);
            
            // Passes false, while every refusal message passes true.
            player.method_7353(class_2561.method_43470("Fused " + name1 + " and " + name2 + " into a hybrid!"), false);
        }
    }
}
