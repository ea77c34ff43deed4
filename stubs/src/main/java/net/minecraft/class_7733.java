// Stand-in for Minecraft's RegistryEntryReferenceArgumentType (Yarn command/argument/RegistryEntryReferenceArgumentType):
// an id argument resolved in one registry.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Without listSuggestions no ids are suggested, unlike Minecraft's version, which suggests the
 * registry's ids.
 */
public class class_7733<T> implements ArgumentType<class_6880.class_6883<T>> {
    private final class_5321<? extends class_2378<T>> registryKey;
    private final class_2378<T> registry;

    private class_7733(class_7157 registryAccess, class_5321<? extends class_2378<T>> registryKey) {
        this.registryKey = registryKey;
        // A missing registry stays null and fails only at parse; Minecraft throws on construction.
        this.registry = registryAccess.registry(registryKey);
    }

    /** registryEntry */
    public static <T> class_7733<T> method_45603(class_7157 registryAccess, class_5321<? extends class_2378<T>> registryKey) {
        return new class_7733<>(registryAccess, registryKey);
    }

    /** getStatusEffect */
    @SuppressWarnings("unchecked")
    public static class_6880.class_6883<class_1291> method_45611(CommandContext<class_2168> context, String name) {
        return (class_6880.class_6883<class_1291>) context.getArgument(name, class_6880.class_6883.class);
    }

    @Override
    public class_6880.class_6883<T> parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String text = reader.readWord();
        class_2960 id;
        try {
            id = class_2960.method_60654(text);
        } catch (IllegalArgumentException e) {
            reader.setCursor(start);
            throw new CommandSyntaxException("Invalid ID", reader);
        }
        T value = registry == null ? null : registry.method_10223(id);
        if (value == null) {
            reader.setCursor(start);
            throw new CommandSyntaxException("Can't find element '" + id + "' of type '" + registryKey.method_29177() + "'", reader);
        }
        return registry.method_47983(value);
    }
}
