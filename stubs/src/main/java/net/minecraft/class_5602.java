// Stand-in for Minecraft's EntityModelLayers (Yarn client/render/entity/model/EntityModelLayers): the layers the mod names.
package net.minecraft;

public class class_5602 {
    public static final class_5601 field_27577 = new class_5601("minecraft:player", "main");        // PLAYER
    public static final class_5601 field_27579 = new class_5601("minecraft:player", "inner_armor"); // PLAYER_INNER_ARMOR
    public static final class_5601 field_27580 = new class_5601("minecraft:player", "outer_armor"); // PLAYER_OUTER_ARMOR
}
