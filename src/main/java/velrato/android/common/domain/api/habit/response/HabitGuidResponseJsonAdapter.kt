/*
 * Converts between JSON objects and HabitGuidResponse with Moshi, handing the guid value to a
 * String adapter fetched once from the Moshi instance. Reading walks every name in the object,
 * keeps the last guid seen and skips all other names. It fails if guid is null or absent. Writing
 * emits an object holding only guid.
 */
package velrato.android.common.domain.api.habit.response

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
class HabitGuidResponseJsonAdapter(moshi: Moshi) : JsonAdapter<HabitGuidResponse>() {
  /**
   * selectName returns 0 when the name matches "guid" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("guid")

  private val guidAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "guid")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("HabitGuidResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): HabitGuidResponse {
    var guid: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> guid = guidAdapter.fromJson(reader) ?: throw Util.unexpectedNull("guid",
            "guid", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reaching here without a guid, for example from input {"id":"x"}, throws a missing-property
    // error instead of building an object.
    return HabitGuidResponse(
        guid = guid ?: throw Util.missingProperty("guid", "guid", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: HabitGuidResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("guid")
    guidAdapter.toJson(writer, value_.guid)
    writer.endObject()
  }
}
