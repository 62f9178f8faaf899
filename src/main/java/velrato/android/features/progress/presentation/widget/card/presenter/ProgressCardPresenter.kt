/*
 * Drives a progress card. initView picks which metric type to show and colours the bar. It then
 * fetches data from ProgressCardModel in a coroutine and pushes the name, value, delta, badges and
 * graph into the View. The fetched definition is kept in selectedBodyMetricDefinition, which
 * updateLogButton later reads to either show an upgrade hint or open the progress graph via
 * ProgressCardBottomBarPresenter. The view field must be set before initView runs, and so must
 * selectType when useDefaultSelectType is false.
 */
package velrato.android.features.progress.presentation.widget.card.presenter

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.presentation.base.Presenter
import velrato.android.common.presentation.navigation.IProNavigator
import velrato.android.common.presentation.navigation.IProgressNavigator
import velrato.android.common.presentation.widget.graph.GraphDayEntries
import velrato.android.common.presentation.widget.graph.TimeFrame
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition
import velrato.android.features.progress.presentation.screen.detail.model.BodyMetricValueUnitFormatter
import velrato.android.features.progress.presentation.screen.detail.model.graph.DeltaValueFormatter
import velrato.android.features.progress.presentation.widget.card.model.ProgressCardModel
import velrato.android.features.progress.presentation.widget.card.view.ProgressCard
import kotlinx.coroutines.launch
import javax.inject.Inject

class ProgressCardPresenter @Inject constructor() : Presenter() {

    @Inject
    lateinit var model: ProgressCardModel

    @Inject
    lateinit var progressNavigator: IProgressNavigator

    @Inject
    lateinit var proNavigator: IProNavigator

    @Inject
    lateinit var primaryColor: PrimaryColor

    @Inject
    lateinit var accentColor: AccentColor

    @Inject
    lateinit var bottomBarPresenter: ProgressCardBottomBarPresenter

    @Inject
    lateinit var valueUnitFormatter: BodyMetricValueUnitFormatter

    @Inject
    lateinit var deltaValueFormatter: DeltaValueFormatter

    /**
     * Must be assigned before initView or updateLogButton is called; both dereference it, and
     * reading an unset lateinit throws.
     */
    lateinit var view: View

    /**
     * When useDefaultSelectType is false, the caller must set this beforehand, because initView
     * reads it back unchanged.
     */
    lateinit var selectType: String
    var useDefaultSelectType: Boolean = true
    /**
     * Only PROGRESS_OVERVIEW changes behaviour, by adding the overview hint after the data loads.
     */
    var destination: ProgressCard.Destination = ProgressCard.Destination.PROGRESS_DETAIL

    lateinit var selectedTimeframe: TimeFrame
    /**
     * Assigned inside the fetch coroutine, so it stays uninitialised until the first fetchData
     * call completes.
     */
    lateinit var selectedBodyMetricDefinition: BodyMetricDefinition

    fun updateLogButton() {
        // Covers a tap that comes before the first fetch has finished; in that window the call
        // does nothing.
        if (::selectedBodyMetricDefinition.isInitialized) {
            if (selectedBodyMetricDefinition.proOnly && !model.userDetails.isPro()) {
                view.showUpgradeHint()
            } else {
                // The callback ignores its argument and reads selectedBodyMetricDefinition again,
                // so it uses whichever definition is current when it is invoked.
                bottomBarPresenter.invokeLogValue(selectedBodyMetricDefinition, {
                    progressNavigator.openProgressGraph(
                        timestamp = view.prefilledDate,
                        goalKey = selectedBodyMetricDefinition.type
                    )
                })
            }
        }
    }

    fun initView() {
        selectType = if (useDefaultSelectType) {
            // first() throws NoSuchElementException when the stored list of selected metrics is
            // empty.
            VelratoAppBase.prefs.getSelectedMetrics().first()
        } else {
            selectType
        }

        // Chooses between the two injected brand colours.
        val barColor = if (view.usePrimaryColor) {
            primaryColor.color
        } else {
            accentColor.color
        }
        view.setColor(barColor)

        // Everything below runs only after fetchData returns, so the view is filled in
        // asynchronously, after initView has already returned.
        scope.launch {
            val result = model.fetchData(selectType)
            selectedTimeframe = result.selectedTimeFrame

            val definition = result.definition
            val metrics = result.metrics
            // Null when no metrics come back; the value text below then becomes an empty string.
            val firstMetric = metrics.firstOrNull()
            selectedBodyMetricDefinition = definition

            view.setMetricName(definition.name)

            if (definition.proOnly) {
                view.showPremiumBadge()
            } else {
                view.hidePremiumBadge()
            }

            //add value text
            view.setValue(
                firstMetric?.let { valueUnitFormatter.format(it, definition) }.orEmpty()
            )

            //add delta text
            result.delta?.let { delta ->
                val deltaValue = deltaValueFormatter.formatDeltaValue(delta, definition)
                view.setDelta(deltaValue)
            } ?: run {
                view.hideDelta()
            }

            //add correct delta color
            result.delta?.let {
                // The sign picks the colour: a delta of 2.5 shows positive, -1 shows negative, and
                // exactly 0 shows neutral. A null delta is also neutral, and its text is hidden
                // above.
                when {
                    it > 0f -> view.showDeltaPositive()
                    it < 0f -> view.showDeltaNegative()
                    else -> view.showNeutralDelta()
                }
            } ?: run {
                view.showNeutralDelta()
            }

            view.bindDefinition(definition)

            val entries = result.entries

            // The graph is drawn even with no entries; the check below then shows the empty-graph
            // state instead of calling showTimeframe.
            view.showGraph(entries, result.selectedTimeFrame)

            //show custom icon if read only
            if (definition.readOnly) {
                view.showCustomIcon()
            } else {
                view.hideCustomIcon()
            }

            if (entries.entries.size == 0) {
                view.showEmptyGraph()
            } else {
                view.showTimeframe(selectedTimeframe)
            }

            if (destination == ProgressCard.Destination.PROGRESS_OVERVIEW) {
                view.showOverviewHint()
            }
        }
    }

    /**
     * The presenter only calls these methods and reads prefilledDate and usePrimaryColor;
     * prefilledDate may be null and is passed as is to openProgressGraph.
     */
    interface View {
        fun setValue(value: String)
        fun setDelta(delta: String)
        fun showNeutralDelta()
        fun showDeltaNegative()
        fun showDeltaPositive()
        fun setMetricName(title: String)
        fun setColor(color: Int)
        fun showGraph(entries: GraphDayEntries, timeFrame: TimeFrame)
        fun showCustomIcon()
        fun hideCustomIcon()
        fun showTimeframe(timeFrame: TimeFrame)
        val prefilledDate: Timestamp?
        fun showPremiumBadge()
        fun hidePremiumBadge()
        val usePrimaryColor: Boolean
        fun hideDelta()
        fun showEmptyGraph()
        fun showOverviewHint()
        fun bindDefinition(definition: BodyMetricDefinition)
        fun showUpgradeHint()
    }
}
