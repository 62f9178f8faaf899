/*
 * Presenter for the explore home tab. It gets its collaborators by field injection and drives a
 * View through a swipe-to-refresh cycle that only shows the refreshing indicator for a fixed
 * pause.
 */
package velrato.android.virtuagym.presentation.screen.home.explore.presenter

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.search.model.ExploreSearchInteractor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import javax.inject.Inject

class HomeExplorePresenter @Inject constructor() : ScreenPresenter() {
    @Inject
    internal lateinit var userDetails: UserDetails
    @Inject
    internal lateinit var navigator: Navigator

    @Inject
    internal lateinit var exploreSearchInteractor: ExploreSearchInteractor

    @Inject
    internal lateinit var analyticsInteractor: AnalyticsInteractor

    /**
     * Must be assigned before onSwipeToRefresh runs, because reading an unset lateinit property
     * throws.
     */
    lateinit var view: View
    var pendingId: Long? = null


    fun onSwipeToRefresh() {
        presenterScope().launch {
            view.showRefreshing()
            // Keeps the indicator up for 400 ms. Nothing is reloaded in between, so the refresh is
            // visual only.
            delay(400)
            view.hideRefreshing()
        }
    }

    interface View {
        fun showEmptyState()
        fun hideRefreshing()
        fun showRefreshing()
        fun isActive(): Boolean
    }
}
