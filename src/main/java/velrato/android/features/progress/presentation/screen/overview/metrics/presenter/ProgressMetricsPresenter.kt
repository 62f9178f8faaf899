/*
 * Builds the card list of the progress overview. loadMetrics launches on presenterScope, reads the
 * selected metric types from the app preferences, adds the other tracked types for a coach's
 * client, and passes the list to the view. The view must be assigned before loadMetrics runs,
 * because it is read inside the launched coroutine.
 */
package velrato.android.features.progress.presentation.screen.overview.metrics.presenter

import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricRepository
import velrato.android.features.progress.presentation.screen.detail.model.graph.TimeFrameSelector
import velrato.android.features.progress.presentation.screen.overview.metrics.view.ProgressMetricDividerListItem
import velrato.android.features.progress.presentation.screen.overview.metrics.view.ProgressMetricListItem
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

/**
 * The progress overview's cards: one per tracked metric in the user's order; a coach viewing a
 * client also gets, under a divider, the other metrics the client has logged.
 */
class ProgressMetricsPresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var timeFrameSelector: TimeFrameSelector

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var bodyMetricRepository: BodyMetricRepository

    /**
     * Declared lateinit, so reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view: View

    val subscriptions = CompositeSubscription()

    fun loadMetrics() {
        presenterScope.launch {
            val selected = VelratoAppBase.prefs.getSelectedMetrics()
            val items = ArrayList<ListItem>()
            selected.forEach { items.add(ProgressMetricListItem(it)) }
            if (userDetails.hasSelectedCoachClient()) {
                // Types already selected are removed, keeping the repository's order; for example,
                // selected weight and waist against tracked weight and hips leaves only hips.
                val others = bodyMetricRepository.findTrackedMetricTypesForUser(userDetails.activeUserId.toInt()) - selected
                // With nothing left, neither the divider nor any extra card is added.
                if (others.isNotEmpty()) {
                    items.add(ProgressMetricDividerListItem())
                    others.forEach { items.add(ProgressMetricListItem(it)) }
                }
            }
            view.showListItems(items)
        }
    }

    interface View {
        fun setTimeframeSpinnerData(position: Int, spinnerItems: ArrayList<String>)
        fun showListItems(listItems: List<ListItem>)
    }
}
