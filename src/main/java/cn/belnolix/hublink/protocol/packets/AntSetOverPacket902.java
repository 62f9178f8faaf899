/*
 * Packet902 whose body carries a single status byte, read as an unsigned value into uploadStatus.
 */
package cn.belnolix.hublink.protocol.packets;

public class AntSetOverPacket902 extends Packet902 {

    public int uploadStatus;

    public AntSetOverPacket902(byte[] header, byte[] body) {
        super(header, body);
    }

    @Override
    public final void parseBody(byte[] data) {
        // Runs from the Packet902 constructor; a null or empty body leaves uploadStatus at 0.
        if (data == null || data.length == 0) return;
        uploadStatus = data[0] & 0xFF;
    }

    @Override
    public final String toString() {
        return "AntSetOverPacket902 [uploadStatus=" + uploadStatus + ", hubId =" + hubId +
                ", hubMac =" + hubMac +
                ", packetLen =" + packetLen + ", ack =" + ack + ", packetSerialNumber=" + packetSerialNumber + "]";
    }
}
