// Stand-in for Minecraft's AdvancementEntry (Yarn advancement/AdvancementEntry): an advancement id, the names of its criteria and its title.
package net.minecraft;

import java.util.List;

public record class_8779(class_2960 id, List<String> criteria, String title) {
}
