/*
 * Identifies a club member by one kind of identifier plus its string value; each Type carries a
 * technical name used as its string form and flags for showing an input field and for digits-only
 * input.
 */
package velrato.android.common.domain.model.club.member

import java.io.Serializable

class ClubMemberIdentifier(val type: Type, val value: String) : Serializable {
    enum class Type(
        private val technicalName: String,
        val hasIdentifierInputField: Boolean,
        val onlyDigits: Boolean
    ) {
        EXTERNAL_MEMBER_ID("external_id", true, false),
        MEMBER_ID("member_id", true, true),
        CLUB_MEMBER_ID("club_member_id", true, false),
        EMAIL("email", false, false),
        BIRTHDAY("birthday", true, false),
        RFID_TAG("rfid_tag", true, false);

        override fun toString() = technicalName

        companion object {
            /**
             * Scans every type in turn and returns null, not an exception, when nothing matches:
             * "external_id" gives EXTERNAL_MEMBER_ID and "externalId" gives null.
             */
            fun findByTechnicalName(type: String): Type? {
                for (item in values()) {
                    if (item.technicalName == type) {
                        return item
                    }
                }
                return null
            }
        }
    }
}
