package velrato.android.coaching.domain.model.credit

import java.io.Serializable

/** Represents credits of a [ClubMember] at a [Club]. */
data class ClubMemberCredit(
    val clubId: Long,
    val memberId: Long,
    val serviceType: String,
    val serviceName: String,
    val creditAmount: Int,
    val creditUnlimited: Boolean
) : Serializable
