// Stand-in for Minecraft's RaycastContext (Yarn world/RaycastContext): the segment and options of a block raycast.
package net.minecraft;

public class class_3959 {
    final class_243 start;
    final class_243 end;
    final class_3960 shapeType;
    final class_242 fluidHandling;
    final class_1297 entity;

    public class_3959(class_243 start, class_243 end, class_3960 shapeType, class_242 fluidHandling, class_1297 entity) {
        this.start = start;
        this.end = end;
        this.shapeType = shapeType;
        this.fluidHandling = fluidHandling;
        this.entity = entity;
    }

    // RaycastContext.ShapeType: every block of this stand-in is a full cube, so its outline is the cube
    public enum class_3960 {
        field_17559 // OUTLINE
    }

    // RaycastContext.FluidHandling: NONE lets the ray pass through liquids
    public enum class_242 {
        field_1348 // NONE
    }
}
