/*
 * Reads and writes SystemSettingsJsonModel as a one-key JSON object. Unlike the support access
 * adapters, its boolean field is nullable. Neither a JSON null nor a missing key raises an error;
 * both leave the flag null.
 */
package velrato.android.common.domain.api.systemsettings.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SystemSettingsJsonModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SystemSettingsJsonModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("enable_training_plan_weights")

  /**
   * The boxed Boolean type is requested so the parsed value can be null.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(),
      "enable_training_plan_weights")

  override fun fromJson(reader: JsonReader): SystemSettingsJsonModel {
    var enable_training_plan_weights: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // There is no null check, so {"enable_training_plan_weights": null} yields a model with a
        // null flag.
        0 -> enable_training_plan_weights = booleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No missingProperty check is made; an empty object {} gives a model whose flag is null.
    return SystemSettingsJsonModel(
        enable_training_plan_weights = enable_training_plan_weights
    )
  }

  override fun toJson(writer: JsonWriter, value: SystemSettingsJsonModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enable_training_plan_weights")
    // The key is written even when the flag is null; how null is output is left to the boolean
    // adapter and the writer.
    booleanAdapter.toJson(writer, value.enable_training_plan_weights)
    writer.endObject()
  }

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("SystemSettingsJsonModel").append(')') }
}
