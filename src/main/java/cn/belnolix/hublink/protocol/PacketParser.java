/*
 * Reassembles hub frames from raw byte chunks, checks them and turns their items into packet
 * objects that are handed to listeners. receive stores chunks as colon-separated hex in
 * frameBuffer until a chunk ends with 0x7f. It then scans the buffer for 0x7e...0x7f frames,
 * unescapes each one, unmasks it unless its first byte is 0xAB, checks its length field and
 * checksum, and passes it to parseFrame. parseFrame reads the packet type at byte 19 and walks the
 * type-length-value items from byte 20, building one packet per item or entry and sending each
 * through dispatch. dispatch gives the converted result to frameCallback and forwards acknowledged
 * packets to packetListener, while run separately logs which devices in lastSeenTimes are online
 * and plays the ringtone when one has been silent for ten seconds or more.
 */
package cn.belnolix.hublink.protocol;

import android.content.Context;
import android.media.Ringtone;

import app.compose.ui.ComposeHelpersKt;
import cn.belnolix.hublink.manager.storage.CacheDirectory;
import cn.belnolix.hublink.manager.storage.task.Callback2;
import cn.belnolix.hublink.protocol.common.ByteUtil;
import cn.belnolix.hublink.protocol.frames.ResultCallback2;
import cn.belnolix.hublink.protocol.packets.AckPacket;
import cn.belnolix.hublink.protocol.packets.AntSetOverPacket902;
import cn.belnolix.hublink.protocol.packets.BikePacket;
import cn.belnolix.hublink.protocol.packets.BleBroadcastPacket902;
import cn.belnolix.hublink.protocol.packets.BleConnectedPacket;
import cn.belnolix.hublink.protocol.packets.BleDataPacket;
import cn.belnolix.hublink.protocol.packets.BleSetResultPacket902;
import cn.belnolix.hublink.protocol.packets.CadencePacket;
import cn.belnolix.hublink.protocol.packets.FecPacket902;
import cn.belnolix.hublink.protocol.packets.HeartBeatPacket902;
import cn.belnolix.hublink.protocol.packets.HeartRatePacket;
import cn.belnolix.hublink.protocol.packets.HubWorkReportPacket;
import cn.belnolix.hublink.protocol.packets.Packet902;
import cn.belnolix.hublink.protocol.packets.SkipPacket902;
import cn.belnolix.hublink.protocol.packets.SpeedPacket902;
import cn.belnolix.hublink.protocol.packets.ThirdAntPacket;
import cn.belnolix.hublink.protocol.packets.Type100Packet;
import cn.belnolix.hublink.protocol.packets.WifiScanPacket902;
import cn.belnolix.hublink.protocol.packets.WifiSetPacket902;
import cn.belnolix.hublink.protocol.packets.WifiSetResultPacket;
import cn.belnolix.hublink.protocol.result.Result902;
import cn.belnolix.hublink.transport.net.Protocol2;
import cn.belnolix.hublink.utils.HexUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Either callback field may stay null, in which case dispatch simply skips it; results reach a
 * caller only once frameCallback or packetListener is set.
 */
