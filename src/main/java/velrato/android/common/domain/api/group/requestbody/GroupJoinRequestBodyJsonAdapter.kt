/*
 * Moshi adapter that reads and writes GroupJoinRequestBody as an object with a single integer
 * "join" key.
 */
package velrato.android.common.domain.api.group.requestbody

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GroupJoinRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<GroupJoinRequestBody>() {
    /**
     * selectName returns the key's index in these options, 0 for "join", or -1 for any other key.
     */
    private val options = JsonReader.Options.of("join")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "join")

    override fun fromJson(reader: JsonReader): GroupJoinRequestBody? {
        reader.beginObject()

        // join stays null until its key is seen; if the key appears more than once, the last value
        // wins.
        var join: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for join throws rather than falling back to a default.
                    join = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("join", "join", reader)
                }
            }
        }
        reader.endObject()

        // A body without a join key throws, so an empty object {} never yields an instance.
        return GroupJoinRequestBody(
                join ?: throw Util.missingProperty("join", "join", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GroupJoinRequestBody?) {
        // Null values are rejected here; a caller that must write null has to wrap the adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("join")
        intAdapter.toJson(writer, value_.join)
        writer.endObject()
    }

    /**
     * The capacity 42 equals the length of the fixed text that follows.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(GroupJoinRequestBody)")
    }
}
