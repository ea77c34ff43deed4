// Stand-in for Fabric API's PacketSender: handed to connection events (the mod sends through ServerPlayNetworking).
package net.fabricmc.fabric.api.networking.v1;

/**
 * Has no methods in this stub, unlike Fabric API's PacketSender, which sends packets itself.
 */
public interface PacketSender {
}
