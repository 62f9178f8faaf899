/*
 * Converts AchievementDefinitionGetResponse to and from JSON with Moshi. fromJson walks the
 * object's keys once and matches each one against options by index. It hands each value to a
 * per-type adapter that is built once in the constructor, and it skips unknown keys. The four
 * scalar fields must be present and non-null or reading fails, while result may be absent or null.
 * toJson writes all five keys in a fixed order and includes result even when it is null.
 */
package velrato.android.common.domain.api.achievementdefinition.reponse

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import velrato.android.common.domain.api.achievementdefinition.jsonmodel.AchievementDefinitionJsonModel

@StabilityInferred(parameters = 0)
class AchievementDefinitionGetResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<AchievementDefinitionGetResponse>() {
    /**
     * selectName returns the position of a key in this list, so this order fixes the indices 0 to
     * 4 handled in fromJson; reordering one without the other sends values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "statuscode", "statusmessage", "result_count", "timestamp", "result"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "statuscode")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "statusmessage")
    /**
     * Shared by result_count and timestamp, since both are read as longs.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "result_count")
    private val resultListAdapter: JsonAdapter<List<AchievementDefinitionJsonModel>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, AchievementDefinitionJsonModel::class.java),
        emptySet(), "result"
    )

    /**
     * Each field starts as null, meaning not yet seen; if a key appears twice, the later value
     * overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): AchievementDefinitionGetResponse? {
        var statuscode: Int? = null
        var statusmessage: String? = null
        var result_count: Long? = null
        var timestamp: Long? = null
        var result: List<AchievementDefinitionJsonModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> statuscode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "statuscode", "statuscode", reader
                )
                1 -> statusmessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "statusmessage", "statusmessage", reader
                )
                2 -> result_count = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "result_count", "result_count", reader
                )
                3 -> timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "timestamp", "timestamp", reader
                )
                // There is no null check here, so a JSON null leaves result null, just as a
                // missing key does.
                4 -> result = resultListAdapter.fromJson(reader)
                -1 -> {
                    // Index -1 means a key not in options; both its name and value are consumed so
                    // the reader moves on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only after the whole object is read, so a missing key fails
        // here with that key's name.
        return AchievementDefinitionGetResponse(
            statuscode = statuscode ?: throw Util.missingProperty("statuscode", "statuscode", reader),
            statusmessage = statusmessage ?: throw Util.missingProperty("statusmessage", "statusmessage", reader),
            result_count = result_count ?: throw Util.missingProperty("result_count", "result_count", reader),
            timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
            result = result
        )
    }

    override fun toJson(writer: JsonWriter, value: AchievementDefinitionGetResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("statuscode")
        intAdapter.toJson(writer, value.statuscode)
        writer.name("statusmessage")
        stringAdapter.toJson(writer, value.statusmessage)
        writer.name("result_count")
        longAdapter.toJson(writer, value.result_count)
        writer.name("timestamp")
        longAdapter.toJson(writer, value.timestamp)
        writer.name("result")
        resultListAdapter.toJson(writer, value.result)
        writer.endObject()
    }

    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("AchievementDefinitionGetResponse").append(')')
    }
}
