/*
 * Converts AchievementDefinitionJsonModel to and from JSON with Moshi's streaming reader and
 * writer. fromJson matches keys by index against the precomputed options and gathers each value
 * into a local nullable variable. It then checks that all six required values arrived before it
 * calls the constructor. toJson writes all nine keys in a fixed order. Three delegate adapters,
 * obtained from the Moshi instance when the adapter is built, convert the single values.
 */
package velrato.android.common.domain.api.achievementdefinition.jsonmodel

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
class AchievementDefinitionJsonModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<AchievementDefinitionJsonModel>() {
    /**
     * selectName returns these positions, so their order must match the branches in fromJson.
     * Adding or reordering a name means renumbering the when cases.
     */
    @JvmField
    val options: JsonReader.Options =
        JsonReader.Options.of(
            "id", "name", "url_id", "thumb",
            "hidden", "points", "type", "achieved_message",
            "hint"
        )

    /**
     * One adapter serves all four required string keys: id, name, url_id and thumb.
     */
    @JvmField
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Shared by hidden and points.
     */
    @JvmField
    val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "hidden")

    /**
     * This is the same String lookup as stringAdapter but typed as nullable. A JSON null for type,
     * achieved_message or hint is therefore stored as null.
     */
    @JvmField
    val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "type")

    override fun fromJson(reader: JsonReader): AchievementDefinitionJsonModel {
        // Each local stays null until its key is seen, which is how a missing key is detected
        // after the loop. A repeated key simply overwrites the earlier value.
        var id: String? = null
        var name: String? = null
        var url_id: String? = null
        var thumb: String? = null
        var hidden: Int? = null
        var points: Int? = null
        var type: String? = null
        var achieved_message: String? = null
        var hint: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options. For an unlisted key it returns -1
            // without consuming the name, which is why the -1 branch skips the name and then the
            // value.
            when (reader.selectName(options)) {
                0 ->
                    {
                        id = stringAdapter.fromJson(reader)
                        // A key that is present with a JSON null is rejected here, with an error
                        // distinct from the missing-key one raised after the loop.
                        if (id == null) {
                            throw Util.unexpectedNull("id", "id", reader)
                        }
                    }

                1 ->
                    {
                        name = stringAdapter.fromJson(reader)
                        if (name == null) {
                            throw Util.unexpectedNull("name", "name", reader)
                        }
                    }

                2 ->
                    {
                        url_id = stringAdapter.fromJson(reader)
                        if (url_id == null) {
                            throw Util.unexpectedNull("url_id", "url_id", reader)
                        }
                    }

                3 ->
                    {
                        thumb = stringAdapter.fromJson(reader)
                        if (thumb == null) {
                            throw Util.unexpectedNull("thumb", "thumb", reader)
                        }
                    }

                4 ->
                    {
                        hidden = intAdapter.fromJson(reader)
                        if (hidden == null) {
                            throw Util.unexpectedNull("hidden", "hidden", reader)
                        }
                    }

                5 ->
                    {
                        points = intAdapter.fromJson(reader)
                        if (points == null) {
                            throw Util.unexpectedNull("points", "points", reader)
                        }
                    }

                // Optional keys are stored as read, null included, and absent ones stay null.
                6 -> type = nullableStringAdapter.fromJson(reader)

                7 -> achieved_message = nullableStringAdapter.fromJson(reader)

                8 -> hint = nullableStringAdapter.fromJson(reader)

                -1 ->
                    {
                        // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }
            }
        }
        // The required-key checks run only after endObject. For example, {"id":"a"} reads cleanly
        // and then fails on name, the first absent key in this order.
        reader.endObject()
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (name == null) {
            throw Util.missingProperty("name", "name", reader)
        }
        if (url_id == null) {
            throw Util.missingProperty("url_id", "url_id", reader)
        }
        if (thumb == null) {
            throw Util.missingProperty("thumb", "thumb", reader)
        }
        if (hidden == null) {
            throw Util.missingProperty("hidden", "hidden", reader)
        }
        if (points == null) {
            throw Util.missingProperty("points", "points", reader)
        }
        // The six required locals are non-null here, because each missing one has already thrown
        // above.
        return AchievementDefinitionJsonModel(
            id = id!!, name = name!!, url_id = url_id!!, thumb = thumb!!, hidden =
            hidden!!, points = points!!, type = type, achieved_message = achieved_message, hint =
            hint
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AchievementDefinitionJsonModel?,
    ) {
        // Null is refused before anything is written, so the writer is left untouched.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable" +
                    " values."
            )
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("url_id")
        stringAdapter.toJson(writer, value_.url_id)
        writer.name("thumb")
        stringAdapter.toJson(writer, value_.thumb)
        writer.name("hidden")
        intAdapter.toJson(writer, value_.hidden)
        writer.name("points")
        intAdapter.toJson(writer, value_.points)
        // Optional keys get a name even when their value is null. Whether the null is emitted or
        // the pair is dropped depends on the writer's serializeNulls setting.
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("achieved_message")
        nullableStringAdapter.toJson(writer, value_.achieved_message)
        writer.name("hint")
        nullableStringAdapter.toJson(writer, value_.hint)
        writer.endObject()
    }

    /**
     * Gives GeneratedJsonAdapter(AchievementDefinitionJsonModel); the argument only presizes the
     * builder.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("AchievementDefinitionJsonModel").append(')')
    }
}
