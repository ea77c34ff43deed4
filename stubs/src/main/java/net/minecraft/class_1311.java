// Stand-in for Minecraft's SpawnGroup (Yarn entity/SpawnGroup): the spawn category named when an entity type is built.
package net.minecraft;

public enum class_1311 {
    /**
     * Only MISC here; Minecraft's SpawnGroup also has MONSTER, CREATURE and others.
     */
    field_17715 // MISC
}
