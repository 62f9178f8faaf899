/*
 * Holds the paging state of a member's visit list for one club, with EMPTY as a blank starting
 * value.
 */
package velrato.android.visit_history.screen.visits.model

import velrato.android.common.domain.api.visits.model.ClubMemberVisitsItem

data class VisitDetailState(
    val isLoading: Boolean,
    val showLoader: Boolean,
    val clubId: Long,
    val memberId: Long,
    val visits: List<ClubMemberVisitsItem>,
    val nextPageSyncFrom: Long?,
){
    companion object {
        /**
         * A null nextPageSyncFrom here means loadVisits fetches nothing.
         */
        val EMPTY = VisitDetailState(
            isLoading = false,
            showLoader = false,
            clubId = 0,
            memberId = 0,
            visits = emptyList(),
            nextPageSyncFrom = null,
        )
    }
}
