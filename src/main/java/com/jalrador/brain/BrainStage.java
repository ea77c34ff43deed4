/*
 * Eleven stages are declared with stageIndex 0 to 10 in order, each carrying a display name, a
 * percentage label and an int color. fromIndex maps any int onto a stage by clamping, and
 * isAtLeast and getPercentageInt work from stageIndex alone.
 */
package com.jalrador.brain;

/**
 * Represents the brain stages of Lucy (0-10), each with a display name, percentage and color.
 */
public enum BrainStage {
    DORMANT(0, "Dormant", "0%", 0x888888),
    AWAKENING(1, "The Awakening", "10%", 0xFFFFFF),
    HEIGHTENED_SENSES(2, "Heightened Senses", "20%", 0xAADDFF),
    PSYCHIC_EMERGENCE(3, "Psychic Emergence", "30%", 0xBB88FF),
    REALITY_BENDING(4, "Reality Bending", "40%", 0xFF8800),
    CONSCIOUSNESS_EXPANSION(5, "Consciousness Expansion", "50%", 0x00FFAA),
    MATTER_MASTERY(6, "Matter Mastery", "60%", 0x00CCFF),
    TIME_LORD(7, "The Time Lord", "70%", 0xFF44FF),
    DIMENSIONAL_AWARENESS(8, "Dimensional Awareness", "80%", 0x4444FF),
    OMNISCIENCE(9, "Omniscience", "90%", 0x8800FF),
    UNIVERSE(10, "YOU ARE THE UNIVERSE", "100%", 0xFFDD00);

    private final int stageIndex;
    private final String displayName;
    private final String percentage;
    private final int color;

    BrainStage(int stageIndex, String displayName, String percentage, int color) {
        this.stageIndex = stageIndex;
        this.displayName = displayName;
        this.percentage = percentage;
        this.color = color;
    }

    public int getStageIndex() { return stageIndex; }
    public String getDisplayName() { return displayName; }
    public String getPercentage() { return percentage; }
    public int getColor() { return color; }

    public static BrainStage fromIndex(int index) {
        if (index < 0) return DORMANT;
        // values()[index] relies on declaration order matching stageIndex, and out-of-range input
        // clamps: -3 gives DORMANT, 15 gives UNIVERSE and 7 gives TIME_LORD.
        if (index >= values().length) return UNIVERSE;
        return values()[index];
    }

    public boolean isAtLeast(BrainStage other) {
        return this.stageIndex >= other.stageIndex;
    }

    public int getPercentageInt() {
        // The value is computed rather than read from the percentage string: TIME_LORD gives 7 *
        // 10 = 70.
        return stageIndex * 10;
    }
}
