/*
 * Converts MemberPermissionsJsonModel to and from a JSON object whose one required key is
 * member_permissions, a list of strings. Reading enforces the non-null constructor parameter in
 * two places. A JSON null fails at once, inside the loop. An absent key fails only after the
 * object has been closed.
 */
package velrato.android.coaching.domain.api.clubmember.permission.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Generated JSON adapters avoid the use of Java Reflection, and are therefore preferred from a
 * performance perspective.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "unused")
public class MemberPermissionsJsonModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<MemberPermissionsJsonModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("member_permissions")

  private val memberPermissionsAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "member_permissions")

  override fun fromJson(reader: JsonReader): MemberPermissionsJsonModel {
    // Nullable only to mark that the key has not been seen yet; it must be non-null by the time
    // the constructor runs.
    var member_permissions: List<String>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If the key appears twice, the later value replaces the earlier one.
        0 -> {
          // member_permissions
          member_permissions = memberPermissionsAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("member_permissions", "member_permissions",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its whole value, nested or not, leaves the reader on the
          // next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"other": 1} ends the loop with the variable still null, so parsing throws here
    // instead of building a model.
    if (member_permissions == null) {
      throw Util.missingProperty("member_permissions", "member_permissions", reader)
    }

    return MemberPermissionsJsonModel(
      member_permissions = member_permissions
        )
  }

  override fun toJson(writer: JsonWriter, value: MemberPermissionsJsonModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("member_permissions")
    memberPermissionsAdapter.toJson(writer, value.member_permissions)
    writer.endObject()
  }

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("MemberPermissionsJsonModel").append(')')
    }
}
