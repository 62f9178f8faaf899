/*
 * Loads body composition data through the interactor and pushes it to a card view as a chart, a
 * list, a body water value and a weight text. updateData first refreshes the interactor's data,
 * then runs updateUI inside the presenter's scope. updateUI calls the loaders one after another
 * and hides the loading indicator last. The view is the only state all loaders share.
 */
package velrato.android.virtuagym.presentation.widget.card.bodycomposition.presenter

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.presentation.base.Presenter
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyx
import velrato.android.features.progress.presentation.widget.bodycomposition.PieChartItem
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model.BodyCompositionListItem
import velrato.android.virtuagym.presentation.widget.card.bodycomposition.model.BodyCompositionInteractor
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class BodyCompositionCardPresenter @Inject constructor() : Presenter() {

    @Inject
    lateinit var userDetails: UserDetails
    @Inject
    lateinit var navigator: Navigator
    /**
     * Unlike the other dependencies this is not injected, so it must be assigned before updateData
     * runs, because every loader writes to it.
     */
    lateinit var view: BodyCompositionCardView
    @Inject
    lateinit var syncBus: SyncBus
    @Inject
    lateinit var neoHealthOnyx: NeoHealthOnyx
    @Inject
    lateinit var bodyCompositionInteractor: BodyCompositionInteractor
    val compositeSubscription = CompositeSubscription()
    /**
     * Starts empty and is replaced with the chart items from the most recent loadChartData call.
     */
    var pieChartItems: List<PieChartItem> = emptyList()

    /**
     * Only loadBodyWater catches failures, so an exception from any other loader ends this method
     * before hideLoading is reached.
     */
    internal suspend fun updateUI() {
        loadChartData()
        loadListData()
        loadBodyWater()
        loadWeightText()
        view.hideLoading()
    }

    private suspend fun loadBodyWater() {
        try {
            val bodyWater = bodyCompositionInteractor.getLatestBodyWaterPercentage()
            view.showBodyWater(bodyWater)
        } catch (e: Throwable) {
            // Do nothing.
        }
    }

    private suspend fun loadChartData() {
        val size = bodyCompositionInteractor.bodyMetrics.size
        // For example, with no MAC address, one stored metric and no coaching features, the hint
        // is shown, while with two metrics it is not. The chart is shown in every case.
        if (!neoHealthOnyx.hasMacAddress() && size < 2) {
            if (!userDetails.hasCoachingFeatures()) {
                view.showUpgradeHint()
            }
        }

        pieChartItems = bodyCompositionInteractor.getPieChartItemsForBodyMetrics()
        view.showChart(pieChartItems)
    }

    private suspend fun loadListData() {
        val listItems = bodyCompositionInteractor.getListItemsForBodyMetrics()
        view.showListItems(listItems)
    }

    private suspend fun loadWeightText() {
        view.setWeightText(bodyCompositionInteractor.getWeightText())
    }

    fun updateData() {
        scope.launch {
            // The refresh finishes before updateUI, so the view is given the updated data.
            bodyCompositionInteractor.updateData()
            updateUI()
        }
    }

    interface BodyCompositionCardView {
        fun showBodyWater(bodyWater: Float)
        fun showUpgradeHint()
        fun showListItems(listItems: List<BodyCompositionListItem>)
        fun hideLoading()
        fun showChart(pieChartItems: List<PieChartItem>)
        fun setWeightText(weightText: String)
    }
}
