// Stand-in for Minecraft's PacketCodec (Yarn network/codec/PacketCodec): encodes a value into a buffer and back.
package net.minecraft;

import com.mojang.datafixers.util.Function4;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Only of and the one-, two- and four-field tuples are here; Minecraft's PacketCodec also has a
 * three-field tuple and instance methods such as xmap, which code built against this stub cannot
 * call.
 */
public interface class_9139<B, V> extends class_9141<B, V> {
    void encode(B buf, V value);

    /** of(ValueFirstEncoder, PacketDecoder) */
    static <B, V> class_9139<B, V> method_56438(class_9143<B, V> encoder, class_9141<B, V> decoder) {
        return new class_9139<>() {
            public void encode(B buf, V value) { encoder.encode(value, buf); }
            public V decode(B buf) { return decoder.decode(buf); }
        };
    }

    /** tuple of one field */
    static <B, C, T1> class_9139<B, C> method_56434(class_9139<? super B, T1> codec1, Function<C, T1> from1,
                                                   Function<T1, C> to) {
        return new class_9139<>() {
            public void encode(B buf, C value) { codec1.encode(buf, from1.apply(value)); }
            public C decode(B buf) { return to.apply(codec1.decode(buf)); }
        };
    }

    /** tuple of two fields */
    static <B, C, T1, T2> class_9139<B, C> method_56435(class_9139<? super B, T1> codec1, Function<C, T1> from1,
                                                       class_9139<? super B, T2> codec2, Function<C, T2> from2,
                                                       BiFunction<T1, T2, C> to) {
        return new class_9139<>() {
            public void encode(B buf, C value) {
                codec1.encode(buf, from1.apply(value));
                codec2.encode(buf, from2.apply(value));
            }
            public C decode(B buf) { return to.apply(codec1.decode(buf), codec2.decode(buf)); }
        };
    }

    /** tuple of four fields */
    static <B, C, T1, T2, T3, T4> class_9139<B, C> method_56905(
            class_9139<? super B, T1> codec1, Function<C, T1> from1, class_9139<? super B, T2> codec2, Function<C, T2> from2,
            class_9139<? super B, T3> codec3, Function<C, T3> from3, class_9139<? super B, T4> codec4, Function<C, T4> from4,
            Function4<T1, T2, T3, T4, C> to) {
        return new class_9139<>() {
            public void encode(B buf, C value) {
                codec1.encode(buf, from1.apply(value));
                codec2.encode(buf, from2.apply(value));
                codec3.encode(buf, from3.apply(value));
                codec4.encode(buf, from4.apply(value));
            }
            public C decode(B buf) {
                return to.apply(codec1.decode(buf), codec2.decode(buf), codec3.decode(buf), codec4.decode(buf));
            }
        };
    }
}
