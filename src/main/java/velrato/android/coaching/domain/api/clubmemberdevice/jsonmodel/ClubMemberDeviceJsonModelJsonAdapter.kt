/*
 * Reads and writes ClubMemberDeviceJsonModel as a JSON object with eleven keys. fromJson walks the
 * object once and sends each key, by its index in the options table, to one of five adapters built
 * from the Moshi instance. Unrecognised keys are skipped. The required fields member_id, club_id,
 * device_id, firstname and timestamp_edit fail on an explicit null inside the loop and on absence
 * after it. The other fields may be null or missing. The nested user object is delegated to the
 * adapter Moshi resolves for CluMemberDeviceUserJsonModel.
 */
package velrato.android.coaching.domain.api.clubmemberdevice.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ClubMemberDeviceJsonModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ClubMemberDeviceJsonModel>() {
  /**
   * Index 0 is member_id and index 10 is user. These positions must stay aligned with the numbered
   * when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("member_id", "club_id",
      "superclub_id", "user_id", "device_id", "firstname", "lastname", "birthday", "picture",
      "timestamp_edit", "user")

  /**
   * This primitive long adapter is shared by member_id, club_id and timestamp_edit.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "member_id")

  /**
   * This boxed Long adapter serves superclub_id and user_id, whose null or missing values simply
   * stay null.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "superclub_id")

  /**
   * Both string adapters come from the same kind of lookup. Only the null checks in fromJson make
   * one of them required.
   */
  private val nonNullStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "device_id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "lastname")

  private val nullableCluMemberDeviceUserJsonModelAdapter:
      JsonAdapter<CluMemberDeviceUserJsonModel?> = moshi.adapter(CluMemberDeviceUserJsonModel::class.java,
      emptySet(), "user")

  public override fun fromJson(reader: JsonReader): ClubMemberDeviceJsonModel? {
    // Every local starts as null, so after the loop an absent key can be told apart from a value
    // that was read.
    var member_id: Long? = null
    var club_id: Long? = null
    var superclub_id: Long? = null
    var user_id: Long? = null
    var device_id: String? = null
    var firstname: String? = null
    var lastname: String? = null
    var birthday: String? = null
    var picture: String? = null
    var timestamp_edit: Long? = null
    var user: CluMemberDeviceUserJsonModel? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For example, "member_id":null throws here as an unexpected null, while leaving out
        // member_id entirely throws a missing-property error at construction.
        0 -> member_id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("member_id",
            "member_id", reader)

        1 -> club_id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("club_id",
            "club_id", reader)

        // Nullable fields store a JSON null without raising an error.
        2 -> superclub_id = nullableLongAdapter.fromJson(reader)
        3 -> user_id = nullableLongAdapter.fromJson(reader)
        4 -> device_id = nonNullStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device_id",
            "device_id", reader)

        5 -> firstname = nonNullStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstname",
            "firstname", reader)

        6 -> lastname = nullableStringAdapter.fromJson(reader)
        7 -> birthday = nullableStringAdapter.fromJson(reader)
        8 -> picture = nullableStringAdapter.fromJson(reader)
        9 -> timestamp_edit = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("timestamp_edit", "timestamp_edit", reader)
        // A null or absent user leaves the nested model null. A present user object is parsed in
        // full and fails if its own length or weight is missing.
        10 -> user = nullableCluMemberDeviceUserJsonModelAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The elvis checks run in argument order, so when several required keys are missing, the error
    // names member_id first, then club_id, and so on.
    return ClubMemberDeviceJsonModel(
        member_id = member_id ?: throw Util.missingProperty("member_id", "member_id", reader),
        club_id = club_id ?: throw Util.missingProperty("club_id", "club_id", reader),
        superclub_id = superclub_id,
        user_id = user_id,
        device_id = device_id ?: throw Util.missingProperty("device_id", "device_id", reader),
        firstname = firstname ?: throw Util.missingProperty("firstname", "firstname", reader),
        lastname = lastname,
        birthday = birthday,
        picture = picture,
        timestamp_edit = timestamp_edit ?:
            throw Util.missingProperty("timestamp_edit", "timestamp_edit", reader),
        user = user
    )
  }

  public override fun toJson(writer: JsonWriter, value: ClubMemberDeviceJsonModel?): Unit {
    // A null model throws IllegalArgumentException, so callers that need null output must wrap the
    // adapter with nullSafe().
    requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
    // Keys are written in the same order as the options table.
    writer.beginObject()
    writer.name("member_id")
    longAdapter.toJson(writer, value.member_id)
    writer.name("club_id")
    longAdapter.toJson(writer, value.club_id)
    writer.name("superclub_id")
    nullableLongAdapter.toJson(writer, value.superclub_id)
    writer.name("user_id")
    nullableLongAdapter.toJson(writer, value.user_id)
    writer.name("device_id")
    nonNullStringAdapter.toJson(writer, value.device_id)
    writer.name("firstname")
    nonNullStringAdapter.toJson(writer, value.firstname)
    writer.name("lastname")
    nullableStringAdapter.toJson(writer, value.lastname)
    writer.name("birthday")
    nullableStringAdapter.toJson(writer, value.birthday)
    writer.name("picture")
    nullableStringAdapter.toJson(writer, value.picture)
    writer.name("timestamp_edit")
    longAdapter.toJson(writer, value.timestamp_edit)
    writer.name("user")
    nullableCluMemberDeviceUserJsonModelAdapter.toJson(writer, value.user)
    writer.endObject()
  }

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ClubMemberDeviceJsonModel").append(')') }
}
