/*
 * Reads and writes FoodBarcodeJsonRequestBody as a JSON object with one barcode key, using Moshi's
 * streaming reader and writer. fromJson matches names against a prebuilt options table, skips
 * unknown keys, and throws when barcode is null or absent. toJson rejects a null value and writes
 * the single field through the shared string adapter.
 */
package velrato.android.common.domain.api.foodbarcode.requestbody

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FoodBarcodeJsonRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<FoodBarcodeJsonRequestBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("barcode")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "barcode")
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter").append('(').append("FoodBarcodeJsonRequestBody").append(')') }
  override fun fromJson(reader: JsonReader): FoodBarcodeJsonRequestBody {
    var barcode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "barcode" and -1 for any other name, whose value is then skipped.
      when (reader.selectName(options)) {
        0 -> barcode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("barcode", "barcode",
            reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The object is built only after endObject, so a missing barcode is detected once the whole
    // object has been read.
    val result = FoodBarcodeJsonRequestBody(
        barcode = barcode ?: throw Util.missingProperty("barcode", "barcode", reader)
    )
    return result
  }
  override fun toJson(writer: JsonWriter, value_: FoodBarcodeJsonRequestBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("barcode")
    stringAdapter.toJson(writer, value_.barcode)
    writer.endObject()
  }
}
