/*
 * Converts ResamaniaResponse to and from JSON for Moshi. fromJson walks the object once and routes
 * each known key, by its index in the options table, to a shared String adapter or to the adapter
 * for the nested size model. It discards any other key. All four fields are required: an explicit
 * null fails inside the loop, and a missing key fails when the result is built. toJson writes the
 * four fields in the same fixed order as the options table.
 */
package velrato.android.qr_code_check_in.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResamaniaResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ResamaniaResponse>() {
    /**
     * Indices 0 to 3 here must line up with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("identificator", "identificator_id",
        "badge_number", "size_requirements")

    /**
     * This one String adapter is reused for all three string fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "identificator")

    /**
     * Moshi must be able to supply an adapter for ResamaniaSizeJsonModel, or building this adapter
     * fails.
     */
    private val sizeRequirementsAdapter: JsonAdapter<ResamaniaSizeJsonModel> =
        moshi.adapter(ResamaniaSizeJsonModel::class.java, emptySet(), "size_requirements")

    override fun fromJson(reader: JsonReader): ResamaniaResponse {
        var identificator: String? = null
        var identificator_id: String? = null
        var badge_number: String? = null
        var size_requirements: ResamaniaSizeJsonModel? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Example: {"identificator": null} throws unexpectedNull here, before the
                // remaining keys are read.
                0 -> identificator = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("identificator", "identificator", reader)
                1 -> identificator_id = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("identificator_id", "identificator_id", reader)
                2 -> badge_number = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("badge_number", "badge_number", reader)
                3 -> size_requirements = sizeRequirementsAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("size_requirements", "size_requirements", reader)
                -1 -> {
                    // Unknown keys are skipped name and value together, so extra fields from the
                    // server do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field still null after the loop means its key never appeared; the first such field, in
        // argument order, raises missingProperty.
        return ResamaniaResponse(identificator = identificator ?: throw Util.missingProperty("identificator",
            "identificator", reader),
            identificator_id = identificator_id ?: throw Util.missingProperty("identificator_id",
                "identificator_id", reader),
            badge_number = badge_number ?: throw Util.missingProperty("badge_number", "badge_number", reader),
            size_requirements = size_requirements ?: throw Util.missingProperty("size_requirements",
                "size_requirements", reader))
    }

    override fun toJson(writer: JsonWriter, value_: ResamaniaResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("identificator")
        stringAdapter.toJson(writer, value_.identificator)
        writer.name("identificator_id")
        stringAdapter.toJson(writer, value_.identificator_id)
        writer.name("badge_number")
        stringAdapter.toJson(writer, value_.badge_number)
        // The nested object is written by its own adapter, so its JSON shape is defined wherever
        // that adapter comes from.
        writer.name("size_requirements")
        sizeRequirementsAdapter.toJson(writer, value_.size_requirements)
        writer.endObject()
    }

    /**
     * 39 is the exact length of "GeneratedJsonAdapter(ResamaniaResponse)": 20 + 1 + 17 + 1.
     */
    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter").append("(").append("ResamaniaResponse").append(")")
        }
}
