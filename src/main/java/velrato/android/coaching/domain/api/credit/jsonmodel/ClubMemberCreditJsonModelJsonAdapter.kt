package velrato.android.coaching.domain.api.credit.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ClubMemberCreditJsonModelJsonAdapter(moshi: Moshi) : JsonAdapter<ClubMemberCreditJsonModel>() {
    /**
     * Indices from this list drive the when branches below, so names and branches must stay in the
     * same order.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("club_id", "member_id", "credit_amount",
            "service_type", "credit_unlimited", "service_name")
    /**
     * One long adapter serves both club_id and member_id.
     */
    @JvmField
    val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet<Annotation>(), "club_id")
    @JvmField
    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet<Annotation>(), "credit_amount")
    /**
     * One non-null string adapter serves both service_type and service_name.
     */
    @JvmField
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "service_type")
    @JvmField
    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet<Annotation>(), "credit_unlimited")
    override fun fromJson(reader: JsonReader): ClubMemberCreditJsonModel? {
        reader.c()
        var clubId: Long? = null
        var memberId: Long? = null
        var creditAmount: Int? = null
        var serviceType: String? = null
        var creditUnlimited: Boolean? = null
        var serviceName: String? = null
        while (reader.f()) {
            when (reader.z(options)) {
                -1 -> {
                    reader.B()
                    reader.C()
                }
                0 -> {
                    clubId = longAdapter.fromJson(reader)
                    // Rejects an explicit JSON null for club_id; a missing key is caught after the
                    // loop instead.
                    if (clubId == null) {
                        throw Util.m("club_id", "club_id", reader)
                    }
                }
                1 -> {
                    memberId = longAdapter.fromJson(reader)
                    if (memberId == null) {
                        throw Util.m("member_id", "member_id", reader)
                    }
                }
                2 -> {
                    creditAmount = intAdapter.fromJson(reader)
                    if (creditAmount == null) {
                        throw Util.m("credit_amount", "credit_amount", reader)
                    }
                }
                3 -> {
                    serviceType = stringAdapter.fromJson(reader)
                    if (serviceType == null) {
                        throw Util.m("service_type", "service_type", reader)
                    }
                }
                4 -> {
                    creditUnlimited = booleanAdapter.fromJson(reader)
                    if (creditUnlimited == null) {
                        throw Util.m("credit_unlimited", "credit_unlimited", reader)
                    }
                }
                5 -> {
                    serviceName = stringAdapter.fromJson(reader)
                    if (serviceName == null) {
                        throw Util.m("service_name", "service_name", reader)
                    }
                }
            }
        }
        reader.e()
        // Each elvis throws for a required key that never appeared, naming it in the error.
        return ClubMemberCreditJsonModel(
                clubId ?: throw Util.g("club_id", "club_id", reader),
                memberId ?: throw Util.g("member_id", "member_id", reader),
                creditAmount ?: throw Util.g("credit_amount", "credit_amount", reader),
                serviceType ?: throw Util.g("service_type", "service_type", reader),
                creditUnlimited ?: throw Util.g("credit_unlimited", "credit_unlimited", reader),
                serviceName ?: throw Util.g("service_name", "service_name", reader))
    }

    override fun toJson(writer: JsonWriter, valueM: ClubMemberCreditJsonModel?) {
        // Writing a null model throws; wrap with nullSafe() to emit JSON null.
        if (valueM == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.g("club_id")
        longAdapter.toJson(writer, valueM.club_id)
        writer.g("member_id")
        longAdapter.toJson(writer, valueM.member_id)
        writer.g("credit_amount")
        intAdapter.toJson(writer, valueM.credit_amount)
        writer.g("service_type")
        stringAdapter.toJson(writer, valueM.service_type)
        writer.g("credit_unlimited")
        booleanAdapter.toJson(writer, valueM.credit_unlimited)
        writer.g("service_name")
        stringAdapter.toJson(writer, valueM.service_name)
        writer.f()
    }

    override fun toString(): String {
        return buildString(47) {
            append("GeneratedJsonAdapter(")
            append("ClubMemberCreditJsonModel")
            append(')')
        }
    }
}
