/*
 * Converts SupportAccessJsonModel to and from JSON with Moshi, handling its single access_until
 * field. Reading matches each key against a prebuilt options table and hands number parsing to a
 * Long adapter taken from the Moshi instance. It fails on a null or missing value. Writing emits a
 * one-key object.
 */
package velrato.android.common.domain.api.supportaccess.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SupportAccessJsonModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SupportAccessJsonModel>() {
  /**
   * selectName returns index 0 for access_until and -1 for any name not in this table.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("access_until")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
      "access_until")

  override fun fromJson(reader: JsonReader): SupportAccessJsonModel {
    var access_until: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected here because access_until is a non-null Long.
        0 -> access_until = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("access_until", "access_until", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are consumed along with their values, so an extra field such as {"x":1}
          // does not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared, access_until is still null at this point and missingProperty is
    // thrown.
    return SupportAccessJsonModel(
        access_until = access_until ?: throw Util.missingProperty("access_until", "access_until",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SupportAccessJsonModel?) {
    // A null value cannot be written; callers that need null output must wrap this adapter with
    // nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_until")
    longAdapter.toJson(writer, value.access_until)
    writer.endObject()
  }

  /**
   * This label is what the adapter prints as; 44 is only the builder's starting capacity.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("SupportAccessJsonModel").append(')') }
}
