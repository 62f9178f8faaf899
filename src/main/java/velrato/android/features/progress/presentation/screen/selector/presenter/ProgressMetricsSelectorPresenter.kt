/*
 * Backs a screen for choosing body metrics, reading row positions from the bound View's items
 * list. bindView must run first, since it sets view and loads rows in presenterScope. Selected
 * rows move to just before the first suggested row, and deselected ones return among the primary
 * rows by their order value. The searching flag sends a tapped search result to its primary row
 * instead, and onFinishClicked saves the selected types to prefs.
 */
package velrato.android.features.progress.presentation.screen.selector.presenter

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.features.progress.presentation.screen.selector.model.BodyMetricsAdapterViewType
import velrato.android.features.progress.presentation.screen.selector.model.BodyMetricsInteractor
import velrato.android.features.progress.presentation.screen.selector.model.BodyMetricsListItem
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class ProgressMetricsSelectorPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var bodyMetricsInteractor: BodyMetricsInteractor
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor

    /**
     * Set only by bindView, so any method that touches view throws if it runs earlier.
     */
    lateinit var view: View
    val subscriptions = CompositeSubscription()
    /**
     * True from onSearchIconClicked until onSearchClosed, or until a selection is made while
     * searching.
     */
    var searching = false


    fun bindView(view: View) {
        this.view = view

        // The result goes to whichever view is bound when loading finishes, because the property
        // is read again at that point.
        presenterScope.launch {
            this@ProgressMetricsSelectorPresenter.view.showItems(bodyMetricsInteractor.loadBodyMetricsItems())
        }
    }

    fun setItemSelected(item: BodyMetricsListItem, isSelected: Boolean) {
        val bodyMetrics = item.bodyMetricDefinition

        if (!isSelected) {
            view.updateItem(item)
            item.isSelected = false
            // Throws when the interactor was not injected
            bodyMetricsInteractor
            // Counts positions up to the first unselected primary row with a higher order. With
            // rows of order 1 and 5 selected, then 2 and 7 unselected, deselecting order 4 stops
            // at the 7, so the index is 3. If nothing stops the loop, the item goes to the end.
            var index = 0
            for (listItem in view.items) {
                if (listItem.viewType == BodyMetricsAdapterViewType.PRIMARY) {
                    val primaryItem = listItem as BodyMetricsListItem
                    if (!primaryItem.isSelected && primaryItem.bodyMetricDefinition.order > bodyMetrics.order) {
                        break
                    }
                }
                index++
            }
            view.insertItem(item, index)
        } else {
            // A tap on a search result ends search mode and restores the full list, then selects
            // the primary row of the same type rather than the tapped item.
            if (searching) {
                view.clearSelection()

                searching = false
                view.showList()
                view.hideSearchHeader()


                // Automatically select primary equivalent of this item
                val primaryBodyMetricsListItem = view.items.firstOrNull {
                    // With no matching primary row nothing is selected, though search mode has
                    // already been left.
                    it.viewType == BodyMetricsAdapterViewType.PRIMARY &&
                        (it as BodyMetricsListItem).bodyMetricDefinition.type == bodyMetrics.type
                } as BodyMetricsListItem?
                primaryBodyMetricsListItem?.let { selectItem(it) }

            } else {
                selectItem(item)
            }
        }
    }

    private fun selectItem(item: BodyMetricsListItem) {
        view.updateItem(item)
        item.isSelected = true
        // Throws when the interactor was not injected
        bodyMetricsInteractor

        // Insert before the first suggested item, or at the top when there is none
        var index = 0
        for ((position, listItem) in view.items.withIndex()) {
            if (listItem.viewType == BodyMetricsAdapterViewType.SUGGESTED) {
                index = position
                break
            }
        }

        view.insertItem(item, index)
    }

    fun onSearchQueryChanged(query: String?) {
        presenterScope.launch {
            val searchResultItems = bodyMetricsInteractor.filterBodyMetricsItems(query, view.items)
            // Empty results show the empty state for any query. Otherwise a non-empty query shows
            // the results under the search header, and a null or empty one restores the full list.
            if (searchResultItems.isEmpty()) {
                view.showEmptyState()
                view.hideList()
            } else {
                if (!query.isNullOrEmpty()) {
                    view.hideEmptyState()
                    view.hideList()
                    view.showSearchHeader()
                    view.showSearchResults(searchResultItems)
                } else {
                    view.hideEmptyState()
                    view.hideSearchHeader()
                    view.showList()
                }

            }
        }
    }

    fun onSearchIconClicked() {
        searching = true
    }

    /** Closing the search brings the full list back. */
    fun onSearchClosed() {
        searching = false
        view.hideSearchHeader()
        view.hideEmptyState()
        view.showList()
    }

    fun unbindView() {
        // Only subscriptions are cleared; the view reference stays, and work in presenterScope is
        // not cancelled here.
        subscriptions.clear()
    }

    /** Nothing is held while paused; the list stays as it was. */
    fun onResumed() {
        view.hideEmptyState()
    }

    /** Stores the selected metrics in the order shown, then closes the screen. */
    fun onFinishClicked() {
        // Rows are taken in list order, and the LinkedHashSet keeps that order while storing a
        // type once even if two selected rows share it.
        val selected = view.items.filterIsInstance<BodyMetricsListItem>().filter { it.isSelected }
        VelratoAppBase.prefs.putSelectedMetrics(selected.mapTo(LinkedHashSet()) { it.bodyMetricDefinition.type })
        view.showProgress()
    }

    interface View {
        fun showProgress()
        fun showItems(items: List<ListItem>)
        fun showEmptyState()
        fun hideEmptyState()
        fun updateItem(item: ListItem)
        fun insertItem(item: ListItem, index: Int)
        fun dismissSearch()
        fun clearSelection()
        fun hideList()
        fun showList()
        fun showSearchResults(items: List<ListItem>)
        fun hideSearchHeader()
        fun showSearchHeader()
        val items: List<ListItem>
    }
}
