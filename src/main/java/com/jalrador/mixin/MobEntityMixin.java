/*
 * Adds soul and status state to class_1308 mobs through MobSoulData: a paralysis flag, a behavior
 * string, a terror countdown with its source point, and a one-time record of spawn tick and
 * health. All of it is saved to and loaded from the mob's NBT. The tick hooks act on this state in
 * strict priority. Paralysis freezes motion and skips the AI; otherwise terror makes the mob flee;
 * otherwise a hostile-looking behavior hurts nearby players. The behavior string also picks
 * replacement sounds and, through lucy$updateSoulGoals, swaps attack goals in and out.
 */
package com.jalrador.mixin;

import com.jalrador.brain.MobSoulData;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1352;
import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_1355;
import net.minecraft.class_1366;
import net.minecraft.class_1400;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_3414;
import net.minecraft.class_3417;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1308.class)
public abstract class MobEntityMixin extends class_1309 implements MobSoulData {

    /**
     * The soul melee goal goes into field_6201 and the soul targeting goal into field_6185;
     * removal follows the same pairing.
     */
    @Shadow protected class_1355 field_6201;
    @Shadow protected class_1355 field_6185;

    @Unique private boolean lucy$paralyzed = false;
    @Unique private String lucy$soulBehavior = "";
    /**
     * Counts down only on the server and only while the mob is not paralyzed; zero means no
     * terror.
     */
    @Unique private int lucy$terrorTicks = 0;
    /**
     * Each coordinate is saved as its own NBT double, and lucy$getTerrorSource builds a new vector
     * from them on every call.
     */
    @Unique private double lucy$terrorSourceX = 0, lucy$terrorSourceY = 0, lucy$terrorSourceZ = 0;
    /** The goals a hostile soul behavior added, or null; a new behavior removes them first. */
    @Unique private class_1352 lucy$targetGoal = null, lucy$meleeGoal = null;
    
    /**
     * -1 means not yet recorded. The first server tick replaces both values with the world time
     * and the health from method_6032.
     */
    @Unique private long lucy$spawnTime = -1L;
    @Unique private float lucy$spawnHealth = -1f;

    protected MobEntityMixin(class_1299<? extends class_1309> entityType, class_1937 world) {
        super(entityType, world);
    }

    @Override
    public boolean lucy$isParalyzed() {
        return lucy$paralyzed;
    }

    /**
     * Turning paralysis on sets method_5875(true) and zeroes motion. Turning it off only clears
     * method_5875 and leaves motion as it is.
     */
    @Override
    public void lucy$setParalyzed(boolean v) {
        this.lucy$paralyzed = v;
        if (v) {
            this.method_5875(true);
            this.method_18800(0.0, 0.0, 0.0);
        } else {
            this.method_5875(false);
        }
    }

    @Override
    public String lucy$getSoulBehavior() {
        return (lucy$soulBehavior == null) ? "" : lucy$soulBehavior;
    }

    @Override
    public void lucy$setSoulBehavior(String b) {
        this.lucy$soulBehavior = b;
        // The goals of the previous behavior are removed before the new behavior's goals are added.
        lucy$updateSoulGoals();
    }

    @Override
    public int lucy$getTerrorTicks() {
        return lucy$terrorTicks;
    }

    /**
     * Overwrites any terror already running, both the countdown and the source. A second call with
     * 20 replaces, for example, 5 remaining ticks with 20.
     */
    @Override
    public void lucy$setTerror(int ticks, class_243 source) {
        this.lucy$terrorTicks = ticks;
        this.lucy$terrorSourceX = source.field_1352;
        this.lucy$terrorSourceY = source.field_1351;
        this.lucy$terrorSourceZ = source.field_1350;
    }

    @Override
    public class_243 lucy$getTerrorSource() {
        return new class_243(lucy$terrorSourceX, lucy$terrorSourceY, lucy$terrorSourceZ);
    }

    @Override
    public long lucy$getSpawnTime() { return lucy$spawnTime; }
    @Override
    public float lucy$getSpawnHealth() { return lucy$spawnHealth; }

    @Inject(method = "writeCustomDataToNbt", at = @At("TAIL"))
    private void lucy$writeNbt(class_2487 nbt, CallbackInfo ci) {
        nbt.method_10556("LucyParalyzed", this.lucy$paralyzed);
        nbt.method_10582("LucySoulBehavior", this.lucy$soulBehavior == null ? "" : this.lucy$soulBehavior);
        nbt.method_10569("LucyTerrorTicks", this.lucy$terrorTicks);
        nbt.method_10549("LucyTerrorSourceX", this.lucy$terrorSourceX);
        nbt.method_10549("LucyTerrorSourceY", this.lucy$terrorSourceY);
        nbt.method_10549("LucyTerrorSourceZ", this.lucy$terrorSourceZ);
        nbt.method_10544("LucySpawnTime", this.lucy$spawnTime);
        nbt.method_10548("LucySpawnHealth", this.lucy$spawnHealth);
    }

