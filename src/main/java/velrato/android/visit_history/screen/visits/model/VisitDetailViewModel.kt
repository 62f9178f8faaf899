/*
 * Loads the next page of a member's club visits and appends it to the state held by BaseViewModel,
 * writing one merged state back per call.
 */
package velrato.android.visit_history.screen.visits.model

import velrato.android.common.domain.api.visits.model.ClubMemberVisitsItem
import velrato.android.common.domain.api.visits.model.ClubMemberVisitsItemMapper
import velrato.android.common.domain.api.visits.requester.ClubMemberVisitsApiRequester
import velrato.android.common.presentation.base.BaseViewModel
import velrato.android.logging.Logger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow

class VisitDetailViewModel(
    state: VisitDetailState,
    val visitsRequester: ClubMemberVisitsApiRequester,
    val visitsItemMapper: ClubMemberVisitsItemMapper,
) : BaseViewModel<VisitDetailState>(MutableStateFlow(state)) {

    suspend fun loadVisits() {
        val updatedVisits = getState().visits.toMutableList()
        var newVisits = emptyList<ClubMemberVisitsItem>()
        var nextPageSyncFrom: Long? = null

        // Without a cursor nothing is fetched, but the state is still rewritten with loading flags
        // cleared.
        getState().nextPageSyncFrom?.let { nextPage ->
            try {
                val response = visitsRequester.getVisits(getState().clubId, getState().memberId, nextPage)
                response.let {
                    // New items are ordered newest first by check-in time; only this page is
                    // sorted before being appended.
                    it.result?.let { apiVisits ->
                        newVisits = visitsItemMapper.toEntities(apiVisits).filter {
                            //skip rejected visits
                            it.status != VisitsStatusCode.REJECTED.technicalName
                        }.sortedWith { visit, nextVisit ->
                            compareValues(nextVisit.checkInTimestamp.millis, visit.checkInTimestamp.millis)
                        }
                    }
                    // Keeps the text after the first '=' in next_page, so "from=1700" gives 1700;
                    // a missing or non-numeric value gives null and stops paging.
                    nextPageSyncFrom = it.status.next_page?.let { pageText ->
                        pageText.split("=")[1].toLongOrNull()
                    }
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so the coroutine stops; other failures keep the old
                // cursor so the same page is retried next call.
                if (e is CancellationException) throw e
                nextPageSyncFrom = nextPage
                Logger.recordException(e)
            }
        }
        updatedVisits.addAll(newVisits)

        setState(getState().copy(
            isLoading = false,
            showLoader = false,
            visits = updatedVisits,
            nextPageSyncFrom = nextPageSyncFrom,
        ))
    }

    /**
     * Only REJECTED is used here, to drop rejected visits.
     */
    enum class VisitsStatusCode(val technicalName: String) {
        OK("ok"),
        WARNING("warning"),
        REJECTED("rejected"),
    }

    companion object
}
