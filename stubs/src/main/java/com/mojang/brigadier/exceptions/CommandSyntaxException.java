// Stand-in for Brigadier's CommandSyntaxException: a bad command line or a failed command, with one message.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.StringReader;

public class CommandSyntaxException extends Exception {
    /** A failure with no position in the typed line (thrown while a command runs). */
    public CommandSyntaxException(String message) {
        super(message);
    }

    /** A failure at the reader's cursor: the message ends with the text up to that point. */
    public CommandSyntaxException(String message, StringReader reader) {
        // Brigadier also puts "..." before text it cuts.
        super(message + " at position " + reader.getCursor() + ": "
                + reader.getString().substring(Math.max(0, reader.getCursor() - 10), reader.getCursor()) + "<--[HERE]");
    }
}
