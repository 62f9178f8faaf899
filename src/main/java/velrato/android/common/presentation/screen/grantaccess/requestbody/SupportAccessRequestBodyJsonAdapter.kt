/*
 * Converts SupportAccessRequestBody to and from JSON with Moshi, passing the single grant_access
 * key through Moshi's primitive Boolean adapter. Reading matches names against a prebuilt options
 * table and builds the body only after the object closes. Writing emits exactly that one key.
 */
package velrato.android.common.presentation.screen.grantaccess.requestbody

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SupportAccessRequestBodyJsonAdapter(moshi: Moshi): JsonAdapter<SupportAccessRequestBody>() {
      /**
       * Index 0 is the case the read loop handles, and selectName returns -1 for any other key.
       */
      private val options: JsonReader.Options = JsonReader.Options.of("grant_access")

      private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
          emptySet(), "grant_access")

      override fun fromJson(reader: JsonReader): SupportAccessRequestBody {
        var grant_access: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            -1 -> {
              reader.skipName()
              reader.skipValue()
            }
            0 -> {
              // An explicit JSON null is rejected here, so a null value and a missing key give
              // different errors.
              grant_access = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("grant_access",
                  "grant_access", reader)
            }
          }
        }
        reader.endObject()
        // If the key never appeared, the variable is still null and construction fails, and a
        // repeated key keeps its last value.
        return SupportAccessRequestBody(
            grant_access = grant_access ?: throw Util.missingProperty("grant_access", "grant_access", reader)
            )
      }

      override fun toJson(writer: JsonWriter, value: SupportAccessRequestBody?) {
        if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("grant_access")
        booleanAdapter.toJson(writer, value.grant_access)
        writer.endObject()
      }

      override fun toString(): String = buildString(46) {
          append("GeneratedJsonAdapter(").append("SupportAccessRequestBody").append(')') }
}
