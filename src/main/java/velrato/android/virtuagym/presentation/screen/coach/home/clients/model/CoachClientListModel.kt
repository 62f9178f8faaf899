/*
 * Builds paged flows of the coach's clients in the current club. Rows come from the repository by
 * offset and limit, with the optional search query applied. Both public flows share one Pager
 * setup. Its factory wraps a fetch function in a DatabasePagingSource and stores the newest source
 * in pagingSource. The selectable flow also filters each page and marks the clients already chosen
 * in the select interactor.
 */
package velrato.android.virtuagym.presentation.screen.coach.home.clients.model

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import velrato.android.coaching.domain.db.client.CoachClientDataMapper
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.common.domain.UserDetails
import velrato.android.virtuagym.presentation.adapter.DatabasePagingSource
import velrato.android.virtuagym.presentation.adapter.clientlist.model.CoachClientListItem
import velrato.android.virtuagym.presentation.screen.coach.client.select.model.CoachClientSelectInteractor
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class CoachClientListModel @Inject constructor() {

    companion object {
        const val initialOffset = 0
    }

    /**
     * Read on every page load, so a new value only affects loads that happen after it is set.
     */
    var searchQuery: String? = null

    @Inject
    lateinit var repository: CoachClientRepository

    @Inject
    lateinit var dataMapper: CoachClientDataMapper

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var coachClientSelectInteractor: CoachClientSelectInteractor

    /**
     * Set only when the Pager factory runs, which happens once a flow is collected. Reading it
     * before then throws UninitializedPropertyAccessException.
     */
    lateinit var pagingSource: PagingSource<Int, CoachClientListItem>

    private suspend fun getItemsAsync(offset: Int, limit: Int): List<CoachClientListItem> {
        val clubId = userDetails.currentClubId

        return repository
            .findByQueryForClubAsync(clubId, searchQuery, offset, limit)
            .map(::CoachClientListItem)
    }

    private fun getClientListItemsFlow(
        fetchItems: suspend (offset: Int, limit: Int) -> List<CoachClientListItem>
    ): Flow<PagingData<CoachClientListItem>> = Pager(
        config = PagingConfig(pageSize = 30, enablePlaceholders = false),
    ) {
        // Keep a reference to the most recently created source.
        DatabasePagingSource(fetchItems).also {
            pagingSource = it
        }
    }.flow

    fun getAllClientListItemsFlow(): Flow<PagingData<CoachClientListItem>> = getClientListItemsFlow { offset, limit ->
        getItemsAsync(offset, limit)
    }

    fun getSelectableClientListItemsFlow(): Flow<PagingData<CoachClientListItem>> = getClientListItemsFlow { offset, limit ->
        filterSelectableClients(getItemsAsync(offset, limit))
    }

    // Keeps only clients with a user id and marks the ones that are already selected.
    private fun filterSelectableClients(clientItems: List<CoachClientListItem>): List<CoachClientListItem> {
        // Read again for each page, so a selection made after a page has loaded only shows once
        // that page is loaded again.
        val selectedClientIds = coachClientSelectInteractor.selectedItems.toMutableList()
            .map { it.clientId }

        // Filtering is applied per page. If 5 of 30 fetched rows lack a user id, that page holds
        // 25 items.
        val selectableClientItems = clientItems
            .asSequence()
            .filter { it.coachClient.hasUserId() }

        // The sequence is lazy, so toList below filters again. It returns the same item objects,
        // which already carry the flags set here.
        selectableClientItems.forEach { it.selected = selectedClientIds.contains(it.clientId) }

        return selectableClientItems.toList()
    }
}
