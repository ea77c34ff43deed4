// Stand-in for Minecraft's VertexConsumerProvider (Yarn client/render/VertexConsumerProvider): records what renderers draw.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_4597 {
    /** One line per thing drawn (an entity with its model, texture and features), for the host to print. */
    public final List<String> lines = new ArrayList<>();
}
