// Stand-in for Minecraft's ModelPart (Yarn client/model/ModelPart): a named part with children that can be hidden.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_630 {
    public boolean field_3665 = true; // visible

    private final String name;
    private final Map<String, class_630> children = new LinkedHashMap<>();

    public class_630(String name) {
        this.name = name;
    }

    /** The child part with this name (made on first use, as the baked layer would hold it). */
    class_630 child(String childName) {
        // A missing child is made here; Minecraft's getChild throws.
        return children.computeIfAbsent(childName, class_630::new);
    }

    /** "name[visible children…]" for the render record. */
    String describe() {
        List<String> shown = new ArrayList<>();
        for (class_630 part : children.values()) {
            if (part.field_3665) {
                shown.add(part.name);
            }
        }
        return name + shown;
    }
}
