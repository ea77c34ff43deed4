// Stand-in for Minecraft's RecipeEntry (Yarn recipe/RecipeEntry): a recipe under its id (the value is whatever the host loaded).
package net.minecraft;

public record class_8786<T>(class_2960 id, T value) {
}
