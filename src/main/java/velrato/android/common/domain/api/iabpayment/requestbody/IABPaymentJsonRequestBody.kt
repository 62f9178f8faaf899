/*
 * Builds a purchase body fully in its init block.
 */
package velrato.android.common.domain.api.iabpayment.requestbody

import velrato.android.common.domain.api.JsonObject
import org.json.JSONObject

/**
 * Body of a store purchase sent to the server: the purchase data as the store gave it, stored
 * under the payment key until the server accepts it. Data that is not JSON is sent as text.
 */
class IABPaymentJsonRequestBody(data: String) : JsonObject() {

    init {
        // runCatching turns a parse failure into the fallback, so {"a":1} is stored as a nested
        // object and abc as the plain string; origin is always "android".
        put(KEY_PURCHASE, runCatching { JSONObject(data) }.getOrDefault(data))
        put(KEY_ORIGIN, "android")
    }

    companion object {
        private const val KEY_PURCHASE = "purchase"
        private const val KEY_ORIGIN = "origin"
    }
}
