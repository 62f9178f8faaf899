/*
 * Turns kilograms into a pound string with one decimal.
 */
package a.a.a.d;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Weight conversions of the scale SDK. */
public class WeightUnits {
    /** Pounds in a kilogram. */
    public static final double LB_PER_KG = 2.2046226;

    /** The weight in kg as pounds, one decimal rounded half-up, e.g. 65.0 gives "143.3". */
    public static String formatKgAsLb(double kg) {
        // Going through Double.toString makes the rounding work on the shortest decimal form of
        // the product rather than its exact binary value.
        return new BigDecimal(Double.toString(kg * LB_PER_KG)).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }
}
