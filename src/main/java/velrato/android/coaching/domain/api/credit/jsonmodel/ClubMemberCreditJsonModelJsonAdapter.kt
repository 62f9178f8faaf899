/*
 * Converts ClubMemberCreditJsonModel to and from JSON, reading keys through a fixed name table and
 * passing each value to one of four per-type adapters that Moshi supplies at construction. All six
 * keys are required. fromJson rejects an explicit null as soon as it is read, but rejects a
 * missing key only after the whole object has been read. toJson writes the six keys in table order
 * and refuses a null model.
 */
package velrato.android.coaching.domain.api.credit.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ClubMemberCreditJsonModelJsonAdapter(moshi: Moshi) : JsonAdapter<ClubMemberCreditJsonModel>() {
    /**
     * The index order here, from club_id at 0 to service_name at 5, must match the when branches
     * in fromJson.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("club_id", "member_id", "credit_amount",
            "service_type", "credit_unlimited", "service_name")
    /**
     * Shared by club_id and member_id.
     */
    @JvmField
    val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet<Annotation>(), "club_id")
    /**
     * Used only for credit_amount.
     */
    @JvmField
    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet<Annotation>(), "credit_amount")
    /**
     * Shared by service_type and service_name; fromJson rejects any null it returns.
     */
    @JvmField
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "service_type")
    /**
     * Used only for credit_unlimited.
     */
    @JvmField
    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet<Annotation>(), "credit_unlimited")
    /**
     * For example,
     * {"club_id":3,"member_id":9,"credit_amount":0,"service_type":"t","credit_unlimited":true,"service_name":"n"}
     * builds a model with those values; dropping service_name makes the final construction throw
     * missingProperty for that key.
     */
    override fun fromJson(reader: JsonReader): ClubMemberCreditJsonModel? {
        reader.beginObject()
        // Nulls read from the JSON throw inside the loop, so a null left here after the loop means
        // the key was absent.
        var clubId: Long? = null
        var memberId: Long? = null
        var creditAmount: Int? = null
        var serviceType: String? = null
        var creditUnlimited: Boolean? = null
        var serviceName: String? = null
        // A key that appears twice keeps its later value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped along with their whole value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    clubId = longAdapter.fromJson(reader)
                    // An explicit null fails at once, with the key named in the exception.
                    if (clubId == null) {
                        throw Util.unexpectedNull("club_id", "club_id", reader)
                    }
                }
                1 -> {
                    memberId = longAdapter.fromJson(reader)
                    if (memberId == null) {
                        throw Util.unexpectedNull("member_id", "member_id", reader)
                    }
                }
                2 -> {
                    creditAmount = intAdapter.fromJson(reader)
                    if (creditAmount == null) {
                        throw Util.unexpectedNull("credit_amount", "credit_amount", reader)
                    }
                }
                3 -> {
                    serviceType = stringAdapter.fromJson(reader)
                    if (serviceType == null) {
                        throw Util.unexpectedNull("service_type", "service_type", reader)
                    }
                }
                4 -> {
                    creditUnlimited = booleanAdapter.fromJson(reader)
                    if (creditUnlimited == null) {
                        throw Util.unexpectedNull("credit_unlimited", "credit_unlimited", reader)
                    }
                }
                5 -> {
                    serviceName = stringAdapter.fromJson(reader)
                    if (serviceName == null) {
                        throw Util.unexpectedNull("service_name", "service_name", reader)
                    }
                }
            }
        }
        // Missing-key checks happen only after this closing brace has been consumed.
        reader.endObject()
        // The arguments are checked in order, so when several keys are absent the first one in
        // this list is reported, starting with club_id.
        return ClubMemberCreditJsonModel(
                clubId ?: throw Util.missingProperty("club_id", "club_id", reader),
                memberId ?: throw Util.missingProperty("member_id", "member_id", reader),
                creditAmount ?: throw Util.missingProperty("credit_amount", "credit_amount", reader),
                serviceType ?: throw Util.missingProperty("service_type", "service_type", reader),
                creditUnlimited ?: throw Util.missingProperty("credit_unlimited", "credit_unlimited", reader),
                serviceName ?: throw Util.missingProperty("service_name", "service_name", reader))
    }

    /**
     * A null model is refused; to write null, wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, valueM: ClubMemberCreditJsonModel?) {
        if (valueM == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys are written in the same order as the options table.
        writer.beginObject()
        writer.name("club_id")
        longAdapter.toJson(writer, valueM.club_id)
        writer.name("member_id")
        longAdapter.toJson(writer, valueM.member_id)
        writer.name("credit_amount")
        intAdapter.toJson(writer, valueM.credit_amount)
        writer.name("service_type")
        stringAdapter.toJson(writer, valueM.service_type)
        writer.name("credit_unlimited")
        booleanAdapter.toJson(writer, valueM.credit_unlimited)
        writer.name("service_name")
        stringAdapter.toJson(writer, valueM.service_name)
        writer.endObject()
    }

    /**
     * The capacity 47 is exactly the length of the three appended parts: 21 + 25 + 1.
     */
    override fun toString(): String {
        return buildString(47) {
            append("GeneratedJsonAdapter(")
            append("ClubMemberCreditJsonModel")
            append(')')
        }
    }
}
