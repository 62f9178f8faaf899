/*
 * Reads and writes LoginRequestBody as JSON with Moshi, using a String adapter for username and
 * password and an Int adapter for privateClubGroupId. fromJson uses a bit mask to track whether
 * privateClubGroupId was present. If it was, fromJson calls the normal constructor. If not, it
 * calls the default-argument constructor by reflection so that the class's default value applies,
 * and caches that constructor in a volatile field. toJson writes all three fields.
 */
package velrato.android.networking.api.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class LoginRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<LoginRequestBody>() {
    /**
     * The index of each name in this list is what selectName returns, matching the when branches 0
     * to 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("username", "password", "privateClubGroupId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "username")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "privateClubGroupId")

    @Volatile
    private var constructorRef: Constructor<LoginRequestBody>? = null
    override fun toString(): String {
        return buildString(38) { append("GeneratedJsonAdapter(LoginRequestBody)") }
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): LoginRequestBody {
        reader.beginObject()
        var username: String? = null
        var password: String? = null
        var privateClubGroupId = 0
        // Starts with every bit set; bit 2 stands for the third parameter, privateClubGroupId.
        var `mask$0` = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped, so extra fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails here; a missing key fails later with
                // missingProperty.
                0 -> username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username", "username", reader)
                1 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password", "password", reader)
                2 -> {
                    privateClubGroupId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("privateClubGroupId", "privateClubGroupId", reader)
                    // Value present, unset its default-argument bit.
                    `mask$0` = `mask$0` and 0x00000004.inv()
                }
            }
        }
        reader.endObject()
        // -5 is -1 with bit 2 cleared (0xFFFFFFFB), which means privateClubGroupId was read.
        return if (`mask$0` == -5) {
            LoginRequestBody(
                    username = username ?: throw Util.missingProperty("username", "username", reader),
                    password = password ?: throw Util.missingProperty("password", "password", reader),
                    privateClubGroupId = privateClubGroupId
            )
        } else {
            // The parameters are the three fields, the mask and a marker passed as null; if two
            // threads race, the lookup simply runs again.
            val localConstructor: Constructor<LoginRequestBody> = this.constructorRef ?: LoginRequestBody::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(
                    username ?: throw Util.missingProperty("username", "username", reader),
                    password ?: throw Util.missingProperty("password", "password", reader),
                    privateClubGroupId,
                    `mask$0`,
                    null
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: LoginRequestBody?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.name("privateClubGroupId")
        intAdapter.toJson(writer, value_.privateClubGroupId)
        writer.endObject()
    }
}
