/*
 * Converts ClubMemberNoteRequestBody to and from a six-field JSON object with Moshi. One options
 * table maps each known name to an index. fromJson collects values in nullable locals as names
 * arrive in any order, then builds the body, while toJson writes all six names in a fixed order.
 * Both directions share the four adapters fetched at construction: the two Long? ids share one
 * adapter, and the two strings share another.
 */
package velrato.android.coaching.domain.api.note.requestbody

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ClubMemberNoteRequestBodyJsonAdapter(moshi: Moshi) :
  JsonAdapter<ClubMemberNoteRequestBody>() {
  /**
   * The when branches in fromJson depend on this order (0 to 5), so adding or moving a name means
   * renumbering them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("note_id", "member_id",
      "note_text", "note_type", "timestamp_edit", "deleted")

  /**
   * javaObjectType asks Moshi for the boxed Long adapter, so a JSON null is accepted for the ids,
   * unlike timestamp_edit.
   */
  private val noteIdAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
      emptySet(), "note_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "note_text")

  private val timestampEditAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
      emptySet(), "timestamp_edit")

  private val deletedAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "deleted")

  override fun fromJson(reader: JsonReader): ClubMemberNoteRequestBody {
    var note_id: Long? = null
    var member_id: Long? = null
    var note_text: String? = null
    var note_type: String? = null
    var timestamp_edit: Long? = null
    var deleted: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> note_id = noteIdAdapter.fromJson(reader)
        // With no null check, an absent id and an explicit null id both end up as null.
        1 -> member_id = noteIdAdapter.fromJson(reader)
        2 -> {
          // A null for a required string fails at once, naming the field and the reader path.
          note_text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("note_text",
              "note_text", reader)
        }
        3 -> {
          note_type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("note_type",
              "note_type", reader)
        }
        4 -> {
          timestamp_edit = timestampEditAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp_edit",
              "timestamp_edit", reader)
        }
        5 -> {
          deleted = deletedAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deleted",
              "deleted", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required locals still null here were never present; for example
    // {"note_text":"a","note_type":"b","deleted":0} throws on timestamp_edit, while the ids
    // default to null.
    return ClubMemberNoteRequestBody(
        note_id = note_id,
        member_id = member_id,
        note_text = note_text ?: throw Util.missingProperty("note_text", "note_text", reader),
        note_type = note_type ?: throw Util.missingProperty("note_type", "note_type", reader),
        timestamp_edit = timestamp_edit ?: throw Util.missingProperty("timestamp_edit",
            "timestamp_edit", reader),
        deleted = deleted ?: throw Util.missingProperty("deleted", "deleted", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ClubMemberNoteRequestBody?) {
    // Callers that need null output must wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("note_id")
    noteIdAdapter.toJson(writer, value.note_id)
    writer.name("member_id")
    // member_id reuses the note_id adapter because both fields are Long?.
    noteIdAdapter.toJson(writer, value.member_id)
    writer.name("note_text")
    stringAdapter.toJson(writer, value.note_text)
    writer.name("note_type")
    stringAdapter.toJson(writer, value.note_type)
    writer.name("timestamp_edit")
    timestampEditAdapter.toJson(writer, value.timestamp_edit)
    writer.name("deleted")
    deletedAdapter.toJson(writer, value.deleted)
    writer.endObject()
  }

  /**
   * The buildString argument is only the builder's starting capacity; the result is
   * GeneratedJsonAdapter(ClubMemberNoteRequestBody).
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ClubMemberNoteRequestBody").append(')')
    }
}
