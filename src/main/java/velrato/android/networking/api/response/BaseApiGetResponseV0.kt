/*
 * Adds status, count and timestamp fields to the list envelope, so code that only needs the items
 * can accept either type.
 */
package velrato.android.networking.api.response

/**
 * The envelope of a list answer of the v0 API: the status, the page's items (result) and their
 * count, and the server time of the answer.
 */
interface BaseApiGetResponseV0 : GetResponseWithListResult {
    val statuscode: Int
    val statusmessage: String
    val result_count: Long
    val timestamp: Long
    override val result: List<*>?
}
