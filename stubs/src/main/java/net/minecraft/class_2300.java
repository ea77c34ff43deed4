// Stand-in for Minecraft's EntitySelector (Yarn command/EntitySelector): @e, @e[type=...], @s, @p, @a or a player name,
// resolved against the command source's world and the server's players.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class class_2300 {
    private static final String ID_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789_-.:/";

    private final char kind;          // 'e', 's', 'p', 'a', or 0 for a player name
    private final String playerName;
    private final class_2960 type;    // type=<id> filter, or null
    private final boolean typeNegated;

    private class_2300(char kind, String playerName, class_2960 type, boolean typeNegated) {
        this.kind = kind;
        this.playerName = playerName;
        this.type = type;
        this.typeNegated = typeNegated;
    }

    static class_2300 parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (!reader.canRead() || reader.peek() != '@') {
            String name = reader.readWhile("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789_");
            if (name.isEmpty()) {
                throw new CommandSyntaxException("Invalid name or UUID", reader);
            }
            return new class_2300((char) 0, name, null, false);
        }
        reader.skip();
        char kind = reader.canRead() ? reader.peek() : ' ';
        // Unlike Minecraft, this stub rejects @r.
        if ("espa".indexOf(kind) < 0) {
            reader.setCursor(start);
            throw new CommandSyntaxException("Unknown selector type '" + reader.readWord() + "'", reader);
        }
        reader.skip();
        class_2960 type = null;
        boolean negated = false;
        if (reader.canRead() && reader.peek() == '[') {
            reader.skip();
            while (reader.canRead() && reader.peek() != ']') {
                int optionStart = reader.getCursor();
                String option = reader.readWhile("abcdefghijklmnopqrstuvwxyz_");
                if (!option.equals("type")) {
                    reader.setCursor(optionStart);
                    throw new CommandSyntaxException("Unknown option '" + option + "'", reader);
                }
                reader.expect('=');
                negated = reader.canRead() && reader.peek() == '!';
                if (negated) {
                    reader.skip();
                }
                int idStart = reader.getCursor();
                String text = reader.readWhile(ID_CHARS);
                try {
                    type = class_2960.method_60654(text);
                } catch (IllegalArgumentException e) {
                    type = null;
                }
                if (type == null || !class_7923.field_41177.method_10250(type)) {
                    reader.setCursor(idStart);
                    throw new CommandSyntaxException("Invalid or unknown entity type '" + text + "'", reader);
                }
                if (reader.canRead() && reader.peek() == ',') {
                    reader.skip();
                }
            }
            reader.expect(']');
        }
        return new class_2300(kind, null, type, negated);
    }

    /** getEntities(source) */
    public List<? extends class_1297> method_9816(class_2168 source) {
        // Minecraft refuses @ selectors to a source below permission level 2, but this stub
        // resolves them for any source.
        List<class_1297> found = new ArrayList<>();
        List<class_3222> players = source.server.method_3760().method_14571();
        switch (kind) {
            case 's' -> {
                if (source.entity != null) {
                    found.add(source.entity);
                }
            }
            // Only the source's world is searched here, while Minecraft's @e without position
            // options searches every world.
            case 'e' -> source.world.method_27909().forEach(found::add);
            case 'a' -> found.addAll(players);
            case 'p' -> {
                for (class_3222 player : players) {
                    if (player.method_37908() == source.world) {
                        found.add(player);
                    }
                }
            }
            default -> {
                class_3222 player = source.server.method_3760().method_14566(playerName);
                if (player != null) {
                    found.add(player);
                }
            }
        }
        // Dead entities are dropped here for every kind, including @a and player names, which in
        // Minecraft can still select dead players.
        found.removeIf(e -> !e.method_5805()
                || (type != null && type.equals(class_7923.field_41177.method_10221(e.method_5864())) == typeNegated));
        if (kind == 'p' && found.size() > 1) {
            // the nearest player to the source (the first one when the source has no position)
            if (source.entity != null) {
                found.sort(Comparator.comparingDouble(p -> p.method_5858(source.entity)));
            }
            return found.subList(0, 1);
        }
        return found;
    }
}
