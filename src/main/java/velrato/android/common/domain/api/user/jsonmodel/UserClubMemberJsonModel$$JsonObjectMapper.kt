package velrato.android.common.domain.api.user.jsonmodel

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

/**
 * Maps UserClubMemberJsonModel to and from snake_case JSON keys. Each Kotlin property name differs
 * from its key, for example clubId is "club_id".
 */
class `UserClubMemberJsonModel$$JsonObjectMapper` : JsonMapper<UserClubMemberJsonModel>() {

    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): UserClubMemberJsonModel? {
        val instance = UserClubMemberJsonModel()
        // The parser may not be on a token yet when parsing starts, so it is advanced once before
        // the object check.
        if (jsonParser.g() == null) {
            jsonParser.I()
        }
        // Anything other than an object start is skipped and yields null rather than a model.
        // UserJsonModel keeps that null as a list element.
        if (jsonParser.g() != JsonToken.START_OBJECT) {
            jsonParser.J()
            return null
        }
        // Each pass reads a key, moves onto its value, lets parseField consume it, then skips
        // whatever parseField left. Keys parseField does not know are skipped the same way.
        while (jsonParser.I() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.f()
            jsonParser.I()
            parseField(instance, fieldName, jsonParser)
            jsonParser.J()
        }
        return instance
    }

    @Throws(IOException::class)
    override fun parseField(instance: UserClubMemberJsonModel, fieldName: String, jsonParser: JsonParser) {
        // Unmatched field names fall through with no effect, so unknown keys never fail the parse.
        if ("club_id" == fieldName) {
            instance.clubId = jsonParser.C()
        } else if ("external_member_id" == fieldName) {
            instance.externalMemberId = jsonParser.E()
        } else if ("member_id" == fieldName) {
            instance.memberId = jsonParser.C()
        } else if ("member_pro" == fieldName) {
            // A JSON null here leaves memberPro null instead of coercing it to false.
            instance.memberPro =
                    if (jsonParser.g() === JsonToken.VALUE_NULL) null else jsonParser.w()
        } else if ("own_member_id" == fieldName) {
            instance.ownMemberId = jsonParser.E()
        } else if ("super_club_id" == fieldName) {
            instance.superClubId = jsonParser.C()
        }
    }

    /**
     * The object must be non-null, because the !! below throws on null. writeStartAndEnd is false
     * when the caller has already opened the enclosing object.
     */
    @Throws(IOException::class)
    override fun serialize(
        `object`: UserClubMemberJsonModel?,
        jsonGenerator: JsonGenerator,
        writeStartAndEnd: Boolean,
    ) {
        if (writeStartAndEnd) {
            jsonGenerator.z()
        }
        // The Long ids are always written, 0 included. The nullable fields are written only when
        // set, so a round trip keeps null as an absent key.
        jsonGenerator.x(`object`!!.clubId, "club_id")
        if (`object`.externalMemberId != null) {
            jsonGenerator.B("external_member_id", `object`.externalMemberId)
        }
        jsonGenerator.x(`object`.memberId, "member_id")
        if (`object`.memberPro != null) {
            jsonGenerator.d("member_pro", `object`.memberPro!!)
        }
        if (`object`.ownMemberId != null) {
            jsonGenerator.B("own_member_id", `object`.ownMemberId)
        }
        jsonGenerator.x(`object`.superClubId, "super_club_id")
        if (writeStartAndEnd) {
            jsonGenerator.f()
        }
    }
}
