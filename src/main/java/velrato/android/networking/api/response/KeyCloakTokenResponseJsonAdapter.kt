/*
 * Reads and writes KeyCloakTokenResponse JSON with Moshi, without reflection. fromJson walks the
 * object's keys and matches each one against options by index. It decodes each value with the
 * shared string or int adapter and builds the response only after the object is closed and all
 * three fields were seen. toJson writes the same three keys in a fixed order.
 */
package velrato.android.networking.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class KeyCloakTokenResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<KeyCloakTokenResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("access_token", "expires_in",
      "token_type")

  /**
   * A single adapter is shared by both string fields, access_token and token_type.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "access_token")

  /**
   * Int::class.java gives the primitive int adapter, so a value such as 300.5 throws rather than
   * being truncated.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "expires_in")

  /**
   * 43 is exactly the built length: 21 + 21 + 1 characters.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("KeyCloakTokenResponse").append(')') }

  override fun fromJson(reader: JsonReader): KeyCloakTokenResponse {
    reader.beginObject()
    var access_token: String? = null
    var expires_in: Int? = null
    var token_type: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields in the response
          // are ignored.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null fails at once here. A repeated key simply overwrites the earlier
        // value.
        0 -> access_token = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("access_token", "access_token", reader)
        1 -> expires_in = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("expires_in", "expires_in", reader)
        2 -> token_type = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("token_type", "token_type", reader)
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local still null, which becomes a missing-property
    // error naming that key.
    return KeyCloakTokenResponse(
        access_token = access_token ?: throw Util.missingProperty("access_token", "access_token", reader),
        expires_in = expires_in ?: throw Util.missingProperty("expires_in", "expires_in", reader),
        token_type = token_type ?: throw Util.missingProperty("token_type", "token_type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: KeyCloakTokenResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_token")
    stringAdapter.toJson(writer, value_.access_token)
    writer.name("expires_in")
    intAdapter.toJson(writer, value_.expires_in)
    writer.name("token_type")
    stringAdapter.toJson(writer, value_.token_type)
    writer.endObject()
  }
}
