/*
 * Converts AchievementInstanceJsonModel to and from JSON with Moshi, using a single int adapter
 * for all four fields. fromJson reads keys in any order and routes each through options by index.
 * It skips unknown keys and rejects a null value at once. After the object ends, any of the four
 * keys still unseen makes it throw, so every field is required. toJson rejects a null model and
 * writes the four keys in a fixed order.
 */
package velrato.android.common.domain.api.achievementinstance.jsonmodel

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
class AchievementInstanceJsonModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<AchievementInstanceJsonModel>() {
    /**
     * The indices 0 to 3 from selectName follow this order and must match the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("ach_id", "deleted", "progress", "timestamp_achieved")
    /**
     * One adapter serves every field, since all four are Int.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "ach_id")

    override fun fromJson(reader: JsonReader): AchievementInstanceJsonModel? {
        // Null here means the key has not been read yet; a repeated key keeps its last value.
        var ach_id: Int? = null
        var deleted: Int? = null
        var progress: Int? = null
        var timestamp_achieved: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> ach_id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "ach_id", "ach_id", reader
                )
                1 -> deleted = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "deleted", "deleted", reader
                )
                2 -> progress = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "progress", "progress", reader
                )
                3 -> timestamp_achieved = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timestamp_achieved", "timestamp_achieved", reader)
                -1 -> {
                    // Unknown keys, at index -1, are consumed along with their values so reading
                    // resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, an object with only ach_id, deleted and progress throws here, naming
        // timestamp_achieved.
        return AchievementInstanceJsonModel(
            ach_id = ach_id ?: throw Util.missingProperty("ach_id", "ach_id", reader),
            deleted = deleted ?: throw Util.missingProperty("deleted", "deleted", reader),
            progress = progress ?: throw Util.missingProperty("progress", "progress", reader),
            timestamp_achieved = timestamp_achieved ?: throw Util.missingProperty(
                "timestamp_achieved", "timestamp_achieved", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: AchievementInstanceJsonModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("ach_id")
        intAdapter.toJson(writer, value.ach_id)
        writer.name("deleted")
        intAdapter.toJson(writer, value.deleted)
        writer.name("progress")
        intAdapter.toJson(writer, value.progress)
        writer.name("timestamp_achieved")
        intAdapter.toJson(writer, value.timestamp_achieved)
        writer.endObject()
    }

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("AchievementInstanceJsonModel").append(')')
    }
}
