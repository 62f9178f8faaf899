/*
 * Converts HabitPostResponse to and from JSON with Moshi, passing the nested object to the adapter
 * Moshi supplies for HabitGuidResponse, so that adapter's guid checks apply inside it. Unknown
 * names are skipped. A data value that is missing or null fails, and writing emits only data.
 */
package velrato.android.common.domain.api.habit.response

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
class HabitPostResponseJsonAdapter(moshi: Moshi) : JsonAdapter<HabitPostResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val dataAdapter: JsonAdapter<HabitGuidResponse> =
      moshi.adapter<HabitGuidResponse>(HabitGuidResponse::class.java, emptySet(), "data")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("HabitPostResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): HabitPostResponse {
    var data_: HabitGuidResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If data appears more than once, the later value replaces the earlier one.
        0 -> data_ = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For input {}, this throws, and the error reports the property as data_ with JSON name data.
    return HabitPostResponse(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: HabitPostResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
