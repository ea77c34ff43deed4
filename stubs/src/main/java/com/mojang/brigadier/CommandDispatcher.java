// Stand-in for Brigadier's CommandDispatcher: keeps the registered command trees and runs a typed line.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    /**
     * Brigadier merges a same-named literal into the existing node and returns the built node;
     * this stub keeps both and returns the builder, so only the first can match.
     */
    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
        return command;
    }

    /**
     * Splits the line at single spaces and walks the tree node by node: a literal child matches its
     * word, an argument child parses from the cursor. Nothing runs unless the whole line matched and the
     * last node has a command; otherwise one CommandSyntaxException says why. A literal whose requirement the source
     * fails is not there for it.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new LinkedHashMap<>();
        List<ArgumentBuilder<S, ?>> children = roots;
        ArgumentBuilder<S, ?> current = null;
        while (reader.canRead()) {
            int start = reader.getCursor();
            ArgumentBuilder<S, ?> next = null;
            for (ArgumentBuilder<S, ?> child : children) {
                if (child instanceof LiteralArgumentBuilder<?> literal && child.getRequirement().test(source)) {
                    reader.setCursor(start);
                    if (reader.readWord().equals(literal.getLiteral())) {
                        next = child;
                        break;
                    }
                }
            }
            CommandSyntaxException argumentError = null;
            if (next == null) {
                for (ArgumentBuilder<S, ?> child : children) {
                    // Argument children are tried without checking their requirement, which
                    // Brigadier checks for every node.
                    if (child instanceof RequiredArgumentBuilder<?, ?> argument) {
                        reader.setCursor(start);
                        try {
                            Object value = argument.getType().parse(reader);
                            if (reader.canRead() && reader.peek() != ' ') {
                                throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data", reader);
                            }
                            arguments.put(argument.getName(), value);
                            next = child;
                            break;
                        } catch (CommandSyntaxException e) {
                            if (argumentError == null) {
                                argumentError = e;
                            }
                        }
                    }
                }
            }
            if (next == null) {
                if (argumentError != null) {
                    throw argumentError;
                }
                reader.setCursor(start);
                reader.readWord();
                throw new CommandSyntaxException(children.isEmpty() ? "Incorrect argument for command" : "Unknown or incomplete command", reader);
            }
            current = next;
            children = next.getChildren();
            if (reader.canRead()) {
                reader.skip(); // the space between two nodes
            }
        }
        if (current == null || current.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command", reader);
        }
        return current.getCommand().run(new CommandContext<>(source, arguments));
    }
}
