/*
 * Reads and writes TrainingSessionActivityInstanceJsonModel as a JSON object holding one numeric
 * activity_instance_id. The Long adapter is obtained from Moshi once, at construction, and serves
 * both directions. fromJson streams the object's keys and keeps only that one; toJson writes it
 * back under the same key.
 */
package velrato.android.common.domain.api.trainingsession.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TrainingSessionActivityInstanceJsonModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TrainingSessionActivityInstanceJsonModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("activity_instance_id")

    private val activityInstanceIdAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.java, emptySet(), "activity_instance_id")

    override fun toString(): String = "GeneratedJsonAdapter(TrainingSessionActivityInstanceJsonModel)"

    override fun fromJson(reader: JsonReader): TrainingSessionActivityInstanceJsonModel {
        var activity_instance_id: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // activity_instance_id maps to index 0. Any other key gives -1, and its value is
            // skipped whole, nested objects or arrays included.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    activity_instance_id = activityInstanceIdAdapter.fromJson(reader)
                    // A present but null id is rejected immediately. An absent id is caught only
                    // after endObject, so {} fails with missingProperty instead.
                    if (activity_instance_id == null) {
                        throw Util.unexpectedNull("activity_instance_id", "activity_instance_id", reader)
                    }
                }
            }
        }
        reader.endObject()
        return TrainingSessionActivityInstanceJsonModel(
                activity_instance_id = activity_instance_id ?: throw Util.missingProperty("activity_instance_id",
                        "activity_instance_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TrainingSessionActivityInstanceJsonModel?) {
        // A null model throws instead of producing JSON null; callers that need nulls must wrap
        // the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("activity_instance_id")
        activityInstanceIdAdapter.toJson(writer, value_.activity_instance_id)
        writer.endObject()
    }
}
