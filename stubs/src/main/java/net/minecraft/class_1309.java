// Stand-in for Minecraft's LivingEntity (Yarn entity/LivingEntity): health, damage and death, status effects, attributes, equipment, walking input.
package net.minecraft;

import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public abstract class class_1309 extends class_1297 {
    private final Map<class_1320, class_1324> attributes = new LinkedHashMap<>();
    private final Map<class_1291, class_1293> statusEffects = new LinkedHashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private float health;
    private class_1309 attacker;
    private int hurtCooldown;       // ticks left of the post-hit invulnerability window
    private float lastDamageTaken;
    private int deathTime;
    private int handSwingTicks;

    protected boolean field_6282;   // jumping
    public float field_6250;        // forwardSpeed
    public float field_6212;        // sidewaysSpeed

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        class_5132 defaults = type.defaultAttributes != null ? type.defaultAttributes : method_26827().build();
        for (Map.Entry<class_1320, Double> e : defaults.baseValues.entrySet()) {
            attributes.put(e.getKey(), new class_1324(e.getKey(), e.getValue()));
        }
        this.health = method_6063();
    }

    /** createLivingAttributes: max health 20, movement speed 0.7 (as for every living entity), scale 1. */
    public static class_5132.class_5133 method_26827() {
        // Only max health, movement speed and scale are registered here. Vanilla's builder also
        // adds others, such as armor and knockback resistance, so method_5996 gives null for those
        // in this stub.
        return new class_5132.class_5133()
                .method_26868(class_5134.field_23716, 20.0)
                .method_26868(class_5134.field_23719, 0.7)
                .method_26868(class_5134.field_47760, 1.0);
    }

    // ---- health and damage ----

    public float method_6032() { return health; } // getHealth

    public void method_6033(float health) { // setHealth
        this.health = Math.max(0.0f, Math.min(method_6063(), health));
    }

    public float method_6063() { // getMaxHealth
        class_1324 max = method_5996(class_5134.field_23716);
        return max == null ? 20.0f : (float) max.method_6194();
    }

    public void method_6025(float amount) { // heal
        if (health > 0) {
            method_6033(health + amount);
        }
    }

    @Override
    public boolean method_5805() { return !isRemoved() && health > 0; } // isAlive

    /** damage: applies the amount (less resistance) to health, clamped to 0..max; dies at 0. */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_37908() == null || method_37908().method_8608()) {
            return false;
        }
        if (isInvulnerable() && !source.bypassesInvulnerability()) {
            return false;
        }
        if (health <= 0) {
            return false;
        }
        // Unlike vanilla, armor, protection enchantments, absorption and knockback play no part
        // here; only resistance and the hurt cooldown change the amount.
        class_1293 resistance = statusEffects.get(class_1294.field_5907.comp_349());
        if (resistance != null && !source.bypassesInvulnerability()) {
            amount *= Math.max(0.0f, 1.0f - 0.2f * (resistance.getAmplifier() + 1));
        }
        float applied;
        if (hurtCooldown > 10) {
            if (amount <= lastDamageTaken) {
                return false;
            }
            applied = amount - lastDamageTaken;
            lastDamageTaken = amount;
        } else {
            applied = amount;
            lastDamageTaken = amount;
            hurtCooldown = 20;
        }
        if (source.getAttacker() instanceof class_1309 living && living != this) {
            method_6015(living);
        }
        method_6033(health - applied);
        if (health <= 0) {
            onDeath(source);
        } else {
            playSound(method_6011(source));
        }
        return true;
    }

    @Override
    public void method_5768() { // kill
        method_5643(new class_1282("genericKill", null, true), Float.MAX_VALUE);
    }

    /** Death: plays the death sound and fires Fabric's AFTER_DEATH; the body is removed 20 ticks later. */
    protected void onDeath(class_1282 source) {
        // No loot or experience is dropped here, unlike vanilla's death handling.
        deathTime = 0;
        playSound(method_6002());
        if (!method_37908().method_8608()) {
            ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        }
    }

    protected class_3414 method_6011(class_1282 source) { return method_5864().hurtSound; } // getHurtSound

    protected class_3414 method_6002() { return method_5864().deathSound; } // getDeathSound

    protected void playSound(class_3414 sound) {
        if (sound != null && !isSilent() && method_37908() != null) {
            // Every non-player entity uses one sound category here, whereas vanilla picks it by
            // entity kind, such as hostile for monsters.
            method_37908().method_43128(null, method_23317(), method_23318(), method_23321(), sound,
                    this instanceof class_1657 ? class_3419.field_15248 : class_3419.field_15254, 1.0f, 1.0f);
        }
    }

    public void method_6015(class_1309 attacker) { this.attacker = attacker; } // setAttacker

    /** swingHand: starts the arm swing. */
    public void method_6104(class_1268 hand) {
        handSwingTicks = 6;
    }

    // ---- tick ----

    @Override
    public void method_5773() {
        super.method_5773();
        if (hurtCooldown > 0) {
            hurtCooldown--;
        }
        if (handSwingTicks > 0) {
            handSwingTicks--;
        }
        tickStatusEffects();
        if (health <= 0) {
            deathTime++;
            if (deathTime >= 20 && !(this instanceof class_1657)) {
                method_31472();
            }
        }
    }

    /** Adds the walking input and the jump to the velocity, then moves. */
    @Override
    protected void moveByVelocity() {
        class_243 v = method_18798();
        double vx = v.field_1352;
        double vy = v.field_1351;
        double vz = v.field_1350;
        if (field_6250 != 0 || field_6212 != 0) {
            class_1324 speedAttr = method_5996(class_5134.field_23719);
            // The input is scaled directly by the speed attribute, and by a fifth of it in the
            // air, without vanilla's slipperiness-based factors.
            double speed = (speedAttr == null ? 0.1 : speedAttr.method_6194()) * (method_24828() ? 1.0 : 0.2);
            double yawRad = Math.toRadians(method_36454());
            double sin = Math.sin(yawRad);
            double cos = Math.cos(yawRad);
            vx += (field_6212 * cos - field_6250 * sin) * speed;
            vz += (field_6250 * cos + field_6212 * sin) * speed;
        }
        if (field_6282 && method_24828()) {
            vy = 0.42;
            method_24830(false);
        }
        class_1293 levitation = statusEffects.get(class_1294.field_5902.comp_349());
        if (levitation != null) {
            vy += (0.05 * (levitation.getAmplifier() + 1) - vy) * 0.2;
        }
        method_18800(vx, vy, vz);
        super.moveByVelocity();
    }

    /** Levitation replaces gravity. */
    @Override
    protected boolean hasGravity() {
        return super.hasGravity() && !statusEffects.containsKey(class_1294.field_5902.comp_349());
    }

    /** tickNewAi: a plain living entity has no AI. */
    protected void method_6023() {
    }

    // ---- status effects ----

    private void tickStatusEffects() {
        Iterator<class_1293> it = statusEffects.values().iterator();
        while (it.hasNext()) {
            class_1293 effect = it.next();
            class_1291 type = effect.getEffectType().comp_349();
            // Regeneration is the only effect acted on each tick; poison, wither and other
            // per-tick effects do nothing here, unlike vanilla.
            if (type == class_1294.field_5924.comp_349() && health > 0) {
                int interval = 50 >> effect.getAmplifier();
                if (interval <= 0 || effect.getDuration() % interval == 0) {
                    method_6025(1.0f);
                }
            }
            if (!effect.tick()) {
                it.remove();
            }
        }
    }

    /** addStatusEffect: keeps the stronger, or equally strong and longer, instance. */
    public boolean method_6092(class_1293 effect) {
        class_1291 type = effect.getEffectType().comp_349();
        class_1293 old = statusEffects.get(type);
        if (old == null || effect.getAmplifier() > old.getAmplifier()
                || (effect.getAmplifier() == old.getAmplifier() && effect.getDuration() > old.getDuration())) {
            statusEffects.put(type, effect);
            return true;
        }
        return false;
    }

    public boolean method_6016(class_6880<class_1291> effect) { // removeStatusEffect
        return statusEffects.remove(effect.comp_349()) != null;
    }

    public boolean method_6012() { // clearStatusEffects
        boolean any = !statusEffects.isEmpty();
        statusEffects.clear();
        return any;
    }

    public Collection<class_1293> method_6026() { return statusEffects.values(); } // getStatusEffects

    public boolean hasStatusEffect(class_6880<class_1291> effect) {
        return statusEffects.containsKey(effect.comp_349());
    }

    @Override
    public boolean method_5767() { // isInvisible
        return super.method_5767() || hasStatusEffect(class_1294.field_5905);
    }

    @Override
    public boolean method_5851() { // isGlowing
        return super.method_5851() || hasStatusEffect(class_1294.field_5912);
    }

    // ---- attributes ----

    public class_1324 method_5996(class_6880<class_1320> attribute) { // getAttributeInstance
        return attributes.get(attribute.comp_349());
    }

    /** The scale attribute (1 when absent) multiplies the type's width and height. */
    public float getScale() {
        class_1324 scale = method_5996(class_5134.field_47760);
        return scale == null ? 1.0f : (float) scale.method_6194();
    }

    @Override
    public float method_17682() { return super.method_17682() * getScale(); } // getHeight

    @Override
    public float getWidth() { return super.getWidth() * getScale(); }

    // ---- equipment ----

    public Iterable<class_1799> method_5661() { // getArmorItems
        return Arrays.asList(method_6118(class_1304.field_6166), method_6118(class_1304.field_6172),
                method_6118(class_1304.field_6174), method_6118(class_1304.field_6169));
    }

    public class_1799 method_6118(class_1304 slot) { // getEquippedStack
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    public void method_5673(class_1304 slot, class_1799 stack) { // equipStack
        method_37410(stack);
        equipment.put(slot, stack);
    }

    /** processEquippedStack: nothing to update in the stand-in. */
    public void method_37410(class_1799 stack) {
    }

    public class_1799 method_5998(class_1268 hand) { // getStackInHand
        return method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171);
    }

    /**
     * Always the right arm here, whereas in vanilla players choose their main arm and mobs can be
     * left-handed.
     */
    public class_1306 method_6068() { return class_1306.field_6183; } // getMainArm

    // ---- NBT ----

    @Override
    public void method_5652(class_2487 nbt) { // writeCustomDataToNbt
        nbt.method_10548("Health", health);
        class_2487 effects = new class_2487();
        int i = 0;
        for (class_1293 effect : statusEffects.values()) {
            class_2487 e = new class_2487();
            e.method_10582("Id", effect.getEffectType().comp_349().getId());
            e.method_10569("Duration", effect.getDuration());
            e.method_10569("Amplifier", effect.getAmplifier());
            e.method_10556("Ambient", effect.isAmbient());
            e.method_10556("ShowParticles", effect.shouldShowParticles());
            e.method_10556("ShowIcon", effect.method_5592());
            effects.method_10566(String.valueOf(i++), e);
        }
        nbt.method_10566("ActiveEffects", effects);
        class_2487 attrs = new class_2487();
        for (class_1324 instance : attributes.values()) {
            attrs.method_10549(instance.getAttribute().getId(), instance.getBaseValue());
        }
        nbt.method_10566("Attributes", attrs);
    }

    @Override
    public void method_5749(class_2487 nbt) { // readCustomDataFromNbt
        class_2487 attrs = nbt.method_10562("Attributes");
        for (class_1324 instance : attributes.values()) {
            if (attrs.method_10545(instance.getAttribute().getId())) {
                instance.method_6192(attrs.method_10574(instance.getAttribute().getId()));
            }
        }
        if (nbt.method_10545("Health")) {
            method_6033(nbt.method_10583("Health"));
        }
        statusEffects.clear();
        class_2487 effects = nbt.method_10562("ActiveEffects");
        for (int i = 0; effects.method_10545(String.valueOf(i)); i++) {
            class_2487 e = effects.method_10562(String.valueOf(i));
            class_6880<class_1291> type = class_1294.byId(e.method_10558("Id"));
            if (type != null) {
                method_6092(new class_1293(type, e.method_10550("Duration"), e.method_10550("Amplifier"),
                        e.method_10577("Ambient"), e.method_10577("ShowParticles"), e.method_10577("ShowIcon")));
            }
        }
    }
}
