// Stand-in for Minecraft's MobEntity (Yarn entity/mob/MobEntity): a living entity with AI (goal selectors, navigation, look control), a target and an ambient sound.
package net.minecraft;

public class class_1308 extends class_1309 {
    protected class_1355 field_6201 = new class_1355(); // goalSelector
    protected class_1355 field_6185 = new class_1355(); // targetSelector
    private final class_1408 navigation = new class_1408(this);
    private final class_1333 lookControl = new class_1333(this);
    private class_1309 target;
    private boolean aiDisabled;
    private int ambientSoundChance;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
    }

    /** tick: runs the AI (unless disabled), then the living tick, then maybe the ambient sound. */
    @Override
    public void method_5773() {
        boolean server = method_37908() != null && !method_37908().method_8608();
        if (target != null && (!target.method_5805() || target.method_37908() != method_37908())) {
            target = null;
        }
        if (server && !aiDisabled && method_5805()) {
            method_6023();
        }
        super.method_5773();
        if (server && method_5805() && method_37908().method_8409().method_43048(1000) < ambientSoundChance++) {
            ambientSoundChance = -80;
            playSound(method_5994());
        }
    }

    /** tickNewAi: target goals, goals, navigation, look control. */
    @Override
    protected void method_6023() {
        field_6185.tick();
        field_6201.tick();
        navigation.tick();
        lookControl.tick();
    }

    protected class_3414 method_5994() { return method_5864().ambientSound; } // getAmbientSound

    /** Melee hit with the attack damage attribute (0 without one). */
    public boolean tryAttack(class_1297 target) {
        // Only damage is dealt here; Minecraft's tryAttack also applies knockback and enchantment
        // effects.
        class_1324 attack = method_5996(class_5134.field_23721);
        float damage = attack == null ? 0.0f : (float) attack.method_6194();
        return target.method_5643(method_48923().method_48812(this), damage);
    }

    public class_1408 method_5942() { return navigation; } // getNavigation

    public class_1333 method_5988() { return lookControl; } // getLookControl

    public void method_5977(boolean disabled) { this.aiDisabled = disabled; } // setAiDisabled

    public boolean method_5987() { return aiDisabled; } // isAiDisabled

    public class_1309 method_5968() { return target; } // getTarget

    public void method_5980(class_1309 target) { this.target = target; } // setTarget

    @Override
    public void method_5652(class_2487 nbt) { // writeCustomDataToNbt
        super.method_5652(nbt);
        nbt.method_10556("NoAI", aiDisabled);
    }

    @Override
    public void method_5749(class_2487 nbt) { // readCustomDataFromNbt
        super.method_5749(nbt);
        aiDisabled = nbt.method_10577("NoAI");
    }
}
