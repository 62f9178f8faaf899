package velrato.android.coaching.domain.model.credit

import velrato.android.common.data.unit.Timestamp

/** Represents an entry in the credit history of a [ClubMemberCredit]. */
data class ClubMemberCreditHistoryItem(
    val isUnlimited: Boolean,
    val id: String,
    val linkedAdditionId: String?,
    val change: Int,
    val amountAfterChange: Int?,
    val note: String,
    val editorName: String,
    val timestamp: Timestamp,
    val type: String?,
    val validFromTimestamp: Timestamp?,
    val validUntilTimestamp: Timestamp?
)
