// Stand-in for Minecraft's ClientWorld (Yarn client/world/ClientWorld): the client's view of the world its player is in.
package net.minecraft;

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

    // getBlockState: the blocks of the shown world
    @Override
    public class_2680 method_8320(class_2338 pos) {
        return shown != null ? shown.method_8320(pos) : super.method_8320(pos);
    }

    // getEntities
    public Iterable<class_1297> method_18112() {
        return entities;
    }
}
