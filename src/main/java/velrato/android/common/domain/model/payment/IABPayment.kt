/*
 * The purchase JSON is parsed again on every read of sku, and data that is not valid JSON gives a
 * null sku rather than an exception. A missing productId reads as empty and falls back to the
 * first entry of productIds; without that array the sku is null.
 */
package velrato.android.common.domain.model.payment

import org.json.JSONObject
import java.io.Serializable

/**
 * An in-app purchase that still has to be sent to the backend: the purchase data (the store's
 * JSON) kept under the preference key it is stored in until the backend has it.
 */
data class IABPayment(val key: String, val data: String) : Serializable {

    private val json: JSONObject?
        get() = runCatching { JSONObject(data) }.getOrNull()

    /** The product bought: the store's productId (or the first of its productIds). */
    val sku: String?
        get() = json?.let { it.optString("productId").ifEmpty { it.optJSONArray("productIds")?.optString(0) } }
}
