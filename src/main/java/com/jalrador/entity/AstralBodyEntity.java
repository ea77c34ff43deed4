/*
 * Gives a living entity a player profile and its own equipment slots. The profile is held as two
 * tracked strings, a UUID in text form and a name, and an empty value in either means there is no
 * profile. Equipment lives in a slot-keyed map that the slot getter, setter and four-slot iterable
 * all read. Both the profile and the non-empty stacks are written to and read back from an NBT
 * compound under fixed keys. createLivingAttributes supplies the attribute builder, with one
 * attribute set to 20.0.
 */
package com.jalrador.entity;

import com.mojang.authlib.GameProfile;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1306;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/**
 * Visible astral form — a ghost-like player that stands in the world
 * while Lucy's consciousness is elsewhere.
 */
public class AstralBodyEntity extends class_1309 {

    /**
     * The profile is split into a UUID string and a name string because only the String serializer
     * is used, and getGameProfile rebuilds it from the two.
     */
    private static final class_2940<String> PROFILE_UUID_STR = class_2945.method_12791(
            AstralBodyEntity.class, class_2943.field_13326);
    private static final class_2940<String> PROFILE_NAME = class_2945.method_12791(
            AstralBodyEntity.class, class_2943.field_13326);

    /**
     * Slots never set read as class_1799.field_8037 through method_6118, and putting a stack into
     * a slot replaces the earlier one.
     */
    private final Map<class_1304, class_1799> equipment = new HashMap<>();

    public AstralBodyEntity(class_1299<? extends class_1309> entityType, class_1937 world) {
        super(entityType, world);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        // Empty defaults make getGameProfile return null until a non-null profile is set.
        builder.method_56912(PROFILE_UUID_STR, "");
        builder.method_56912(PROFILE_NAME, "");
    }

    /**
     * A null profile clears both strings to "", which makes later getGameProfile calls return
     * null.
     */
    public void setGameProfile(GameProfile profile) {
        if (profile != null) {
            this.field_6011.method_12778(PROFILE_UUID_STR, profile.getId().toString());
            this.field_6011.method_12778(PROFILE_NAME, profile.getName());
        } else {
            this.field_6011.method_12778(PROFILE_UUID_STR, "");
            this.field_6011.method_12778(PROFILE_NAME, "");
        }
    }

    /**
     * Each call builds a new GameProfile from the two strings and returns null if either is null
     * or empty, or if the UUID text fails to parse; for example, a valid UUID with an empty name
     * gives null.
     */
    public GameProfile getGameProfile() {
        String uuidStr = this.field_6011.method_12789(PROFILE_UUID_STR);
        String name = this.field_6011.method_12789(PROFILE_NAME);
        if (uuidStr == null || uuidStr.isEmpty() || name == null || name.isEmpty()) {
            return null;
        }
        try {
            return new GameProfile(UUID.fromString(uuidStr), name);
        } catch (Exception e) {
            return null;
        }
    }

    @Override public Iterable<class_1799> method_5661() {
        // Always yields four stacks in this fixed order, using field_8037 for any unset slot.
        return Arrays.asList(method_6118(class_1304.field_6166), method_6118(class_1304.field_6172),
                method_6118(class_1304.field_6174), method_6118(class_1304.field_6169));
    }

    @Override public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    @Override public void method_5673(class_1304 slot, class_1799 stack) {
        // The incoming stack goes through method_37410 before it is stored.
        method_37410(stack);
        equipment.put(slot, stack);
    }

    @Override public class_1306 method_6068() { return class_1306.field_6183; }

    // ─── NBT ──────────────────────────────────────────────────────────
    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        // The profile is restored only when both keys exist, and a malformed UUID is swallowed, so
        // the tracked strings keep their current values.
        if (nbt.method_10545("ProfileUuidStr") && nbt.method_10545("ProfileName")) {
            try {
                setGameProfile(new GameProfile(UUID.fromString(nbt.method_10558("ProfileUuidStr")), nbt.method_10558("ProfileName")));
            } catch (Exception ignored) {}
        }
        class_2487 equipNbt = nbt.method_10562("Equipment");
        // Every slot value is checked under its method_5923 name, matching the keys written on
        // save. Slots missing from the compound keep their current stack, and a stack that fails
        // to parse becomes field_8037.
        for (class_1304 slot : class_1304.values()) {
            if (equipNbt.method_10545(slot.method_5923())) {
                class_2487 itemNbt = equipNbt.method_10562(slot.method_5923());
                class_1799 stack = class_1799.method_57360(method_56673(), itemNbt).orElse(class_1799.field_8037);
                equipment.put(slot, stack);
            }
        }
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // No profile keys are written when the profile is absent, so loading that compound skips
        // restoring one.
        GameProfile profile = getGameProfile();
        if (profile != null) {
            nbt.method_10582("ProfileUuidStr", profile.getId().toString());
            nbt.method_10582("ProfileName", profile.getName());
        }
        class_2487 equipNbt = new class_2487();
        for (Map.Entry<class_1304, class_1799> entry : equipment.entrySet()) {
            // Empty stacks are left out, so they show up as missing keys on load.
            if (!entry.getValue().method_7960()) {
                equipNbt.method_10566(entry.getKey().method_5923(), entry.getValue().method_57358(method_56673()));
            }
        }
        // The Equipment compound is always written, even when empty, so the load side always finds
        // one.
        nbt.method_10566("Equipment", equipNbt);
    }

    public static class_5132.class_5133 createLivingAttributes() {
        return class_1309.method_26827().method_26868(class_5134.field_23716, 20.0);
    }
}
