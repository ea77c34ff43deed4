// Stand-in for Minecraft's BlockHitResult (Yarn util/hit/BlockHitResult): a block hit (or a miss) with its side.
package net.minecraft;

public class class_3965 extends class_239 {
    private final class_239.class_240 type;
    private final class_2350 side;
    private final class_2338 blockPos;

    public class_3965(class_239.class_240 type, class_243 pos, class_2350 side, class_2338 blockPos) {
        super(pos);
        this.type = type;
        this.side = side;
        this.blockPos = blockPos;
    }

    @Override
    public class_239.class_240 method_17783() { return type; } // getType

    public class_2338 method_17777() { return blockPos; } // getBlockPos

    public class_2350 method_17780() { return side; } // getSide
}
