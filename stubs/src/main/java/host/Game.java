// Stand-in host (not Minecraft's): the one running game, and the lines a player would see or hear.
package host;

import java.util.ArrayList;
import java.util.List;

public final class Game {
    /** Every line printed, for tests to read. */
    public static final List<String> LOG = new ArrayList<>();

    private Game() {}

    public static void print(String line) {
        LOG.add(line);
        System.out.println(line);
    }
}
