/*
 * Defines a usable item that moves a player's brain stage one fixed step, from requiredStage to
 * targetStage, and only when the current stage equals requiredStage. On the server side a
 * successful use stores the new stage, plays stage-specific sounds and particles, messages the
 * player, sends a BrainSyncPacket and then grants mod advancements for each threshold reached. A
 * mismatch only sends a message. checkAdvancements is public and can also be called on its own
 * with any stage.
 */
package com.jalrador.items;

import com.jalrador.brain.BrainDataHolder;
import com.jalrador.brain.BrainStage;
import com.jalrador.network.BrainSyncPacket;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1299;
import net.minecraft.class_1538;
import net.minecraft.class_1657;
import net.minecraft.class_167;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_8779;
import net.minecraft.server.MinecraftServer;

public class BrainUpgradeItem extends class_1792 {
    /**
     * This is compared with == against the stored stage, so an item can neither skip a step nor be
     * reused once the player has passed it.
     */
    private final int requiredStage;
    private final int targetStage;

    public BrainUpgradeItem(int requiredStage, int targetStage, class_1792.class_1793 settings) {
        super(settings);
        this.requiredStage = requiredStage;
        this.targetStage = targetStage;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // Stage changes happen only where method_8608 is false; the other side returns the
        // method_22430 result without touching any data. This branch requires user to be a
        // class_3222 that also implements BrainDataHolder, because both casts are unchecked.
        if (!world.method_8608()) {
            class_3222 serverPlayer = (class_3222) user;
            BrainDataHolder brainData = (BrainDataHolder) serverPlayer;
            if (brainData.getBrainStage() == this.requiredStage) {
                // The stage is stored first so that the effects, the message, the sync packet and
                // the advancement checks all run after the player already holds the target stage.
                brainData.setBrainStage(this.targetStage);

                // Play Cinematic Effect
                playLevelUpCinematic(serverPlayer, this.targetStage);

                BrainStage newStage = BrainStage.fromIndex(this.targetStage);
                serverPlayer.method_7353(class_2561.method_43470("Brain capacity expanded to " + newStage.getPercentage() + "!"
                        + " Unlocked: " + newStage.getDisplayName()), false);
                // Sync
                BrainSyncPacket.sendToPlayer(serverPlayer);

                // Check Advancements
                checkAdvancements(serverPlayer, this.targetStage);

                return class_1271.method_22427(stack);
            } else {
                // A stage that is too low or already past the requirement gets this message naming
                // the required percentage. The stage is left unchanged, and the call returns the
                // method_22431 result.
                BrainStage expected = BrainStage.fromIndex(this.requiredStage);
                serverPlayer.method_7353(class_2561.method_43470(
                        "Your brain requires " + expected.getPercentage() + " capacity to process this item!"), true);
                return class_1271.method_22431(stack);
            }
        }
        return class_1271.method_22430(stack);
    }

