/*
 * Converts ClubMemberCreditRequestBody to and from a JSON object with Moshi, handing each value to
 * a per-type adapter. fromJson collects values into locals keyed by their options index and builds
 * the data class only after endObject, so input key order does not matter. toJson writes all six
 * names in a fixed order.
 */
package velrato.android.coaching.domain.api.credit.requestbody

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ClubMemberCreditRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ClubMemberCreditRequestBody>() {
    /**
     * The positions here are the indices that selectName returns, so the when branches in fromJson
     * depend on this exact order.
     */
    private val options = JsonReader.Options.of(
        "member_id",
        "service_type",
        "credit_amount",
        "notes",
        "client_id",
        "valid_until"
    )

    /**
     * The string argument only labels the lookup and is not a JSON key; the String adapter below
     * is also reused for notes and client_id.
     */
    private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "member_id")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "service_type")
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "credit_amount")
    /**
     * This has the same String type as stringAdapter, but its result is kept even when null, so
     * valid_until may be JSON null.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "valid_until")

    override fun toString(): String {
        // 49 is exactly the built length (21 + 27 + 1 characters), so the builder never has to
        // grow.
        return buildString(49) {
            append("GeneratedJsonAdapter(").append("ClubMemberCreditRequestBody").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ClubMemberCreditRequestBody {
        var memberId: Long? = null
        var serviceType: String? = null
        var creditAmount: Int? = null
        var notes: String? = null
        var clientId: String? = null
        var validUntil: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, because each branch simply reassigns
            // its local.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A null decode result is reported at once as unexpectedNull, before the rest of
                // the object is read.
                0 -> memberId = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("member_id", "member_id", reader)
                1 -> serviceType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("service_type", "service_type", reader)
                2 -> creditAmount = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("credit_amount", "credit_amount", reader)
                3 -> notes = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("notes", "notes", reader)
                4 -> clientId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("client_id", "client_id", reader)
                // There is no null check here, so both JSON null and a missing key leave
                // validUntil null.
                5 -> validUntil = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Missing required keys are caught only here, through missingProperty. For example, an
        // object with the five required keys and no valid_until yields valid_until = null.
        return ClubMemberCreditRequestBody(
            member_id = memberId ?: throw Util.missingProperty("member_id", "member_id", reader),
            service_type = serviceType
                ?: throw Util.missingProperty("service_type", "service_type", reader),
            credit_amount = creditAmount
                ?: throw Util.missingProperty("credit_amount", "credit_amount", reader),
            notes = notes ?: throw Util.missingProperty("notes", "notes", reader),
            client_id = clientId ?: throw Util.missingProperty("client_id", "client_id", reader),
            valid_until = validUntil
        )
    }

    override fun toJson(writer: JsonWriter, value_: ClubMemberCreditRequestBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("member_id")
        longAdapter.toJson(writer, value_.member_id)
        writer.name("service_type")
        stringAdapter.toJson(writer, value_.service_type)
        writer.name("credit_amount")
        intAdapter.toJson(writer, value_.credit_amount)
        writer.name("notes")
        stringAdapter.toJson(writer, value_.notes)
        writer.name("client_id")
        stringAdapter.toJson(writer, value_.client_id)
        writer.name("valid_until")
        // Whether a null valid_until is actually emitted depends on the writer's serializeNulls
        // setting.
        nullableStringAdapter.toJson(writer, value_.valid_until)
        writer.endObject()
    }
}
