/*
 * Holds the header fields shared by API responses, mapped to JSON by LoganSquare; results returns
 * a new empty list on each call unless a subclass overrides it.
 */
package velrato.android.common.data.api.response

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
open class BaseApiResponse<JsonModelType> {

    @JsonField var result_count = 0L
    @JsonField var statuscode = 0
    @JsonField var timestamp = 0L
    @JsonField var statusmessage: String = ""

    open val results: List<JsonModelType>
        get() = ArrayList()
}