    /**
     * Every stage gets one shared sound whose pitch rises 0.05 per stage, giving 0.85 at stage 1
     * and 1.3 at stage 10. Stages 1 to 10 each add their own particle burst one block above the
     * player's feet and a second sound. Any other value gets only the shared sound.
     */
    private static void playLevelUpCinematic(class_3222 player, int stage) {
        class_3218 world = player.method_51469();
        double x = player.method_23317();
        double y = player.method_23318();
        double z = player.method_23321();

        // Universal Level Up Sound
        world.method_43128(null, x, y, z, class_3417.field_14709, class_3419.field_15248, 1.0f, 0.8f + (stage * 0.05f));

        // Unique Cinematic based on stage
        switch (stage) {
            case 1:
                world.method_14199(class_2398.field_11211, x, y + 1, z, 30, 0.5, 0.5, 0.5, 0.1);
                world.method_43128(null, x, y, z, class_3417.field_26980, class_3419.field_15248, 1.2f, 1.2f);
                break;

            case 2:
                world.method_14199(class_2398.field_28479, x, y + 1, z, 40, 0.5, 0.8, 0.5, 0.05);
                world.method_43128(null, x, y, z, class_3417.field_43154, class_3419.field_15248, 1.5f, 1.0f);
                break;

            case 3:
                world.method_14199(class_2398.field_11249, x, y + 1, z, 50, 0.6, 0.8, 0.6, 0.15);
                world.method_43128(null, x, y, z, class_3417.field_14545, class_3419.field_15248, 1.2f, 1.0f);
                break;

            case 4:
                world.method_14199(class_2398.field_11215, x, y + 1, z, 60, 0.8, 0.8, 0.8, 0.2);
                world.method_43128(null, x, y, z, class_3417.field_15119, class_3419.field_15248, 1.5f, 0.9f);
                break;

            case 5:
                world.method_14199(class_2398.field_23114, x, y + 1, z, 70, 0.8, 1.0, 0.8, 0.08);
                world.method_43128(null, x, y, z, class_3417.field_15203, class_3419.field_15248, 0.8f, 1.6f);
                break;

            case 6:
                world.method_14199(class_2398.field_29644, x, y + 1, z, 80, 1.0, 1.0, 1.0, 0.2);
                world.method_43128(null, x, y, z, class_3417.field_14703, class_3419.field_15248, 1.2f, 1.5f);
                break;

            case 7:
                world.method_14199(class_2398.field_11214, x, y + 1, z, 90, 1.0, 1.2, 1.0, 0.5);
                world.method_43128(null, x, y, z, class_3417.field_15193, class_3419.field_15248, 1.5f, 0.8f);
                break;

            case 8:
                world.method_14199(class_2398.field_11216, x, y + 1, z, 100, 1.2, 1.2, 1.2, 0.1);
                world.method_43128(null, x, y, z, class_3417.field_14671, class_3419.field_15248, 1.5f, 0.8f);
                break;

            case 9:
                world.method_14199(class_2398.field_23190, x, y + 1, z, 120, 1.2, 1.5, 1.2, 0.15);
                world.method_43128(null, x, y, z, class_3417.field_14773, class_3419.field_15248, 1.0f, 1.5f);
                break;

            // The last stage also spawns a lightning entity with method_29498(true), which is
            // skipped if creation returns null. It then broadcasts a message naming the player to
            // the whole server, but only when method_5682 returns a server.
            case 10: // Final stage
                class_1538 lightning = class_1299.field_6112.method_5883(world);
                if (lightning != null) {
                    lightning.method_24203(x, y, z);
                    lightning.method_29498(true); // Cosmetic only
                    world.method_8649(lightning);
                }
                world.method_43128(null, x, y, z, class_3417.field_14792, class_3419.field_15248, 2.0f, 0.5f);
                world.method_43128(null, x, y, z, class_3417.field_15195, class_3419.field_15248, 1.5f, 1.0f);
                // Huge particle convergence
                world.method_14199(class_2398.field_11220, x, y + 1, z, 150, 2.0, 2.0, 2.0, 0.15);
                world.method_14199(class_2398.field_11207, x, y + 1, z, 150, 2.0, 2.0, 2.0, 0.08);
                world.method_14199(class_2398.field_11211, x, y + 1, z, 100, 2.0, 2.0, 2.0, 0.1);

                // Announce to the server
                if (player.method_5682() != null) {
                    player.method_5682().method_3760().method_43514(class_2561.method_43470(player.method_5477().getString() + " has achieved 100% Brain Capacity and merged with the Universe!"), false);
                }
                break;
        }
    }

    /**
     * Thresholds are cumulative: stage 5 grants root, awakening and psychic, and stage 10 grants
     * all five. Progress whose method_740 reports true is left alone by grantAdvancement.
     */
    public static void checkAdvancements(class_3222 serverPlayer, int stage) {
        // Grant every mod advancement up to the reached stage
        if (stage >= 1) grantAdvancement(serverPlayer, "root");
        if (stage >= 1) grantAdvancement(serverPlayer, "awakening"); // Stage 1
        if (stage >= 3) grantAdvancement(serverPlayer, "psychic");   // Stage 3
        if (stage >= 6) grantAdvancement(serverPlayer, "matter_master"); // Stage 6
        if (stage >= 10) grantAdvancement(serverPlayer, "universe");    // Stage 10 (Final)
    }

    /**
     * Looks up brain_powers:<name> in the server's advancement loader, and does nothing when there
     * is no server or the id is unknown. Otherwise it awards each criterion name that the player's
     * progress lists through method_731.
     */
    private static void grantAdvancement(class_3222 player, String name) {
        MinecraftServer server = player.method_5682();
        if (server == null) return;

        class_2960 id = class_2960.method_60655("brain_powers", name);
        class_8779 adv = server.method_3851().method_12896(id);
        if (adv != null) {
            class_167 progress = player.method_14236().method_12882(adv);
            if (!progress.method_740()) {
                for (String criterion : progress.method_731()) {
                    player.method_14236().method_12878(adv, criterion);
                }
            }
        }
    }
}
