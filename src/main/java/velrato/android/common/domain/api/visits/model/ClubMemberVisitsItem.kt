/*
 * Holds one club member visit for app code, with both times as Timestamp values rather than raw
 * longs.
 */
package velrato.android.common.domain.api.visits.model

import velrato.android.common.data.unit.Timestamp

data class ClubMemberVisitsItem(
    val id: Long,
    val clubId: Long,
    val memberId: Long,
    val checkInTimestamp: Timestamp,
    val checkOutTimestamp: Timestamp,
    val status: String,
    val statusMessage: String
)
