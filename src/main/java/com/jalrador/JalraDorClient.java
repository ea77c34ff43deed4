/*
 * Sets up the client side of the mod: it registers keybinds, the astral body renderer, a particle
 * factory and the brain HUD, then installs receivers for three server packets and an end-of-tick
 * handler. Each receiver reads its payload fields first and applies them inside client().execute,
 * so shared static flags and the player's brain data are written on the client thread. Each tick,
 * pressed keybinds become ability-trigger packets identified by a fixed integer. While the player
 * is possessing or at stage 10 or higher, movement input is also sent, but only when it differs
 * from the last values sent. maxAnnouncedStage is reset on join and stops the same stage-up from
 * being announced twice in one connection.
 */
package com.jalrador;

import com.jalrador.brain.BrainDataHolder;
import com.jalrador.brain.BrainStage;
import com.jalrador.client.render.AstralBodyRenderer;
import com.jalrador.hud.BrainHudRenderer;
import com.jalrador.hud.NotificationFeedRenderer;
import com.jalrador.hud.WorldMapScreen;
import com.jalrador.keybindings.ModKeyBindings;
import com.jalrador.network.AbilityTriggerPacket;
import com.jalrador.network.BrainSyncPacket;
import com.jalrador.network.MindControlInputPacket;
import com.jalrador.network.SyncHoldingPacket;
import com.jalrador.network.WorldEventPacket;
import com.jalrador.particle.CosmicSparkleParticle;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2561;
import net.minecraft.class_746;

@Environment(EnvType.CLIENT)
public class JalraDorClient implements ClientModInitializer {

    /**
     * Written only by the SyncHoldingPacket receiver, on the client thread.
     */
    public static boolean isHoldingEntity = false;
    /**
     * Highest stage already announced in this connection. Because it starts at 0, the first sync
     * with a stage of 1 or more triggers an announcement. For example, joining at stage 3
     * announces stage 3 once, and later syncs at stage 3 are skipped.
     */
    public static int maxAnnouncedStage = 0;

    // Input tracking for mind control
    private static float lastForwardInput = 0;
    /**
     * These hold the last input that was actually sent, not the last input read. They are not
     * reset on join or when control ends, so input identical to the last packet is not resent
     * until it changes.
     */
    private static float lastSidewaysInput = 0;
    private static boolean lastJumping = false;
    private static boolean lastSneaking = false;

