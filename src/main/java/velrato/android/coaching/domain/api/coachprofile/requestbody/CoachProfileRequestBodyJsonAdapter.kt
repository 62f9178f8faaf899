/*
 * Serialises CoachProfileRequestBody to JSON and parses it back using Moshi's streaming reader and
 * writer. fromJson walks the object once, sends each recognised key to its field adapter and skips
 * unknown keys, then builds the body after endObject. The club_id, job_title, bio, skills and
 * products fields are required and must not be null. The phone, email, link and image fields may
 * be missing or null. Product entries go through whatever adapter Moshi supplies for
 * CoachProfileProductRequestBody, so their rules come from that adapter.
 */
package velrato.android.coaching.domain.api.coachprofile.requestbody

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class CoachProfileRequestBodyJsonAdapter(moshi: Moshi) :
  JsonAdapter<CoachProfileRequestBody>() {
  /**
   * The when branches use these positions, from club_id at 0 to products at 8. Reordering this
   * list would send values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("club_id", "job_title", "bio",
      "phone", "email", "link", "image", "skills", "products")

  private val clubIdAdapter: JsonAdapter<Long> = moshi.adapter(
      Long::class.javaPrimitiveType!!, emptySet(), "club_id")

  /**
   * Shared by the two required string fields, job_title and bio.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java, emptySet(), "job_title")

  /**
   * Shared by all four optional string fields: phone, email, link and image.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
      String::class.java, emptySet(), "phone")

  /**
   * Built from a parameterised List<String> type, so Moshi returns a list adapter for the skill
   * names.
   */
  private val skillsAdapter: JsonAdapter<List<String>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "skills")

  /**
   * Each element goes to the adapter Moshi resolves for CoachProfileProductRequestBody. An empty
   * JSON array gives an empty list, not an error.
   */
  private val productsAdapter: JsonAdapter<List<CoachProfileProductRequestBody>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, CoachProfileProductRequestBody::class.java), emptySet(),
      "products")

  override fun fromJson(reader: JsonReader): CoachProfileRequestBody {
    reader.beginObject()
    // These nullable locals mean "not seen yet". A required field that is still null after the
    // loop had no key in the input.
    var clubId: Long? = null
    var jobTitle: String? = null
    var bio: String? = null
    var phone: String? = null
    var email: String? = null
    var link: String? = null
    var image: String? = null
    var skills: List<String>? = null
    var products: List<CoachProfileProductRequestBody>? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for club_id fails here with unexpectedNull. An absent key is reported later,
        // by missingProperty.
        0 -> clubId = clubIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("club_id", "club_id", reader)
        1 -> jobTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("job_title", "job_title",
            reader)
        2 -> bio = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bio", "bio", reader)
        3 -> phone = nullableStringAdapter.fromJson(reader)
        4 -> email = nullableStringAdapter.fromJson(reader)
        5 -> link = nullableStringAdapter.fromJson(reader)
        6 -> image = nullableStringAdapter.fromJson(reader)
        // skills may be an empty array but may not be null.
        7 -> skills = skillsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skills", "skills", reader)
        8 -> products = productsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("products", "products",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Arguments are checked in the order written. For example, input holding only club_id,
    // job_title and bio gets past those three checks and then throws missingProperty for skills,
    // before products is checked.
    return CoachProfileRequestBody(
        club_id = clubId ?: throw Util.missingProperty("club_id", "club_id", reader),
        job_title = jobTitle ?: throw Util.missingProperty("job_title", "job_title", reader),
        bio = bio ?: throw Util.missingProperty("bio", "bio", reader),
        phone = phone,
        email = email,
        link = link,
        image = image,
        skills = skills ?: throw Util.missingProperty("skills", "skills", reader),
        products = products ?: throw Util.missingProperty("products", "products", reader))
  }

  override fun toJson(writer: JsonWriter, value: CoachProfileRequestBody?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in declaration order. Every optional field is passed to its adapter even
    // when it is null.
    writer.beginObject()
    writer.name("club_id")
    clubIdAdapter.toJson(writer, value.club_id)
    writer.name("job_title")
    stringAdapter.toJson(writer, value.job_title)
    writer.name("bio")
    stringAdapter.toJson(writer, value.bio)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value.phone)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value.email)
    writer.name("link")
    nullableStringAdapter.toJson(writer, value.link)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value.image)
    writer.name("skills")
    skillsAdapter.toJson(writer, value.skills)
    writer.name("products")
    productsAdapter.toJson(writer, value.products)
    writer.endObject()
  }

  override fun toString(): String {
    return buildString(45) {
      append("GeneratedJsonAdapter(").append("CoachProfileRequestBody").append(')')
    }
  }
}
