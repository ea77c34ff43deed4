// Stand-in for Minecraft's RecipeManager (Yarn recipe/RecipeManager): the loaded recipes by id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class class_1863 {
    private final Map<class_2960, class_8786<?>> recipes = new LinkedHashMap<>();

    /** The host adds each recipe it loads from the mod's data. */
    public void add(class_8786<?> recipe) {
        recipes.put(recipe.id(), recipe);
    }

    /** get(id) */
    public Optional<class_8786<?>> method_8130(class_2960 id) {
        return Optional.ofNullable(recipes.get(id));
    }
}
