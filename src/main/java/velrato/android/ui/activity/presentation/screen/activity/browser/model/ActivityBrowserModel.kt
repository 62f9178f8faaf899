/*
 * Holds the activity browser's current search and filter settings and turns them, with a page
 * number, into one page of list items fetched from the repository. Callers set the fields first,
 * then call getItemsForPage, which reads them on every call, so a change applies to the next page
 * fetched.
 */
package velrato.android.ui.activity.presentation.screen.activity.browser.model

import androidx.annotation.IntRange

import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.button.search.ActivityBrowserSearchMoreListItem

import javax.inject.Inject

class ActivityBrowserModel @Inject constructor() {
    @Inject
    lateinit var repository: ActivityBrowserItemRepository

    var searchText: String? = null
    var showSearchMore = false
    var category: String? = null
    var filterOne = false
    var filterTwo = false
    var filterThree = false
    var sinceTimestamp: Long = 0L
    var equipmentFilter: String = "all_equipment"
    var difficulties: List<Difficulty> = emptyList()
    var selectedIds: List<Int> = emptyList()

    suspend fun getItemsForPage(@IntRange(from = 1) nextPage: Int): List<ListItem> {

        // The single equipment choice becomes a one-element set, because the repository takes a
        // set of equipment.
        val selectedEquipment = setOf<String>(equipmentFilter)

        val items =
            repository.getItems(
                searchTerm = searchText,
                category = category,
                equipment = selectedEquipment,
                difficulties = difficulties,
                page = nextPage,
                searchInCrowd = showSearchMore,
                filterFirstThree = filterOne,
                filterSecondThree = filterTwo,
                filterThirdThree = filterThree,
                sinceTimestamp = sinceTimestamp,
                selectedAccountIds = selectedIds
            )

        // A page with fewer than 50 items gets the search-more entry appended
        return if (showSearchMore && items.size < 50) {
            // Example: 30 items with showSearchMore true give 31 entries, the last being the
            // search-more item.
            items + ActivityBrowserSearchMoreListItem()
        } else {
            items
        }
    }
}
