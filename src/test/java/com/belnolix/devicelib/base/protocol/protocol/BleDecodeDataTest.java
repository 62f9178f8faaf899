/*
 * Feeds byte frames into BleDecodeData.parseBytes and collects each object its realtime decoder
 * reports through parseCallback. One test decodes a live scale record, one decodes a stored entry
 * and checks that its local time is turned into UTC, and one sends a cut record, wrong flags, an
 * unknown frame type and a one-byte frame before checking that a good frame still decodes.
 */
package com.belnolix.devicelib.base.protocol.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.belnolix.devicelib.base.protocol.applayer.AppLayerGroupData;
import com.belnolix.devicelib.base.protocol.entity.ScaleStableData;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The device SDK's frames from a scale decoded into readings; damaged or foreign frames give none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleDecodeDataTest {

    private final List<Object> parsed = new ArrayList<>();
    private final BleDecodeData decoder = new BleDecodeData();
    {
        decoder.realtimeDecoder.parseCallback = new AppLayerGroupData.ParseRecieveDataCallback() {
            // Only the decoded data is kept; the command id and key are ignored, and resets do
            // nothing.
            @Override public void onParsed(int cmdid, int key, Object data) { parsed.add(data); }
            @Override public void onParseReset() { }
        };
    }

    /** A live scale frame: type 6, flags 0x10, record key 1 of 9 bytes: 65.43 kg, user 1, 21.5 % fat. */
    private static int[] scaleFrame() {
        return new int[]{6, 0x10, 1, 0, 9, 0x19, 0x8F, 1, 0x00, 0xD7, 0, 0, 40, 0};
    }

    private void receive(int[] frame) {
        ArrayList<Byte> bytes = new ArrayList<>();
        // Each int is narrowed to a byte, so values above 127, such as 0x8F, become negative
        // bytes.
        for (int b : frame) bytes.add((byte) b);
        decoder.parseBytes(bytes.size(), bytes, false);
    }

    @Test
    public void aLiveScaleFrameGivesWeightBodyFatAndUser() {
        receive(scaleFrame());

        ScaleStableData reading = (ScaleStableData) parsed.get(0);
        assertEquals(65.43f, reading.weight, 1e-4f);
        assertEquals(21.5f, reading.bodyFat, 1e-4f);
        assertEquals(1, reading.userId);
    }

    @Test
    public void aStoredScaleEntryKeepsTheTimeItWasTakenInUtc() {
        TimeZone zone = TimeZone.getDefault();
        // With the default zone at GMT+08:00 the stored local time is eight hours ahead of UTC;
        // the finally block restores the original zone for the other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        try {
            // Record key 2: a count byte, then one 13-byte entry taken at local time 1700028800
            // (0x6554 6180): 65.43 kg, 21.5 % fat.
            receive(new int[]{6, 0x10, 2, 0, 14, 1, 0x65, 0x54, 0x61, 0x80, 0x19, 0x8F, 0x00, 0xD7, 0, 0, 40, 0, 0});
        } finally {
            TimeZone.setDefault(zone);
        }

        // A stored record comes back as a list of entries, and this frame holds one.
        ScaleStableData entry = (ScaleStableData) ((List<?>) parsed.get(0)).get(0);
        assertEquals(65.43f, entry.weight, 1e-4f);
        // 1700028800 minus the 28800-second offset of eight hours gives 1700000000.
        assertEquals(1700000000L, entry.utcTime);
    }

    @Test
    public void aCutRecordWrongFlagsOrAnUnknownFrameTypeGiveNothingAndTheNextFrameStillDecodes() {
        // Keeps 10 of the 14 bytes, so only 5 of the 9 record bytes declared in the header remain.
        int[] cut = java.util.Arrays.copyOf(scaleFrame(), 10);
        int[] wrongFlags = scaleFrame();
        wrongFlags[1] = 0x20;
        int[] unknownType = scaleFrame();
        unknownType[0] = 9;
        receive(cut);
        receive(wrongFlags);
        receive(unknownType);
        receive(new int[]{6});
        assertTrue(parsed.isEmpty());

        receive(scaleFrame());
        assertEquals(1, parsed.size());
    }
}
