/*
 * Drives the detail screen for one body metric type. loadData looks up the metric definition for
 * the view's metricType, builds graph entries for the selected time frame, and pushes the title,
 * graph, list and log or read-only state to the View. The bodyMetricDefinition field is assigned
 * only inside loadData, and the click handlers and isProLocked read it, so they expect a load to
 * have succeeded first. Deleting metrics marks them deleted, may refresh the stored user weight,
 * then reloads. Pro-only definitions send non-pro users' clicks to the paywall.
 */
package velrato.android.features.progress.presentation.screen.detail.presenter

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.user.UserWeight
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.navigation.IProNavigator
import velrato.android.common.presentation.navigation.IProgressNavigator
import velrato.android.common.presentation.widget.graph.GraphDayEntries
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricDataMapper
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition
import velrato.android.features.progress.presentation.screen.detail.model.ProgressTrackerDetailInteractor
import velrato.android.features.progress.presentation.screen.detail.model.graph.TimeFrameSelector
import velrato.android.features.progress.presentation.screen.detail.view.list.ProgressDetailGraphItem
import velrato.android.features.progress.presentation.screen.detail.view.list.ProgressDetailListItem
import velrato.android.logging.Logger
import kotlinx.coroutines.launch
import javax.inject.Inject

class ProgressTrackerDetailPresenter @Inject constructor() : ScreenPresenter() {

    /**
     * Contract the screen implements; metricType picks which definition loadData fetches.
     */
    interface View {
        val metricType: String

        fun setTitle(title: String)
        fun clearList()
        fun setItems(items: List<ListItem>)
        fun getPrefilledDate(): Timestamp?

        fun showEmptyState()
        fun showReadOnlyState()
        fun showGraph()
        fun showGraphItems(list: ArrayList<Bound>)
        fun hideGraph()
        fun showLogButton()
        fun hideLogButton()
        fun showProPaywall()
        fun isVisibleToUser(): Boolean
        fun showContent()
        fun showLoading()
        fun abortLoading()

    }

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor
    @Inject
    lateinit var detailInteractor: ProgressTrackerDetailInteractor
    @Inject
    lateinit var timeFrameSelector: TimeFrameSelector
    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var proNavigator: IProNavigator
    @Inject
    lateinit var progressNavigator: IProgressNavigator

    /**
     * Must be assigned before loadData or any handler runs, because every path reads it and an
     * unset lateinit throws.
     */
    lateinit var view: View

    /**
     * Assigned only when the repository returns a definition, so a later failed lookup keeps the
     * previous value.
     */
    lateinit var bodyMetricDefinition: BodyMetricDefinition

    private suspend fun getGraphEntries(newMetricDefinition: BodyMetricDefinition?): GraphDayEntries {
        val metricDefinition = newMetricDefinition ?: return GraphDayEntries()

        // Time frames are regenerated for this type before the selected index is read, so the
        // index points into the freshly built list.
        timeFrameSelector.generateTimeframesForType(metricDefinition)

        val timeFrameIndex = timeFrameSelector.getSelectedTimeFrameIndex()
        val timeFrame = timeFrameSelector.timeFrames[timeFrameIndex]

        // A null result becomes empty entries, which loadData treats as a signal to hide the
        // graph.
        return detailInteractor.getGraphEnteries(metricDefinition, timeFrame) ?: GraphDayEntries()
    }

    // Stores the latest logged weight of the active user as the user's weight.
    private suspend fun updateUserPrefsWithLatestLoggedWeight() {
        // The user id comes from the interactor's userDetails, while the unit comes from the
        // injected userDetails; if nothing is logged, the stored weight stays unchanged.
        val latestWeight = detailInteractor.bodyMetricRepository.findLatestByTypeForUser(
            detailInteractor.userDetails.activeUserId,
            "weight"
        )
        if (latestWeight != null) {
            val newWeight = UserWeight(latestWeight.userId, latestWeight.value, userDetails.weightUnit)
            userDetails.setWeight(newWeight)
        }
    }

    fun onLogValueButtonClicked() {
        if (!::bodyMetricDefinition.isInitialized) {
            Logger.log("onLogValueButtonClicked : bodyMetricDefinition not initialized for type : ${view.metricType}")
            return
        }

        when {
            // The pro lock is checked before readOnly, so a read-only pro-only metric still shows
            // the paywall to non-pro users, while read-only metrics otherwise do nothing.
            isProLocked() -> view.showProPaywall()
            bodyMetricDefinition.readOnly -> Unit
            else -> {
                progressNavigator.openProgressGraph(view.getPrefilledDate(), bodyMetricDefinition.type)
            }
        }
    }

