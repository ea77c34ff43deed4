/*
 * Creates and registers ten brain upgrade items under the brain_powers namespace, plus a creative
 * item group that lists them. Each item's target stage is the next item's required stage, so
 * stages 0 to 10 must be climbed in order, one item at a time. register must run once before any
 * of these static fields are read, since all of them stay null until then.
 */
package com.jalrador.items;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModItems {

    /**
     * These fields are public and assigned only in register, so other code reads whatever that
     * call stored.
     */
    public static class_1792 NEURAL_SEED;
    public static class_1792 CORTEX_LENS;
    public static class_1792 PSYCHE_GEM;

    public static class_1792 REALITY_SHARD;
    public static class_1792 SOUL_CRYSTAL;
    public static class_1792 MATTER_CORE;

    public static class_1792 TEMPORAL_EYE;
    public static class_1792 RIFT_PRISM;
    public static class_1792 SINGULARITY_SEED;

    public static class_1792 FINAL_THOUGHT;

    public static class_1761 BRAIN_POWERS_GROUP;

    public static void register() {
        // Each item's settings limit its stack to one through method_7889(1). The name passed here
        // becomes the path of its registry id.
        NEURAL_SEED = registerItem("neural_seed",
                new BrainUpgradeItem(0, 1, new class_1792.class_1793().method_7889(1))); // 0 -> 1
        CORTEX_LENS = registerItem("cortex_lens",
                new BrainUpgradeItem(1, 2, new class_1792.class_1793().method_7889(1))); // 1 -> 2
        PSYCHE_GEM = registerItem("psyche_gem",
                new BrainUpgradeItem(2, 3, new class_1792.class_1793().method_7889(1))); // 2 -> 3

        REALITY_SHARD = registerItem("reality_shard",
                new BrainUpgradeItem(3, 4, new class_1792.class_1793().method_7889(1))); // 3 -> 4
        SOUL_CRYSTAL = registerItem("soul_crystal",
                new BrainUpgradeItem(4, 5, new class_1792.class_1793().method_7889(1))); // 4 -> 5
        MATTER_CORE = registerItem("matter_core",
                new BrainUpgradeItem(5, 6, new class_1792.class_1793().method_7889(1))); // 5 -> 6

        TEMPORAL_EYE = registerItem("temporal_eye",
                new BrainUpgradeItem(6, 7, new class_1792.class_1793().method_7889(1))); // 6 -> 7
        RIFT_PRISM = registerItem("rift_prism",
                new BrainUpgradeItem(7, 8, new class_1792.class_1793().method_7889(1))); // 7 -> 8
        SINGULARITY_SEED = registerItem("singularity_seed",
                new BrainUpgradeItem(8, 9, new class_1792.class_1793().method_7889(1))); // 8 -> 9

        FINAL_THOUGHT = registerItem("final_thought",
                new BrainUpgradeItem(9, 10, new class_1792.class_1793().method_7889(1))); // 9 -> 10

        // The group is registered after all ten items, so the icon supplier and the entries lambda
        // find the fields already set whenever they run. Entries are added in stage order, and
        // FINAL_THOUGHT, the last step of the chain, serves as the icon.
        BRAIN_POWERS_GROUP = class_2378.method_10230(class_7923.field_44687,
                class_2960.method_60655("brain_powers", "brain_powers"),
                FabricItemGroup.builder()
                        .method_47321(class_2561.method_43470("Brain Powers"))
                        .method_47320(() -> new class_1799(FINAL_THOUGHT))
                        .method_47317((context, entries) -> {
                            entries.method_45421(NEURAL_SEED);
                            entries.method_45421(CORTEX_LENS);
                            entries.method_45421(PSYCHE_GEM);
                            entries.method_45421(REALITY_SHARD);
                            entries.method_45421(SOUL_CRYSTAL);
                            entries.method_45421(MATTER_CORE);
                            entries.method_45421(TEMPORAL_EYE);
                            entries.method_45421(RIFT_PRISM);
                            entries.method_45421(SINGULARITY_SEED);
                            entries.method_45421(FINAL_THOUGHT);
                        })
                        .method_47324());
    }

    /**
     * Registers item in the item registry as brain_powers:name and returns the registry call's
     * result, which register stores in the matching field.
     */
    private static class_1792 registerItem(String name, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("brain_powers", name), item);
    }
}
