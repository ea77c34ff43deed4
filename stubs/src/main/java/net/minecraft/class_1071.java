// Stand-in for Minecraft's PlayerSkinProvider (Yarn client/texture/PlayerSkinProvider): the skin known for each profile.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class class_1071 {
    /** Skins resolved so far, by profile id; no skin server here, so a profile gets its default skin. */
    private final Map<UUID, class_8685> skins = new HashMap<>();

    // getSkinTextures
    public class_8685 method_52862(GameProfile profile) {
        return skins.computeIfAbsent(profile.getId(), class_1068::method_4648);
    }
}
