/*
 * Converts CoachProfileProductJsonModel to and from JSON by hand, using Moshi's streaming reader
 * and writer. Keys are matched against a fixed option list. The name key must be present and not
 * null. The price and currency_sign keys may be absent or null, and then stay null in the result.
 */
package velrato.android.coaching.domain.api.coachprofile.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CoachProfileProductJsonModelJsonAdapter(moshi: Moshi) :
  JsonAdapter<CoachProfileProductJsonModel>() {
  /**
   * selectName returns a position in this list: "name" gives 0, "price" gives 1 and
   * "currency_sign" gives 2, while any other key gives -1. The when branches below depend on this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "price", "currency_sign")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java, emptySet(), "name")

  /**
   * This adapter also reads and writes currency_sign, since both fields are nullable strings.
   */
  private val priceAdapter: JsonAdapter<String?> = moshi.adapter(
      String::class.java, emptySet(), "price")

  override fun fromJson(reader: JsonReader): CoachProfileProductJsonModel {
    reader.beginObject()
    var name: String? = null
    var price: String? = null
    var currencySign: String? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws at once. A repeated key simply overwrites the earlier value.
        0 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        1 -> price = priceAdapter.fromJson(reader)
        2 -> currencySign = priceAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If name never appeared, missingProperty throws only after the whole object has been
    // consumed. An absent price or currencySign stays null.
    return CoachProfileProductJsonModel(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        price = price,
        currency_sign = currencySign)
  }

  override fun toJson(writer: JsonWriter, value: CoachProfileProductJsonModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nameAdapter.toJson(writer, value.name)
    writer.name("price")
    priceAdapter.toJson(writer, value.price)
    writer.name("currency_sign")
    priceAdapter.toJson(writer, value.currency_sign)
    writer.endObject()
  }

  override fun toString(): String {
    return buildString(50) {
      append("GeneratedJsonAdapter(").append("CoachProfileProductJsonModel").append(')')
    }
  }
}
