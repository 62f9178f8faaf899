/*
 * Moshi JsonAdapter that maps ChallengeRankingJsonModel to and from a JSON object with seven fixed
 * keys. fromJson matches each key against options by index and reads the value with the adapter
 * for its type. It throws when a required value is JSON null, or when a required key is still
 * missing after the object ends; only user_displayname may be absent or null. toJson writes all
 * seven keys in declaration order and rejects a null model. Fields of the same type share one
 * adapter.
 */
package velrato.android.common.domain.api.challenge.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.strings.MiscUtils

class ChallengeRankingJsonModelJsonAdapter(moshi : Moshi) : JsonAdapter<ChallengeRankingJsonModel>() {

    /**
     * The order of these names fixes the indexes used by the when branches in fromJson: 0 is
     * user_displayname and 6 is ranking. Reordering one side without the other sends values to the
     * wrong fields.
     */
    val options: JsonReader.Options = JsonReader.Options.of("user_displayname", "user_id", "user_avatar", "unit", "in_progress", "dif_since_start", "ranking")

    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "user_displayname")

    /**
     * Shared by user_id and ranking.
     */
    val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(),
            "user_id")

    /**
     * Shared by user_avatar, unit and dif_since_start. These fields are non-null, so fromJson
     * treats a null result from this adapter as an error.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "user_avatar")

    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(),
            "in_progress")


    override fun fromJson(reader: JsonReader): ChallengeRankingJsonModel {
        // Every local starts as null, so after the loop a null required local means its key never
        // appeared.
        var user_displayname: String? = null
        var user_id: Long? = null
        var user_avatar: String? = null
        var unit: String? = null
        var in_progress: Boolean? = null
        var dif_since_start: String? = null
        var ranking: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // No null check here, so a missing or null display name both end up as null.
                0 -> user_displayname = nullableStringAdapter.fromJson(reader)
                1 -> {
                    user_id = longAdapter.fromJson(reader)
                    // A JSON null fails at once, naming the key and carrying the reader's
                    // position.
                    if (user_id == null) {
                        throw Util.unexpectedNull("user_id", "user_id", reader)
                    }
                }
                2 -> {
                    user_avatar = stringAdapter.fromJson(reader)
                    if (user_avatar == null) {
                        throw Util.unexpectedNull("user_avatar", "user_avatar", reader)
                    }
                }
                3 -> {
                    unit = stringAdapter.fromJson(reader)
                    if (unit == null) {
                        throw Util.unexpectedNull("unit", "unit", reader)
                    }
                }
                4 -> {
                    in_progress = booleanAdapter.fromJson(reader)
                    if (in_progress == null) {
                        throw Util.unexpectedNull("in_progress", "in_progress", reader)
                    }
                }
                5 -> {
                    dif_since_start = stringAdapter.fromJson(reader)
                    if (dif_since_start == null) {
                        throw Util.unexpectedNull("dif_since_start", "dif_since_start", reader)
                    }
                }
                6 -> {
                    ranking = longAdapter.fromJson(reader)
                    if (ranking == null) {
                        throw Util.unexpectedNull("ranking", "ranking", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Required keys absent from the object fail here, in this order. For example,
        // {"user_id":1} fails on user_avatar, the first check that finds a missing value.
        if (user_id == null) {
            throw Util.missingProperty("user_id", "user_id", reader)
        }
        if (user_avatar == null) {
            throw Util.missingProperty("user_avatar", "user_avatar", reader)
        }
        if (unit == null) {
            throw Util.missingProperty("unit", "unit", reader)
        }
        if (in_progress == null) {
            throw Util.missingProperty("in_progress", "in_progress", reader)
        }
        if (dif_since_start == null) {
            throw Util.missingProperty("dif_since_start", "dif_since_start", reader)
        }
        if (ranking == null) {
            throw Util.missingProperty("ranking", "ranking", reader)
        }
        // The checks above smart-cast the locals to non-null types for the constructor.
        return ChallengeRankingJsonModel(user_displayname, user_id, user_avatar, unit, in_progress, dif_since_start, ranking)

    }

    override fun toJson(writer: JsonWriter, value: ChallengeRankingJsonModel?) {
        // A null value falls through to the elvis operator and throws; wrapping this adapter in
        // nullSafe() is the way to write nulls.
        value?.let {
            writer.beginObject()
            writer.name("user_displayname")
            nullableStringAdapter.toJson(writer, it.user_displayname)
            writer.name("user_id")
            longAdapter.toJson(writer, it.user_id)
            writer.name("user_avatar")
            stringAdapter.toJson(writer, it.user_avatar)
            writer.name("unit")
            stringAdapter.toJson(writer, it.unit)
            writer.name("in_progress")
            booleanAdapter.toJson(writer, it.in_progress)
            writer.name("dif_since_start")
            stringAdapter.toJson(writer, it.dif_since_start)
            writer.name("ranking")
            longAdapter.toJson(writer, it.ranking)
            writer.endObject()
        } ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

    }

    override fun toString(): String = "GeneratedJsonAdapter(ChallengeRankingJsonModel)"
}
