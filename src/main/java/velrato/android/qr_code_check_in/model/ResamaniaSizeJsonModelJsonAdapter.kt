/*
 * Converts ResamaniaSizeJsonModel to and from JSON objects with Moshi. fromJson reads the three
 * fields by name, skips unknown ones, and records in a bit mask which optional fields it found.
 * When both optional fields were read, it calls the primary constructor. Otherwise it looks up the
 * Kotlin defaults constructor by reflection once, caches it in constructorRef, and passes the mask
 * so that missing fields get their declared defaults. toJson always writes all three fields in a
 * fixed order.
 */
package velrato.android.qr_code_check_in.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResamaniaSizeJsonModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResamaniaSizeJsonModel>() {

  /**
   * selectName returns 0, 1 or 2 for these names in this order, and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("width_percentage",
      "height",
      "density")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
      emptySet(), "width_percentage")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "height")

  /**
   * Racing threads may each look up and store the constructor; each stores an equivalent one, so
   * the cache stays consistent.
   */
  @Volatile
  private var constructorRef: Constructor<ResamaniaSizeJsonModel>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ResamaniaSizeJsonModel").append(')')
  }

  override fun fromJson(reader: JsonReader): ResamaniaSizeJsonModel {
    var width_percentage: Int? = null
    var height: String? = null
    var density: String? = null
    // Each cleared bit marks a parameter that was read and needs no default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> width_percentage = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width_percentage",
            "width_percentage", reader)
        1 -> {
          height = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height", reader)
          // Clears bit 1 (value 2), which marks height, the second constructor parameter.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          density = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("density", "density", reader)
          // Clears bit 2 (value 4), which marks density, the third parameter.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 1 and 2 cleared is 0xfffffff9, so this branch runs only when both height and
    // density were present.
    if (mask0 == 0xfffffff9.toInt()) {
      return ResamaniaSizeJsonModel(
          width_percentage = width_percentage ?: throw Util.missingProperty("width_percentage",
              "width_percentage", reader),
          height = height as String,
          density = density as String
      )
    } else {
      val localConstructor: Constructor<ResamaniaSizeJsonModel> = this.constructorRef
          ?: ResamaniaSizeJsonModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // width_percentage has no default, so it is required on both paths; the mask tells the
      // constructor which parameters take their default, e.g. 0xfffffffd when only height was
      // read.
      return localConstructor.newInstance(
          width_percentage ?: throw Util.missingProperty("width_percentage", "width_percentage", reader),
          height,
          density,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ResamaniaSizeJsonModel?) {
    // A null value throws here; a nullSafe wrapper is needed to write null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("width_percentage")
    intAdapter.toJson(writer, value_.width_percentage)
    writer.name("height")
    stringAdapter.toJson(writer, value_.height)
    writer.name("density")
    stringAdapter.toJson(writer, value_.density)
    writer.endObject()
  }
}
