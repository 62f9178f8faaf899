/*
 * loadData runs in the presenter scope. It refreshes the interactor's data, then sends the view
 * the pie items, water size, list items and weight text. It fills or hides the water figure, shows
 * info when there are no slices, and refreshes or hides the call-out for selectedIndex.
 * subscribeToSyncFinished reruns loadData after each finished sync and collects the subscription
 * in subscriptions. The pie items from the last load are kept, so getBodyComposition and
 * updateCallOut can look up the selected slice without loading again.
 */
package velrato.android.virtuagym.presentation.screen.progress.bodycomposition.presenter

import velrato.android.common.domain.sync.OnSyncFinishedAction
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.presentation.base.Presenter
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyx
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxSe
import velrato.android.features.progress.presentation.screen.detail.model.graph.TimeFrameSelector
import velrato.android.features.progress.presentation.widget.bodycomposition.PieChartItem
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model.BodyCompositionListItem
import velrato.android.virtuagym.presentation.widget.card.bodycomposition.model.BodyCompositionInteractor
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription

/**
 * Loads the body composition (pie chart, water, weight and list) and keeps the selected slice for
 * the call-out; view must be assigned before data is loaded.
 */
class BodyCompositionPresenter @Inject constructor() : Presenter() {

    @Inject lateinit var neoHealthOnyx: NeoHealthOnyx
    @Inject lateinit var neoHealthOnyxSe: NeoHealthOnyxSe
    @Inject lateinit var syncBus: SyncBus
    @Inject lateinit var bodyCompositionInteractor: BodyCompositionInteractor
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var timeFrameSelector: TimeFrameSelector

    lateinit var view: BodyCompositionView
    /**
     * Collects the sync-finished subscription added by subscribeToSyncFinished.
     */
    val subscriptions = CompositeSubscription()

    // The index of the tapped pie slice; null when nothing is selected.
    var selectedIndex: Int? = null

    /**
     * Replaced on every load; it is empty until the first load finishes.
     */
    private var pieChartItems: List<PieChartItem> = emptyList()

    fun loadData() {
        scope.launch {
            // Runs first, so the getters below read the refreshed data.
            bodyCompositionInteractor.updateData()
            pieChartItems = bodyCompositionInteractor.getPieChartItemsForBodyMetrics()
            view.showPieChart(pieChartItems)
            view.updateWaterDiameter()
            view.showListItems(bodyCompositionInteractor.getListItemsForBodyMetrics())
            view.setWeightText(bodyCompositionInteractor.getWeightText())
            // A missing water reading hides the water figure and its caption.
            try {
                // Any Throwable in this block hides the caption, not only a missing reading. If
                // the getter throws, setWaterPercentage is skipped.
                val water = bodyCompositionInteractor.getLatestBodyWaterPercentage()
                view.setWaterPercentage(water)
                view.showWaterCaption(water)
            } catch (e: Throwable) {
                view.hideWaterCaption()
            }
            if (pieChartItems.isEmpty()) view.showInfo() else view.hideInfo()
            // A selection kept from an earlier load is shown again with the new values. If the new
            // pie no longer has that index, updateCallOut returns early and the view's call-out is
            // left as it was.
            if (selectedIndex != null) updateCallOut() else view.hideCallOut()
        }
    }

    fun subscribeToSyncFinished() {
        subscriptions.add(SyncBus.subscribeSyncFinished(object : OnSyncFinishedAction() {
            override fun onSyncFinished() {
                // Each finished sync starts another loadData in a new coroutine, so loads after
                // quick syncs can overlap.
                loadData()
            }
        }))
    }

    /**
     * The slices of the pie by their index.
     */
    fun getBodyComposition(): Map<Int, PieChartItem> = pieChartItems.withIndex().associate { it.index to it.value }

    fun updateCallOut() {
        // Returns when nothing is selected or when the index has no slice, for example index 5
        // with three slices.
        val item = selectedIndex?.let { getBodyComposition()[it] } ?: return
        // One decimal and a percent sign in the default locale: 23.46 gives "23.5 %", or "23,5 %"
        // where a comma is the decimal separator.
        view.setCallOutPrimaryValue(String.format(Locale.getDefault(), "%.1f %%", item.value))
        view.setCallOutSecondaryValue(item.label)
    }

    fun openDetail(type: String) {
        // Opens the progress detail for type, with null as the first argument.
        navigator.openProgressDetail(null, type)
    }

    interface BodyCompositionView {
        fun showWaterCaption(waterPercentage: Float)
        fun showListItems(listData: List<BodyCompositionListItem>)
        fun hideWaterCaption()
        fun updateWaterDiameter()
        fun showPieChart(pieChartItems: List<PieChartItem>)
        fun setWaterPercentage(waterPercentage: Float)
        fun setWeightText(weightText: String)
        fun setCallOutPrimaryValue(primaryValue: String)
        fun setCallOutSecondaryValue(secondaryValue: String?)
        fun showCallOutAt(x: Float, y: Float)
        fun showActionButton()
        fun hideCallOut()
        fun showInfo()
        fun hideInfo()
    }
}
