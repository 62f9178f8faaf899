package velrato.android.virtuagym.presentation.widget.card.nutrition.history.model

import velrato.android.common.domain.UserDetails
import velrato.android.virtuagym.domain.api.nutrition.history.requester.NutritionHistoryRequester
import javax.inject.Inject

/**
 * Holds the requester and user details for fetching nutrition history; it has no methods of its
 * own.
 */
class NutritionHistoryRetrieveInteractor @Inject constructor() {

    @Inject lateinit var requester: NutritionHistoryRequester
    @Inject lateinit var userDetails: UserDetails
}
