// Stand-in for Minecraft's PlayerAbilities (Yarn entity/player/PlayerAbilities): the player's flight and creative flags.
package net.minecraft;

public class class_1656 {
    public boolean field_7477; // creativeMode (set by the host; isCreative reads it)
    public boolean field_7478; // allowFlying
    public boolean field_7479; // flying
}
