/*
 * Turns a JSON object with a result key into a SupportAccessGetResponse and back. The nested
 * object is not parsed here but handed to the SupportAccessJsonModel adapter that Moshi supplies,
 * so errors inside it come from that adapter. A null or absent result fails the read, and unknown
 * keys are skipped.
 */
package velrato.android.common.domain.api.supportaccess.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import velrato.android.common.domain.api.supportaccess.jsonmodel.SupportAccessJsonModel

class SupportAccessGetResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SupportAccessGetResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("result")

  /**
   * Looked up once at construction and reused for every read and write of the nested object.
   */
  private val resultAdapter: JsonAdapter<SupportAccessJsonModel> =
      moshi.adapter<SupportAccessJsonModel>(SupportAccessJsonModel::class.java, emptySet(),
      "result")

  override fun fromJson(reader: JsonReader): SupportAccessGetResponse {
    var result: SupportAccessJsonModel? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A literal "result": null throws unexpectedNull rather than producing a response without
        // a model.
        0 -> result = resultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result",
            "result", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached only after endObject, so a body like {"other":1} ends here with missingProperty for
    // result.
    return SupportAccessGetResponse(
        result = result ?: throw Util.missingProperty("result", "result", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SupportAccessGetResponse?) {
    // Writing requires a non-null response; wrap with nullSafe to allow null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    resultAdapter.toJson(writer, value.result)
    writer.endObject()
  }

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("SupportAccessGetResponse").append(')') }
}
