// Stand-in for Minecraft's RegistryByteBuf / PacketByteBuf: the bytes a packet is written to and read from.
package net.minecraft;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class class_9129 {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;

    private interface Write { void run() throws IOException; }

    private interface Read<T> { T run() throws IOException; }

    private class_9129 write(Write write) {
        try {
            write.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    private <T> T read(Read<T> read) {
        try {
            // Reads use a copy of the bytes taken at the first read, so later writes are
            // unreadable; Minecraft's buffer keeps separate read and write indices.
            if (in == null) {
                in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            }
            return read.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** writeInt */
    public class_9129 method_53002(int value) { return write(() -> out.writeInt(value)); }

    /** writeFloat */
    public class_9129 method_52941(float value) { return write(() -> out.writeFloat(value)); }

    /** writeBoolean */
    public class_9129 method_52964(boolean value) { return write(() -> out.writeBoolean(value)); }

    public class_9129 writeDouble(double value) { return write(() -> out.writeDouble(value)); }

    /**
     * writeUTF uses a two-byte length, not Minecraft's VarInt length.
     */
    public class_9129 writeString(String value) { return write(() -> out.writeUTF(value)); }

    public int readInt() { return read(() -> in.readInt()); }

    public float readFloat() { return read(() -> in.readFloat()); }

    public boolean readBoolean() { return read(() -> in.readBoolean()); }

    public double readDouble() { return read(() -> in.readDouble()); }

    public String readString() { return read(() -> in.readUTF()); }
}
