/*
 * Drives an activity-picker screen: it pulls paged items from the model, keeps a multi-selection
 * across pages, opens level and equipment filter sheets, and reports filter taps and the final
 * pick to analytics. The view must be assigned before any method runs, since every path reads or
 * writes it. selectedItems is the shared selection state: each loaded page is re-marked against
 * it, addItem and removeItem edit it, and confirmSelection turns it into the screen result. Filter
 * option lists are built on the first tap and then reused, so their selected flags persist between
 * openings.
 */
package velrato.android.ui.activity.presentation.screen.activity.browser.presenter

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.domain.model.equipment.FilterEquipmentItem
import velrato.android.common.presentation.base.Presenter
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.common.presentation.screen.equipmentfilter.presenter.EquipmentFilterSetup
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionItem
import velrato.android.ui.activity.domain.repository.ActivityQueryBuilder
import velrato.android.ui.activity.presentation.screen.activity.browser.filter.equipment.model.ActivityFilterEquipmentItemRepository
import velrato.android.ui.activity.presentation.screen.activity.browser.model.ActivityBrowserItem
import velrato.android.ui.activity.presentation.screen.activity.browser.model.ActivityBrowserModel
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserResult
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserView
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class ActivityBrowserPresenter @Inject constructor() : Presenter() {
    @Inject
    lateinit var model: ActivityBrowserModel
    @Inject
    lateinit var resourceRetriever: ResourceRetriever
    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor
    @Inject
    lateinit var activityFilterEquipmentItemRepository: ActivityFilterEquipmentItemRepository
    lateinit var view: ActivityBrowserView
    val subscriptions = CompositeSubscription()
    /**
     * Holds the picked items in the order they were added; membership checks use the item's
     * equals, so a reloaded item counts as selected only if it compares equal to the stored one.
     */
    val selectedItems = mutableListOf<ActivityBrowserItem>()
    /**
     * Assigned the first time the equipment filter is opened; reading it earlier, for example
     * through trackFilterAnalytics with "equipment", throws because it is lateinit.
     */
    lateinit var equipmentFilterSetup: EquipmentFilterSetup
    /**
     * Assigned the first time the level filter is opened; trackFilterAnalytics with "level" throws
     * if it runs before that.
     */
    lateinit var levelOptions: List<BottomSheetFilterOptionItem>

    /**
     * Copies the view's launch parameters into the model; a non-null prefilled query is also shown
     * as a message, while a null one leaves the model's searchText as it was.
     */
    fun saveViewStateToModel() {
        val query = view.prefilledSearchQuery
        if (query != null) {
            view.showMessage(query)
            model.searchText = query
        }
        model.showSearchMore = view.shouldShowOnlyGpsTrackable()
        model.filterOne = view.shouldShowOnlyCardio()
        model.filterTwo = view.shouldShowOnlyCardioWithDistance()
        model.filterThree = view.shouldShowOnlyStrengthWithWeights()
        model.selectedIds = view.activityDefinitionIds.toList()
        model.sinceTimestamp = view.showClubActivitiesOnlyForClubId
    }

    /**
     * Reloads from page 1: the list is refreshed before the coroutine starts, the loader is hidden
     * once the page arrives, and then either the list or the empty state is shown.
     */
    fun updateData() {
        view.refreshList()
        scope.launch {
            val data = model.getItemsForPage(1)
            view.hideLoader()
            if (data.isNotEmpty()) {
                // The page may mix row types; only ActivityBrowserItem rows carry selection, so
                // only they are re-marked before setItems.
                val selectableItems = data.filterIsInstance<ActivityBrowserItem>()
                updateItemSelection(selectableItems)
                view.showList()
                view.showNoContentHidden()
                view.setItems(data)
                view.resetList()
            } else {
                view.hideList()
                view.showNoContent()
            }
        }
    }

    /**
     * Makes each item's selected flag match selectedItems, which also clears flags on items
     * removed since they were last shown.
     */
    private fun updateItemSelection(selectableItems: List<ActivityBrowserItem>) {
        selectableItems.forEach { item ->
            if (item in selectedItems) {
                item.select()
            } else {
                item.deselect()
            }
        }
    }

    /**
     * The action buttons hide only when the last item is gone; removing an item that is not
     * selected leaves the list unchanged but still refreshes the count.
     */
    fun removeItem(item: ActivityBrowserItem) {
        item.deselect()
        selectedItems.remove(item)
        view.showResultCount(selectedItems.size)

        if (selectedItems.isEmpty()) {
            view.hideActionButtons()
        }
    }

    /**
     * Activity ids keep selection order and are also joined for the analytics CONTENT_ID, so ids 4
     * and 9 give "4,9"; an empty selection yields an empty list and an empty string.
     */
    fun confirmSelection() {
        val selectedActivities = selectedItems.map { it.activityId }
        val flowConfig = view.flowConfig

        val selection = ActivityBrowserResult.Selection(
            flowConfig = flowConfig,
            selectedActivities = selectedActivities
        )

        val csvIds = selection.selectedActivities.joinToString(",")
        val parameters = AnalyticsParameterBuilder(null).apply {
            putParameter(AnalyticsParameterEvent.CONTENT_ID, csvIds)
        }
        val analyticsEvent = AnalyticsEvent.ACTION_ACTIVITY_ADD_MULTIPLE
        val addActionEvent = ActivityBrowserResult.AddActionEvent(
            event = analyticsEvent,
            parameterBuilder = parameters
        )

        val result = ActivityBrowserResult(
            selection = selection,
            addActionEvent = addActionEvent
        )

        view.finishWithResult(result)
    }

    /**
     * Items already selected are ignored, so repeated taps add no duplicates and leave the count
     * as it is.
     */
    fun addItem(item: ActivityBrowserItem) {
        if (item !in selectedItems) {
            item.select()
            selectedItems.add(item)
            view.showResultCount(selectedItems.size)

            if (selectedItems.isNotEmpty()) {
                view.showActionButton()
            }
        }
    }

    /**
     * Maps the filter name to its current value: the model category for "muscle", comma-joined ids
     * of selected levels for "level", comma-joined keys of selected equipment for "equipment", and
     * null otherwise. CONTENT_ID is added only when that value is non-empty, so a filter with
     * nothing selected reports just FILTER and CONTENT_NAME.
     */
    fun trackFilterAnalytics(filterName: String, event: AnalyticsEvent) {
        val filterValue = when (filterName) {
            "muscle" -> model.category
            "level" -> levelOptions
                .filter(BottomSheetFilterOptionItem::isSelected)
                .joinToString(",", transform = {it.uniqueId.toString()} )
            "equipment" -> equipmentFilterSetup
                .options
                .filter(FilterEquipmentItem::isSelected)
                .joinToString(",", transform = { it.key } )
            else -> null
        }
        val parameters = AnalyticsParameterBuilder(null).apply {
            putParameter(AnalyticsParameterEvent.FILTER, "activity")
            putParameter(AnalyticsParameterEvent.CONTENT_NAME, filterName)
            if (!filterValue.isNullOrEmpty()) {
                putParameter(AnalyticsParameterEvent.CONTENT_ID, filterValue)
            }
        }
        analyticsInteractor.trackActionWithParameters(event, parameters)
    }

    fun onEquipmentFilterClicked() {
        scope.launch {
            // The repository is queried only on the first tap; later taps reuse the same setup
            // object together with its selections.
            if (!::equipmentFilterSetup.isInitialized) {
                val equipmentItems = activityFilterEquipmentItemRepository.findEquipmentList(
                    ActivityQueryBuilder(ActivityQueryBuilder.ResultType.EQUIPMENT_LIST_ACTIVITY_DEFINITION)
                )
                equipmentFilterSetup = EquipmentFilterSetup(
                    EquipmentFilterSetup.SelectionType.SINGLE,
                    equipmentItems
                )
            }
            view.showEquipmentFilter(equipmentFilterSetup)
            trackFilterAnalytics("equipment", AnalyticsEvent.ACTION_FILTER_TAP)
        }
    }

    fun onLevelFilterClicked() {
        scope.launch {
            if (!::levelOptions.isInitialized) {
                // Creates one option per Difficulty value, with the id taken from the difficulty
                // and the label from its string resource; all options start unselected.
                levelOptions = Difficulty.values().map {
                    BottomSheetFilterOptionItem(uniqueId = it.id.toLong(), imageId = null, imageFallbackResId = null, name = resourceRetriever.getString(it.titleResId), isSelected = false)
                }
            }
            view.showFilterOptions(levelOptions)
            trackFilterAnalytics("level", AnalyticsEvent.ACTION_FILTER_TAP)
        }
    }

    /**
     * Appends a further page and re-marks its selectable items so earlier picks stay checked;
     * unlike updateData, it does not refresh or reset the list.
     */
    fun onLoadNextPage(loadPage: Int) {
        scope.launch {
            val data = model.getItemsForPage(loadPage)
            val buckets = data.filterIsInstance<ActivityBrowserItem>()
            updateItemSelection(buckets)
            view.appendItems(data)
        }
    }

    companion object {
        const val DEFAULT_OFFSET = 0
    }
}
