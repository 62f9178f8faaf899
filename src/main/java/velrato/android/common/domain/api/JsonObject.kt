/*
 * Extends org.json's JSONObject with put helpers that skip missing or meaningless values and
 * return the object itself, so a request body can chain several puts.
 */
package velrato.android.common.domain.api

import org.json.JSONObject
import velrato.android.common.data.unit.Timestamp

/**
 * A JSON request body, with puts that leave out values that carry nothing.
 */
open class JsonObject : JSONObject() {

    /** Puts the value only when it is above 0. */
    fun putPositiveInt(name: String, value: Int?): JsonObject {
        // Zero and negatives are dropped: putPositiveInt("page", 0) adds no key, so 0 can never be
        // sent this way.
        if (value != null && value > 0) {
            put(name, value)
        }
        return this
    }

    /** Puts the value only when it is above 0. */
    fun putPositiveLong(name: String, value: Long?): JsonObject {
        if (value != null && value > 0) {
            put(name, value)
        }
        return this
    }

    /** Puts the text only when it is not null or empty. */
    fun putNonEmptyString(name: String, value: String?): JsonObject {
        // Empty text is skipped like null, but a blank value such as " " is still put.
        if (!value.isNullOrEmpty()) {
            put(name, value)
        }
        return this
    }

    /** Puts the timestamp in epoch seconds, the API's form; a null timestamp is left out. */
    fun putTimestamp(timestamp: Timestamp?, name: String): JsonObject {
        // The name comes second here, unlike the other helpers.
        if (timestamp != null) {
            put(name, timestamp.toApiTimestamp())
        }
        return this
    }
}
