/*
 * Feeds string-valued readings to SpeedCadenceCalculator and reads its string results. Counter
 * times are in 1/1024 s, and the last argument is the wheel circumference in metres, 2.0
 * throughout. The calculator keeps state per device name between calls.
 */
package cn.belnolix.hublink.protocol;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import org.junit.Test;

/** The hub's decoding of a speed-and-cadence sensor's counters into rpm, m/s and metres. */
public class SpeedCadenceCalculatorTest {

    /**
     * Every value goes in as text, since calculate takes a map of strings.
     */
    private static HashMap<String, String> reading(double seconds, int cranks, int crankTime, int wheels, int wheelTime) {
        HashMap<String, String> m = new HashMap<>();
        m.put("timestamps", String.valueOf(seconds));
        m.put("cadenceCount", String.valueOf(cranks));
        m.put("cadenceTime", String.valueOf(crankTime));
        m.put("wheelCount", String.valueOf(wheels));
        m.put("wheelTime", String.valueOf(wheelTime));
        return m;
    }

    @Test
    public void firstReadingHasNoValueAndTheNextOneGivesCadenceSpeedAndDistance() {
        SpeedCadenceCalculator calculator = new SpeedCadenceCalculator();
        HashMap first = calculator.calculate(reading(0, 10, 1024, 100, 2048), "strap", 2.0);
        // -1.0 marks a value that can't be worked out yet, because there is no earlier reading for
        // this device.
        assertEquals("-1.0", first.get("cadence"));
        assertEquals("-1.0", first.get("speed"));

        // 2 crank turns in 1024/1024 s, 5 wheel turns of 2 m in 2048/1024 s
        HashMap next = calculator.calculate(reading(1, 12, 2048, 105, 4096), "strap", 2.0);
        // Cranks go from 10 to 12 over ticks 1024 to 2048, one second, so 2 turns per second × 60
        // = 120 rpm.
        assertEquals(120.0, Double.parseDouble((String) next.get("cadence")), 1e-9);
        // Wheels go from 100 to 105 over 2048 ticks, two seconds: 5 × 2 m = 10 m, and 10 m / 2 s =
        // 5 m/s. The same 10 m is the distance.
        assertEquals(5.0, Double.parseDouble((String) next.get("speed")), 1e-9);
        assertEquals(10.0, Double.parseDouble((String) next.get("distance")), 1e-9);
    }

    @Test
    public void eachDeviceKeepsItsOwnStateAndASpeedSpikeKeepsThePreviousSpeed() {
        SpeedCadenceCalculator calculator = new SpeedCadenceCalculator();
        calculator.calculate(reading(0, 0, 0, 0, 0), "a", 2.0);
        calculator.calculate(reading(0, 0, 0, 0, 0), "b", 2.0);
        HashMap a = calculator.calculate(reading(1, 1, 1024, 5, 1024), "a", 2.0);
        // 5 wheel turns × 2 m in 1024 ticks give 10 m/s.
        assertEquals(10.0, Double.parseDouble((String) a.get("speed")), 1e-9);
        // 40 wheel turns in a second (80 m/s) jumps more than 15 m/s past the last speed
        HashMap spike = calculator.calculate(reading(2, 2, 2048, 45, 2048), "a", 2.0);
        assertEquals(10.0, Double.parseDouble((String) spike.get("speed")), 1e-9);
        // device b still has only its first reading
        HashMap b = calculator.calculate(reading(1, 1, 1024, 1, 1024), "b", 2.0);
        // 1 turn × 2 m in 1 s gives 2 m/s, untouched by device a's spike.
        assertEquals(2.0, Double.parseDouble((String) b.get("speed")), 1e-9);
    }
}
