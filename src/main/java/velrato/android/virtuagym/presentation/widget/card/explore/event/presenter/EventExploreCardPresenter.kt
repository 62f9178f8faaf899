/*
 * Loads a short list of schedule events for the explore card and tells the view which state to
 * show. loadData shows the loading placeholder and fetches through the interactor inside the
 * presenter's coroutine scope. When the fetch is done, it switches the view to the list or to the
 * empty state and hides the placeholder. The fetched list is kept in events, so a later call
 * without a forced reload reuses it. view is lateinit and must be assigned before loadData runs,
 * or the first access throws.
 */
package velrato.android.virtuagym.presentation.widget.card.explore.event.presenter

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.base.Presenter
import velrato.android.logging.Logger
import velrato.android.virtuagym.domain.model.schedule.ScheduleEvent
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.widget.card.explore.event.model.EventExploreItemInteractor
import javax.inject.Inject
import kotlinx.coroutines.launch

class EventExploreCardPresenter @Inject constructor() : Presenter() {

    interface View {
        fun showEvents(events: List<ScheduleEvent>)
        fun showEmptyState()
        fun showEventList()
        fun hideLoadingPlaceholder()
        fun showLoadingPlaceholder()
    }

    lateinit var view: View

    @Inject
    lateinit var interactor: EventExploreItemInteractor

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    /**
     * Holds the result of the last successful load and stays empty until a load succeeds.
     */
    private var events = listOf<ScheduleEvent>()

    fun loadData(forceReload: Boolean) {
        view.showLoadingPlaceholder()

        // Loads only when nothing is cached or a reload is forced; otherwise the placeholder shown
        // above is hidden again right away.
        if (events.isEmpty() || forceReload) {
            scope.launch {

                try {
                    // If this throws, the assignment never happens and events keeps its earlier
                    // value, which then decides between list and empty state below.
                    events = interactor.loadEvents(10, forceReload)

                    // Remember when the events were last refreshed
                    if (forceReload) {
                        // EventExploreCard reads these stored seconds back under the same key to
                        // decide whether its next update forces a reload.
                        VelratoAppBase.prefs.putLong(
                            Timestamp.Factory.now().toEpochSeconds(),
                            "timestamp_events_explore_loaded"
                        )
                    }
                } catch (exception: Throwable) {
                    // Failures are only logged, so the view still leaves the loading state below.
                    Logger.recordException(exception)
                }
                if (events.isEmpty()) {
                    view.showEmptyState()
                } else {
                    view.showEventList()
                    view.showEvents(events)
                }

                view.hideLoadingPlaceholder()
            }
        } else {
            view.hideLoadingPlaceholder()
        }
    }

    companion object
}
