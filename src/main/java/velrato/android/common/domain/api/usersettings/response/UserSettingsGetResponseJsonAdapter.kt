/*
 * Converts UserSettingsGetResponse to and from JSON with Moshi, handing each property to a nested
 * adapter taken from the Moshi instance. Reading matches keys against a fixed name table, skips
 * unknown keys, and fails if either property is null or absent. Writing always emits status and
 * then result, and it rejects a null value.
 */
package velrato.android.common.domain.api.usersettings.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import velrato.android.common.data.api.pagination.PaginationStatusJsonModel
import velrato.android.common.domain.api.usersettings.jsonmodel.UserSettingsJsonModel

class UserSettingsGetResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserSettingsGetResponse>() {
    /**
     * The position of each name is the case number in fromJson: status is 0 and result is 1, so
     * reordering this list means changing the when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "result")

    /**
     * Nested adapters are looked up once, when the adapter is built, with no qualifier
     * annotations.
     */
    private val statusAdapter: JsonAdapter<PaginationStatusJsonModel> =
        moshi.adapter<PaginationStatusJsonModel>(PaginationStatusJsonModel::class.java,
        emptySet(), "status")

    private val resultAdapter: JsonAdapter<UserSettingsJsonModel> =
        moshi.adapter<UserSettingsJsonModel>(UserSettingsJsonModel::class.java, emptySet(),
        "result")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("UserSettingsGetResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): UserSettingsGetResponse {
        var status: PaginationStatusJsonModel? = null
        var result: UserSettingsJsonModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Both the name and the value are skipped, so a key like "extra":1 is passed
                    // over and the reader stays on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    status = this.statusAdapter.fromJson(reader)
                    if (status == null) {
                        // An explicit JSON null is rejected here, separately from a key that is
                        // missing.
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }
                // If a key appears twice, the later value overwrites the earlier one.
                1 -> {
                    result = this.resultAdapter.fromJson(reader)
                    if (result == null) {
                        throw Util.unexpectedNull("result", "result", reader)
                    }
                }
            }
        }
        reader.endObject()
        // A key never seen leaves its local null, so an input of only {"status":{...}} fails on
        // result.
        if (status == null) {
            throw Util.missingProperty("status", "status", reader)
        }
        if (result == null) {
            throw Util.missingProperty("result", "result", reader)
        }
        // Both locals are known to be non-null here because of the checks above.
        return UserSettingsGetResponse(status, result)
    }

    override fun toJson(writer: JsonWriter, value_: UserSettingsGetResponse?) {
        // A null value is never written as JSON null; callers must wrap the adapter in nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output order is fixed, whatever order the keys had when read.
        writer.beginObject()
        writer.name("status")
        statusAdapter.toJson(writer, value_.status)
        writer.name("result")
        resultAdapter.toJson(writer, value_.result)
        writer.endObject()
    }
}
