// Stand-in for Minecraft's Input (Yarn client/input/Input): the movement keys the local player holds.
package net.minecraft;

public class class_744 {
    public float field_3905;   // movementForward
    public float field_3907;   // movementSideways
    public boolean field_3904; // jumping
    public boolean field_3903; // sneaking
}
