// Stand-in for Minecraft's Entity (Yarn entity/Entity): position, motion, look, tags, flags, riding, NBT, as far as the mod calls it.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    private static final class_5455 REGISTRY_MANAGER = new class_5455();

    private final class_1299<?> type;
    private class_1937 world;
    private UUID uuid = UUID.randomUUID();

    private double x;
    private double y;
    private double z;
    private class_243 velocity = class_243.field_1353;
    private float yaw;
    private float pitch;
    private float headYaw;
    private float bodyYaw;
    private boolean onGround;

    private boolean noGravity;
    private boolean glowing;
    private boolean invisible;
    private boolean invulnerable;
    private boolean silent;
    private boolean sneaking;
    private boolean customNameVisible;
    private class_2561 customName;
    private class_4050 pose = class_4050.field_18076;
    private final Set<String> commandTags = new HashSet<>();
    private class_1297 vehicle;
    private boolean removed;

    public int field_6012;             // age, in ticks
    public boolean field_6007;         // velocityDirty
    public boolean field_6037;         // velocityModified
    protected final class_2945 field_6011; // dataTracker

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        class_2945.class_9222 builder = new class_2945.class_9222();
        method_5693(builder);
        this.field_6011 = builder.build();
    }

    protected void method_5693(class_2945.class_9222 builder) { // initDataTracker: no tracked data of its own
    }

    public void method_5749(class_2487 nbt) { // readCustomDataFromNbt: no data of its own
    }

    public void method_5652(class_2487 nbt) { // writeCustomDataToNbt: no data of its own
    }

    // ---- tick and motion ----

    /** tick: ages the entity, follows its vehicle, and moves by its velocity. */
    public void method_5773() {
        field_6012++;
        if (vehicle != null) {
            if (vehicle.removed) {
                vehicle = null;
            } else {
                setPosition(vehicle.x, vehicle.y + vehicle.method_17682() * 0.75, vehicle.z);
                velocity = class_243.field_1353;
                return;
            }
        }
        moveByVelocity();
    }

    /** Whether gravity pulls the entity this tick. */
    protected boolean hasGravity() {
        return !noGravity;
    }

    /** Moves by the velocity, lands on top of the first non-air block on its way down, then applies gravity and drag. */
    protected void moveByVelocity() {
        // Collides only on the way down in this stub, while Minecraft also stops the entity at
        // walls and ceilings.
        double vx = velocity.field_1352;
        double vy = velocity.field_1351;
        double vz = velocity.field_1350;
        double nx = x + vx;
        double ny = y + vy;
        double nz = z + vz;
        onGround = false;
        if (vy <= 0 && world != null) {
            for (int by = (int) Math.floor(y - 1.0E-4); by >= Math.floor(ny - 1.0E-4); by--) {
                if (!world.method_8320(class_2338.ofFloored(nx, by, nz)).method_26215()) {
                    ny = by + 1.0;
                    vy = 0;
                    onGround = true;
                    break;
                }
            }
        }
        setPosition(nx, ny, nz);
        if (hasGravity()) {
            vy -= 0.08;
        }
        double drag = onGround ? 0.546 : 0.91;
        velocity = new class_243(vx * drag, vy * 0.98, vz * drag);
    }

    // ---- position and look ----

    protected void setPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double method_23317() { return x; } // getX

    public double method_23318() { return y; } // getY

    public double method_23321() { return z; } // getZ

    public class_243 method_19538() { return new class_243(x, y, z); } // getPos

    public class_2338 method_24515() { return class_2338.ofFloored(x, y, z); } // getBlockPos

    /** refreshPositionAndAngles */
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        setPosition(x, y, z);
        method_36456(yaw);
        method_36457(pitch);
    }

    /** refreshPositionAfterTeleport */
    public void method_24203(double x, double y, double z) {
        setPosition(x, y, z);
    }

    /** teleport: moves to the world (leaving the old one if it differs), position and look. */
    public boolean method_48105(class_3218 world, double x, double y, double z, Set<?> flags, float yaw, float pitch) {
        // flags is ignored in this stub, so every coordinate is absolute, while Minecraft treats
        // the flagged ones as relative.
        method_5848();
        if (world != this.world) {
            if (this.world != null) {
                this.world.entities.remove(this);
            }
            world.method_8649(this);
        }
        method_5808(x, y, z, yaw, pitch);
        method_5847(yaw);
        return true;
    }

    public float method_36454() { return yaw; } // getYaw

    public float method_36455() { return pitch; } // getPitch

    public void method_36456(float yaw) { this.yaw = yaw; } // setYaw

    public void method_36457(float pitch) { this.pitch = Math.max(-90.0f, Math.min(90.0f, pitch)); } // setPitch

    public float method_5791() { return headYaw; } // getHeadYaw

    public void method_5847(float headYaw) { this.headYaw = headYaw; } // setHeadYaw

    public float method_43078() { return bodyYaw; } // getBodyYaw

    public void method_5636(float bodyYaw) { this.bodyYaw = bodyYaw; } // setBodyYaw

    /** getRotationVec: the unit look vector from yaw and pitch. */
    public class_243 method_5828(float tickDelta) {
        // tickDelta is ignored here, while Minecraft interpolates the look between the last tick
        // and this one.
        double p = Math.toRadians(pitch);
        double w = -Math.toRadians(yaw);
        double cp = Math.cos(p);
        return new class_243(Math.sin(w) * cp, -Math.sin(p), Math.cos(w) * cp);
    }

    /** getCameraPosVec: the eye position. */
    public class_243 method_5836(float tickDelta) {
        // tickDelta is ignored here, while Minecraft interpolates the position between the last
        // tick and this one.
        return new class_243(x, y + type.eyeHeight * method_17682() / type.height, z);
    }

    public class_243 method_18798() { return velocity; } // getVelocity

    public void method_18799(class_243 velocity) { this.velocity = velocity; } // setVelocity

    public void method_18800(double x, double y, double z) { this.velocity = new class_243(x, y, z); } // setVelocity

    public boolean method_24828() { return onGround; } // isOnGround

    public void method_24830(boolean onGround) { this.onGround = onGround; } // setOnGround

    public double method_5649(double x, double y, double z) { // squaredDistanceTo
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double method_5858(class_1297 other) { // squaredDistanceTo
        return method_5649(other.x, other.y, other.z);
    }

    public float method_17682() { return type.height; } // getHeight

    public float getWidth() { return type.width; }

    /** getBoundingBox: the type's width and height around the feet position. */
    public class_238 method_5829() {
        double h = getWidth() / 2.0;
        return new class_238(x - h, y, z - h, x + h, y + method_17682(), z + h);
    }

    public class_4050 method_18376() { return pose; } // getPose

    public void method_18380(class_4050 pose) { this.pose = pose; } // setPose

    // ---- identity, world ----

    public class_1299<?> method_5864() { return type; } // getType

    public UUID method_5667() { return uuid; } // getUuid

    public void method_5826(UUID uuid) { this.uuid = uuid; } // setUuid

    public class_1937 method_37908() { return world; } // getWorld

    /** Set by the world when the entity is spawned into it. */
    public void setWorld(class_1937 world) { this.world = world; }

    public MinecraftServer method_5682() { return world == null ? null : world.method_8503(); } // getServer

    public class_8109 method_48923() { return world.method_48963(); } // getDamageSources

    public class_5455 method_56673() { return REGISTRY_MANAGER; } // getRegistryManager

    // ---- names ----

    public class_2561 method_5477() { // getName
        return customName != null ? customName : type.method_5897();
    }

    public class_2561 method_5797() { return customName; } // getCustomName

    public boolean method_16914() { return customName != null; } // hasCustomName

    public void method_5665(class_2561 name) { this.customName = name; } // setCustomName

    public void method_5880(boolean visible) { this.customNameVisible = visible; } // setCustomNameVisible

    // ---- flags ----

    public void method_5875(boolean noGravity) { this.noGravity = noGravity; } // setNoGravity

    public void method_5834(boolean glowing) { this.glowing = glowing; } // setGlowing

    public boolean method_5851() { return glowing; } // isGlowing

    public void method_5648(boolean invisible) { this.invisible = invisible; } // setInvisible

    public boolean method_5767() { return invisible; } // isInvisible

    public void method_5684(boolean invulnerable) { this.invulnerable = invulnerable; } // setInvulnerable

    public boolean isInvulnerable() { return invulnerable; }

    public void method_5803(boolean silent) { this.silent = silent; } // setSilent

    public boolean isSilent() { return silent; }

    public boolean method_5715() { return sneaking; } // isSneaking

    /** Set by the host from the player's sneak input. */
    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
        this.pose = sneaking ? class_4050.field_18081 : class_4050.field_18076;
    }

    public boolean method_7325() { return false; } // isSpectator: only players can be spectators

    /** isTeammate: the stand-in has no scoreboard teams. */
    public boolean method_5722(class_1297 other) { return false; }

    // ---- command tags ----

    public Set<String> method_5752() { return commandTags; } // getCommandTags

    public boolean method_5780(String tag) { return commandTags.add(tag); } // addCommandTag

    public boolean method_5738(String tag) { return commandTags.remove(tag); } // removeCommandTag

    // ---- riding ----

    /** startRiding */
    public boolean method_5873(class_1297 vehicle, boolean force) {
        if (vehicle == this || vehicle == null) {
            return false;
        }
        // force is ignored in this stub, so any other entity can be ridden, while Minecraft checks
        // whether riding is allowed unless forced.
        this.vehicle = vehicle;
        setPosition(vehicle.x, vehicle.y + vehicle.method_17682() * 0.75, vehicle.z);
        return true;
    }

    public void method_5848() { this.vehicle = null; } // stopRiding

    public class_1297 method_5854() { return vehicle; } // getVehicle

    // ---- life ----

    /** damage: a plain entity takes no damage. */
    public boolean method_5643(class_1282 source, float amount) { return false; }

    public boolean method_5805() { return !removed; } // isAlive

    public void method_5768() { method_31472(); } // kill

    public void method_31472() { removed = true; } // discard

    /** The world drops removed entities from its list. */
    public boolean isRemoved() { return removed; }

    public class_2945 method_5841() { return field_6011; } // getDataTracker

    // ---- NBT ----

    /** writeNbt: the entity's common fields, then its own data. */
    public class_2487 method_5647(class_2487 nbt) {
        // Keys differ from Minecraft's, which stores Pos, Motion and Rotation as lists, UUID as an
        // int array, Tags as a list and CustomName as serialized text.
        nbt.method_10549("PosX", x);
        nbt.method_10549("PosY", y);
        nbt.method_10549("PosZ", z);
        nbt.method_10549("MotionX", velocity.field_1352);
        nbt.method_10549("MotionY", velocity.field_1351);
        nbt.method_10549("MotionZ", velocity.field_1350);
        nbt.method_10548("Yaw", yaw);
        nbt.method_10548("Pitch", pitch);
        nbt.method_10556("OnGround", onGround);
        nbt.method_10582("UUID", uuid.toString());
        nbt.method_10569("Age", field_6012);
        nbt.method_10556("NoGravity", noGravity);
        nbt.method_10556("Glowing", glowing);
        nbt.method_10556("Invisible", invisible);
        nbt.method_10556("Invulnerable", invulnerable);
        nbt.method_10556("Silent", silent);
        nbt.method_10556("CustomNameVisible", customNameVisible);
        if (customName != null) {
            nbt.method_10582("CustomName", customName.getString());
        }
        nbt.method_10569("TagCount", commandTags.size());
        int i = 0;
        for (String tag : commandTags) {
            nbt.method_10582("Tag" + i++, tag);
        }
        method_5652(nbt);
        return nbt;
    }

    /** readNbt: the reverse of writeNbt (the host calls it to load a player back). */
    public void method_5651(class_2487 nbt) {
        setPosition(nbt.method_10574("PosX"), nbt.method_10574("PosY"), nbt.method_10574("PosZ"));
        velocity = new class_243(nbt.method_10574("MotionX"), nbt.method_10574("MotionY"), nbt.method_10574("MotionZ"));
        method_36456(nbt.method_10583("Yaw"));
        method_36457(nbt.method_10583("Pitch"));
        onGround = nbt.method_10577("OnGround");
        if (nbt.method_10545("UUID")) {
            uuid = UUID.fromString(nbt.method_10558("UUID"));
        }
        field_6012 = nbt.method_10550("Age");
        noGravity = nbt.method_10577("NoGravity");
        glowing = nbt.method_10577("Glowing");
        invisible = nbt.method_10577("Invisible");
        invulnerable = nbt.method_10577("Invulnerable");
        silent = nbt.method_10577("Silent");
        customNameVisible = nbt.method_10577("CustomNameVisible");
        customName = nbt.method_10545("CustomName") ? class_2561.method_43470(nbt.method_10558("CustomName")) : null;
        commandTags.clear();
        int count = nbt.method_10550("TagCount");
        for (int i = 0; i < count; i++) {
            commandTags.add(nbt.method_10558("Tag" + i));
        }
        method_5749(nbt);
    }
}
