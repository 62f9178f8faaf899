/*
 * Defines the contract for the browser screen. Its read-only properties expose launch options that
 * match the extras written by ActivityBrowserIntentBuilder. Its methods drive list content, empty
 * states, filters, search and finishing.
 */
package velrato.android.ui.activity.presentation.screen.activity.browser.view

import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.common.presentation.screen.equipmentfilter.presenter.EquipmentFilterSetup
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionItem

interface ActivityBrowserView {

    /**
     * Boxed Array<Int>, matching the Integer[] extra put by the builder.
     */
    val activityDefinitionIds: Array<Int>

    /**
     * The builder sends 0 when no club was set.
     */
    val showClubActivitiesOnlyForClubId: Long

    val flowConfig: ActivityFlowConfig

    val isPreviewEnabled: Boolean

    val isMultiSelectEnabled: Boolean

    val prefilledSearchQuery: String?

    fun appendItems(items: List<ListItem>)

    /**
     * The result must carry editableData or a selection, because ActivityBrowserResult.resolveType
     * throws if both are null.
     */
    fun finishWithResult(result: ActivityBrowserResult)
    fun hideLoader()

    fun showDatePicker()

    fun openCoachNavigation()

    fun showNoContent()

    fun showNoContentHidden()

    fun showClubActivities(clubId: Long)

    fun showFilterOptions(options: List<BottomSheetFilterOptionItem>)

    fun showDifficultyFilter(difficulties: List<Difficulty>)

    fun showEquipmentFilter(equipmentFilterSetup: EquipmentFilterSetup)
    fun shouldShowOnlyGpsTrackable(): Boolean

    fun shouldShowOnlyCardio(): Boolean

    fun shouldShowOnlyCardioWithDistance(): Boolean

    fun shouldShowOnlyStrengthWithWeights(): Boolean

    fun setItems(items: List<ListItem>)

    fun showList()

    fun hideList()

    fun hideListAnimated()

    fun notifyAdapterChanged()

    fun showActionButton()

    fun hideActionButtons()

    fun showMessage(message: String)

    fun showMuscleFilter(muscle: String?)

    /**
     * Takes a non-null query, while setSearchQuery accepts null. The refreshList flag lets callers
     * choose whether the list reloads.
     */
    fun showSearchQueryState(searchQuery: String, refreshList: Boolean)

    fun showResultCount(size: Int)

    fun refreshList()

    fun resetList()
    /**
     * A null query is allowed here, unlike showSearchQueryState.
     */
    fun setSearchQuery(query: String?, refreshList: Boolean)
}
