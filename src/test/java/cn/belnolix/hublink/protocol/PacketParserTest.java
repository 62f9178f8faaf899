/*
 * Feeds hand-built hub frames into PacketParser and collects whatever its frameCallback produces.
 * payload builds an unescaped frame with a header, one item and a checksum, antEntry builds the
 * ANT entry placed in it, and ByteUtil.escapeFrame turns that into the bytes that travel. The
 * tests cover reassembly across chunks, leading noise, several frames per chunk, rejection of
 * damaged or unknown frames without blocking later ones, and the skip-rope, heart-rate cache and
 * fitness-equipment values derived from entries.
 */
package cn.belnolix.hublink.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.belnolix.hublink.protocol.common.ByteUtil;
import cn.belnolix.hublink.protocol.result.FecResult902;
import cn.belnolix.hublink.protocol.result.HeartRateResult902;
import cn.belnolix.hublink.protocol.result.SkipResult902;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** The rules of a hub's frames: reassembly, escaping, checks, and the rates worked out from them. */
public class PacketParserTest {

    private final List<Object> results = new ArrayList<>();
    private final PacketParser<Object> parser = new PacketParser<>();
    {
        // Every result is recorded, null ones included, which lets the skip-rope test see a
        // dropped entry as a null.
        parser.frameCallback = (protocol, device, state, result) -> results.add(result);
    }

    /** An unmasked (0xAB) frame of one packet type with one item, its length and checksum set. */
    private static byte[] payload(int packetType, int itemType, byte[] item) {
        // A 20-byte header, 3 bytes of item header, the item and 2 checksum bytes; with a 15-byte
        // ANT entry that is 40 bytes.
        byte[] p = new byte[20 + 3 + item.length + 2];
        p[0] = (byte) 0xAB;
        p[4] = 7;                                  // hub id 7
        p[6] = 1;                                  // packet number
        p[7] = 1;                                  // version
        // The length is a single byte holding the whole unescaped frame length, so the item must
        // keep the frame under 256 bytes.
        p[9] = (byte) p.length;
        byte[] mac = {(byte) 0xff, (byte) 0xee, (byte) 0xdd, (byte) 0xcc, (byte) 0xbb, (byte) 0xaa};
        System.arraycopy(mac, 0, p, 13, 6);
        p[19] = (byte) packetType;
        p[20] = (byte) itemType;
        p[22] = (byte) item.length;
        System.arraycopy(item, 0, p, 23, item.length);
        int sum = 0;
        // The checksum is the unsigned sum of every byte before it, stored high byte first; a sum
        // of 0x1234 becomes 0x12 then 0x34.
        for (int i = 0; i < p.length - 2; i++) sum += p[i] & 0xff;
        p[p.length - 2] = (byte) (sum >> 8);
        p[p.length - 1] = (byte) sum;
        return p;
    }

    /** A 15-byte ANT entry: kind, device id 0x012345 (low byte first), page bytes 10-13, rssi. */
    private static byte[] antEntry(int kind, int b10, int b11, int b12, int b13, int rssi) {
        return new byte[]{(byte) kind, 1, 0x45, 0x23, 0x01, 0, 0, 0, 0, 0,
                (byte) b10, (byte) b11, (byte) b12, (byte) b13, (byte) rssi};
    }

    private static byte[] heartRateFrame(int bpm, int rssi) {
        // Packet type 1, item type 1 and ANT kind 120, with the beats per minute in entry byte 13
        // and the signal in byte 14.
        return ByteUtil.escapeFrame(payload(1, 1, antEntry(120, 0, 0, 0, bpm, rssi)));
    }

    @Test
    public void aFrameSplitOverTwoChunksIsDecodedOnceItsEndArrives() {
        byte[] frame = heartRateFrame(72, -60);
        // The first 20 bytes are not a whole frame, so nothing may be emitted until the rest
        // arrives.
        parser.receive(null, "hub", null, Arrays.copyOfRange(frame, 0, 20));
        assertTrue(results.isEmpty());
        parser.receive(null, "hub", null, Arrays.copyOfRange(frame, 20, frame.length));

        assertEquals(1, results.size());
        assertEquals(Integer.valueOf(72), ((HeartRateResult902) results.get(0)).heartRate);
        assertEquals("hub", ((HeartRateResult902) results.get(0)).sender);
    }

    @Test
    public void aWholeFrameAfterNoiseIsDecodedAtOnceAndNotLostToTheNextFrame() {
        byte[] frame = heartRateFrame(72, -60);
        byte[] chunk = new byte[frame.length + 2];
        chunk[0] = 0x01;                           // noise before the start byte
        chunk[1] = 0x02;
        System.arraycopy(frame, 0, chunk, 2, frame.length);
        parser.receive(null, null, null, chunk);
        assertEquals(1, results.size());

        byte[] next = heartRateFrame(80, -60);
        parser.receive(null, null, null, Arrays.copyOfRange(next, 0, 20));
        // The next frame, split in two, must still decode, so the first frame and the noise before
        // it left no state behind that would swallow it.
        parser.receive(null, null, null, Arrays.copyOfRange(next, 20, next.length));
        assertEquals(2, results.size());
        assertEquals(Integer.valueOf(72), ((HeartRateResult902) results.get(0)).heartRate);
        assertEquals(Integer.valueOf(80), ((HeartRateResult902) results.get(1)).heartRate);
    }