public class PacketParser<T> implements Callback2, Runnable {
    public final Vector pendingItems = new Vector();
    public Context context;
    public Ringtone ringtone;
    /**
     * Holds the bytes of a frame still being received as two-digit lowercase hex values joined by
     * colons, for example "7e:01:05"; receive clears it after each complete scan or on any
     * exception.
     */
    public final StringBuffer frameBuffer = new StringBuffer();
    public ResultCallback2 frameCallback;
    public PacketListener packetListener;
    public boolean enabled;
    /**
     * Passed to every BleBroadcastPacket902 built in parseFrame.
     */
    public boolean strictMode = true;
    /**
     * Sequence number of the previous frame, updated even when debugEnabled is off, so the gap
     * check works as soon as debugging is switched on.
     */
    public Integer lastSequence = null;
    public final HubResultParser resultConverter = new HubResultParser();
    /**
     * When set, parseFrame prints each received sequence number and a notice when it jumps by more
     * than one from the previous frame.
     */
    public boolean debugEnabled = false;
    /** Set from the manager's encryptEnabled; frames are unmasked by their marker byte either way. */
    public boolean shouldDecrypt;
    public final HashMap sessionMap = new HashMap();
    public ScheduledThreadPoolExecutor scheduler;
    /**
     * Maps a device key string to the time in milliseconds it was last seen; run reads it to
     * decide which devices are online.
     */
    public final Hashtable lastSeenTimes = new Hashtable();
    /**
     * Time of the last BleBroadcastPacket902 seen by dispatch, null until the first one arrives.
     */
    public Long lastBroadcastTime = null;
    private static final ReentrantLock lock = new ReentrantLock();


    /**
     * Null packets, such as cadence or speed entries rejected in parseFrame, are ignored. The
     * converted result goes to frameCallback even when the converter returns null, while the raw
     * packet goes to packetListener only when its ack field is 1 and it carries callbacks.
     */
    public final void dispatch(Protocol2 protocol, Object device, Object state, Packet902 packet) {
        if (packet == null) {
            return;
        } else {
            if (packet instanceof BleBroadcastPacket902) {
                long now = System.currentTimeMillis();
                if (lastBroadcastTime == null) {
                    lastBroadcastTime = now;
                } else {
                    // Only a gap of more than 8000 ms between two broadcasts is reported; the
                    // timestamp is updated either way, so each gap is measured from the previous
                    // broadcast, not from the first.
                    long elapsed = now - lastBroadcastTime;
                    boolean timeOut = elapsed > 8000L;
                    lastBroadcastTime = now;
                    if (timeOut) {
                        System.out.println("aBleBroadcast time out");
                    }
                }
            }

            Result902 result = resultConverter.parseResult(packet);
            if (result != null) {
                // Tags the result with the device it came from so callbacks can tell senders
                // apart.
                result.sender = device;
            }
            // The field is read into a local once, so a change to it from another thread cannot
            // make it null between the check and the call.
            ResultCallback2 callback = this.frameCallback;
            if (callback != null) {
                callback.onDecodeResult(protocol, device, state, result);
            }

            if (packet.ack == 1 && packet.callbacks != null) {
                PacketListener listener = this.packetListener;
                if (listener != null) {
                    listener.onPacket(protocol, device, state, packet);
                }
            }
        }
    }

