/*
 * Reads and writes ClubMemberCoachesGetResponse as a JSON object with a single "result" field. The
 * list's elements are handed to an adapter obtained from the shared Moshi instance. Reading is
 * lenient: keys it does not know are skipped, and a missing result is not an error.
 */
package velrato.android.coaching.domain.api.clubmember.coaches.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import velrato.android.coaching.domain.api.clubmember.coaches.jsonmodel.ClubMemberCoachesJsonModel

/**
 * Generated JSON adapters avoid the use of Java Reflection, and are therefore preferred from a
 * performance perspective.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "unused")
public class ClubMemberCoachesGetResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ClubMemberCoachesGetResponse>() {
  /**
   * selectName returns index 0 for the "result" key and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("result")

  /**
   * This adapter is resolved once, at construction, so elements are parsed by whatever adapter
   * Moshi holds for ClubMemberCoachesJsonModel.
   */
  private val resultAdapter: JsonAdapter<List<ClubMemberCoachesJsonModel>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ClubMemberCoachesJsonModel::class.java), emptySet(), "result")

  override fun fromJson(reader: JsonReader): ClubMemberCoachesGetResponse {
    // Stays null when the key is absent or its value is JSON null, because nothing is checked
    // after the loop.
    var result: List<ClubMemberCoachesJsonModel>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // result
          result = resultAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    return ClubMemberCoachesGetResponse(
      result = result
        )
  }

  override fun toJson(writer: JsonWriter, value: ClubMemberCoachesGetResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The name is written even when the list is null, so the output always contains the "result"
    // key.
    writer.name("result")
    resultAdapter.toJson(writer, value.result)
    writer.endObject()
  }

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("ClubMemberCoachesGetResponse").append(')')
    }
}
