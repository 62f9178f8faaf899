/*
 * Converts CluMemberDeviceUserJsonModel to and from a JSON object with five string fields and two
 * float fields. fromJson matches each key to its index in the options table and keeps the value in
 * a local. Unknown keys are skipped together with their values. The model is built after the
 * object closes. The string fields may be null or absent, but length and weight must be present
 * and non-null. toJson visits all seven keys in a fixed order.
 */
package velrato.android.coaching.domain.api.clubmemberdevice.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CluMemberDeviceUserJsonModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CluMemberDeviceUserJsonModel>() {
  /**
   * The position of each name here is the number matched by fromJson's when branches, so
   * reordering these names requires renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("firstname", "lastname",
      "displayname", "birthday", "picture", "length", "weight")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "firstname")

  /**
   * Shared by length and weight. Any null it returns is turned into an error by the callers in
   * fromJson.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "length")

  public override fun fromJson(reader: JsonReader): CluMemberDeviceUserJsonModel? {
    var firstname: String? = null
    var lastname: String? = null
    var displayname: String? = null
    var birthday: String? = null
    var picture: String? = null
    // These are nullable only so that an absent key can be detected; the constructor receives
    // non-null Floats.
    var length: Float? = null
    var weight: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The five strings share one adapter with no null check, so a JSON null just leaves that
        // field null.
        0 -> firstname = stringAdapter.fromJson(reader)
        1 -> lastname = stringAdapter.fromJson(reader)
        2 -> displayname = stringAdapter.fromJson(reader)
        3 -> birthday = stringAdapter.fromJson(reader)
        4 -> picture = stringAdapter.fromJson(reader)
        // A present but null length throws here immediately, while an absent length is caught
        // after the loop. For example, {"weight":70} fails with a missing-property error for
        // length.
        5 -> length = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("length", "length",
            reader)

        6 -> weight = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weight", "weight",
            reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields whose keys never appeared stay null, and duplicate keys keep the last value read.
    return CluMemberDeviceUserJsonModel(
        firstname = firstname,
        lastname = lastname,
        displayname = displayname,
        birthday = birthday,
        picture = picture,
        length = length ?: throw Util.missingProperty("length", "length", reader),
        weight = weight ?: throw Util.missingProperty("weight", "weight", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: CluMemberDeviceUserJsonModel?): Unit {
    requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
    writer.beginObject()
    writer.name("firstname")
    stringAdapter.toJson(writer, value.firstname)
    writer.name("lastname")
    stringAdapter.toJson(writer, value.lastname)
    writer.name("displayname")
    stringAdapter.toJson(writer, value.displayname)
    writer.name("birthday")
    stringAdapter.toJson(writer, value.birthday)
    writer.name("picture")
    stringAdapter.toJson(writer, value.picture)
    writer.name("length")
    floatAdapter.toJson(writer, value.length)
    writer.name("weight")
    floatAdapter.toJson(writer, value.weight)
    writer.endObject()
  }

  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("CluMemberDeviceUserJsonModel").append(')') }
}
