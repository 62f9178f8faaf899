/*
 * Stateless conversions between centimetres and inches.
 */
package velrato.android.common.domain.conversion

/**
 * Converts lengths between centimetres and inches (2.54 cm per inch).
 */
object LengthConverter {

    const val CM_PER_INCH = 2.54f

    @JvmStatic
    fun cmToInches(cm: Number): Float = cm.toFloat() / CM_PER_INCH

    /**
     * Takes any Number and converts it to Float first, so Int and Double callers both work; 10
     * inches gives 25.4 cm.
     */
    @JvmStatic
    fun inchesToCm(inches: Number): Float = inches.toFloat() * CM_PER_INCH
}