    // Collects incoming chunks until a frame delimited by 0x7e ... 0x7f is complete
    public final void receive(Protocol2 protocol, Object device, Object state, byte[] data) {
        // Null or empty chunks are ignored and leave any partial frame in the buffer untouched.
        StringBuffer buffer = this.frameBuffer;
        if (data != null && data.length != 0) {
            try {
                byte[] segment;
                // When no frame is in progress, bytes before the first 0x7e are dropped, so a
                // chunk 01 02 7e 05 becomes 7e 05. A chunk with no 0x7e is discarded; startIdx
                // staying 0 signals this because index 0 is already known not to be 0x7e.
                if (buffer.length() == 0 && (data[0] & 255) != 126) {
                    int startIdx = 0;

                    for(int i = 0; i < data.length; ++i) {
                        if (data[i] == 126) {
                            startIdx = i;
                            break;
                        }
                    }

                    if (startIdx == 0) {
                        return;
                    }

                    segment = new byte[data.length - startIdx];
                    System.arraycopy(data, startIdx, segment, 0, data.length - startIdx);
                    data = segment;
                }

                // A chunk not ending in 0x7f is only part of a frame. If it starts with 0x7e it
                // begins a new frame, so earlier partial data is thrown away before appending.
                if ((data[data.length - 1] & 255) != 127) {
                    if ((data[0] & 255) == 126) {
                        buffer.setLength(0);
                    }

                    appendHex(data, buffer);
                    return;
                }

                // The chunk closes a frame, so the whole buffer is turned back into bytes and
                // scanned; it may hold several frames.
                appendHex(data, buffer);
                byte[] hexBytes = ByteUtil.colonHexToBytes(buffer.toString());
                int startIdx = 0;
                boolean inFrame = false;
                byte[] frameData;
                for (int i = 0; i < hexBytes.length; i++) {
                    byte current = hexBytes[i];
                    // Every 0x7e moves the start, so with 7e 7e 01 ... 7f the frame begins at the
                    // second 0x7e.
                    if (current == 126) {
                        startIdx = i;
                        inFrame = true;
                    }

                    if (current == 127 && inFrame) {
                        frameData = new byte[i - startIdx + 1];
                        System.arraycopy(hexBytes, startIdx, frameData, 0, frameData.length);
                        // Strips the two delimiters. Payloads shorter than 25 bytes are skipped
                        // without any check and the scan moves on to the next frame.
                        byte[] payload = new byte[frameData.length - 2];
                        System.arraycopy(frameData, 1, payload, 0, payload.length);
                        if (payload.length >= 25) {
                            // Any failed check ends the whole scan, and frames still in the buffer
                            // after this one are lost when the buffer is cleared below.
                            if (!ByteUtil.hasValidEscapes(payload)) {
                                break;
                            }

                            payload = ByteUtil.unescapeFrame(payload);
                            // Unmasking comes after unescaping and before the length and checksum
                            // checks, so those checks see the plain bytes.
                            if (isNotMarker(payload[0])) {
                                payload = ByteUtil.xorPayload(payload);
                            }

                            // Bytes 8 and 9 hold the frame's total length counted after unescaping
                            // and unmasking; a 40-byte payload must carry 00 28 there.
                            if (payload.length < 25 || ByteUtil.bytesToInt(payload[8], payload[9]) != payload.length) {
                                break;
                            }

                            if (!verifyChecksum(payload)) {
                                break;
                            }

                            parseFrame(protocol, device, state, payload);
                        }
                        inFrame = false;
                    }
                }

                // Cleared only after the full scan, so no frame in this buffer is parsed a second
                // time by a later chunk.
                buffer.setLength(0);
            } catch (Exception e) {
                e.printStackTrace();
                buffer.setLength(0);
            }

        }
    }

    /**
     * True for every first byte except 0xAB; receive calls ByteUtil.xorPayload only when this
     * returns true.
     */
    public static boolean isNotMarker(byte b) {
        return (b & 255) != 171;
    }

    // Checks that the item header and its declared data lie within the frame
    private static boolean itemFits(byte[] data, int offset) {
        // Rejects an offset where even the 3-byte header does not fit. With a 30-byte frame and an
        // item at offset 20 declaring length 5, 20 + 3 + 5 = 28 fits; length 8 would give 31 and
        // fail.
        if (offset < 0 || offset + 3 > data.length) {
            return false;
        }
        int len = ((data[offset + 1] & 255) << 8) + (data[offset + 2] & 255);
        return offset + 3 + len <= data.length;
    }

    // The last two bytes hold the 16-bit sum of all preceding bytes
    public static boolean verifyChecksum(byte[] data) {
        // Requires at least two bytes, which receive guarantees by demanding 25. Bytes 01 02 ff
        // followed by 01 02 sum to 258, which is 0x0102, so the check passes; sums above 65535
        // wrap because only the low 16 bits are compared.
        int sum = 0;

        for(int i = 0; i < data.length - 2; ++i) {
            sum += data[i] & 255;
        }

        int checksum = sum & 65535;
        int expected = ((data[data.length - 2] & 255) << 8) + (data[data.length - 1] & 255);
        return checksum == expected;
    }

