/*
 * Sets up the mod once at startup: it registers an entity type, a particle, attribute defaults,
 * six packet classes, the items and the tick and event handlers, and then attaches server-side
 * listeners and commands. Per-player state is read and written by casting the player to
 * BrainDataHolder. BrainSyncPacket.sendToPlayer pushes that state to the client on join, after
 * respawn and after the thermal-vision toggle. Client packets carry an ability id, possession or
 * mind-control movement, or a scroll amount; each receiver copies its payload values and queues
 * the work through context.server().execute. The "brain" and "tbcast" commands expose scans,
 * toggles, pocket dimensions, effects and broadcasts.
 */
package com.jalrador;

import com.jalrador.abilities.active.AtomEvolution;
import com.jalrador.abilities.active.BiologicalTransmutation;
import com.jalrador.abilities.active.ConsciousnessImprint;
import com.jalrador.abilities.active.EntityFusion;
import com.jalrador.abilities.active.GravityInversion;
import com.jalrador.abilities.active.LifeAndDeathAuthority;
import com.jalrador.abilities.active.LightningStorm;
import com.jalrador.abilities.active.MindControlHandler;
import com.jalrador.abilities.active.MindShatter;
import com.jalrador.abilities.active.MobPossession;
import com.jalrador.abilities.active.NeuralOverload;
import com.jalrador.abilities.active.PocketDimensionManager;
import com.jalrador.abilities.active.QuantumSuperposition;
import com.jalrador.abilities.active.RealitySculptor;
import com.jalrador.abilities.active.SingularityBlackHole;
import com.jalrador.abilities.active.SoulExtractor;
import com.jalrador.abilities.active.Telekinesis;
import com.jalrador.abilities.active.TelepathicBroadcast;
import com.jalrador.abilities.active.Teleport;
import com.jalrador.abilities.active.TemporalStasis;
import com.jalrador.abilities.active.TerrorWave;
import com.jalrador.abilities.active.TimeFreeze;
import com.jalrador.abilities.active.TimeManipulator;
import com.jalrador.abilities.active.VoidStep;
import com.jalrador.abilities.passive.AstralProjection;
import com.jalrador.brain.BrainDataHolder;
import com.jalrador.brain.MobSoulData;
import com.jalrador.entity.AstralBodyEntity;
import com.jalrador.items.ModItems;
import com.jalrador.network.AbilityTriggerPacket;
import com.jalrador.network.BrainSyncPacket;
import com.jalrador.network.MindControlInputPacket;
import com.jalrador.network.ScrollDistancePacket;
import com.jalrador.network.SyncHoldingPacket;
import com.jalrador.network.WorldEventPacket;
import com.jalrador.world.BlockModificationTracker;
import com.jalrador.world.PlayerTickHandler;
import com.jalrador.world.UniversalEventMonitor;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Collection;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1311;
import net.minecraft.class_1634;
import net.minecraft.class_1675;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2400;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_5134;
import net.minecraft.class_6880;
import net.minecraft.class_7733;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements the Fabric ModInitializer entry point, so the loader calls onInitialize; the static
 * fields below are initialized when the class loads, before that call.
 */
public class JalraDor implements ModInitializer {
    /**
     * Namespace for every identifier built here (astral_body, cosmic_sparkle) and the name of the
     * shared logger.
     */
    public static final String MOD_ID = "brain_powers";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    // Custom Astral Body Entity
    public static final class_1299<AstralBodyEntity> ASTRAL_BODY = class_2378.method_10230(
        class_7923.field_41177,
        class_2960.method_60655(MOD_ID, "astral_body"),
        class_1299.class_1300.method_5903(AstralBodyEntity::new, class_1311.field_17715)
            .method_17687(0.6f, 1.8f)
            .method_27299(128)
            .method_27300(3)
            .alwaysUpdateVelocity(true)
            .build()
    );

    // Custom Particle for Visuals
    public static final class_2400 COSMIC_SPARKLE = FabricParticleTypes.simple();

