/*
 * Implements a record-and-replay decoy: a player's position and facing are captured once per tick,
 * and a ghost entity later retraces them. execute is a per-player toggle with three outcomes,
 * checked in order: dismiss a live ghost, stop a recording and spawn the ghost, or start a new
 * recording. tick(player) must run every tick for each player; it appends frames while recording
 * is on and moves the ghost one frame forward while it exists. Both methods share the four
 * UUID-keyed maps, and recordings keeps its frames after deployment because the replay reads them
 * from there.
 */
package com.jalrador.abilities.active;

import com.jalrador.JalraDor;
import com.jalrador.brain.BrainDataHolder;
import com.jalrador.entity.AstralBodyEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class ConsciousnessImprint {

    /**
     * One tick of capture: position plus yaw and pitch, later applied to the ghost in the same
     * order.
     */
    public record MovementFrame(double x, double y, double z, float yaw, float pitch) {}

    private static final Map<UUID, List<MovementFrame>> recordings = new HashMap<>();
    /**
     * True means frames are being captured, and false means the 200-frame limit stopped capture
     * and the recording awaits deployment. No entry means idle.
     */
    private static final Map<UUID, Boolean> isRecording = new HashMap<>();
    private static final Map<UUID, AstralBodyEntity> activeGhosts = new HashMap<>();
    /**
     * Index of the next frame to apply to each player's ghost.
     */
    private static final Map<UUID, Integer> replayProgress = new HashMap<>();

    /**
     * Capture stops on the tick the list reaches 200 frames, which is 200 ticks of movement.
     */
    private static final int MAX_FRAMES = 200; // 10 seconds at 20 ticks/sec
    private static final float RECORD_COST = 25.0F;
    private static final float REPLAY_COST = 20.0F;

    /**
     * Each press acts only on the current state, so a player with a live ghost must dismiss it
     * before a new recording can start.
     */
    public static void execute(class_3222 player) {
        BrainDataHolder data = (BrainDataHolder) player;
        if (data.getBrainStage() < 8) {
            player.method_7353(class_2561.method_43470("Requires 80% brain capacity to imprint consciousness."), true);
            return;
        }

        UUID uuid = player.method_5667();
        class_3218 world = player.method_51469();

        // Dismiss an existing active ghost
        if (activeGhosts.containsKey(uuid)) {
            // The ghost is discarded only if it still passes method_5805; either way its tracking
            // and progress entries are cleared.
            AstralBodyEntity ghost = activeGhosts.remove(uuid);
            if (ghost != null && ghost.method_5805()) {
                ghost.method_31472();
            }
            replayProgress.remove(uuid);
            world.method_14199(class_2398.field_23114, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 15, 0.4, 0.8, 0.4, 0.03);
            player.method_7353(class_2561.method_43470("Ghost imprint dismissed."), true);
            return;
        }

        // A recording stopped by the 10-second limit keeps its false entry until it is deployed here.
        if (isRecording.containsKey(uuid)) {
            // Stop recording and spawn ghost
            isRecording.remove(uuid);
            // isRecording was cleared above, so any return from here leaves the player idle, and
            // the next press starts a fresh recording that replaces these frames. A missing list
            // falls back to empty and leads to the no-movement message.
            List<MovementFrame> frames = recordings.getOrDefault(uuid, new ArrayList<>());
            if (frames.isEmpty()) {
                player.method_7353(class_2561.method_43470("No movement recorded."), true);
                return;
            }

            // Cost to activate replay
            if (data.getNeuralEnergy() < REPLAY_COST) {
                player.method_7353(class_2561.method_43470("Not enough energy to replay imprint."), true);
                return;
            }
            // Energy is taken before the ghost is created. If creation yields null, nothing is
            // tracked and tick has no ghost to drive.
            data.setNeuralEnergy(data.getNeuralEnergy() - REPLAY_COST);

            // Spawn decoy ghost
            MovementFrame start = frames.get(0);
            AstralBodyEntity ghost = JalraDor.ASTRAL_BODY.method_5883(world);
            if (ghost != null) {
                ghost.setGameProfile(player.method_7334());
                ghost.method_5880(false);
                // The ghost starts at the first frame; tick applies frames from index 0, so frame
                // 0 is applied again on the first replay call.
                ghost.method_5808(start.x(), start.y(), start.z(), start.yaw(), start.pitch());
                ghost.method_5684(true);
                ghost.method_5803(true);
                ghost.method_5875(true);
                world.method_8649(ghost);
                activeGhosts.put(uuid, ghost);
                replayProgress.put(uuid, 0);

                world.method_14199(class_2398.field_11214, start.x(), start.y() + 1.0, start.z(), 20, 0.5, 0.8, 0.5, 0.1);
                world.method_43128(null, start.x(), start.y(), start.z(), class_3417.field_38365, class_3419.field_15248, 1.0F, 1.5F);
                player.method_7353(class_2561.method_43470("Ghost imprint replaying " + frames.size() + " frames as decoy!"), true);
            }
        } else {
            // Start recording
            if (data.getNeuralEnergy() < RECORD_COST) {
                player.method_7353(class_2561.method_43470("Not enough neural energy to begin recording."), true);
                return;
            }
            data.setNeuralEnergy(data.getNeuralEnergy() - RECORD_COST);
            // A new empty list replaces any earlier frames, including those of a previous replay.
            recordings.put(uuid, new ArrayList<>());
            isRecording.put(uuid, true);

            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14622.comp_349(), class_3419.field_15248, 1.0F, 2.0F);
            player.method_7353(class_2561.method_43470("Recording consciousness imprint... move freely for up to 10 seconds. Press again to stop and deploy ghost."), true);
        }
    }

    /**
     * Recording runs before replay within one call. The two blocks never act at once, because
     * execute dismisses a live ghost before a recording can start, and a ghost is spawned only
     * after isRecording is cleared.
     */
    public static void tick(class_3222 player) {
        UUID uuid = player.method_5667();
        class_3218 world = player.method_51469();

        // 1. Record frame if active
        if (isRecording.getOrDefault(uuid, false)) {
            List<MovementFrame> frames = recordings.computeIfAbsent(uuid, k -> new ArrayList<>());
            frames.add(new MovementFrame(player.method_23317(), player.method_23318(), player.method_23321(), player.method_36454(), player.method_36455()));

            // Once the flag is false, later calls append nothing, so the list stays at exactly 200
            // frames.
            if (frames.size() >= MAX_FRAMES) {
                isRecording.put(uuid, false);
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14622.comp_349(), class_3419.field_15248, 1.0F, 1.0F);
                player.method_7353(class_2561.method_43470("Recording complete (10s). Activate again to deploy ghost decoy."), true);
            }
        }

        // 2. Replay ghost frame if active
        if (activeGhosts.containsKey(uuid)) {
            AstralBodyEntity ghost = activeGhosts.get(uuid);
            List<MovementFrame> frames = recordings.getOrDefault(uuid, new ArrayList<>());
            int progress = replayProgress.getOrDefault(uuid, 0);

            // With 200 frames, frames 0 to 199 are applied over 200 calls and the ghost is removed
            // on the 201st. A ghost that fails method_5805 is dropped without particles.
            if (!ghost.method_5805() || progress >= frames.size()) {
                // Replay finished or ghost gone: remove it
                if (ghost.method_5805()) {
                    world.method_14199(class_2398.field_23114, ghost.method_23317(), ghost.method_23318() + 1.0, ghost.method_23321(), 20, 0.4, 0.8, 0.4, 0.03);
                    ghost.method_31472();
                }
                activeGhosts.remove(uuid);
                replayProgress.remove(uuid);
                return;
            }

            MovementFrame frame = frames.get(progress);
            ghost.method_5808(frame.x(), frame.y(), frame.z(), frame.yaw(), frame.pitch());
            ghost.method_5847(frame.yaw());

            // Soul particles
            if (progress % 3 == 0) {
                // Frames 0, 3, 6 and so on emit a particle, which gives 67 bursts over a 200-frame
                // replay.
                world.method_14199(class_2398.field_23114, frame.x(), frame.y() + 0.5, frame.z(), 1, 0.2, 0.3, 0.2, 0.01);
            }

            replayProgress.put(uuid, progress + 1);
        }
    }

    /**
     * False once the 200-frame limit has stopped capture, even though that recording still awaits
     * deployment.
     */
    public static boolean isRecordingActive(class_3222 player) {
        return isRecording.getOrDefault(player.method_5667(), false);
    }

    /**
     * True from deployment until the ghost is dismissed, fails method_5805, or runs out of frames.
     */
    public static boolean isGhostActive(class_3222 player) {
        return activeGhosts.containsKey(player.method_5667());
    }
}
