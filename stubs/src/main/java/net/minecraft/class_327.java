// Stand-in for Minecraft's TextRenderer (Yarn client/font/TextRenderer): measures text (6 px per character) and wraps it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    /** Width of every character, in pixels (5 px glyph + 1 px spacing). */
    static final int CHAR_WIDTH = 6;

    // getWidth: formatting codes (§ and the character after it) take no room
    public int method_1727(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '§') {
                i++;
            } else {
                width += CHAR_WIDTH;
            }
        }
        return width;
    }

    // wrapLines: breaks the text at spaces into lines no wider than maxWidth (a longer single word is split)
    public List<class_5481> method_1728(class_5348 text, int maxWidth) {
        List<class_5481> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.getString().split(" ", -1)) {
            String candidate = line.length() == 0 ? word : line + " " + word;
            if (method_1727(candidate) <= maxWidth) {
                line.setLength(0);
                line.append(candidate);
                continue;
            }
            if (line.length() > 0) {
                addLine(lines, line.toString());
                line.setLength(0);
            }
            while (method_1727(word) > maxWidth && word.length() > 1) {
                int fit = Math.max(1, maxWidth / CHAR_WIDTH);
                addLine(lines, word.substring(0, fit));
                word = word.substring(fit);
            }
            line.append(word);
        }
        if (line.length() > 0 || lines.isEmpty()) {
            addLine(lines, line.toString());
        }
        return lines;
    }

    private static void addLine(List<class_5481> lines, String line) {
        lines.add(() -> line);
    }
}
