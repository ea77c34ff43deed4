// Stand-in host (not Minecraft's): the console that starts the game and plays it line by line from standard input.
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import com.mojang.authlib.GameProfile;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.class_1092;
import net.minecraft.class_1675;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3966;
import net.minecraft.class_4597;
import net.minecraft.class_485;
import net.minecraft.class_5134;
import net.minecraft.class_5617;
import net.minecraft.class_744;
import net.minecraft.class_759;
import net.minecraft.class_922;
import net.minecraft.class_9779;
import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_7923;
import net.minecraft.class_8113;

public final class Console {
    static final String VERBS = "/<command>, key <name>, tick [n], tp x y z [yaw pitch], look yaw pitch, "
            + "spawn <entity id> x y z, setblock x y z <block id>, give <item id>, use, interact, attack, hurt <amount>, "
            + "scroll <amount>, input <forward> <sideways> [jump] [sneak], hud [fills], escape, inventory, render, relog, respawn, "
            + "gamemode <survival|spectator>, join <name>, as <name>, entities, status";

    private static final double REACH = 3.0;

    private Console() {}

    public static void main(String[] args) throws Exception {
        Host.start();
        Game.print("Game started with " + Loader.mod().id() + ". Verbs: " + VERBS);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            run(line.trim());
        }
    }

    /** Runs one typed line. */
    public static void run(String line) {
        if (line.isEmpty()) {
            return;
        }
        String[] w = line.split("\\s+");
        try {
            switch (w[0]) {
                case "key" -> {
                    class_304 binding = class_304.find("key.brain_powers." + w[1]);
                    if (binding == null) {
                        Game.print("No key key.brain_powers." + w[1]);
                        return;
                    }
                    binding.press();
                    Host.tick();
                }
                case "tick" -> {
                    int n = w.length > 1 ? Integer.parseInt(w[1]) : 1;
                    for (int i = 0; i < n; i++) {
                        Host.tick();
                    }
                }
                case "tp" -> Host.player.method_5808(d(w[1]), d(w[2]), d(w[3]),
                        w.length > 5 ? (float) d(w[4]) : Host.player.method_36454(),
                        w.length > 5 ? (float) d(w[5]) : Host.player.method_36455());
                case "look" -> {
                    Host.player.method_36456((float) d(w[1]));
                    Host.player.method_36457((float) d(w[2]));
                }
                case "spawn" -> {
                    class_2960 id = class_2960.method_60654(w[1]);
                    if (!class_7923.field_41177.method_10250(id)) {
                        Game.print("Unknown entity type " + id);
                        return;
                    }
                    class_1297 entity = class_7923.field_41177.method_10223(id).method_5883(Host.player.method_37908());
                    entity.method_5808(d(w[2]), d(w[3]), d(w[4]), 0.0f, 0.0f);
                    Host.player.method_37908().method_8649(entity);
                    Game.print("Spawned " + id + " at " + w[2] + " " + w[3] + " " + w[4]);
                }
                case "setblock" -> {
                    class_2960 id = class_2960.method_60654(w[4]);
                    if (!class_7923.field_41175.method_10250(id)) {
                        Game.print("Unknown block " + id);
                        return;
                    }
                    Host.player.method_37908().method_8501(new class_2338((int) Math.floor(d(w[1])),
                            (int) Math.floor(d(w[2])), (int) Math.floor(d(w[3]))),
                            class_7923.field_41175.method_10223(id).method_9564());
                }
                case "give" -> {
                    class_2960 id = class_2960.method_60654(w[1]);
                    if (!class_7923.field_41178.method_10250(id)) {
                        Game.print("Unknown item " + id);
                        return;
                    }
                    class_1799 held = Host.player.method_5998(class_1268.field_5808);
                    Host.player.method_5673(class_1304.field_6173, new class_1799(class_7923.field_41178.method_10223(id)));
                    if (!held.method_7960()) {
                        Host.player.method_31548().method_7394(held);
                    }
                    Game.print("Gave " + id + " to " + Host.player.method_5477().getString());
                }
                case "use" -> Host.player.method_5998(class_1268.field_5808).method_7909()
                        .method_7836(Host.player.method_37908(), Host.player, class_1268.field_5808);
                case "interact" -> {
                    class_3966 hit = lookedAt();
                    if (hit != null) {
                        UseEntityCallback.EVENT.invoker().interact(Host.player, Host.player.method_37908(),
                                class_1268.field_5808, hit.method_17782(), hit);
                    }
                }
                case "attack" -> {
                    class_3966 hit = lookedAt();
                    if (hit != null) {
                        hit.method_17782().method_5643(Host.player.method_37908().method_48963().method_48812(Host.player),
                                (float) Host.player.method_5996(class_5134.field_23721).method_6194());
                    }
                    Host.player.method_6104(class_1268.field_5808);
                }
                case "hurt" -> Host.player.method_5643(Host.player.method_37908().method_48963().method_48831(),
                        (float) d(w[1]));
                case "scroll" -> {
                    Host.client.mouse.method_1598(0L, 0, d(w[1]));
                    Host.player.method_31548().field_7545 = Host.client.field_1724.method_31548().field_7545;
                }
                case "input" -> {
                    class_744 input = Host.client.field_1724.field_3913;
                    input.field_3905 = (float) d(w[1]);
                    input.field_3907 = (float) d(w[2]);
                    input.field_3904 = line.contains(" jump");
                    input.field_3903 = line.contains(" sneak");
                    Host.player.setSneaking(input.field_3903);
                    Host.tick();
                }
                case "hud" -> {
                    class_332 context = new class_332();
                    context.printFills = w.length > 1 && w[1].equals("fills");
                    HudRenderCallback.EVENT.invoker().onHudRender(context, new class_9779(0f));
                    if (Host.client.field_1755 != null) {
                        Host.client.field_1755.method_25394(context, 0, 0, 0f);
                    }
                }
                case "escape" -> {
                    if (Host.client.field_1755 != null) {
                        Host.client.field_1755.method_25404(256, 0, 0);
                    }
                }
                case "inventory" -> new class_485<>(null, Host.client.field_1724.method_31548(),
                        class_2561.method_43470("Inventory")).render(new class_332(), 0, 0);
                case "render" -> {
                    class_4597 out = new class_4597();
                    for (class_1297 e : Host.client.field_1687.entities) {
                        class_922<?, ?> renderer = EntityRendererRegistry.createRenderer(e.method_5864(),
                                new class_5617.class_5618(new class_1092(), new class_759()));
                        if (renderer != null) {
                            renderer.renderEntity(e, out);
                        }
                    }
                    out.lines.forEach(l -> Game.print("[render] " + l));
                }
                case "gamemode" -> { // a spectator flies
                    Host.player.spectator = w[1].equals("spectator");
                    Host.player.method_31549().field_7478 = Host.player.method_31549().field_7479 = Host.player.spectator;
                }
                case "join" -> Host.join(new GameProfile(UUID.randomUUID(), w[1]));
                case "as" -> Game.print(Host.actAs(w[1]) ? "Acting as " + w[1] : "No player " + w[1]);
                case "relog" -> Host.relog();
                case "respawn" -> Host.respawn();
                case "entities" -> {
                    for (class_1297 e : Host.player.method_37908().entities) {
                        if (e.isRemoved()) {
                            continue;
                        }
                        StringBuilder out = new StringBuilder(String.format("[entity] %s \"%s\" at %.1f %.1f %.1f",
                                class_7923.field_41177.method_10221(e.method_5864()),
                                e.method_5477().getString(), e.method_23317(), e.method_23318(), e.method_23321()));
                        if (e instanceof class_8113.class_8123 display) {
                            out.append(" text \"").append(display.getText().getString()).append('"');
                        }
                        if (e.method_5851()) {
                            out.append(" glowing");
                        }
                        if (e instanceof class_1309 living) {
                            out.append(String.format(" health %.1f/%.1f", living.method_6032(), living.method_6063()));
                            for (class_1293 effect : living.method_6026()) {
                                out.append(" ").append(class_7923.field_41174.method_10221(effect.getEffectType().comp_349()))
                                        .append(" ").append(effect.getAmplifier()).append(" ").append(effect.getDuration()).append("t");
                            }
                        }
                        Game.print(out.toString());
                    }
                }
                case "status" -> Game.print(String.format("[status] %s health %.1f/%.1f at %.1f %.1f %.1f yaw %.1f pitch %.1f in %s",
                        Host.player.method_5477().getString(), Host.player.method_6032(), Host.player.method_6063(),
                        Host.player.method_23317(), Host.player.method_23318(), Host.player.method_23321(),
                        Host.player.method_36454(), Host.player.method_36455(),
                        Host.player.method_37908().method_27983().method_29177()));
                default -> {
                    if (line.startsWith("/")) {
                        Host.command(line);
                    } else {
                        Game.print("Unknown verb. Verbs: " + VERBS);
                    }
                }
            }
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            Game.print("Bad arguments for " + w[0] + ". Verbs: " + VERBS);
        }
    }

    /** The entity the player looks at within reach, as the game's crosshair finds it. */
    private static class_3966 lookedAt() {
        class_243 eye = Host.player.method_5836(1.0f);
        class_243 reach = Host.player.method_5828(1.0f).method_1021(REACH);
        return class_1675.method_18075(Host.player, eye, eye.method_1019(reach),
                Host.player.method_5829().method_18804(reach).method_1014(1.0), e -> e != Host.player && e.method_5805(),
                REACH * REACH);
    }

    private static double d(String s) {
        return Double.parseDouble(s);
    }
}
