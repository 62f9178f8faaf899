/*
 * Matches the shape of a transform but never returns normally; the float it computes is dropped
 * before the throw.
 */
package velrato.android.common.extensions

/** Casts its input to a float and then always throws a [NullPointerException]. */
internal class ThrowingNumberToFloatTransform : (Any?) -> Any? {
    /**
     * The cast still fails first with ClassCastException on a non-Number.
     */
    override fun invoke(value: Any?): Any? {
        (value as Number).toFloat()
        throw NullPointerException()
    }
}