    @Test
    public void escapedBytesAndSeveralFramesInOneChunkAreDecoded() {
        byte[] first = heartRateFrame(126, -60);   // 126 = 0x7e goes escaped as 0x7d 0x02
        byte[] second = heartRateFrame(80, -60);
        // Both frames sit in one chunk, so the parser has to find the second start byte right
        // after the first frame ends.
        byte[] chunk = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, chunk, first.length, second.length);

        parser.receive(null, null, null, chunk);

        assertEquals(2, results.size());
        assertEquals(Integer.valueOf(126), ((HeartRateResult902) results.get(0)).heartRate);
        assertEquals(Integer.valueOf(80), ((HeartRateResult902) results.get(1)).heartRate);
    }

    @Test
    public void corruptCutOrUnknownFramesGiveNoResultAndTheNextGoodFrameStillDecodes() {
        byte[] wrongChecksum = payload(1, 1, antEntry(120, 0, 0, 0, 72, -60));
        // Raising the last checksum byte by one makes the stored sum disagree with the bytes.
        wrongChecksum[wrongChecksum.length - 1]++;
        byte[] wrongLength = payload(1, 1, antEntry(120, 0, 0, 0, 72, -60));
        // Lowering the length byte by one makes it disagree with the real frame length.
        wrongLength[9]--;
        byte[][] bad = {
                ByteUtil.escapeFrame(wrongChecksum),
                ByteUtil.escapeFrame(wrongLength),
                ByteUtil.escapeFrame(payload(9, 1, antEntry(120, 0, 0, 0, 72, -60))), // unknown packet type
                ByteUtil.escapeFrame(payload(1, 7, antEntry(120, 0, 0, 0, 72, -60))), // unknown item type
                Arrays.copyOf(heartRateFrame(60, -60), 15),                          // cut short
        };
        for (byte[] frame : bad) {
            parser.receive(null, null, null, frame);
        }
        // None of the five bad frames may produce a result, not even a null one.
        assertTrue(results.isEmpty());

        // A good frame afterwards still decodes, so the bad ones left no partial frame behind.
        parser.receive(null, null, null, heartRateFrame(72, -60));
        assertEquals(1, results.size());
        assertEquals(Integer.valueOf(72), ((HeartRateResult902) results.get(0)).heartRate);
    }

    @Test
    public void skipRopeRateIsJumpsPerSecondSinceTheLastEntryAndARepeatedEventTimeIsDropped() {
        // event time (1/1024 s) and count are read low byte first
        parser.receive(null, null, null, ByteUtil.escapeFrame(payload(1, 1, antEntry(5, 0x00, 0x04, 10, 0, -50))));
        // Event time goes from 0x0400 to 0x0800, 1024 ticks or one second, and the count from 10
        // to 13, giving 3 jumps per second.
        parser.receive(null, null, null, ByteUtil.escapeFrame(payload(1, 1, antEntry(5, 0x00, 0x08, 13, 0, -50))));
        // Same event time as the entry before, so this entry yields a null result.
        parser.receive(null, null, null, ByteUtil.escapeFrame(payload(1, 1, antEntry(5, 0x00, 0x08, 15, 0, -50))));

        assertEquals(3, results.size());
        assertEquals(Integer.valueOf(10), ((SkipResult902) results.get(0)).skipCicleNum);
        // The first entry has no earlier one to compare with, so its speed is 0.
        assertEquals(0.0, ((SkipResult902) results.get(0)).speed, 1e-9);
        assertEquals(3.0, ((SkipResult902) results.get(1)).speed, 1e-9);   // 3 jumps in 1024/1024 s
        assertNull(results.get(2));
    }

    @Test
    public void theSharedHeartRateCacheKeepsTheReadingWithTheStrongerSignal() {
        byte[] entry = antEntry(120, 0, 0, 0, 90, -70);
        // Byte 5 becomes the top byte of the device id, making it 0x7a012345, since the static
        // cache also holds readings from the other tests.
        entry[5] = 0x7a;                           // a device of its own, the cache is shared
        parser.receive(null, null, null, ByteUtil.escapeFrame(payload(1, 1, entry)));
        entry[13] = 91;
        entry[14] = -55;
        parser.receive(null, null, null, ByteUtil.escapeFrame(payload(1, 1, entry)));
        entry[13] = 92;
        entry[14] = -65;
        // Signals are -70, then the stronger -55, then the weaker -65, so the cache keeps the 91
        // bpm reading taken at -55.
        parser.receive(null, null, null, ByteUtil.escapeFrame(payload(1, 1, entry)));

        assertEquals(3, results.size());
        // The key is "heartrate" followed by the device id written in decimal.
        HeartRateResult902 kept = (HeartRateResult902) HubResultParser.heartRateCache.get("heartrate" + 0x7a012345L);
        assertEquals(Integer.valueOf(91), kept.heartRate);
    }

    @Test
    public void aFitnessEquipmentGeneralPageGivesItsDistanceTraveled() {
        // Bytes 10 and 11 read low byte first give 0x03E8, which is 1000.
        byte[] entry = antEntry(17, 0xE8, 0x03, 72, 0x30, -60);  // 1 m/s, 72 bpm, FE state byte
        entry[6] = 16;                             // page 16, general FE data
        entry[9] = 42;                             // distance traveled, m
        parser.receive(null, null, null, ByteUtil.escapeFrame(payload(1, 1, entry)));

        assertEquals(1, results.size());
        assertEquals(42.0, ((FecResult902) results.get(0)).fecDistance, 1e-9);
    }
}
