// Stand-in for Minecraft's ClientWorld (Yarn client/world/ClientWorld): the client's view of the world its player is in.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {
    /** The server world this client world shows (the host hands it over). */
    private class_1937 shown;

    public class_638(class_5321<class_1937> registryKey) {
        super(registryKey, true);
    }

    /** For the host: show this server world — its entities (the same list) and its blocks. */
    public void show(class_1937 serverWorld) {
        this.shown = serverWorld;
        this.entities = serverWorld.entities;
    }

    /** For the server: whether this client world shows that server world. */
    public boolean shows(class_1937 serverWorld) {
        return shown == serverWorld;
    }

    // getBlockState: the blocks of the shown world
    @Override
    public class_2680 method_8320(class_2338 pos) {
        return shown != null ? shown.method_8320(pos) : super.method_8320(pos);
    }

    // getEntities: the shown world's entities, the client's own player in place of its server copy
    public Iterable<class_1297> method_18112() {
        class_746 own = class_310.method_1551().field_1724;
        List<class_1297> list = new ArrayList<>();
        for (class_1297 e : entities) {
            list.add(own != null && e.method_5667().equals(own.method_5667()) ? own : e);
        }
        return list;
    }
}
