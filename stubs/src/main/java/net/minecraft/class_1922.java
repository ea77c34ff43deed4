// Stand-in for Minecraft's BlockView (Yarn world/BlockView): something that answers the block state at a position.
package net.minecraft;

public interface class_1922 {
    class_2680 method_8320(class_2338 pos); // getBlockState
}
