/*
 * Keeps a type-100 body as it arrives, without checking its length.
 */
package cn.belnolix.hublink.protocol.packets;

/** A type-100 item (answer frame of the hub, the type that acks are built with): raw body kept. */
public class Type100Packet extends Packet902 {
    public byte[] data;

    public Type100Packet(byte[] header, byte[] body) {
        super(header, body);
    }

    @Override
    public final void parseBody(byte[] body) {
        // Stores the array reference itself, not a copy. A null body stays null.
        data = body;
    }
}