    @Inject(method = "readCustomDataFromNbt", at = @At("TAIL"))
    private void lucy$readNbt(class_2487 nbt, CallbackInfo ci) {
        this.lucy$paralyzed = nbt.method_10577("LucyParalyzed");
        this.lucy$soulBehavior = nbt.method_10558("LucySoulBehavior");
        this.lucy$terrorTicks = nbt.method_10550("LucyTerrorTicks");
        this.lucy$terrorSourceX = nbt.method_10574("LucyTerrorSourceX");
        this.lucy$terrorSourceY = nbt.method_10574("LucyTerrorSourceY");
        this.lucy$terrorSourceZ = nbt.method_10574("LucyTerrorSourceZ");
        // Goals are rebuilt from the loaded behavior right away, so a loaded hostile soul gets its
        // attack goals back; an absent behavior key reads as an empty string and adds none.
        lucy$updateSoulGoals();
        // Saves without these keys fall back to -1, which makes the next server tick record fresh
        // values.
        this.lucy$spawnTime = nbt.method_10545("LucySpawnTime") ? nbt.method_10537("LucySpawnTime") : -1L;
        this.lucy$spawnHealth = nbt.method_10545("LucySpawnHealth") ? nbt.method_10583("LucySpawnHealth") : -1f;
        
        // Mirror spawn data into scoreboard tags
        if (this.lucy$spawnTime != -1L) {
            this.method_5780("lucy_telemetry:spawnTime:" + lucy$spawnTime);
            this.method_5780("lucy_telemetry:spawnHealth:" + lucy$spawnHealth);
        }

        // Restore the no-gravity state of a paralyzed mob
        if (this.lucy$paralyzed) {
            this.method_5875(true);
        }
    }

    /**
     * While the mob is paralyzed, the whole AI tick is skipped, so goals, navigation and targeting
     * all stop, and motion is zeroed again each time.
     */
    @Inject(method = "tickNewAi", at = @At("HEAD"), cancellable = true)
    private void lucy$tickNewAi(CallbackInfo ci) {
        if (lucy$paralyzed) {
            this.method_18800(0.0, 0.0, 0.0);
            this.field_6007 = true;
            this.field_6037 = true;
            ci.cancel();
        }
    }

    @Inject(method = "tick", at = @At("HEAD"))
    private void lucy$tickHead(CallbackInfo ci) {
        // Record spawn data once on the server
        if (!this.method_37908().method_8608() && this.lucy$spawnTime == -1L) {
            this.lucy$spawnTime = this.method_37908().method_8510();
            this.lucy$spawnHealth = this.method_6032();
            this.method_5780("lucy_telemetry:spawnTime:" + lucy$spawnTime);
            this.method_5780("lucy_telemetry:spawnHealth:" + lucy$spawnHealth);
        }
        // Only one branch runs per tick: paralysis wins over terror, and terror wins over soul
        // behavior. A paralyzed mob therefore keeps its terror ticks until it is freed.
        if (lucy$paralyzed) {
            this.method_18800(0.0, 0.0, 0.0);
            this.field_6007 = true;
            this.field_6037 = true;
        } else if (lucy$terrorTicks > 0 && !this.method_37908().method_8608()) {
            // Target and attacker are cleared on every terror tick so the mob does not turn to
            // fight while fleeing.
            lucy$terrorTicks--;
            class_1308 self = (class_1308)(Object)this;
            self.method_5980(null);
            self.method_6015(null);
            
            // A new flee path is set whenever the remaining count is a multiple of 10. For
            // example, terror set to 40 repaths at 30, 20, 10 and 0, four times in all.
            if (lucy$terrorTicks % 10 == 0) {
                // Subtracting the source with the mob's own Y keeps the direction horizontal.
                // After it is normalized and scaled by 12, it points away from the source: a mob
                // at x 10 with the source at x 4 and equal z gets a target at x 22.
                class_243 dir = this.method_19538().method_1023(lucy$terrorSourceX, this.method_23318(), lucy$terrorSourceZ).method_1029().method_1021(12.0);
                double tx = this.method_23317() + dir.field_1352;
                double tz = this.method_23321() + dir.field_1350;
                double ty = this.method_23318(); // Simplified, could do height scan
                self.method_5942().method_6337(tx, ty, tz, 1.6);
            }
        } else if (!this.method_37908().method_8608() && lucy$soulBehavior != null && !lucy$soulBehavior.isEmpty()) {
            // Soul Behavior Logic
            if (lucy$isHostileSoul()) {
                // Hostile soul: hurt players in contact range
                List<class_1657> nearby = this.method_37908().method_8390(class_1657.class, this.method_5829().method_1014(1.5), p -> p.method_5805() && !p.method_7325() && !p.method_7337());
                // Hits land only on ticks where field_6012 is a multiple of 20. On those ticks
                // every living, non-spectator, non-creative player in the 1.5-expanded box takes
                // 4.0 damage at once.
                for (class_1657 target : nearby) {
                    if (this.field_6012 % 20 == 0) {
                        target.method_5643(this.method_48923().method_48812((class_1308)(Object)this), 4.0f);
                        this.method_6104(class_1268.field_5808);
                    }
                }
            }
        }
    }