    @Override
    public void onInitializeClient() {
        // The tick handler below reads these ModKeyBindings fields every tick.
        ModKeyBindings.registerKeybinds();

        EntityRendererRegistry.register(JalraDor.ASTRAL_BODY, AstralBodyRenderer::new);
        // Resetting to 0 on each join makes the first brain sync of a new connection announce the
        // current stage again.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            maxAnnouncedStage = 0;
        });

        // Register particle factories
        ParticleFactoryRegistry.getInstance().register(JalraDor.COSMIC_SPARKLE, CosmicSparkleParticle.Factory::new);

        // Register HUD renderer
        HudRenderCallback.EVENT.register(new BrainHudRenderer());

        // Networking handlers
        ClientPlayNetworking.registerGlobalReceiver(SyncHoldingPacket.Payload.ID, (payload, context) -> {
            // The value is copied into a local before execute, so the lambda captures a plain
            // boolean rather than the payload.
            boolean holding = payload.isHolding();
            context.client().execute(() -> isHoldingEntity = holding);
        });

        ClientPlayNetworking.registerGlobalReceiver(BrainSyncPacket.Payload.ID, (payload, context) -> {
            // Every field is extracted before the hop to the client thread, and the queued lambda
            // uses only these locals.
            int stage = payload.stage();
            float energy = payload.energy();
            boolean thermalVision = payload.thermalVision();
            boolean astralProjecting = payload.astralProjecting();
            boolean timeFreezeActive = payload.timeFreezeActive();
            boolean allowFlying = payload.allowFlying();
            boolean flying = payload.flying();
            boolean possessing = payload.possessing();

            context.client().execute(() -> {
                class_746 player = context.client().field_1724;
                // When there is no client player, the whole sync is dropped, including the
                // announcement, and maxAnnouncedStage stays unchanged.
                if (player != null) {
                    // The cast assumes the client player implements BrainDataHolder; if it does
                    // not, this throws ClassCastException.
                    var data = (BrainDataHolder) player;

                    // The check compares against the highest stage announced, not the previous
                    // stage, and runs before setBrainStage. If the max is 4, a sync at 3 is
                    // silent, and a later sync at 4 is also silent. Jumping from 2 to 5 announces
                    // only stage 5 and sets the max to 5.
                    if (stage > maxAnnouncedStage) {
                        maxAnnouncedStage = stage;
                        BrainStage brainStage = BrainStage.fromIndex(stage);
                        BrainHudRenderer.announce("BRAIN CAPACITY EXPANDED TO " + brainStage.getPercentage() + "! ");
                        // Stage is at least 1 here. Stages above 10 get an empty description from
                        // getStageDescription.
                        BrainHudRenderer.showProgressAnnouncement(getStageDescription(stage));
                    }

                    data.setBrainStage(stage);
                    data.setNeuralEnergy(energy);
                    data.setThermalVision(thermalVision);
                    data.setAstralProjecting(astralProjecting);
                    data.setPossessing(possessing);
                    // The time-freeze flag lives as a static on the HUD renderer, not in the
                    // player's BrainDataHolder data.
                    BrainHudRenderer.isTimeFrozen = timeFreezeActive;

                    // Copies the server's allowFlying and flying values onto the player's
                    // abilities so that client-side flight matches the server's decision.
                    player.method_31549().field_7478 = allowFlying;
                    player.method_31549().field_7479 = flying;
                }
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(WorldEventPacket.Payload.ID, (payload, context) -> {
            String message = payload.message();
            int color = payload.color();
            // Adds the notification on the client thread, with the color taken unchanged from the
            // packet.
            context.client().execute(() -> NotificationFeedRenderer.addNotification(message, color));
        });

        // Runs after every client tick and carries all outgoing input for the mod.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Skips key handling and input sending entirely while there is no client player.
            if (client.field_1724 == null) return;

            // Ability trigger packets
            if (ModKeyBindings.ASTRAL_PROJECT.method_1436())
                ClientPlayNetworking.send(new AbilityTriggerPacket.Payload(0));
            // Each binding is checked independently, so several ability packets can go out in one
            // tick. The integer is the only thing in the packet that tells abilities apart.
            if (ModKeyBindings.TELEKINESIS.method_1436())
                ClientPlayNetworking.send(new AbilityTriggerPacket.Payload(1));
            if (ModKeyBindings.TERROR_WAVE.method_1436())
                ClientPlayNetworking.send(new AbilityTriggerPacket.Payload(2));
            if (ModKeyBindings.GRAVITY_INVERSION.method_1436())
                ClientPlayNetworking.send(new AbilityTriggerPacket.Payload(3));
            if (ModKeyBindings.TEMPORAL_STASIS.method_1436())
                ClientPlayNetworking.send(new AbilityTriggerPacket.Payload(4));
            if (ModKeyBindings.SINGULARITY.method_1436())
                ClientPlayNetworking.send(new AbilityTriggerPacket.Payload(5));
            if (ModKeyBindings.REALITY_SCULPT_RAISE.method_1436())
                ClientPlayNetworking.send(new AbilityTriggerPacket.Payload(6));
            if (ModKeyBindings.REALITY_SCULPT_LOWER.method_1436())
                ClientPlayNetworking.send(new AbilityTriggerPacket.Payload(7));
            if (ModKeyBindings.LIFE_AUTHORITY.method_1436())
                ClientPlayNetworking.send(new AbilityTriggerPacket.Payload(8));
            if (ModKeyBindings.POCKET_DIM.method_1436())
                ClientPlayNetworking.send(new AbilityTriggerPacket.Payload(9));
            if (ModKeyBindings.THERMAL_VISION.method_1436())
                ClientPlayNetworking.send(new AbilityTriggerPacket.Payload(11));
            if (ModKeyBindings.TIME_CONTROL.method_1436())
                ClientPlayNetworking.send(new AbilityTriggerPacket.Payload(12));
            if (ModKeyBindings.SOUL_EXTRACT.method_1436())
                ClientPlayNetworking.send(new AbilityTriggerPacket.Payload(15));
            // The ids are not in key order. SOUL_EXTRACT sends 15 and MOB_POSSESS sends 14, and
            // ids 13 and 10 are sent last, from ENTITY_FUSION and MIND_CONTROL.
            if (ModKeyBindings.MOB_POSSESS.method_1436())
                ClientPlayNetworking.send(new AbilityTriggerPacket.Payload(14));

            if (ModKeyBindings.EVOLVE_DEVOLVE.method_1436())
                ClientPlayNetworking.send(new AbilityTriggerPacket.Payload(16));
            if (ModKeyBindings.TELEPORT.method_1436())
                ClientPlayNetworking.send(new AbilityTriggerPacket.Payload(17));
            if (ModKeyBindings.LIGHTNING_STORM.method_1436())
                ClientPlayNetworking.send(new AbilityTriggerPacket.Payload(18));
            if (ModKeyBindings.TIME_FREEZE.method_1436())
                ClientPlayNetworking.send(new AbilityTriggerPacket.Payload(19));
            if (ModKeyBindings.MIND_SHATTER.method_1436())
                ClientPlayNetworking.send(new AbilityTriggerPacket.Payload(20));
            if (ModKeyBindings.VOID_STEP.method_1436())
                ClientPlayNetworking.send(new AbilityTriggerPacket.Payload(21));

            if (ModKeyBindings.NEURAL_OVERLOAD.method_1436())
                ClientPlayNetworking.send(new AbilityTriggerPacket.Payload(22));
            if (ModKeyBindings.CONSCIOUSNESS_IMPRINT.method_1436())
                ClientPlayNetworking.send(new AbilityTriggerPacket.Payload(23));
            if (ModKeyBindings.QUANTUM_SUPERPOSITION.method_1436())
                ClientPlayNetworking.send(new AbilityTriggerPacket.Payload(24));
            if (ModKeyBindings.BIO_TRANSMUTE.method_1436())
                ClientPlayNetworking.send(new AbilityTriggerPacket.Payload(25));
            if (ModKeyBindings.ENTITY_FUSION.method_1436())
                ClientPlayNetworking.send(new AbilityTriggerPacket.Payload(13));
            if (ModKeyBindings.MIND_CONTROL.method_1436())
                ClientPlayNetworking.send(new AbilityTriggerPacket.Payload(10));
            // The world map opens a local screen and sends nothing to the server.
            if (ModKeyBindings.WORLD_MAP.method_1436())
                client.method_1507(new WorldMapScreen());

            // HUD toggle
            if (ModKeyBindings.TOGGLE_HUD.method_1436()) {
                // The HUD toggle is purely client-side state and is not synced anywhere.
                BrainHudRenderer.hudVisible = !BrainHudRenderer.hudVisible;
                // Tells the player the new state, with the standard § formatting codes coloring it
                // green for visible and red for hidden.
                client.field_1724.method_7353(class_2561.method_43470("Brain HUD: " + (BrainHudRenderer.hudVisible ? "§aVISIBLE" : "§cHIDDEN")), true);
            }

            // Mind control input sending
            var data = (BrainDataHolder) client.field_1724;
            // Possession state comes from the last BrainSyncPacket, since the receiver above sets
            // it with setPossessing.
            boolean isPossessing = data.isPossessing();

            // Input is sent while possessing, and also at any stage of 10 or more even when not
            // possessing.
            if (isPossessing || data.getBrainStage() >= 10) {
                // Guards against the player's input object being null before its fields are read.
                if (client.field_1724.field_3913 != null) {
                    float forward = client.field_1724.field_3913.field_3905;
                    float sideways = client.field_1724.field_3913.field_3907;
                    boolean jumping = client.field_1724.field_3913.field_3904;
                    boolean sneaking = client.field_1724.field_3913.field_3903;

                    // Any single change triggers a send. For example, holding forward steadily
                    // sends one packet, and releasing it sends another with forward at 0.
                    boolean inputChanged = forward != lastForwardInput ||
                                          sideways != lastSidewaysInput ||
                                          jumping != lastJumping ||
                                          sneaking != lastSneaking;

                    // The stored values are updated only when a packet goes out, so they always
                    // mirror what the server last received.
                    if (inputChanged) {
                        lastForwardInput = forward;
                        lastSidewaysInput = sideways;
                        lastJumping = jumping;
                        lastSneaking = sneaking;

                        ClientPlayNetworking.send(
                            new MindControlInputPacket.Payload(forward, sideways, jumping, sneaking)
                        );
                    }
                }
            }
        });
    }

    /**
     * Maps stages 1 through 10 to the progress text shown under the announcement. Any other value
     * yields an empty string.
     */
    private static String getStageDescription(int stage) {
        return switch (stage) {
            case 1 -> "You have achieved 10% brain capacity: The Awakening. Your perception is sharpened. You gain permanent Speed and can project your consciousness out of your body using the Astral Projection keybind.";
            case 2 -> "You have achieved 20% brain capacity: Heightened Senses. Your vision transcends darkness. You gain permanent Night Vision and increased movement speed.";
            case 3 -> "You have achieved 30% brain capacity: Psychic Emergence. Your mind can influence the physical world. You gain permanent Strength and unlock the Telekinesis and Terror Wave abilities.";
            case 4 -> "You have achieved 40% brain capacity: Reality Bending. Gravity begins to yield to your will. You gain permanent Slow Falling and unlock the Gravity Inversion and Temporal Stasis abilities.";
            case 5 -> "You have achieved 50% brain capacity: Consciousness Expansion. You can inhabit other living creatures. You unlock the Mob Possession and Void Step abilities.";
            case 6 -> "You have achieved 60% brain capacity: Matter Mastery. Your body regenerates rapidly. You gain permanent Haste and Regeneration, and unlock the Mind Shatter ability.";
            case 7 -> "You have achieved 70% brain capacity: The Time Lord. Time dilates around you. You gain permanent Resistance and unlock the Lightning Storm ability, a passive Time Dilation field, and the ability to cheat death with Death Rewind.";
            case 8 -> "You have achieved 80% brain capacity: Dimensional Awareness. You can perceive world events and freeze time. You gain permanent Resistance II and unlock the Time Freeze and Consciousness Imprint abilities.";
            case 9 -> "You have achieved 90% brain capacity: Omniscience. You possess near-limitless power. You gain permanent Haste III and Strength III, and unlock the Singularity, Quantum Superposition, and Neural Overload abilities.";
            case 10 -> "You have achieved 100% brain capacity: You Are The Universe. You have transcended physical form. You are completely invulnerable, possess massive absorption and saturation, and unlock the Observer and Cosmic Pulse passive effects.";
            default -> "";
        };
    }
}
