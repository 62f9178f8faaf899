/*
 * Converts a club member visits response to and from JSON by hand. Reading walks the object's keys
 * and matches them against a fixed name table, whose index picks the status or result branch; any
 * other key is skipped. Status must be present and non-null, while result may be missing or null.
 * Writing always emits both keys in a fixed order and hands each value to a nested adapter taken
 * from the Moshi instance at construction.
 */
package velrato.android.common.domain.api.visits.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import velrato.android.common.data.api.pagination.PaginationStatusJsonModel
import velrato.android.common.domain.api.visits.jsonmodel.ClubMemberVisitsJsonModel

/**
 * [JsonAdapter] for serializing and deserializing [ClubMemberVisitsGetResponse].
 */
class ClubMemberVisitsGetResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClubMemberVisitsGetResponse>() {
    /**
     * The order of names matters: selectName returns 0 for "status" and 1 for "result", and the
     * branches in fromJson depend on those indices.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "result")
    private val statusAdapter: JsonAdapter<PaginationStatusJsonModel> =
        moshi.adapter(PaginationStatusJsonModel::class.java, emptySet(), "status")
    private val resultAdapter: JsonAdapter<List<ClubMemberVisitsJsonModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ClubMemberVisitsJsonModel::class.java), emptySet(), "result")

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("ClubMemberVisitsGetResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ClubMemberVisitsGetResponse? {
        reader.beginObject()
        var status: PaginationStatusJsonModel? = null
        var result: List<ClubMemberVisitsJsonModel>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    status = statusAdapter.fromJson(reader)
                    // A status that is present but null fails here, while a missing status fails
                    // after the loop through missingProperty.
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }
                1 -> result = resultAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ClubMemberVisitsGetResponse(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            result = result
        )
    }

    override fun toJson(writer: JsonWriter, value_: ClubMemberVisitsGetResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        statusAdapter.toJson(writer, value_.status)
        writer.name("result")
        resultAdapter.toJson(writer, value_.result)
        writer.endObject()
    }
}
