/*
 * Moshi JSON adapter for UserConnectionGetResponse that reads and writes its single result field
 * through a list adapter taken from the Moshi instance. fromJson scans the object's keys, keeping
 * only result and skipping all others. toJson always writes the result key, even when its value is
 * null.
 */
package velrato.android.features.connections.domain.api.connections.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import velrato.android.features.connections.domain.api.connections.jsonmodel.UserConnectionJsonModel

class UserConnectionGetResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserConnectionGetResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("result")
    private val nullableListOfUserConnectionJsonModelAdapter: JsonAdapter<List<UserConnectionJsonModel>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java,
            UserConnectionJsonModel::class.java), emptySet(), "result")

    override fun fromJson(reader: JsonReader): UserConnectionGetResponse {
        var result_: List<UserConnectionJsonModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for result and -1 for any other key. If the result key is
            // absent, result_ stays null.
            when (reader.selectName(options)) {
                0 -> result_ = nullableListOfUserConnectionJsonModelAdapter.fromJson(reader)
                -1 -> {
                    // The name and its value must both be skipped, or the reader would stay
                    // mid-entry and misread the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UserConnectionGetResponse(
            result_
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserConnectionGetResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        nullableListOfUserConnectionJsonModelAdapter.toJson(writer, value_.result)
        writer.endObject()
    }

    /**
     * 47 is only the initial capacity hint for the string builder.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("UserConnectionGetResponse").append(')')
    }
}
