// Stand-in for Minecraft's ClientPlayerEntity (Yarn client/network/ClientPlayerEntity): the local player on the client, with its movement input.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_1657 {
    public class_744 field_3913 = new class_744(); // input (the keys held; set by the host's input verb)

    public class_746(class_638 world, GameProfile profile) {
        super(world, profile);
    }
}
