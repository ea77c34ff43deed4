// Stand-in for Minecraft's AbstractInventoryScreen (Yarn client/gui/screen/ingame/AbstractInventoryScreen): an inventory
// screen that lists the player's status effects beside it.
package net.minecraft;

import java.util.Collection;

public class class_485<T extends class_1703> extends class_465<T> {

    public class_485(T handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
    }

    /** For the host: draws the screen (here: the status effects column). */
    public void render(class_332 context, int mouseX, int mouseY) {
        method_2477(context, mouseX, mouseY);
    }

    // drawStatusEffects: stores the effects to draw in a local first, then draws one line per effect
    protected void method_2477(class_332 context, int mouseX, int mouseY) {
        Collection<class_1293> effects = client.field_1724.method_6026();
        if (effects.isEmpty()) {
            return;
        }
        int x = 4;
        int y = 4;
        for (class_1293 effect : effects) {
            context.method_25303(textRenderer, describe(effect), x, y, 0xFFFFFF);
            y += 33;
        }
    }

    private static final String[] LEVELS = {"", " II", " III", " IV", " V", " VI", " VII", " VIII", " IX", " X"};

    /** "Speed II 0:30": the effect's name, level and time left (20 ticks a second; -1 lasts forever). */
    private static String describe(class_1293 effect) {
        int amplifier = effect.getAmplifier();
        // Levels past X show as digits here; Minecraft shows no level past X.
        String level = amplifier >= 0 && amplifier < LEVELS.length ? LEVELS[amplifier] : " " + (amplifier + 1);
        int ticks = effect.getDuration();
        String time = ticks == -1 ? "**:**" : String.format("%d:%02d", ticks / 20 / 60, ticks / 20 % 60);
        return effect.getEffectType().comp_349().method_5560().getString() + level + " " + time;
    }
}
