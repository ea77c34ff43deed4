// Stand-in host (not Fabric's): reads the mod's fabric.mod.json for its entrypoints and mixin configs, and runs them.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class Loader {
    public record Mod(String id, List<String> mainEntrypoints, List<String> clientEntrypoints, List<String> mixinConfigs) {
    }

    private static Mod mod;

    private Loader() {}

    /** The mod described by the one fabric.mod.json on the class path. */
    public static synchronized Mod mod() {
        if (mod == null) {
            try (InputStream in = ClassLoader.getSystemResourceAsStream("fabric.mod.json")) {
                if (in == null) {
                    throw new IllegalStateException("No fabric.mod.json on the class path");
                }
                Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
                JsonObject json = new JsonParser().parse(reader).getAsJsonObject();
                JsonObject entrypoints = json.getAsJsonObject("entrypoints");
                List<String> mixins = new ArrayList<>();
                for (JsonElement element : json.getAsJsonArray("mixins")) {
                    // Object entries give only their "config" name here and their "environment" is
                    // ignored, so every config applies; Fabric Loader skips a config whose
                    // environment does not match the side.
                    mixins.add(element.isJsonObject()
                            ? element.getAsJsonObject().get("config").getAsString() : element.getAsString());
                }
                mod = new Mod(json.get("id").getAsString(), strings(entrypoints, "main"),
                        strings(entrypoints, "client"), mixins);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return mod;
    }

    private static List<String> strings(JsonObject object, String key) {
        List<String> values = new ArrayList<>();
        if (object != null && object.has(key)) {
            for (JsonElement element : object.getAsJsonArray(key)) {
                // Each entry must be a plain string, since Gson's getAsString throws on an object;
                // Fabric Loader also accepts objects with "value" and "adapter".
                values.add(element.getAsString());
            }
        }
        return values;
    }

    /**
     * The mod's data files of one kind ("dimension", "advancement", "recipe"): "namespace:name" to the parsed JSON,
     * read from data/<namespace>/<kind>/<name>.json beside the mod's fabric.mod.json.
     */
    public static Map<String, JsonObject> dataFiles(String kind) {
        Map<String, JsonObject> files = new LinkedHashMap<>();
        try {
            URL url = ClassLoader.getSystemResource("fabric.mod.json");
            URI uri = url.toURI();
            FileSystem jar = null;
            Path root;
            if ("jar".equals(uri.getScheme())) {
                jar = FileSystems.newFileSystem(uri, Collections.emptyMap());
                root = jar.getPath("/");
            } else {
                root = Path.of(uri).getParent();
            }
            Path data = root.resolve("data");
            if (Files.isDirectory(data)) {
                try (Stream<Path> paths = Files.walk(data)) {
                    for (Path path : paths.sorted().toList()) {
                        Path relative = data.relativize(path);
                        if (relative.getNameCount() == 3 && relative.getName(1).toString().equals(kind)
                                && path.toString().endsWith(".json")) {
                            String name = relative.getName(2).toString().replace(".json", "");
                            try (Reader reader = Files.newBufferedReader(path)) {
                                files.put(relative.getName(0) + ":" + name,
                                        new JsonParser().parse(reader).getAsJsonObject());
                            }
                        }
                    }
                }
            }
            if (jar != null) {
                jar.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the mod's " + kind + " data", e);
        }
        return files;
    }

    /** Calls every "main" entrypoint's onInitialize, then every "client" entrypoint's onInitializeClient. */
    public static void runEntrypoints() throws ReflectiveOperationException {
        // Here each name must be a class with a no-argument constructor; Fabric Loader's default
        // adapter also takes "Class::member" references, which Class.forName cannot load.
        for (String name : mod().mainEntrypoints()) {
            ((ModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitialize();
        }
        for (String name : mod().clientEntrypoints()) {
            ((ClientModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
    }
}
