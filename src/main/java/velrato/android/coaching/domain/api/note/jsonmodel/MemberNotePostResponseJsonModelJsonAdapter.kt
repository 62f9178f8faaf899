/*
 * Converts a JSON object holding a single note_id field to and from
 * MemberNotePostResponseJsonModel with Moshi. fromJson matches each name against one options
 * table, reads note_id with a Long adapter and skips any other name. toJson writes note_id back as
 * the only field. Both directions use the adapter fetched from Moshi at construction.
 */
package velrato.android.coaching.domain.api.note.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MemberNotePostResponseJsonModelJsonAdapter(moshi: Moshi) :
  JsonAdapter<MemberNotePostResponseJsonModel>() {
  /**
   * selectName returns a name's index in this table, so 0 means note_id and any unlisted name
   * yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("note_id")

  private val noteIdAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
      "note_id")

  override fun fromJson(reader: JsonReader): MemberNotePostResponseJsonModel {
    var note_id: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          note_id = noteIdAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("note_id", "note_id", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key leaves the local null, so construction fails; for example {"other":1} skips
    // its only name and throws here, while a repeated note_id keeps the last value read.
    return MemberNotePostResponseJsonModel(
        note_id = note_id ?: throw Util.missingProperty("note_id", "note_id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: MemberNotePostResponseJsonModel?) {
    // Callers that need null output must wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("note_id")
    noteIdAdapter.toJson(writer, value.note_id)
    writer.endObject()
  }

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("MemberNotePostResponseJsonModel").append(')')
    }
}
