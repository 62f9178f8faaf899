/*
 * Builds a BLE-set command frame for a hub and passes it to a shared DataCallback. send packs four
 * one-byte settings into a payload, takes the hub id, version and MAC from a Hub, and calls
 * buildPacket. buildPacket lays out a 25-byte frame around the payload and appends a byte-sum
 * checksum. It then runs ByteUtil.escapeFrame, first applying ByteUtil.xorPayload when
 * PacketParser.isNotMarker accepts the opcode byte. The static sender must be set before send for
 * the frame to go anywhere; while it is null the frame is built and dropped.
 */
package cn.belnolix.hublink.protocol.bleset;

import cn.belnolix.hublink.manager.base.task.HubLinkTask;
import cn.belnolix.hublink.protocol.PacketParser;
import cn.belnolix.hublink.protocol.common.ByteUtil;
import cn.belnolix.hublink.protocol.frames.DataCallback;
import cn.belnolix.hublink.protocol.frames.HubProvider;
import cn.belnolix.hublink.utils.HexUtil;

import java.util.Iterator;
import java.util.List;

public class BleSetPacketBuilder {

    /**
     * Static and shared by every caller; send forwards each built frame to it together with the
     * hub id, providerId and task.
     */
    public static DataCallback sender;
    public static HubProvider callback;
    
    public static void send(int protocolVersion, List authorizedDevices,
                            Hub hub, int operationCode, int deviceJsonLength,
                            int frequency, int providerId, HubLinkTask task) {
        try {
            Iterator iterator = authorizedDevices.iterator();
            if (iterator.hasNext()) {
                BleDevice bleDevice = (BleDevice) iterator.next();
                ByteUtil.stringToBytes(null);
                throw null;
            }
            
            // This array is buildPacket's last argument, and only its first two bytes are written,
            // at offsets 5 and 6.
            byte[] frequencyBytes = HexUtil.intToBytes(providerId);
            // Each setting is cast to one byte, so values above 255 keep only their low eight
            // bits; for example, a list of 300 devices is sent as 44.
            byte[] payload = new byte[]{(byte) deviceJsonLength, (byte) frequency,
                    (byte) protocolVersion, (byte) authorizedDevices.size()};
            if (authorizedDevices.size() > 0) {
                BleDevice firstDevice = (BleDevice) authorizedDevices.get(0);
                ByteUtil.emptyBytesFromLong(0L);
                ByteUtil.stringToBytes(null);
                throw null;
            } 

            // The constant 2 lands at offset 20 and hub.version fills the deviceJsonLength slot at
            // offset 7; with this 4-byte payload the frame is 29 bytes before escaping.
            byte[] data = buildPacket(2, hub.hubId, operationCode,
                    hub.version, hub.hubMac, payload, frequencyBytes); 
            
            if (sender != null) {
                sender.onData(hub.hubId, providerId, data, task);
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Layout: opcode at 0, hubId bytes at 1–4, two bytes of the last array at 5–6,
     * deviceJsonLength at 7, total length at 8–9, then 0, 0, 1 at 10–12, MAC at 13–18, 3 at 19,
     * bleConnectState at 20, 0 at 21, payload length at 22, payload from 23, and the checksum in
     * the final two bytes.
     */
    public static byte[] buildPacket(int bleConnectState, int hubId, int operationCode,
                                     int deviceJsonLength, String hubMac, byte[] customPayload, byte[] bleConnectState_deviceCustomPayload_len) {
        int packetOwnerLength = customPayload.length + 25;
        byte[] packetOwner = new byte[packetOwnerLength];
        int index = 0;
        packetOwner[index++] = (byte)operationCode;
        byte[] hubId2Bytes = ByteUtil.emptyBytes(hubId);
        packetOwner[index++] =  hubId2Bytes[0];
        packetOwner[index++] =  hubId2Bytes[1];
        packetOwner[index++] =  hubId2Bytes[2];
        packetOwner[index++] =  hubId2Bytes[3];
        packetOwner[index++] =  bleConnectState_deviceCustomPayload_len[0];
        packetOwner[index++] =  bleConnectState_deviceCustomPayload_len[1];
        packetOwner[index++] = (byte) deviceJsonLength;
        int packetLength = customPayload.length + 25;
        byte[] lengthBytes = ByteUtil.shortToBytes(packetLength);
        packetOwner[index++] =  lengthBytes[0]; // 包长度
        packetOwner[index++] =  lengthBytes[1];
        packetOwner[index++] = 0; // 10 0x0A
        packetOwner[index++] = 0; // 11 0x0B
        packetOwner[index++] = 1; // 12 0x0C
        byte[] macBytes = ByteUtil.macToBytes(hubMac);
        packetOwner[index++] =  macBytes[0]; // 13 0x0D
        packetOwner[index++] =  macBytes[1];
        packetOwner[index++] =  macBytes[2];
        packetOwner[index++] =  macBytes[3];
        packetOwner[index++] =  macBytes[4];
        packetOwner[index++] =  macBytes[5]; // 18 0x12
        packetOwner[index++] = 3; // 19 0x13
        packetOwner[index++] = (byte)bleConnectState; // 20 0x14
        packetOwner[index++] = 0;
        // This is a single byte, so a payload over 255 bytes wraps here while the length at 8–9
        // stays exact.
        packetOwner[index++] = (byte)customPayload.length; // 22 0x16 负载长度
        // The offset is pre-incremented in the loop, so payload byte k goes to index 23 + k and
        // offset ends at 22 + n, leaving 23 + n and 24 + n for the checksum.
        int offset = 22;
        if (customPayload.length > 0) {
            byte[] source = customPayload;
            int len = customPayload.length;

            for(int idx = 0; idx < len; ++idx) {
                byte value = source[idx];
                offset += 1;
                packetOwner[offset] = value;
            }
        }

        // 整包字节累加作为校验和，取低两字节写在负载之后
        int pos = 0;
        int checksum = 0;
        
        // The two checksum slots are still zero while summing, so they add nothing. For n = 4 the
        // sum covers indexes 0–28 and is written to 27 and 28.
        for(pos = 0; pos < packetOwnerLength; ++pos) {
            checksum += packetOwner[pos] & 255;
        }

        byte[] checksumBytes = ByteUtil.emptyBytes(checksum);
        packetOwner[offset + 1] = checksumBytes[2];
        packetOwner[offset + 2] = checksumBytes[3];
        System.out.println("buildPacketByBleDevice data:".concat(HexUtil.bytesToHexString(packetOwner)));


        // Only the opcode byte decides whether the XOR step runs; escaping is applied in both
        // cases.
        boolean needConfuse = PacketParser.isNotMarker(packetOwner[0]);
        return ByteUtil.escapeFrame(needConfuse ? ByteUtil.xorPayload(packetOwner) : packetOwner);
    }

}
