// Stand-in for Minecraft's DefaultSkinHelper (Yarn client/util/DefaultSkinHelper): the built-in skins, one picked per UUID.
package net.minecraft;

import java.util.UUID;

public class class_1068 {
    private static final String[] NAMES = {"alex", "ari", "efe", "kai", "makena", "noor", "steve", "sunny", "zuri"};
    private static final class_8685[] SKINS = new class_8685[NAMES.length * 2];

    static {
        for (int i = 0; i < NAMES.length; i++) {
            SKINS[i * 2] = new class_8685(class_2960.method_60655("minecraft", "textures/entity/player/slim/" + NAMES[i] + ".png"));
            SKINS[i * 2 + 1] = new class_8685(class_2960.method_60655("minecraft", "textures/entity/player/wide/" + NAMES[i] + ".png"));
        }
    }

    // getSkinTextures: the same UUID always gets the same default skin
    public static class_8685 method_4648(UUID uuid) {
        return SKINS[Math.floorMod(uuid.hashCode(), SKINS.length)];
    }
}