    /**
     * Repeats the size and length-field checks from receive so input is rejected when called
     * directly. Unknown packet types are ignored, and an item of unknown type or one that does not
     * fit ends parsing of the rest of the frame, while packets already dispatched stay delivered.
     */
    public final void parseFrame(Protocol2 protocol, Object device, Object state, byte[] data) {
        if (data.length < 25) {
            return;
        }

        int frameLength = ByteUtil.bytesToInt(data[8], data[9]);
        if (frameLength != data.length) {
            return;
        }

        // Excludes the 20 header bytes before the first item and the 2 checksum bytes; the minimum
        // of 25 is these 22 plus one 3-byte item header.
        int payloadLength = data.length - 22;
        int packetType = data[19] & 255;
        // Sequence number read from bytes 5 and 6.
        int sequence = HexUtil.toInt(data[5], data[6]);
        if (this.debugEnabled) {
            String info = ComposeHelpersKt.concatInt("接收到的包序号:",
                    sequence);
            System.out.println("a" + info);

            Integer lastSeq = this.lastSequence;
            // Only forward jumps of more than one are reported; a repeat or a wrap to a smaller
            // number is not.
            if (lastSeq != null && sequence - lastSeq > 1) {
                String lossInfo = "之前的包序号:" + this.lastSequence + " 当前包序号:" + sequence + " 丢包了";
                System.out.println("a" + lossInfo);
            }
        }

        this.lastSequence = sequence;
        byte[] param;
        int offset;
        int itemType;
        int itemLen;
        int totalCount;
        // Each item: 1 byte type, 2 bytes length, then the item data
        switch (packetType) {
            case 1:
                offset = 20;
                // totalCount adds each item's header and data, so the loop stops once the items
                // cover the payloadLength bytes between header and checksum; with payloadLength
                // 34, one item of length 31 gives 34 and ends the loop.
                for (totalCount = 0; totalCount < payloadLength; offset += itemLen) {
                    if (!itemFits(data, offset)) {
                        return;
                    }
                    itemType = data[offset] & 255;
                    itemLen = ((data[offset + 1] & 255) << 8) + (data[offset + 2] & 255);
                    totalCount += itemLen + 3;
                    offset += 3;
                    if (itemType == 1) {
                        param = new byte[itemLen];
                        System.arraycopy(data, offset, param, 0, itemLen);
                        int itemOffset = 0;

                        // Fixed 15-byte entries, the first byte selects the packet kind
                        for (int end = 15; end <= itemLen; end += 15) {
                            byte[] nestedItem = new byte[15];
                            System.arraycopy(param, itemOffset, nestedItem, 0, 15);
                            itemOffset += 15;
                            Packet902 packetInner;
                            switch (nestedItem[0] & 255) {
                                case 5:
                                    packetInner = new SkipPacket902(data, nestedItem);
                                    break;
                                case 17:
                                case 19:
                                case 20:
                                case 21:
                                    packetInner = new FecPacket902(data, nestedItem);
                                    break;
                                case 120:
                                    packetInner = new HeartRatePacket(data, nestedItem);
                                    break;
                                case 121:
                                    packetInner = new BikePacket(data, nestedItem);
                                    break;
                                case 122:
                                    packetInner =
                                            new CadencePacket(data, nestedItem);
                                    // Cadence and speed entries whose type is outside validTypes
                                    // become null, which dispatch ignores.
                                    if (!validTypes.contains(((CadencePacket) packetInner).type))
                                        packetInner = null;
                                    break;
                                case 123:
                                    packetInner =
                                            new SpeedPacket902(data, nestedItem);
                                    if (!validTypes.contains(((SpeedPacket902) packetInner).type))
                                        packetInner = null;
                                    break;
                                default:
                                    // Any other first byte is handled as a ThirdAntPacket rather
                                    // than dropped.
                                    packetInner = new ThirdAntPacket(data, nestedItem);
                            }
                            // Each entry is dispatched as soon as it is built, so listeners see
                            // entries in the order they appear in the frame.
                            this.dispatch(protocol, device, state, packetInner);
                        }
                    } else if (itemType == 2) {
                        param = new byte[itemLen];
                        System.arraycopy(data, offset, param, 0, itemLen);
                        AckPacket packet =
                                new AckPacket(data, param);
                        this.dispatch(protocol, device, state, packet);
                    } else {
                        if (itemType != 3) {
                            return;
                        }

                        param = new byte[itemLen];
                        System.arraycopy(data, offset, param, 0, itemLen);
                        AntSetOverPacket902 packet =
                                new AntSetOverPacket902(data, param);
                        this.dispatch(protocol, device, state, packet);
                    }
                }
                break;
            case 2:
                offset = 20;
                for (totalCount = 0; totalCount < payloadLength; offset += itemLen) {
                    if (!itemFits(data, offset)) {
                        return;
                    }
                    itemType = data[offset] & 255;
                    itemLen = ((data[offset + 1] & 255) << 8) + (data[offset + 2] & 255);
                    totalCount += itemLen + 3;
                    offset += 3;
                    if (itemType == 1) {
                        param = new byte[itemLen];
                        System.arraycopy(data, offset, param, 0, itemLen);
                        int consumed = 0;
                        int itemOffset = 0;

                        // Entries prefixed with their own length byte
                        while (consumed < itemLen) {
                            // The length byte counts only the bytes after it, hence the +1. For
                            // param 02 aa bb 00 the entries are 02 aa bb and 00; a zero length
                            // byte still advances by one, so the loop always ends.
                            int size = (param[itemOffset] & 255) + 1;
                            if (itemOffset + size > itemLen) {
                                return;
                            }
                            byte[] broadcast = new byte[size];
                            System.arraycopy(param, itemOffset, broadcast, 0, size);
                            itemOffset += size;
                            consumed += size;
                            this.dispatch(protocol, device, state,
                                    new BleBroadcastPacket902(data, broadcast, this.strictMode));
                        }
                    } else if (itemType == 2) {
                        param = new byte[itemLen];
                        System.arraycopy(data, offset, param, 0, itemLen);
                        if (itemLen == 0) {
                            return;
                        }
                        // The first byte is the entry count, followed by that many 5-byte blocks;
                        // itemLen 11 allows a count of 2 (1 + 2 * 5 = 11), while a count of 3
                        // would need 16 and stops parsing.
                        int itemCount = param[0] & 255;
                        if (1 + itemCount * 5 > itemLen) {
                            return;
                        }
                        int paramOffset = 1;

                        for(int index = 0; index < itemCount; ++index) {
                            byte[] blockData = new byte[5];
                            System.arraycopy(param, paramOffset, blockData, 0, 5);
                            paramOffset += 5;
                            this.dispatch(protocol, device, state, new BleConnectedPacket(data, blockData));
                        }
                    } else if (itemType == 3) {
                        param = new byte[itemLen];
                        System.arraycopy(data, offset, param, 0, itemLen);
                        BleSetResultPacket902 packet =
                                new BleSetResultPacket902(data, param);
                        this.dispatch(protocol, device, state, packet);
                    } else {
                        if (itemType != 4) {
                            return;
                        }

                        param = new byte[itemLen];
                        System.arraycopy(data, offset, param, 0, itemLen);
                        BleDataPacket packet =
                                new BleDataPacket(data, param);
                        this.dispatch(protocol, device, state, packet);
                    }
                }
                break;
            case 3:
                offset = 20;
                for (totalCount = 0; totalCount < payloadLength; offset += itemLen) {
                    if (!itemFits(data, offset)) {
                        return;
                    }
                    itemType = data[offset] & 255;
                    itemLen = ((data[offset + 1] & 255) << 8) + (data[offset + 2] & 255);
                    totalCount += itemLen + 3;
                    offset += 3;
                    // All three Wi-Fi item types copy their data the same way before the packet
                    // class is chosen.
                    param = new byte[itemLen];
                    System.arraycopy(data, offset, param, 0, itemLen);
                    Packet902 packet;
                    if (itemType == 1) {
                        packet = new WifiSetResultPacket(data, param);
                    } else if (itemType == 2) {
                        packet = new WifiScanPacket902(data, param);
                    } else {
                        if (itemType != 3) {
                            return;
                        }
                        packet = new WifiSetPacket902(data, param);
                    }
                    this.dispatch(protocol, device, state, packet);
                }
                break;
            case 4:
                offset = 20;
                for (totalCount = 0; totalCount < payloadLength; offset += itemLen) {
                    if (!itemFits(data, offset)) {
                        return;
                    }
                    itemType = data[offset] & 255;
                    itemLen = ((data[offset + 1] & 255) << 8) + (data[offset + 2] & 255);
                    totalCount += itemLen + 3;
                    offset += 3;
                    // Heartbeat frames accept only item type 1; any other type ends parsing of the
                    // frame.
                    if (itemType != 1) {
                        return;
                    }

                    param = new byte[itemLen];
                    System.arraycopy(data, offset, param, 0, itemLen);
                    HeartBeatPacket902 packet =
                            new HeartBeatPacket902(data, param);
                    this.dispatch(protocol, device, state, packet);
                }
                break;
            case 5:
                offset = 20;
                for (totalCount = 0; totalCount < payloadLength; offset += itemLen) {
                    if (!itemFits(data, offset)) {
                        return;
                    }
                    itemType = data[offset] & 255;
                    itemLen = ((data[offset + 1] & 255) << 8) + (data[offset + 2] & 255);
                    totalCount += itemLen + 3;
                    offset += 3;
                    // Same rule as heartbeat frames: only item type 1 is accepted.
                    if (itemType != 1) {
                        return;
                    }

                    param = new byte[itemLen];
                    System.arraycopy(data, offset, param, 0, itemLen);
                    HubWorkReportPacket packet =
                            new HubWorkReportPacket(data, param);
                    this.dispatch(protocol, device, state, packet);
                }
                break;
            case 100:
                offset = 20;
                for (totalCount = 0; totalCount < payloadLength; offset += itemLen) {
                    if (!itemFits(data, offset)) {
                        return;
                    }
                    itemType = data[offset] & 255;
                    itemLen = ((data[offset + 1] & 255) << 8) + (data[offset + 2] & 255);
                    totalCount += itemLen + 3;
                    offset += 3;
                    // Same rule again: only item type 1 is accepted for packet type 100.
                    if (itemType != 1) {
                        return;
                    }

                    param = new byte[itemLen];
                    System.arraycopy(data, offset, param, 0, itemLen);
                    Type100Packet packet =
                            new Type100Packet(data, param);
                    this.dispatch(protocol, device, state, packet);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Each run writes one log entry listing devices seen within 5 seconds as online and those
     * silent for 10 seconds or more as offline; devices between 5 and 10 seconds are not
     * mentioned, and keys with a null time are skipped.
     */
    @Override
    public final void run() {
        StringBuffer sb = new StringBuffer("周期性检测蓝牙/Ant设备是否在线开始。\n");
        boolean playmusic = false;

        Set deviceKeys = this.lastSeenTimes.keySet();
        Iterator iterator = deviceKeys.iterator();

        while(iterator.hasNext()) {
            String deviceKey = (String)iterator.next();
            Long lastSeenTime = (Long) this.lastSeenTimes.get(deviceKey);
            if (lastSeenTime != null) {
                long timeDiff = System.currentTimeMillis() - lastSeenTime;
                if (timeDiff <= 5000L) {
                    sb.append(deviceKey + "在线\n");
                } else if (timeDiff >= 10000L) {
                    sb.append(deviceKey + "离线超过10秒\n");
                    playmusic = true;
                }
            }
        }

        // The alarm is started at most once per run, however many devices are offline.
        if (playmusic) {
            playAlarm();
        }

        sb.append("周期性检测蓝牙/Ant设备是否在线结束。\n");
        // Creates the CacheDirectory singleton if needed, checking again inside the lock so that
        // threads racing here make only one instance.
        if (CacheDirectory.instance == null) {
            synchronized (CacheDirectory.class) {
                if (CacheDirectory.instance == null) {
                    CacheDirectory.instance = new CacheDirectory();
                }
            }
        }
        String log = sb.toString();
        long now = System.currentTimeMillis();
        // A new log file is started once an hour
        if (now - CacheDirectory.startTimeMillis >= 3600000L) {
            CacheDirectory.startTimeMillis = now;
        }
        // Entries share a file named from CacheDirectory.startTimeMillis, measured from the stored
        // start time rather than clock hours, so a file holds up to one hour of entries.
        File file = new File(CacheDirectory.cacheDir + "a_"
                + CacheDirectory.fileNameFormat.format(Long.valueOf(CacheDirectory.startTimeMillis))
                + ".txt");
        // If the file cannot be created the entry is dropped and nothing is written.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
        String time = CacheDirectory.timeFormat.format(Long.valueOf(System.currentTimeMillis()));
        BufferedWriter writer = null;
        OutputStreamWriter streamWriter = null;
        FileOutputStream stream = null;
        try {
            // Opens in append mode so each run adds to the current file instead of replacing it.
            stream = new FileOutputStream(file, true);
            streamWriter = new OutputStreamWriter(stream);
            writer = new BufferedWriter(streamWriter);
            writer.append(time + " " + log);
            writer.newLine();
            writer.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Failures while closing are only printed, so run never throws from here.
            try {
                if (writer != null) {
                    writer.close();
                }
                if (streamWriter != null) {
                    streamWriter.close();
                }
                if (stream != null) {
                    stream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void playAlarm() {
        // Does nothing without a ringtone, and does not restart one that is still playing.
        if (this.ringtone != null && !this.ringtone.isPlaying()) {
            this.ringtone.play();
        }
    }
    /**
     * Cadence and speed entry types accepted in parseFrame; any other type drops the entry.
     */
    public static final List<Integer> validTypes = Arrays.asList(new Integer[]{0, 1, 2, 3, 4, 5});
    /**
     * Appends bytes to buffer as two-digit lowercase hex values separated by colons, adding a
     * colon first when buffer already has content; bytes 7e 05 appended to "7e:01" give
     * "7e:01:7e:05".
     */
    public static void appendHex(byte[] bytes, StringBuffer buffer) {
        StringBuffer tempBuffer = new StringBuffer();

        for (byte b : bytes) {
            String h = Integer.toHexString(b & 255);
            // Single-digit results get a leading zero, so 0x05 becomes "05" and every value is two
            // characters long.
            switch (h) {
                case "0":
                case "1":
                case "2":
                case "3":
                case "4":
                case "5":
                case "6":
                case "7":
                case "8":
                case "9":
                case "a":
                case "b":
                case "c":
                case "d":
                case "e":
                case "f":
                    tempBuffer.append("0");
                    break;
            }

            tempBuffer.append(h);
            tempBuffer.append(" ");
        }

        String[] arrays = tempBuffer.toString().split(" ");
        if (arrays.length > 0) {
            if (buffer.length() > 0) {
                buffer.append(":");
            }

            for (String s : arrays) {
                buffer.append(s + ":");
            }
        }

        // Removes the trailing colon left by the loop; receive only calls this with non-empty
        // chunks.
        buffer.deleteCharAt(buffer.length() - 1);
    }

    /**
     * Called after frameCallback has received the converted result, and only for packets whose ack
     * field is 1 and that carry callbacks.
     */
    public interface PacketListener<Z> {
        void onPacket(Protocol2 protocol, Object device, Object state, Packet902 packet);
    }
}
