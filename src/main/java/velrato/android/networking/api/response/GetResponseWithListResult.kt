/*
 * Lets list answers of any element type be read through one untyped result.
 */
package velrato.android.networking.api.response

/**
 * An answer of the API whose items are in result (null when the answer has none).
 */
interface GetResponseWithListResult {
    val result: List<*>?
}
