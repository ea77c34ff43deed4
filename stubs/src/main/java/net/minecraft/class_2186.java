// Stand-in for Minecraft's EntityArgumentType (Yarn command/argument/EntityArgumentType): an entity selector argument.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;

public class class_2186 implements ArgumentType<class_2300> {
    private class_2186() {
    }

    /** entities */
    public static class_2186 method_9306() {
        return new class_2186();
    }

    /** getEntities: the selected entities; none found is an error. */
    public static Collection<? extends class_1297> method_9317(CommandContext<class_2168> context, String name)
            throws CommandSyntaxException {
        Collection<? extends class_1297> entities = context.getArgument(name, class_2300.class).method_9816(context.getSource());
        if (entities.isEmpty()) {
            throw new CommandSyntaxException("No entity was found");
        }
        return entities;
    }

    @Override
    public class_2300 parse(StringReader reader) throws CommandSyntaxException {
        // This stub reads only player names and @e, @s, @p and @a with a type option, while
        // Minecraft's selector argument also accepts UUIDs and @r.
        return class_2300.parse(reader);
    }
}
