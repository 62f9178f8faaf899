/*
 * Drives QNDecoderImpl with raw notification bytes and records every QNDecoderCallback call
 * through a proxy. The tests read the scale-bound packets from writeCmd's third argument and the
 * results from onMeasureResult. The main looper is idled to release delayed results and the
 * stability timer. Each packet's second byte equals its total length, and its third byte is the
 * command code set by the info packet.
 */
package com.dravanex.scale.decoder.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A QN scale's notifications decoded into weights, replies to the scale and a measurement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QNDecoderImplTest {

    private static final UUID NOTIFY = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    /** Each callback call as its method name followed by its arguments. */
    private final List<List<Object>> calls = new ArrayList<>();
    private final BleScale scale = new BleScale();
    private final QNDecoderImpl decoder;

    public QNDecoderImplTest() {
        // The proxy answers false to any boolean-returning callback and null to the rest.
        QNDecoderCallback callback = (QNDecoderCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{QNDecoderCallback.class}, (proxy, method, args) -> {
                    List<Object> call = new ArrayList<>();
                    call.add(method.getName());
                    if (args != null) call.addAll(Arrays.asList(args));
                    calls.add(call);
                    return method.getReturnType() == boolean.class ? false : null;
                });
        // The decoder keeps this same object, so the later scaleType change still reaches it.
        scale.mac = "C4:7F:51:00:00:01";
        BleUser user = new BleUser();
        user.height = 180;
        user.gender = 1;
        user.birthDate = user.toBirthDate(30);
        decoder = new QNDecoderImpl(scale, user, callback);
    }

    private void sends(int... bytes) {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) data[i] = (byte) bytes[i];
        decoder.onCharacteristicData(NOTIFY, data);
    }

    /** The scale's info packet: command code, firmware 3, flags (bit 0 set: weights in 0.01 kg). */
    private void info(int cmdCode, int flags) {
        // These 15 bytes match the 0x0f in byte 1; byte 9 holds the firmware and byte 10 the
        // flags.
        sends(0x12, 0x0f, cmdCode, 0, 0, 0, 0, 0, 0, 3, flags, 2, 0, 0, 0);
    }

    private List<List<Object>> calls(String name) {
        List<List<Object>> found = new ArrayList<>();
        for (List<Object> call : calls) if (call.get(0).equals(name)) found.add(call);
        return found;
    }

    private static ScaleMeasuredBean only(List<List<Object>> found) {
        assertEquals(1, found.size());
        return (ScaleMeasuredBean) found.get(0).get(1);
    }

    private static void idle(long millis) {
        // idleFor moves the main looper's clock ahead and runs whatever comes due, so the
        // decoder's delays pass without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void aWeighingGivesTheUserToTheScaleThenWeightImpedanceAndBodyFatAndAReply() {
        // The info packet brings the 0x13 user packet at once. Its checksum, 0x1f, is the low byte
        // of 0x13 + 0x09 + 0x20 + 1 + 16 + 180 + 30 + 0 = 287 = 0x11f.
        info(0x20, 0x01);
        // 0x13: unit kg, measure mode 16, 180 cm, 30 years, male as 0, checksum 0x1f
        assertArrayEquals(new byte[]{0x13, 0x09, 0x20, 1, 16, (byte) 180, 30, 0, 0x1f},
                (byte[]) calls("writeCmd").get(0).get(2));

        sends(0x10, 0x0b, 0x20, 0x1b, 0x58, 0x00, 0, 0, 0, 0, 0);           // 7000 = 70.00 kg, weighing
        assertEquals(Arrays.asList("onRealtimeWeight", 70.0, 0.0), calls("onRealtimeWeight").get(0));
        // Byte 5 at 0x01 makes this a result packet, with impedances in bytes 6–7 and 8–9.
        sends(0x10, 0x0b, 0x20, 0x1b, 0x58, 0x01, 0x01, (byte) 0xf4, 0x01, (byte) 0xc2, 0); // 500 and 450 ohm
        // 0x1f reply to 0x10, checksum 0x1f + 0x05 + 0x20 + 0x10 = 0x54
        assertArrayEquals(new byte[]{0x1f, 0x05, 0x20, 0x10, 0x54}, (byte[]) calls("writeCmd").get(1).get(2));
        // onMeasureResult arrives only after a delay, which 200 ms of looper time covers.
        idle(200);

        ScaleMeasuredBean result = only(calls("onMeasureResult"));
        assertEquals(70.0, result.scaleData.getWeight(), 1e-9);
        assertEquals(500, result.scaleData.getTrueResistance50());
        assertTrue(result.scaleData.getBodyFatRate() > 0);
        assertEquals(9, decoder.state);
    }

    @Test
    public void weightsInTenthsWhenTheScaleSaysSoAndAnImpedanceOf60000OrMoreMeansNoBodyFat() {
        info(0x20, 0x00);
        sends(0x10, 0x0b, 0x20, 0x02, (byte) 0xbc, 0x00, 0, 0, 0, 0, 0);    // 700 = 70.0 kg
        // Bytes 6–7 here reach the impedance limit named by the test, so resistance and body fat
        // both come back as 0.
        sends(0x10, 0x0b, 0x20, 0x02, (byte) 0xbc, 0x01, (byte) 0xea, 0x60, 0, 0, 0);
        idle(200);

        ScaleMeasuredBean result = only(calls("onMeasureResult"));
        assertEquals(70.0, result.scaleData.getWeight(), 1e-9);
        assertEquals(0, result.scaleData.getTrueResistance50());
        assertEquals(0.0, result.scaleData.getBodyFatRate(), 0);
        // BMI = 70 / 1.8² = 70 / 3.24 = 21.60…, rounded to one decimal.
        assertEquals(21.6, result.scaleData.getBmi(), 1e-9);
    }

    @Test
    public void aFifteenByteResultPacketStillDeliversTheMeasurementForItsUser() {
        info(0x20, 0x01);
        // result with user bytes 11-14: user 2, female (1 maps to 0), 170 cm, 30 years; no lb/kg heights
        sends(0x10, 0x0f, 0x20, 0x1b, 0x58, 0x01, 0x01, (byte) 0xf4, 0x01, (byte) 0xc2, 0, 2, 1, 170, 30);
        idle(200);

        ScaleMeasuredBean result = only(calls("onMeasureResult"));
        assertEquals(70.0, result.scaleData.getWeight(), 1e-9);
        // The user fields come from the packet, not from the decoder's user: index "2" as a string
        // and height 170 rather than 180.
        assertEquals("2", result.bleUser.userIndex);
        assertEquals(0, result.bleUser.gender);
        assertEquals(170, result.bleUser.height);
    }

    @Test
    public void aHeartRateScaleHoldsItsResultForTheHeartRatePacketAndSendsItOnce() {
        sends(0x12, 0x05, 0x21, 0, 0);    // a short info packet still sets the command code
        // No user packet is written for this info packet, so nothing has been called yet.
        assertTrue(calls.isEmpty());
        sends(0x10, 0x0b, 0x21, 0x1b, 0x58, 0x01, 0x01, (byte) 0xf4, 0, 0, 0);
        idle(200);
        // Code 0x21 holds the result back: it is reported as pending, and nothing is written to
        // the scale.
        assertEquals(1, calls("onPendingResult").size());
        assertTrue(calls("writeCmd").isEmpty());

        // Byte 5 at 0x02 marks the heart-rate packet, and its last byte, 75, is the rate.
        sends(0x10, 0x0b, 0x21, 0x1b, 0x58, 0x02, 0x01, (byte) 0xf4, 0, 0, 75);
        sends(0x10, 0x0b, 0x21, 0x1b, 0x58, 0x02, 0x01, (byte) 0xf4, 0, 0, 75);
        // No idle is needed here; the held result goes out while the heart-rate packet is handled.
        assertTrue(only(calls("onMeasureResult")).scaleData.toString().contains("heartRate=75"));
        // Both writes follow the heart-rate packets, since none came before them.
        assertEquals(2, calls("writeCmd").size());
    }

    @Test
    public void aWeightIsStableAfter1500msWithoutANewReading() {
        info(0x20, 0x01);
        sends(0x10, 0x0b, 0x20, 0x1b, 0x58, 0x00, 0, 0, 0, 0, 0);
        // 1400 ms falls short of 1500, and the new reading at 7010 starts the wait again.
        idle(1400);
        sends(0x10, 0x0b, 0x20, 0x1b, 0x62, 0x00, 0, 0, 0, 0, 0);           // 7010 = 70.10 kg
        idle(1400);
        assertTrue(calls("onStableWeight").isEmpty());
        // 1400 + 100 = 1500 ms since the last reading, so 70.10 kg now counts as stable.
        idle(100);
        assertEquals(Arrays.asList("onStableWeight", 70.1), calls("onStableWeight").get(0));
        assertEquals(7, decoder.state);
    }

    @Test
    public void anEightElectrodeScaleSendsItsImpedancesInAcknowledgedSegmentsAndAddsThemUp() {
        scale.scaleType = 0x7f;
        info(0x20, 0x01);
        // This drops the calls made for the info packet, so writeCmd index 0 is the first
        // segment's acknowledgement.
        calls.clear();
        // segment 1 of 2 (0x21): LF20 = 100.0, LF100, RF20, RF100, LH20 = 250.4 ohm; 2 of 2: LH100, RH20 = 260.3 ...
        sends(0x10, 0x11, 0x20, 0x1b, 0x58, 0x01, 0x21, 0x03, (byte) 0xe8, 0, 0, 0, 0, 0, 0, 0x09, (byte) 0xc8);
        sends(0x10, 0x11, 0x20, 0x1b, 0x58, 0x01, 0x22, 0x07, (byte) 0xd0, 0x0a, 0x2b, 0x08, 0x34, 0, 0, 0, 0);
        // Each acknowledgement echoes the segment byte: 0x1f + 0x06 + 0x20 + 0x10 + 0x21 = 0x76,
        // and 0x22 gives 0x77.
        assertArrayEquals(new byte[]{0x1f, 0x06, 0x20, 0x10, 0x21, 0x76}, (byte[]) calls("writeCmd").get(0).get(2));
        assertArrayEquals(new byte[]{0x1f, 0x06, 0x20, 0x10, 0x22, 0x77}, (byte[]) calls("writeCmd").get(1).get(2));
        // Both segments are in, yet the result still waits for the looper delay.
        assertTrue(calls("onMeasureResult").isEmpty());
        idle(200);

        ScaleMeasuredBean result = only(calls("onMeasureResult"));
        // 250.4 + 260.3 = 510.7, which is cut to 510.
        assertEquals(510, result.scaleData.getTrueResistance50());     // LH20 + RH20, cut to whole ohms
        assertEquals(70.0, result.scaleData.getWeight(), 1e-9);
    }
}
