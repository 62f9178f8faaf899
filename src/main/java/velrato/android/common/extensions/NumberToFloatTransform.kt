package velrato.android.common.extensions

/** Casts its input to a number and returns it as a float. */
internal class NumberToFloatTransform : (Any?) -> Any? {
    /**
     * Throws ClassCastException for a non-Number and NullPointerException for null.
     */
    override fun invoke(value: Any?): Any? = (value as Number).toFloat() + 0.0f
}
