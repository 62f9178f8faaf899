/*
 * It has no methods; whoever holds an instance reads the injected requester field and makes its
 * own calls on it.
 */
package velrato.android.virtuagym.presentation.widget.card.statistics.model

import velrato.android.common.domain.api.userprofile.requester.UserProfileRequester
import javax.inject.Inject

/**
 * Gives the statistics card the requester it reads the shown user's profile totals through.
 */
class StatisticsCardRetrieveInteractor @Inject constructor() {

    @Inject
    lateinit var userProfileRequester: UserProfileRequester
}
