package velrato.android.ui.activity.presentation.screen.activity.browser.view

import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.common.presentation.screen.equipmentfilter.presenter.EquipmentFilterSetup
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionItem

interface ActivityBrowserView {

    /**
     * Definition IDs passed in through the "extra_activity_definition_ids" intent extra.
     */
    val activityDefinitionIds: Array<Int>

    val clubId: Long

    /**
     * The click handler reads isLocked, lastUpdated and isFavorite from this to pick between
     * editor, mass assign dialog and confirmation.
     */
    val flowConfig: ActivityFlowConfig

    val isLoading: Boolean

    val isMultiSelectEnabled: Boolean

    val isMassAssignEnabled: Boolean

    val isSearchBarShown: Boolean
    val searchQuery: String?

    fun appendItems(items: List<ListItem>)

    fun close()

    fun dismissFilters()

    fun finishWithResult(result: ActivityBrowserResult)
    fun hasActiveFilters(): Boolean

    fun hideProgress()
    fun hideSearchBar()

    fun openActivityEditor()

    fun showEmptyState()

    fun showActivityDetails()

    fun showClubActivities(clubId: Long)

    fun showFilterOptions(options: List<BottomSheetFilterOptionItem>)

    fun showDifficultyFilter(difficulties: List<Difficulty>)

    fun showEquipmentFilter(equipmentFilterSetup: EquipmentFilterSetup)
    fun hasMoreResults(): Boolean

    fun showItems(data: List<ListItem>)

    fun showLoading()

    fun showMassAssignDialog()

    fun showMessage(message: String)

    fun showMuscleFilter(muscle: String?)

    fun showSearchBar()

    /**
     * refreshList controls whether setting the query also reloads the list.
     */
    fun showSearchQueryState(searchQuery: String, refreshList: Boolean)

    fun showResultCount(size: Int)

    fun refreshList()
    fun clearSearch()

    fun resetList()
    fun setSearchQuery(query: String?, refreshList: Boolean)
}