    suspend fun updateList(defaultEntries: GraphDayEntries) {
        val metrics = detailInteractor.metrics
        // With no metrics, only the empty state is shown and the existing list is left as it was.
        if (metrics.isEmpty()) {
            view.showEmptyState()
            return
        }

        val latestLoggedValue = detailInteractor.bodyMetricRepository.findLatestByTypeForUser(
            userId = detailInteractor.userDetails.activeUserId,
            type = bodyMetricDefinition.type
        )

        // The same flag goes to both the rows and the graph item, so editing is allowed only for
        // metrics that are writable and unlocked.
        val isClickable = !bodyMetricDefinition.readOnly && !isProLocked()
        // Rows reverse the interactor's order and the graph item goes at index 0, so metrics [a,
        // b, c] become [graph, c, b, a].
        val list = metrics
            .reversed()
            .map { ProgressDetailListItem(bodyMetricDefinition, it, isClickable) }
            .toMutableList<ListItem>()

        val selectedTimeFrameIndex = timeFrameSelector.getSelectedTimeFrameIndex()
        val selectedTimeframe = timeFrameSelector.timeFrames[selectedTimeFrameIndex]

        list.add(
            0,
            ProgressDetailGraphItem(
                bodyMetricDefinition,
                latestLoggedValue,
                metrics,
                defaultEntries,
                isClickable,
                selectedTimeframe
            )
        )

        // Cleared first so that setItems replaces the old rows instead of adding to them.
        view.clearList()
        view.setItems(list)
    }

    fun onBodyMetricClicked(bodyMetric: BodyMetric) {
        if (isProLocked()) {
            view.showProPaywall()
        } else {
            if (!bodyMetricDefinition.readOnly) {
                // Opens the editor prefilled with the clicked metric's own timestamp rather than
                // the view's date.
                progressNavigator.openProgressGraph(bodyMetric.timestamp, bodyMetricDefinition.type)
            }
        }
    }

    fun refreshIfVisible() {
        if (view.isVisibleToUser()) {
            // Only a visible screen drops the interactor's metrics cache and reloads.
            detailInteractor.metricsCache.clear()
            loadData()
        }
    }

    fun isProLocked(): Boolean {
        return bodyMetricDefinition.proOnly && !userDetails.isPro()
    }

    fun deleteBodyMetrics(bodyMetrics: List<BodyMetric>) {
        presenterScope.launch {
            BodyMetricDataMapper.markDeleted(bodyMetrics)

            // If a weight of the current user is deleted, the stored user weight is set to the latest logged one
            val firstItem = bodyMetrics.first()
            updateWeightIfNeeded(firstItem)
            refreshIfVisible()
            loadData()
        }
    }

    private fun updateWeightIfNeeded(bodyMetric: BodyMetric) {
        // Ids are compared after conversion with toInt; only metrics of type "weight" belonging to
        // this user trigger the update.
        val isCurrentUser = bodyMetric.userId.toInt() == userDetails.userId.toInt()
        if (bodyMetric.type == "weight" && isCurrentUser) {
            // Runs in its own coroutine, so the weight update is not awaited before the reload
            // starts.
            presenterScope.launch {
                updateUserPrefsWithLatestLoggedWeight()
            }
        }
    }

    fun loadData() {
        presenterScope.launch {
            try {
                val definition = detailInteractor.bodyMetricDefinitionRepository.getByType(view.metricType)
                definition?.let {
                    bodyMetricDefinition = it
                }
                val entries = getGraphEntries(definition)
                // If no definition has ever been loaded, this logs and returns before any view
                // call.
                if (!::bodyMetricDefinition.isInitialized) {
                    Logger.log("loadData : bodyMetricDefinition not initialized for type : ${view.metricType}")
                    return@launch
                }
                view.setTitle(bodyMetricDefinition.name)
                // Empty entries hide the graph and also skip updateList, so the list is rebuilt
                // only when there are graph entries.
                if (entries.dayEntries.isEmpty()) {
                    view.hideGraph()
                } else {
                    view.showGraph()
                    updateList(entries)
                }
                if (bodyMetricDefinition.readOnly) {
                    view.showReadOnlyState()
                } else {
                    view.showLogButton()
                }
                view.showContent()
            } catch (e: Throwable) {
                Logger.recordException(e)
            }
        }
    }
}
