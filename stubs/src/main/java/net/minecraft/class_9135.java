// Stand-in for Minecraft's PacketCodecs: the codecs of the plain types the mod's payloads use.
package net.minecraft;

import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * STRING here is capped by writeUTF's 65535 encoded bytes, not Minecraft's 32767-character limit.
 */
public final class class_9135 {
    /** BOOL */
    public static final class_9139<class_9129, Boolean> field_48547 = of(class_9129::method_52964, class_9129::readBoolean);
    /** FLOAT */
    public static final class_9139<class_9129, Float> field_48552 = of(class_9129::method_52941, class_9129::readFloat);
    /** DOUBLE */
    public static final class_9139<class_9129, Double> field_48553 = of(class_9129::writeDouble, class_9129::readDouble);
    /** STRING */
    public static final class_9139<class_9129, String> field_48554 = of(class_9129::writeString, class_9129::readString);
    /** INTEGER */
    public static final class_9139<class_9129, Integer> field_49675 = of(class_9129::method_53002, class_9129::readInt);

    private class_9135() {}

    private static <V> class_9139<class_9129, V> of(BiConsumer<class_9129, V> write, Function<class_9129, V> read) {
        return class_9139.method_56438((value, buf) -> write.accept(buf, value), read::apply);
    }
}
