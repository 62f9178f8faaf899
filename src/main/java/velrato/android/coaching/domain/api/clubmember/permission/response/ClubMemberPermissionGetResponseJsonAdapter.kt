/*
 * Converts ClubMemberPermissionGetResponse to and from a JSON object with one "result" key. The
 * nested value is handed to the adapter Moshi resolves for MemberPermissionsJsonModel. fromJson
 * gathers the field in a loop and builds the response only after endObject. A missing or null
 * result therefore fails with a Moshi data exception that names the field.
 */
package velrato.android.coaching.domain.api.clubmember.permission.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import velrato.android.coaching.domain.api.clubmember.permission.jsonmodel.MemberPermissionsJsonModel

public class ClubMemberPermissionGetResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ClubMemberPermissionGetResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("result")

  private val resultAdapter: JsonAdapter<MemberPermissionsJsonModel> =
      moshi.adapter(MemberPermissionsJsonModel::class.java, emptySet(), "result")

  public override fun fromJson(reader: JsonReader): ClubMemberPermissionGetResponse? {
    var result: MemberPermissionsJsonModel? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws here at once. If the key repeats, the last value read wins.
        0 -> result = resultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result",
            "result", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This point is reached with a null result only when the key never appeared, which gives a
    // missing-property error rather than an unexpected-null one.
    return ClubMemberPermissionGetResponse(
        result = result ?: throw Util.missingProperty("result", "result", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: ClubMemberPermissionGetResponse?): Unit {
    // A null response throws IllegalArgumentException, so nullable output requires wrapping the
    // adapter with nullSafe().
    requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
    writer.beginObject()
    writer.name("result")
    resultAdapter.toJson(writer, value.result)
    writer.endObject()
  }

  public override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("ClubMemberPermissionGetResponse").append(')') }
}
