// Stand-in for Minecraft's EntityModelLayer (Yarn client/render/entity/model/EntityModelLayer): a model id and layer name.
package net.minecraft;

public class class_5601 {
    private final String id;
    private final String name;

    public class_5601(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return id + "#" + name;
    }
}
