// Stand-in for Minecraft's CustomPayload (Yarn network/packet/CustomPayload): a payload named by its id.
package net.minecraft;

public interface class_8710 {
    /** getId */
    class_8710.class_9154<? extends class_8710> method_56479();

    /** CustomPayload.Id: the payload's identifier. */
    record class_9154<T extends class_8710>(class_2960 id) {
    }
}