    /**
     * Replaces the ambient sound only when lucy$getSoulSound finds a match; otherwise the vanilla
     * method runs.
     */
    @Inject(method = "getAmbientSound", at = @At("HEAD"), cancellable = true)
    private void lucy$getAmbientSound(CallbackInfoReturnable<class_3414> cir) {
        if (lucy$soulBehavior != null && !lucy$soulBehavior.isEmpty()) {
            class_3414 se = lucy$getSoulSound("ambient");
            if (se != null) cir.setReturnValue(se);
        }
    }

    /**
     * Hurt and death sounds follow the same rule: a matched behavior overrides the sound, and
     * anything else falls through to super.
     */
    @Override
    protected class_3414 method_6011(class_1282 source) {
        if (lucy$soulBehavior != null && !lucy$soulBehavior.isEmpty()) {
            class_3414 se = lucy$getSoulSound("hurt");
            if (se != null) return se;
        }
        return super.method_6011(source);
    }

    @Override
    protected class_3414 method_6002() {
        if (lucy$soulBehavior != null && !lucy$soulBehavior.isEmpty()) {
            class_3414 se = lucy$getSoulSound("death");
            if (se != null) return se;
        }
        return super.method_6002();
    }

    /**
     * Matches by substring, so any behavior containing one of these words counts as hostile, such
     * as "zombie_villager" or "hostile_cow".
     */
    @Unique
    private boolean lucy$isHostileSoul() {
        String b = lucy$getSoulBehavior();
        return b.contains("zombie") || b.contains("skeleton") || b.contains("creeper") || 
               b.contains("spider") || b.contains("hostile") || b.contains("monster") ||
               b.contains("witch") || b.contains("slime");
    }

    /**
     * The first substring match in this order wins, so "zombie_pigman" gets pig sounds. Any type
     * other than "ambient" or "hurt" gets the death sound. Unmatched behaviors return null, and
     * the callers then fall back to the default sound.
     */
    @Unique
    private class_3414 lucy$getSoulSound(String type) {
        String b = lucy$getSoulBehavior();
        if (b.contains("pig")) {
            return type.equals("ambient") ? class_3417.field_14615 : (type.equals("hurt") ? class_3417.field_14750 : class_3417.field_14689);
        }
        if (b.contains("cow")) {
            return type.equals("ambient") ? class_3417.field_14780 : (type.equals("hurt") ? class_3417.field_14597 : class_3417.field_14857);
        }
        if (b.contains("zombie")) {
            return type.equals("ambient") ? class_3417.field_15174 : (type.equals("hurt") ? class_3417.field_15088 : class_3417.field_14930);
        }
        if (b.contains("chicken")) {
            return type.equals("ambient") ? class_3417.field_14871 : (type.equals("hurt") ? class_3417.field_14601 : class_3417.field_15140);
        }
        if (b.contains("sheep")) {
            return type.equals("ambient") ? class_3417.field_14603 : (type.equals("hurt") ? class_3417.field_14730 : class_3417.field_14814);
        }
        return null;
    }

    /**
     * First removes the goals it added last time, so switching to a passive behavior strips the
     * attack goals and repeated hostile settings never stack. Goals are added only to class_1314
     * mobs, at priorities 1 and 2. Any exception thrown while adding them is swallowed.
     */
    @Unique
    private void lucy$updateSoulGoals() {
        if (lucy$targetGoal != null) {
            this.field_6185.method_6280(lucy$targetGoal);
            this.field_6201.method_6280(lucy$meleeGoal);
            lucy$targetGoal = lucy$meleeGoal = null;
        }
        if (lucy$isHostileSoul()) {
            // If the mob is hostile-behaving, give it attack goals
            try {
                class_1308 mob = (class_1308)(Object)this;
                if (mob instanceof class_1314 pathMob) {
                    this.field_6185.method_6277(1, lucy$targetGoal = new class_1400<>(pathMob, class_1657.class, true));
                    this.field_6201.method_6277(2, lucy$meleeGoal = new class_1366(pathMob, 1.25, false));
                }
            } catch (Exception ignored) {}
        }
    }
}
