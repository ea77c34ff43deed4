// Stand-in for Minecraft's ServerAdvancementLoader (Yarn server/ServerAdvancementLoader): the loaded advancements by id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2989 {
    public final Map<class_2960, class_8779> advancements = new LinkedHashMap<>();

    /** The host adds each advancement it loads from the mod's data. */
    public void add(class_8779 advancement) {
        advancements.put(advancement.id(), advancement);
    }

    /** get(id): null when no such advancement is loaded */
    public class_8779 method_12896(class_2960 id) {
        return advancements.get(id);
    }
}
