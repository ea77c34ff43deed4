// Stand-in for Minecraft's SoundEvents (Yarn sound/SoundEvents): the vanilla sounds the mod plays, registered under
// their ids (two of them, as in the game, are registry references).
package net.minecraft;

/**
 * Only the sounds listed below exist in this stub, while the game's SoundEvents registers every
 * vanilla sound, so any other field a caller expects is absent here.
 */
public class class_3417 {
    public static final class_3414 field_26980 = register("block.amethyst_block.chime"); // BLOCK_AMETHYST_BLOCK_CHIME
    public static final class_3414 field_43154 = register("block.amethyst_block.resonate"); // BLOCK_AMETHYST_BLOCK_RESONATE
    public static final class_3414 field_26942 = register("block.amethyst_cluster.break"); // BLOCK_AMETHYST_CLUSTER_BREAK
    public static final class_3414 field_26946 = register("block.amethyst_cluster.step"); // BLOCK_AMETHYST_CLUSTER_STEP
    public static final class_3414 field_14703 = register("block.beacon.activate"); // BLOCK_BEACON_ACTIVATE
    public static final class_3414 field_19344 = register("block.beacon.deactivate"); // BLOCK_BEACON_DEACTIVATE
    public static final class_3414 field_15119 = register("block.enchantment_table.use"); // BLOCK_ENCHANTMENT_TABLE_USE
    public static final class_3414 field_15081 = register("block.glass.break"); // BLOCK_GLASS_BREAK
    public static final class_3414 field_14573 = register("block.grass.step"); // BLOCK_GRASS_STEP
    public static final class_3414 field_14609 = register("block.gravel.place"); // BLOCK_GRAVEL_PLACE
    public static final class_6880.class_6883<class_3414> field_14622 = registerReference("block.note_block.pling"); // BLOCK_NOTE_BLOCK_PLING
    public static final class_3414 field_14802 = register("block.portal.ambient"); // BLOCK_PORTAL_AMBIENT
    public static final class_3414 field_14716 = register("block.portal.travel"); // BLOCK_PORTAL_TRAVEL
    public static final class_3414 field_38365 = register("entity.allay.ambient_with_item"); // ENTITY_ALLAY_AMBIENT_WITH_ITEM
    public static final class_3414 field_38366 = register("entity.allay.ambient_without_item"); // ENTITY_ALLAY_AMBIENT_WITHOUT_ITEM
    public static final class_3414 field_38369 = register("entity.allay.hurt"); // ENTITY_ALLAY_HURT
    public static final class_3414 field_15151 = register("entity.arrow.hit"); // ENTITY_ARROW_HIT
    public static final class_3414 field_14871 = register("entity.chicken.ambient"); // ENTITY_CHICKEN_AMBIENT
    public static final class_3414 field_15140 = register("entity.chicken.death"); // ENTITY_CHICKEN_DEATH
    public static final class_3414 field_14601 = register("entity.chicken.hurt"); // ENTITY_CHICKEN_HURT
    public static final class_3414 field_14780 = register("entity.cow.ambient"); // ENTITY_COW_AMBIENT
    public static final class_3414 field_14857 = register("entity.cow.death"); // ENTITY_COW_DEATH
    public static final class_3414 field_14597 = register("entity.cow.hurt"); // ENTITY_COW_HURT
    public static final class_3414 field_15203 = register("entity.elder_guardian.curse"); // ENTITY_ELDER_GUARDIAN_CURSE
    public static final class_3414 field_14773 = register("entity.ender_dragon.death"); // ENTITY_ENDER_DRAGON_DEATH
    public static final class_3414 field_14550 = register("entity.ender_dragon.flap"); // ENTITY_ENDER_DRAGON_FLAP
    public static final class_3414 field_14671 = register("entity.ender_dragon.growl"); // ENTITY_ENDER_DRAGON_GROWL
    public static final class_3414 field_14608 = register("entity.enderman.death"); // ENTITY_ENDERMAN_DEATH
    public static final class_3414 field_14879 = register("entity.enderman.teleport"); // ENTITY_ENDERMAN_TELEPORT
    public static final class_3414 field_15193 = register("entity.evoker.prepare_summon"); // ENTITY_EVOKER_PREPARE_SUMMON
    public static final class_3414 field_14627 = register("entity.experience_orb.pickup"); // ENTITY_EXPERIENCE_ORB_PICKUP
    public static final class_3414 field_20614 = register("entity.generic.eat"); // ENTITY_GENERIC_EAT
    public static final class_6880.class_6883<class_3414> field_15152 = registerReference("entity.generic.explode"); // ENTITY_GENERIC_EXPLODE
    public static final class_3414 field_14545 = register("entity.illusioner.cast_spell"); // ENTITY_ILLUSIONER_CAST_SPELL
    public static final class_3414 field_14865 = register("entity.lightning_bolt.thunder"); // ENTITY_LIGHTNING_BOLT_THUNDER
    public static final class_3414 field_14615 = register("entity.pig.ambient"); // ENTITY_PIG_AMBIENT
    public static final class_3414 field_14689 = register("entity.pig.death"); // ENTITY_PIG_DEATH
    public static final class_3414 field_14750 = register("entity.pig.hurt"); // ENTITY_PIG_HURT
    public static final class_3414 field_14840 = register("entity.player.attack.strong"); // ENTITY_PLAYER_ATTACK_STRONG
    public static final class_3414 field_19149 = register("entity.player.burp"); // ENTITY_PLAYER_BURP
    public static final class_3414 field_14709 = register("entity.player.levelup"); // ENTITY_PLAYER_LEVELUP
    public static final class_3414 field_46945 = register("entity.player.teleport"); // ENTITY_PLAYER_TELEPORT
    public static final class_3414 field_14603 = register("entity.sheep.ambient"); // ENTITY_SHEEP_AMBIENT
    public static final class_3414 field_14814 = register("entity.sheep.death"); // ENTITY_SHEEP_DEATH
    public static final class_3414 field_14730 = register("entity.sheep.hurt"); // ENTITY_SHEEP_HURT
    public static final class_3414 field_14815 = register("entity.villager.yes"); // ENTITY_VILLAGER_YES
    public static final class_3414 field_15163 = register("entity.wither.ambient"); // ENTITY_WITHER_AMBIENT
    public static final class_3414 field_15136 = register("entity.wither.death"); // ENTITY_WITHER_DEATH
    public static final class_3414 field_14588 = register("entity.wither.shoot"); // ENTITY_WITHER_SHOOT
    public static final class_3414 field_14792 = register("entity.wither.spawn"); // ENTITY_WITHER_SPAWN
    public static final class_3414 field_15174 = register("entity.zombie.ambient"); // ENTITY_ZOMBIE_AMBIENT
    public static final class_3414 field_14930 = register("entity.zombie.death"); // ENTITY_ZOMBIE_DEATH
    public static final class_3414 field_15088 = register("entity.zombie.hurt"); // ENTITY_ZOMBIE_HURT
    public static final class_3414 field_15195 = register("ui.toast.challenge_complete"); // UI_TOAST_CHALLENGE_COMPLETE

    private static class_3414 register(String id) {
        // The event built here keeps only its id, whereas the game's SoundEvent also carries an
        // optional fixed hearing range.
        class_2960 identifier = class_2960.method_60655("minecraft", id);
        return class_2378.method_10230(class_7923.field_41172, identifier, new class_3414(identifier));
    }

    private static class_6880.class_6883<class_3414> registerReference(String id) {
        class_2960 identifier = class_2960.method_60655("minecraft", id);
        return class_2378.method_47985(class_7923.field_41172, identifier, new class_3414(identifier));
    }
}
