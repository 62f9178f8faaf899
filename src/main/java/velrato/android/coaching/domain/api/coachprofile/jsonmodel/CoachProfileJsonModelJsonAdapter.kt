/*
 * Reads and writes CoachProfileJsonModel as JSON with Moshi. fromJson matches each key against a
 * fixed name table and decodes its value with one of the adapters built in the constructor. It
 * also tracks in a bit mask whether the two defaulted lists, skills and products, were seen. It
 * then builds the model either directly or through a cached reflective constructor that fills in
 * the defaults. toJson writes all sixteen keys in declaration order.
 */
package velrato.android.coaching.domain.api.coachprofile.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CoachProfileJsonModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CoachProfileJsonModel>() {
    /**
     * The position of each name here is the index that selectName returns, so the order must match
     * the when branches in fromJson one for one.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user_id", "member_id", "first_name", "last_name", "job_title",
        "image", "gender", "bio", "phone", "email", "link", "action_link", "action_link_label",
        "action_link_enabled", "skills", "products")

    /**
     * The one primitive-long adapter decodes both user_id and member_id.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
        "user_id")

    /**
     * stringAdapter is shared by every non-null string field (first_name, last_name, job_title,
     * gender). nullableStringAdapter below serves all the optional strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "first_name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "image")

    private val nullableIntegerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "action_link_enabled")

    private val nullableStringListAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "skills")

    private val nullableProductListAdapter: JsonAdapter<List<CoachProfileProductJsonModel>?> = moshi.adapter(Types.newParameterizedType(List::class.java, CoachProfileProductJsonModel::class.java), emptySet(), "products")
    /**
     * Caches the default-arguments constructor once it has been looked up. Volatile makes a
     * reference stored by one thread visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<CoachProfileJsonModel>? = null

    override fun fromJson(reader: JsonReader): CoachProfileJsonModel {
        // All bits start set, meaning "use the default". Bit 14 (0x4000) stands for skills and bit
        // 15 (0x8000) for products, matching their parameter positions.
        var mask = -1
        var user_id: Long? = null
        var member_id: Long? = null
        var first_name: String? = null
        var last_name: String? = null
        var job_title: String? = null
        var image: String? = null
        var gender: String? = null
        var bio: String? = null
        var phone: String? = null
        var email: String? = null
        var link: String? = null
        var action_link: String? = null
        var action_link_label: String? = null
        var action_link_enabled: Int? = null
        var skills: List<String>? = null
        var products: List<CoachProfileProductJsonModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is decoded again and overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped whole, so extra server fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // A required field that is present but JSON null fails at once here. One that is
                // absent fails only after the object ends, with missingProperty.
                0 -> user_id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user_id",
                    "user_id", reader)
                1 -> member_id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("member_id",
                    "member_id", reader)
                2 -> first_name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("first_name",
                    "first_name", reader)
                3 -> last_name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("last_name",
                    "last_name", reader)
                4 -> job_title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("job_title",
                    "job_title", reader)
                // For optional strings, an explicit null and an absent key both end up as null.
                5 -> image = nullableStringAdapter.fromJson(reader)
                6 -> gender = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gender",
                    "gender", reader)
                7 -> bio = nullableStringAdapter.fromJson(reader)
                8 -> phone = nullableStringAdapter.fromJson(reader)
                9 -> email = nullableStringAdapter.fromJson(reader)
                10 -> link = nullableStringAdapter.fromJson(reader)
                11 -> action_link = nullableStringAdapter.fromJson(reader)
                12 -> action_link_label = nullableStringAdapter.fromJson(reader)
                13 -> action_link_enabled = nullableIntegerAdapter.fromJson(reader)
                14 -> {
                    skills = nullableStringListAdapter.fromJson(reader)
                    // Clearing the bit records that skills was present, even if its value was
                    // null. The constructor then takes the decoded value instead of its default.
                    mask = mask and 0x00004000.inv()
                }
                15 -> {
                    products = nullableProductListAdapter.fromJson(reader)
                    mask = mask and 0x00008000.inv()
                }
            }
        }
        reader.endObject()
        // 0xffff3fff is -1 with bits 14 and 15 cleared, so it matches only when both skills and
        // products appeared. Example: only skills present gives -1 and ~0x4000 = 0xffffbfff, which
        // takes the reflective path.
        if (mask == 0xffff3fff.toInt()) {
            return CoachProfileJsonModel(
                user_id = user_id ?: throw Util.missingProperty("user_id", "user_id", reader),
                member_id = member_id ?: throw Util.missingProperty("member_id", "member_id", reader),
                first_name = first_name ?: throw Util.missingProperty("first_name", "first_name", reader),
                last_name = last_name ?: throw Util.missingProperty("last_name", "last_name", reader),
                job_title = job_title ?: throw Util.missingProperty("job_title", "job_title", reader),
                image = image,
                gender = gender ?: throw Util.missingProperty("gender", "gender", reader),
                bio = bio,
                phone = phone,
                email = email,
                link = link,
                action_link = action_link,
                action_link_label = action_link_label,
                action_link_enabled = action_link_enabled,
                skills = skills,
                products = products
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var constructor = constructorRef
            if (constructor == null) {
                // The synthetic default-arguments constructor takes the 16 properties, then the
                // int mask, then the marker type. These types must mirror the data class
                // parameters in order.
                constructor = CoachProfileJsonModel::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, Int::class.javaObjectType,
                        List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
            }
            // Each set mask bit makes the constructor ignore the passed value and use the
            // parameter's default. The trailing null fills the marker slot.
            return constructor.newInstance(
                user_id ?: throw Util.missingProperty("user_id", "user_id", reader),
                member_id ?: throw Util.missingProperty("member_id", "member_id", reader),
                first_name ?: throw Util.missingProperty("first_name", "first_name", reader),
                last_name ?: throw Util.missingProperty("last_name", "last_name", reader),
                job_title ?: throw Util.missingProperty("job_title", "job_title", reader),
                image,
                gender ?: throw Util.missingProperty("gender", "gender", reader),
                bio,
                phone,
                email,
                link,
                action_link,
                action_link_label,
                action_link_enabled,
                skills,
                products,
                mask,
                null
            )
        }
    }

    /**
     * Every property is written on each call, null or not. Whether null values are kept or dropped
     * is left to the writer's own null setting.
     */
    override fun toJson(writer: JsonWriter, value_: CoachProfileJsonModel?) {
        if (value_ == null) {
            // A null model cannot be written directly. Callers who need that wrap this adapter
            // with nullSafe(), which handles null before it gets here.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_id")
        longAdapter.toJson(writer, value_.user_id)
        writer.name("member_id")
        longAdapter.toJson(writer, value_.member_id)
        writer.name("first_name")
        stringAdapter.toJson(writer, value_.first_name)
        writer.name("last_name")
        stringAdapter.toJson(writer, value_.last_name)
        writer.name("job_title")
        stringAdapter.toJson(writer, value_.job_title)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value_.image)
        writer.name("gender")
        stringAdapter.toJson(writer, value_.gender)
        writer.name("bio")
        nullableStringAdapter.toJson(writer, value_.bio)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("link")
        nullableStringAdapter.toJson(writer, value_.link)
        writer.name("action_link")
        nullableStringAdapter.toJson(writer, value_.action_link)
        writer.name("action_link_label")
        nullableStringAdapter.toJson(writer, value_.action_link_label)
        writer.name("action_link_enabled")
        nullableIntegerAdapter.toJson(writer, value_.action_link_enabled)
        writer.name("skills")
        nullableStringListAdapter.toJson(writer, value_.skills)
        writer.name("products")
        nullableProductListAdapter.toJson(writer, value_.products)
        writer.endObject()
    }

    /**
     * Capacity 43 is exactly the length of "GeneratedJsonAdapter(CoachProfileJsonModel)".
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("CoachProfileJsonModel").append(')')
    }
}
