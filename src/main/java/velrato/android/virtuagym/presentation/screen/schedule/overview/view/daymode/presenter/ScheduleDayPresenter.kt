/*
 * Turns one day's schedule load into a screen state. loadItems checks connectivity first, then
 * asks the View in a coroutine for that day's results and shows the items, a filtered or
 * unfiltered empty state, or a no-network state. The View both supplies the data through timestamp
 * and loadEventDayResults and renders it, so view must be assigned before loadItems is called.
 */
package velrato.android.virtuagym.presentation.screen.schedule.overview.view.daymode.presenter

import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.Presenter
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.ScheduleFilterModel
import kotlinx.coroutines.launch
import javax.inject.Inject

class ScheduleDayPresenter @Inject constructor() : Presenter() {
    @Inject
    lateinit var networkDetector: NetworkDetector

    lateinit var view: View

    fun loadItems() {
        if (networkDetector.isConnected()) {
            scope.launch {
                try {
                    view.showLoading()

                    val results = view.loadEventDayResults(view.timestamp)
                    // Items take priority over filters: a non-empty list is shown even when
                    // filters are active, and hasFilters only picks which of the two empty
                    // messages to show.
                    if (results.items.isNotEmpty()) {
                        view.showItems(results.items)
                    } else if (results.filter.hasFilters()) {
                        view.showNoFilteredResults()
                    } else {
                        view.showNoResults()
                    }
                } catch (throwable: Throwable) {
                    // Any failure while loading is shown as a missing connection
                    view.showNoNetwork()
                }
            }
        } else {
            view.showNoNetwork()
        }
    }

    class EventDayResults(val items: List<ListItem>, val filter: ScheduleFilterModel)

    interface View {
        fun showLoading()
        fun showItems(items: List<ListItem>)
        fun showNoResults()
        fun showNoFilteredResults()
        fun showNoNetwork()
        val timestamp: Timestamp

        suspend fun loadEventDayResults(timestamp: Timestamp) : EventDayResults
    }
}
