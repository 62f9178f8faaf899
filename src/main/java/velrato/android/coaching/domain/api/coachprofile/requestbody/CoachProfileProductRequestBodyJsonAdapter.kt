/*
 * Reads and writes CoachProfileProductRequestBody as JSON with Moshi's streaming API. The name
 * field is required and must not be null. The price field is an optional number that stays null
 * when it is absent from the input or null there. Unknown keys are skipped name and value
 * together, so the reader stays aligned on the next key.
 */
package velrato.android.coaching.domain.api.coachprofile.requestbody

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CoachProfileProductRequestBodyJsonAdapter(moshi: Moshi) :
  JsonAdapter<CoachProfileProductRequestBody>() {
  /**
   * Index order matters: "name" maps to branch 0, "price" to branch 1 and anything else to -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "price")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java, emptySet(), "name")

  /**
   * javaObjectType asks for the boxed Float rather than the primitive, so this adapter's type
   * admits a null price.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(
      Float::class.javaObjectType, emptySet(), "price")

  override fun fromJson(reader: JsonReader): CoachProfileProductRequestBody {
    reader.beginObject()
    var name: String? = null
    var price: Float? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        // A JSON number such as 12.5 becomes 12.5f. If the key repeats, only the last value is
        // kept.
        1 -> price = nullableFloatAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing name throws through missingProperty only after endObject, so the reader has
    // already passed the whole object.
    return CoachProfileProductRequestBody(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        price = price)
  }

  override fun toJson(writer: JsonWriter, value: CoachProfileProductRequestBody?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("price")
    // price is handed to the nullable adapter even when it is null, leaving that case to the
    // adapter and writer.
    nullableFloatAdapter.toJson(writer, value.price)
    writer.endObject()
  }

  override fun toString(): String {
    return buildString(52) {
      append("GeneratedJsonAdapter(").append("CoachProfileProductRequestBody").append(')')
    }
  }
}
