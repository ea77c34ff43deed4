// Stand-in for Minecraft's StatusEffectInstance (Yarn entity/effect/StatusEffectInstance): an effect with duration (ticks down) and amplifier.
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> type;
    private int duration;
    private final int amplifier;
    private final boolean ambient;
    private final boolean showParticles;
    private final boolean showIcon;

    public class_1293(class_6880<class_1291> type, int duration, int amplifier) {
        this(type, duration, amplifier, false, true, true);
    }

    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles,
                      boolean showIcon) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.showParticles = showParticles;
        this.showIcon = showIcon;
    }

    /** A copy. */
    public class_1293(class_1293 other) {
        this(other.type, other.duration, other.amplifier, other.ambient, other.showParticles, other.showIcon);
    }

    public class_6880<class_1291> getEffectType() { return type; }

    public int getDuration() { return duration; }

    public int getAmplifier() { return amplifier; }

    public boolean isAmbient() { return ambient; }

    public boolean shouldShowParticles() { return showParticles; }

    public boolean method_5592() { return showIcon; } // shouldShowIcon

    /** One tick: the duration goes down; false once it has run out (-1 lasts forever). */
    boolean tick() {
        // In this stub a tick only counts the duration down. Minecraft's own update also applies
        // the effect to its holder while it lasts.
        if (duration == -1) {
            return true;
        }
        duration--;
        return duration > 0;
    }

    @Override
    public String toString() {
        return type.comp_349() + " x " + (amplifier + 1) + ", Duration: " + duration;
    }
}
