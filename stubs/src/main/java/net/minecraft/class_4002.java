// Stand-in for Minecraft's SpriteProvider (Yarn client/particle/SpriteProvider): the sprites of one particle type.
package net.minecraft;

import java.util.List;

public class class_4002 {
    private final List<class_2960> sprites;

    public class_4002(List<class_2960> sprites) {
        this.sprites = sprites;
    }

    /** A random sprite of this type, or null when it has none. */
    class_2960 pick(class_5819 random) {
        return sprites.isEmpty() ? null : sprites.get(random.method_43048(sprites.size()));
    }
}
