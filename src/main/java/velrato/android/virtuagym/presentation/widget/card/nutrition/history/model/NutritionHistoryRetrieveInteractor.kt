/*
 * Fetches nutrition history through `NutritionHistoryRequester` for the active user in the current
 * club. The request is returned as a `Single` with the shared schedulers applied.
 */
package velrato.android.virtuagym.presentation.widget.card.nutrition.history.model

import velrato.android.common.domain.UserDetails
import velrato.android.virtuagym.domain.api.nutrition.history.requester.NutritionHistoryRequester
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.applySchedulers
import rx.Single
import javax.inject.Inject

class NutritionHistoryRetrieveInteractor @Inject constructor() {

    @Inject lateinit var requester: NutritionHistoryRequester
    @Inject lateinit var userDetails: UserDetails

    // The nutrition history of the last seven days, today included, for the active user in the
    // current club.
    fun retrieveAllItems(): Single<List<NutritionHistoryItemJsonModel>> {
        val today = Timestamp.now()
        // The range runs from midnight six days back to the end of today; if today is the 10th,
        // that is the 4th at 00:00 through the end of the 10th, seven days in all.
        return requester.fetchNutritionHistory(
            today.plusDays(-6).withTime(0, 0, 0), today.endOfDay(),
            userDetails.activeUserId.toInt(), userDetails.currentClubId.toInt()
        ).applySchedulers()
    }
}
