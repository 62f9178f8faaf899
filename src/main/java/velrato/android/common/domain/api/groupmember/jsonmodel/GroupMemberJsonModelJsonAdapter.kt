/*
 * Converts GroupMemberJsonModel to and from a JSON object with Moshi. Reading walks the object's
 * keys once and matches each against a fixed name table. Each value goes to a per-type adapter
 * fetched from Moshi at construction, and one string adapter serves both text fields. All four
 * properties are required and non-null, so the model is built only after the object is closed.
 * Writing emits the four keys in a fixed order.
 */
package velrato.android.common.domain.api.groupmember.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GroupMemberJsonModelJsonAdapter(moshi: Moshi) : JsonAdapter<GroupMemberJsonModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("user_id", "user_displayname",
      "user_avatar", "is_online")

  private val userIdAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, 
      kotlin.collections.emptySet(), "user_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, kotlin.collections.emptySet(),
      "user_displayname")

  private val isOnlineAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      kotlin.collections.emptySet(), "is_online")

  override fun fromJson(reader: JsonReader): GroupMemberJsonModel {
    var user_id: Int? = null
    var user_displayname: String? = null
    var user_avatar: String? = null
    var is_online: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, so the branch numbers must follow that
      // table's order; a repeated key simply overwrites the earlier value, and a JSON null throws
      // at once.
      when (reader.selectName(options)) {
        0 -> user_id = userIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user_id",
            "user_id", reader)
        1 -> user_displayname = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("user_displayname", "user_displayname", reader)
        2 -> user_avatar = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("user_avatar", "user_avatar", reader)
        3 -> is_online = isOnlineAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("is_online", "is_online", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both name and value leaves the reader at the next key, so unknown fields are
          // ignored rather than failing the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared is still null here and throws missingProperty, checked in argument
    // order; e.g. {"user_id":1} fails on user_displayname first.
    return GroupMemberJsonModel(
        user_id = user_id ?: throw Util.missingProperty("user_id", "user_id", reader),
        user_displayname = user_displayname ?: throw Util.missingProperty("user_displayname",
            "user_displayname", reader),
        user_avatar = user_avatar ?: throw Util.missingProperty("user_avatar", "user_avatar",
            reader),
        is_online = is_online ?: throw Util.missingProperty("is_online", "is_online", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: GroupMemberJsonModel?) {
    // Null input is refused; callers that want null written must use the nullSafe wrapper named in
    // the message.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user_id")
    userIdAdapter.toJson(writer, value.user_id)
    writer.name("user_displayname")
    stringAdapter.toJson(writer, value.user_displayname)
    writer.name("user_avatar")
    stringAdapter.toJson(writer, value.user_avatar)
    writer.name("is_online")
    isOnlineAdapter.toJson(writer, value.is_online)
    writer.endObject()
  }

  override fun toString(): String {
    // 42 is only the builder's initial capacity.
    return buildString(42) {
          append("GeneratedJsonAdapter(").append("GroupMemberJsonModel")
          append(')')
        }
  }
}