    /**
     * All registration and listener wiring happens in this one call, so anything that must exist
     * before the server starts has to be added here or in the static fields.
     */
    @Override
    public void onInitialize() {
        LOGGER.info("Brain Capacity: Accessing cerebral regions...");

        // COSMIC_SPARKLE is created in its static field but only enters the registry here, as
        // brain_powers:cosmic_sparkle, whereas ASTRAL_BODY is registered inside its own field
        // initializer when the class loads.
        class_2378.method_10230(class_7923.field_41180, class_2960.method_60655(MOD_ID, "cosmic_sparkle"), COSMIC_SPARKLE);

        // Register Entity Attributes
        FabricDefaultAttributeRegistry.register(ASTRAL_BODY, AstralBodyEntity.createLivingAttributes());

        // Register Custom Network Packets
        BrainSyncPacket.register();
        // Each packet class sets itself up before any registerGlobalReceiver call below uses its
        // Payload.ID, so these six calls must stay ahead of the receivers.
        AbilityTriggerPacket.register();
        WorldEventPacket.register();
        MindControlInputPacket.register();
        ScrollDistancePacket.register();
        SyncHoldingPacket.register();

        // Register Custom Items
        ModItems.register();

        // Initialize Player Tick Handler
        PlayerTickHandler.register();
        // Runs after PlayerTickHandler.register, and both run after the items, so any handler that
        // refers to ModItems finds them already registered.
        UniversalEventMonitor.registerEvents();

        // Register Network Receivers
        ServerPlayNetworking.registerGlobalReceiver(AbilityTriggerPacket.Payload.ID, (payload, context) -> {
            // The player and id are read from the payload first, so the queued task only captures
            // these two values and never touches the payload object.
            class_3222 player = context.player();
            int abilityId = payload.abilityId();

            // The ability runs as a task on the server rather than inside the receiver. An id with
            // no matching case in executeAbility is ignored there.
            context.server().execute(() -> executeAbility(player, abilityId));
        });

        // Send Stats to Player on Join
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // A freshly joined player gets the full BrainSyncPacket state at once instead of
            // waiting for a later change to trigger a sync.
            class_3222 player = handler.method_32311();
            BrainSyncPacket.sendToPlayer(player);
        });

        // Right-clicking a soul vex hands it to the soul extractor
        UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            // Work only happens when world.method_8608() is false and the hand is field_5808.
            // Every other case falls through to field_5811 at the end, as does any entity that is
            // not a class_1634 or carries no lucy_soul_type: entry.
            if (!world.method_8608() && hand == class_1268.field_5808) {
                if (entity instanceof class_1634 vex) {
                    // A soul vex is recognised only by one of its method_5752 strings beginning
                    // with "lucy_soul_type:"; the same prefix test is repeated in the
                    // thermal-vision branch of executeAbility.
                    boolean isSoul = vex.method_5752().stream().anyMatch(t -> t.startsWith("lucy_soul_type:"));
                    if (isSoul) {
                        SoulExtractor.handleVexRightClick((class_3222) player, vex);
                        // Returning field_5812 instead of field_5811 marks the click as handled,
                        // so it differs from the result for every other entity.
                        return class_1269.field_5812;
                    }
                }
            }
            return class_1269.field_5811;
        });

        // Keep Data on Respawn
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            // Both casts assume every player object implements BrainDataHolder; a player that did
            // not would throw ClassCastException on respawn.
            BrainDataHolder oldData = (BrainDataHolder) oldPlayer;
            BrainDataHolder newData = (BrainDataHolder) newPlayer;

            // Only brain stage and souls consumed are copied from the old player. Energy is reset,
            // and this handler copies none of the toggle or vision flags.
            newData.setBrainStage(oldData.getBrainStage());
            // Energy is set to 100 whatever the old value was, and the alive flag is ignored, so a
            // player returning alive gets the same refill as one who died.
            newData.setNeuralEnergy(100f); // Refill energy on respawn
            newData.setSoulsConsumed(oldData.getSoulsConsumed());

            // Sent after all three values are set, so the client receives the carried-over stage
            // and souls together with the refilled energy.
            BrainSyncPacket.sendToPlayer(newPlayer);
        });

        // Mind Control Input Handler
        ServerPlayNetworking.registerGlobalReceiver(MindControlInputPacket.Payload.ID, (payload, context) -> {
            // All four inputs are copied out of the payload before the task is queued, so the task
            // only holds plain values.
            class_3222 player = context.player();
            float forward = payload.forward();
            float sideways = payload.sideways();
            boolean jumping = payload.jumping();
            boolean sneaking = payload.sneaking();

            context.server().execute(() -> {
                // The possession check runs on each packet, so a player who stops possessing
                // switches straight to the MindControlHandler path with the next input.
                if (MobPossession.isPossessing(player)) {
                    // The four static maps are keyed by player.method_5667() and overwritten on
                    // every packet, so they only ever hold the latest input per player, never a
                    // queue.
                    MobPossession.playerForwardSpeed.put(player.method_5667(), forward);
                    MobPossession.playerSidewaysSpeed.put(player.method_5667(), sideways);
                    MobPossession.playerJumping.put(player.method_5667(), jumping);
                    MobPossession.playerSneaking.put(player.method_5667(), sneaking);
                } else {
                    // Outside possession only the forward and sideways values are passed on;
                    // jumping and sneaking are dropped in this branch.
                    MindControlHandler.handleMovement(player, forward, sideways);
                }
            });
        });

        // Telekinesis Scroll Handler
        ServerPlayNetworking.registerGlobalReceiver(ScrollDistancePacket.Payload.ID, (payload, context) -> {
            class_3222 player = context.player();
            // The raw scroll amount is forwarded unchanged; any clamping or scaling happens inside
            // Telekinesis.handleScroll.
            double amount = payload.amount();
            context.server().execute(() -> Telekinesis.handleScroll(player, amount));
        });

        // Commands
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // Builds /brain with five branches: dimension create/go/exit, toggle with four flags,
            // scan, and effect look/select. Only effect select has a requires() check, so every
            // other branch runs for any source that yields a player through method_9207.
            dispatcher.register(class_2170.method_9247("brain")
                .then(class_2170.method_9247("dimension")
                    .then(class_2170.method_9247("create")
                        .then(class_2170.method_9244("name", StringArgumentType.word())
                            .executes(context -> {
                                // StringArgumentType.word() accepts a single token with no spaces,
                                // so a dimension name like "my base" cannot be given.
                                String name = StringArgumentType.getString(context, "name");
                                class_3222 player = context.getSource().method_9207();
                                PocketDimensionManager.createDimension(player, name);
                                return 1;
                            })))
                    .then(class_2170.method_9247("go")
                        .then(class_2170.method_9244("name", StringArgumentType.word())
                            .executes(context -> {
                                // The name is passed as typed to
                                // PocketDimensionManager.goToDimension; whether it must already
                                // have been created through "create" is decided there.
                                String name = StringArgumentType.getString(context, "name");
                                class_3222 player = context.getSource().method_9207();
                                PocketDimensionManager.goToDimension(player, name);
                                return 1;
                            })))
                    .then(class_2170.method_9247("exit")
                        .executes(context -> {
                            class_3222 player = context.getSource().method_9207();
                            // Takes no argument; which dimension to leave and where to return are
                            // decided by PocketDimensionManager.exit.
                            PocketDimensionManager.exit(player);
                            return 1;
                        })))
                .then(class_2170.method_9247("toggle")
                    .then(class_2170.method_9247("dilation")
                        .executes(context -> {
                            class_3222 player = context.getSource().method_9207();
                            BrainDataHolder data = (BrainDataHolder) player;
                            // The flag is flipped first and then read back for the message, so the
                            // text shows the new state: §a (green) ENABLED or §c (red) DISABLED.
                            data.setDilationEnabled(!data.isDilationEnabled());
                            player.method_7353(class_2561.method_43470("Time Dilation Field: " + (data.isDilationEnabled() ? "§aENABLED" : "§cDISABLED")), true);
                            return 1;
                        }))
                    .then(class_2170.method_9247("shield")
                        .executes(context -> {
                            class_3222 player = context.getSource().method_9207();
                            BrainDataHolder data = (BrainDataHolder) player;
                            // Same flip-then-report pattern as dilation; the shield flag only
                            // changes here, and whatever reads it lives elsewhere.
                            data.setShieldEnabled(!data.isShieldEnabled());
                            player.method_7353(class_2561.method_43470("Psychic Shield: " + (data.isShieldEnabled() ? "§aENABLED" : "§cDISABLED")), true);
                            return 1;
                        }))
                    .then(class_2170.method_9247("danger")
                        .executes(context -> {
                            class_3222 player = context.getSource().method_9207();
                            BrainDataHolder data = (BrainDataHolder) player;
                            // Flips the danger flag; like the other toggles it sends no
                            // BrainSyncPacket, unlike the thermal-vision toggle in executeAbility.
                            data.setDangerEnabled(!data.isDangerEnabled());
                            player.method_7353(class_2561.method_43470("Danger Sense: " + (data.isDangerEnabled() ? "§aENABLED" : "§cDISABLED")), true);
                            return 1;
                        }))
                    .then(class_2170.method_9247("presence")
                        .executes(context -> {
                            class_3222 player = context.getSource().method_9207();
                            BrainDataHolder data = (BrainDataHolder) player;
                            // Flips the presence flag with the same pattern and message format as
                            // the other three toggles.
                            data.setPresenceEnabled(!data.isPresenceEnabled());
                            player.method_7353(class_2561.method_43470("Omniscient Presence: " + (data.isPresenceEnabled() ? "§aENABLED" : "§cDISABLED")), true);
                            return 1;
                        })))
                .then(class_2170.method_9247("scan")
                    .executes(context -> {
                        // The scan reaches 50 blocks. The entity search runs first, so the block
                        // scan is reached only when no entity matches or the one found is not a
                        // class_1309.
                        class_3222 player = context.getSource().method_9207();
                        int rangeBlocks = 50;
                        class_243 eyePos = player.method_5836(1.0f);
                        class_243 lookVec = player.method_5828(1.0f);
                        class_243 endPos = eyePos.method_1019(lookVec.method_1021(rangeBlocks));
                        // The search box is the player's own box stretched along the 50-block look
                        // vector and grown by 1 on every side, so it contains every candidate
                        // along the ray.
                        class_238 box = player.method_5829().method_18804(lookVec.method_1021(rangeBlocks)).method_1014(1.0);
                        
                        // The last argument is the squared range, 50 × 50 = 2500. The predicate
                        // skips the scanning player and any entity whose method_5805 is false.
                        class_3966 entityHit = class_1675.method_18075(player, eyePos, endPos, box, e -> e != player && e.method_5805(), rangeBlocks * rangeBlocks);
                        if (entityHit != null) {
                            class_1297 hitEntity = entityHit.method_17782();
                            if (hitEntity instanceof class_1309 living) {
                                player.method_7353(class_2561.method_43470("§d=== Telepathic Mind Scan ==="), false);
                                player.method_7353(class_2561.method_43470("§dEntity Type: §f" + living.method_5864().method_5897().getString()), false);
                                player.method_7353(class_2561.method_43470("§dHealth: §f" + (int)living.method_6032() + " / " + (int)living.method_6063()), false);
                                
                                // Spawn tick and spawn health are only available when the entity
                                // implements MobSoulData; other class_1309 entities skip this
                                // whole block.
                                if (living instanceof MobSoulData data) {
                                    long spawnTime = data.lucy$getSpawnTime();
                                    float spawnHealth = data.lucy$getSpawnHealth();
                                    
                                    // A spawn time of -1 is the marker for an unknown spawn, which
                                    // prints the Unknown line instead of age and health change.
                                    if (spawnTime != -1L) {
                                        // Age is in game ticks, converted at 20 per second:
                                        // spawnTime 1000 with the world at 1600 gives 600 ticks,
                                        // 30.0 s, shown as "30s ago".
                                        long age = player.method_37908().method_8510() - spawnTime;
                                        double sec = age / 20.0;
                                        player.method_7353(class_2561.method_43470("§dSpawned: §f" + (int)sec + "s ago (Tick " + spawnTime + ")"), false);
                                        player.method_7353(class_2561.method_43470("§dInitial Health: §f" + spawnHealth + " HP"), false);
                                        
                                        float diff = living.method_6032() - spawnHealth;
                                        // A "+" is added only for zero or positive changes,
                                        // because a negative float already prints its own minus:
                                        // 20 HP at spawn and 14.5 now gives "-5.5", and no change
                                        // gives "+0.0".
                                        String sign = diff >= 0 ? "+" : "";
                                        player.method_7353(class_2561.method_43470("§dHealth Change: §f" + sign + diff + " HP"), false);
                                    } else {
                                        player.method_7353(class_2561.method_43470("§dSpawned: §fUnknown (Freshly placed/loaded)"), false);
                                    }
                                }
                                
                                if (living instanceof class_1308 mob) {
                                    // method_5968 is called again inside the branch rather than
                                    // stored; both calls run on the server thread in the same
                                    // command.
                                    if (mob.method_5968() != null) {
                                        player.method_7353(class_2561.method_43470("§dTarget: §f" + mob.method_5968().method_5477().getString()), false);
                                    } else {
                                        player.method_7353(class_2561.method_43470("§dTarget: §7None"), false);
                                    }
                                }
                                
                                // Either attribute may be missing on an entity, hence the null
                                // check before reading method_6194; speed is printed with three
                                // decimals, damage as the raw double.
                                if (living.method_5996(class_5134.field_23719) != null) {
                                    double speed = living.method_5996(class_5134.field_23719).method_6194();
                                    player.method_7353(class_2561.method_43470("§dMovement Speed: §f" + String.format("%.3f", speed)), false);
                                }
                                
                                if (living.method_5996(class_5134.field_23721) != null) {
                                    double dmg = living.method_5996(class_5134.field_23721).method_6194();
                                    player.method_7353(class_2561.method_43470("§dAttack Damage: §f" + dmg), false);
                                }
                                player.method_7353(class_2561.method_43470("§d============================"), false);
                                // Returning here ends the command, so an entity hit always takes
                                // priority over any block behind it.
                                return 1;
                            }
                        }
                        
                        // The block ray uses the same eye and end points as the entity search, so
                        // both scans look along the same 50-block line.
                        class_3965 blockHit = player.method_37908().method_17742(new class_3959(eyePos, endPos, class_3959.class_3960.field_17559, class_3959.class_242.field_1348, player));
                        // Only a result of type field_1332 is reported; a null or any other type
                        // drops to the fallback message.
                        if (blockHit != null && blockHit.method_17783() == class_239.class_240.field_1332) {
                            class_2338 pos = blockHit.method_17777();
                            class_2680 state = player.method_37908().method_8320(pos);
                            player.method_7353(class_2561.method_43470("§b=== Telepathic Block Scan ==="), false);
                            player.method_7353(class_2561.method_43470("§bBlock Pos: §f" + pos.method_10263() + ", " + pos.method_10264() + ", " + pos.method_10260()), false);
                            player.method_7353(class_2561.method_43470("§bType: §f" + state.method_26204().method_9518().getString()), false);
                            
                            StringBuilder props = new StringBuilder();
                            // Each property is appended as "name=value, ". A block with no
                            // properties leaves the builder empty and skips the State line.
                            state.method_28501().forEach(p -> props.append(p.method_11899()).append("=").append(state.method_11654(p)).append(", "));
                            if (props.length() > 0) {
                                // The substring drops the final ", ": "facing=north, lit=false, "
                                // becomes "facing=north, lit=false".
                                player.method_7353(class_2561.method_43470("§bState: §f" + props.substring(0, props.length() - 2)), false);
                            }
                            
                            // A null from BlockModificationTracker means it holds no record for
                            // this position, which the message reports as no updates since world
                            // load.
                            BlockModificationTracker.BlockInfo mod = BlockModificationTracker.getInfo(pos);
                            if (mod != null) {
                                // Uses the same tick-to-seconds conversion as the entity scan: a
                                // change recorded 200 ticks ago prints "10s ago".
                                long age = player.method_37908().method_8510() - mod.gameTime;
                                double sec = age / 20.0;
                                player.method_7353(class_2561.method_43470("§bLast Modified: §f" + (int)sec + "s ago (Tick " + mod.gameTime + ")"), false);
                                player.method_7353(class_2561.method_43470("§bOriginal State: §f" + mod.oldState.method_26204().method_9518().getString()), false);
                                player.method_7353(class_2561.method_43470("§bNew State: §f" + mod.newState.method_26204().method_9518().getString()), false);
                            } else {
                                player.method_7353(class_2561.method_43470("§bModify Status: §7No updates since world load"), false);
                            }
                            player.method_7353(class_2561.method_43470("§b============================"), false);
                            return 1;
                        }
                        
                        // Result 0 tells the dispatcher nothing was scanned; both successful scans
                        // return 1.
                        player.method_7353(class_2561.method_43470("Look at an entity or block to scan."), true);
                        return 0;
                    }))
                .then(class_2170.method_9247("effect")
                    .then(class_2170.method_9247("look")
                        .then(class_2170.method_9244("mob_effect", class_7733.method_45603(registryAccess, class_7924.field_41208))
                            .then(class_2170.method_9244("duration", IntegerArgumentType.integer(1))
                                .then(class_2170.method_9244("amplifier", IntegerArgumentType.integer(0))
                                    .executes(context -> {
                                        // Duration and amplifier are optional: this deepest
                                        // executes takes both, with integer(1) forcing at least
                                        // one tick and integer(0) a non-negative amplifier.
                                        class_6880<class_1291> effect = class_7733.method_45611(context, "mob_effect");
                                        int duration = IntegerArgumentType.getInteger(context, "duration");
                                        int amp = IntegerArgumentType.getInteger(context, "amplifier");
                                        class_3222 player = context.getSource().method_9207();
                                        return applyEffectToLookedMob(player, effect, duration, amp);
                                    }))
                                .executes(context -> {
                                    // With no amplifier given, amplifier 0 is used.
                                    class_6880<class_1291> effect = class_7733.method_45611(context, "mob_effect");
                                    int duration = IntegerArgumentType.getInteger(context, "duration");
                                    class_3222 player = context.getSource().method_9207();
                                    return applyEffectToLookedMob(player, effect, duration, 0);
                                }))
                            .executes(context -> {
                                // With neither given, the defaults are 600 ticks (30 s at 20 per
                                // second) and amplifier 0.
                                class_6880<class_1291> effect = class_7733.method_45611(context, "mob_effect");
                                class_3222 player = context.getSource().method_9207();
                                return applyEffectToLookedMob(player, effect, 600, 0);
                            })))
                    .then(class_2170.method_9247("select").requires(source -> source.method_9259(2))
                        .then(class_2170.method_9244("targets", class_2186.method_9306())
                            .then(class_2170.method_9244("mob_effect", class_7733.method_45603(registryAccess, class_7924.field_41208))
                                .then(class_2170.method_9244("duration", IntegerArgumentType.integer(1))
                                    .then(class_2170.method_9244("amplifier", IntegerArgumentType.integer(0))
                                        .executes(context -> {
                                            // The selector may match any entity, but only
                                            // class_1309 instances receive the effect and count
                                            // toward the result.
                                            Collection<? extends class_1297> targets = class_2186.method_9317(context, "targets");
                                            class_6880<class_1291> effect = class_7733.method_45611(context, "mob_effect");
                                            int duration = IntegerArgumentType.getInteger(context, "duration");
                                            int amp = IntegerArgumentType.getInteger(context, "amplifier");
                                            
                                            int count = 0;
                                            for (class_1297 e : targets) {
                                                if (e instanceof class_1309 living) {
                                                    living.method_6092(new class_1293(effect, duration, amp));
                                                    count++;
                                                }
                                            }
                                            // The copy exists because the feedback lambda needs an
                                            // effectively final variable and count changes in the
                                            // loop.
                                            final int finalCount = count;
                                            context.getSource().method_9226(() -> class_2561.method_43470("§aApplied " + effect.comp_349().method_5560().getString() + " to " + finalCount + " entities."), true);
                                            // The number of affected entities is returned as the
                                            // command result, so a selector matching no class_1309
                                            // gives 0.
                                            return count;
                                        }))
                                    .executes(context -> {
                                        // Same loop as above with amplifier fixed at 0.
                                        Collection<? extends class_1297> targets = class_2186.method_9317(context, "targets");
                                        class_6880<class_1291> effect = class_7733.method_45611(context, "mob_effect");
                                        int duration = IntegerArgumentType.getInteger(context, "duration");
                                        
                                        int count = 0;
                                        for (class_1297 e : targets) {
                                            if (e instanceof class_1309 living) {
                                                living.method_6092(new class_1293(effect, duration, 0));
                                                count++;
                                            }
                                        }
                                        final int finalCount = count;
                                        context.getSource().method_9226(() -> class_2561.method_43470("§aApplied " + effect.comp_349().method_5560().getString() + " to " + finalCount + " entities."), true);
                                        return count;
                                    }))
                                .executes(context -> {
                                    // Same loop with the 600-tick, amplifier-0 defaults used by
                                    // effect look.
                                    Collection<? extends class_1297> targets = class_2186.method_9317(context, "targets");
                                    class_6880<class_1291> effect = class_7733.method_45611(context, "mob_effect");
                                    
                                    int count = 0;
                                    for (class_1297 e : targets) {
                                        if (e instanceof class_1309 living) {
                                            living.method_6092(new class_1293(effect, 600, 0));
                                            count++;
                                        }
                                    }
                                    final int finalCount = count;
                                    context.getSource().method_9226(() -> class_2561.method_43470("§aApplied " + effect.comp_349().method_5560().getString() + " to " + finalCount + " entities."), true);
                                    return count;
                                })))))
            );
            
            // A top-level command, outside /brain.
            dispatcher.register(class_2170.method_9247("tbcast")
                .then(class_2170.method_9244("message", StringArgumentType.greedyString())
                    .executes(context -> {
                        // greedyString takes the rest of the input, spaces included, so "/tbcast
                        // hello there" passes "hello there" as the message.
                        String msg = StringArgumentType.getString(context, "message");
                        class_3222 player = context.getSource().method_9207();
                        TelepathicBroadcast.broadcast(player, msg);
                        return 1;
                    }))
            );
        });
    }

    /**
     * Maps the client-sent id to one ability. Ids 0 to 25 each have a case and anything else falls
     * to the empty default. Ids 6 and 7 share RealitySculptor, told apart by the boolean, and only
     * id 11 is handled inline.
     */
    private void executeAbility(class_3222 player, int abilityId) {
        switch (abilityId) {
            case 0 -> AstralProjection.toggle(player);
            case 1 -> Telekinesis.execute(player);
            case 2 -> TerrorWave.execute(player);
            case 3 -> GravityInversion.execute(player);
            case 4 -> TemporalStasis.execute(player);
            case 5 -> SingularityBlackHole.execute(player);
            case 6 -> RealitySculptor.execute(player, true);
            case 7 -> RealitySculptor.execute(player, false);
            case 8 -> LifeAndDeathAuthority.execute(player);
            case 9 -> PocketDimensionManager.execute(player);
            case 10 -> MindControlHandler.execute(player);
            case 11 -> {
                BrainDataHolder data = (BrainDataHolder) player;
                // The new state is computed once from the current flag and reused, so the stored
                // flag, the message and the sound always agree.
                boolean active = !data.hasThermalVision();
                data.setThermalVision(active);
                // The client is synced before the feedback, so its copy of the flag changes in the
                // same tick as the server's.
                BrainSyncPacket.sendToPlayer(player);
                if (active) {
                    player.method_7353(class_2561.method_43470("Thermal Vision Enabled"), true);
                    // Enable and disable play two different sounds at the player's position, both
                    // at volume 1.0 and pitch 2.0.
                    player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14703, class_3419.field_15248, 1.0f, 2.0f);
                } else {
                    player.method_7353(class_2561.method_43470("Thermal Vision Disabled"), true);
                    player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_19344, class_3419.field_15248, 1.0f, 2.0f);
                    // Clear the glow of living entities within 48 blocks, except soul vexes
                    List<class_1309> entities = player.method_37908().method_8390(
                        class_1309.class,
                        player.method_5829().method_1014(48.0),
                        e -> e != player && e.method_5805()
                    );
                    // The area is the player's box grown by 48 on every side, a cube rather than a
                    // sphere, and the list leaves out the player and entities whose method_5805 is
                    // false.
                    for (class_1309 entity : entities) {
                        boolean isSoulVex = entity instanceof class_1634 vex &&
                            vex.method_5752().stream().anyMatch(t -> t.startsWith("lucy_soul_type:"));
                        // Only entities that are glowing lose it, and soul vexes keep theirs, so
                        // glow set for them elsewhere is not cleared by turning thermal vision
                        // off.
                        if (entity.method_5851() && !isSoulVex) {
                            entity.method_5834(false);
                        }
                    }
                }
            }
            // Id 12 calls startRewind rather than an execute method, so the rest of the rewind
            // runs outside this dispatch.
            case 12 -> TimeManipulator.startRewind(player);
            case 13 -> EntityFusion.execute(player);
            case 14 -> MobPossession.execute(player);
            case 15 -> SoulExtractor.execute(player);
            case 16 -> AtomEvolution.execute(player);
            case 17 -> Teleport.execute(player);
            case 18 -> LightningStorm.execute(player);
            case 19 -> TimeFreeze.execute(player);
            case 20 -> MindShatter.execute(player);
            case 21 -> VoidStep.execute(player);
            case 22 -> NeuralOverload.execute(player);
            case 23 -> ConsciousnessImprint.execute(player);
            case 24 -> QuantumSuperposition.execute(player);
            case 25 -> BiologicalTransmutation.execute(player);
            default -> {}
        }
    }

    /**
     * Applies one effect to the first living entity along the player's look ray, with the same
     * 50-block reach, box and 2500 squared range as the scan command. It returns 1 on success and
     * 0 when nothing qualifies.
     */
    private static int applyEffectToLookedMob(class_3222 player, class_6880<class_1291> effect, int duration, int amplifier) {
        int rangeBlocks = 50;
        class_243 eyePos = player.method_5836(1.0f);
        class_243 lookVec = player.method_5828(1.0f);
        class_243 endPos = eyePos.method_1019(lookVec.method_1021(rangeBlocks));
        class_238 box = player.method_5829().method_18804(lookVec.method_1021(rangeBlocks)).method_1014(1.0);
        
        class_3966 entityHit = class_1675.method_18075(player, eyePos, endPos, box, e -> e != player && e.method_5805(), rangeBlocks * rangeBlocks);
        // A hit on an entity that is not a class_1309 counts as no hit, and no block search
        // follows, unlike the scan command.
        if (entityHit != null && entityHit.method_17782() instanceof class_1309 living) {
            living.method_6092(new class_1293(effect, duration, amplifier));
            // Seconds use integer division of ticks by 20: 600 shows "30s", 30 shows "1s", and any
            // duration under 20 shows "0s".
            player.method_7353(class_2561.method_43470("§aApplied " + effect.comp_349().method_5560().getString() + " (amplifier " + amplifier + ") to " + living.method_5864().method_5897().getString() + " for " + (duration / 20) + "s!"), true);
            return 1;
        }
        // Reached both when the ray finds nothing and when it finds a non-living entity; the same
        // text covers both cases.
        player.method_7353(class_2561.method_43470("§cNo creature found in look direction!"), true);
        return 0;
    }
}
