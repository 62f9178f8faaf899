/*
 * Builds an ActivityQueryBuilder from the browser's search inputs, runs its raw SQL on the IO
 * dispatcher and turns each cursor row into an ActivityBrowserItem through the injected mapper.
 * getItems serves the paged browser and getBrowserItems the unpaged lookup, and both share query.
 * Hidden definitions are excluded in both. The mapper must be injected before either call,
 * otherwise the lateinit access throws.
 */
package velrato.android.ui.activity.presentation.screen.activity.browser.model

import android.database.Cursor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import velrato.android.common.data.db.operation.RawDatabaseOperation
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.logging.Logger
import velrato.android.ui.activity.domain.repository.ActivityQueryBuilder
import javax.inject.Inject

/**
 * Reads the activity definitions the activity browser lists, filtered and paged by
 * [ActivityQueryBuilder], as browser items.
 */
class ActivityBrowserItemRepository @Inject constructor() {

    /**
     * Set by injection after construction; query reads it for every row.
     */
    @Inject
    lateinit var mapper: ActivityBrowserItemMapper

    /**
     * One page (of [PAGE_SIZE], pages from 1) of definitions. The three filters keep only cardio,
     * only cardio with distance, and only strength with weights; a positive club id limits club
     * content to that club. Results from the crowd are not stored locally, so [searchInCrowd] does
     * not change the local query.
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun getItems(
        searchTerm: String?,
        category: String?,
        equipment: Set<String>,
        difficulties: List<Difficulty>,
        page: Int,
        searchInCrowd: Boolean,
        filterFirstThree: Boolean,
        filterSecondThree: Boolean,
        filterThirdThree: Boolean,
        sinceTimestamp: Long,
        selectedAccountIds: List<Int>
    ): List<ActivityBrowserItem> {
        // Only this query is paged: for page 2 the builder gets page 2 and pageSize 50, and
        // ActivityQueryBuilder.buildQuery turns that into the row range.
        val builder = ActivityQueryBuilder(ActivityQueryBuilder.ResultType.ACTIVITY_DEFINITION).also {
            it.searchText = searchTerm
            it.muscleGroup = category
            it.equipmentKeys = equipment
            it.difficulties = difficulties
            it.hideCustom = filterFirstThree
            it.onlyFavorites = filterSecondThree
            it.onlyOwned = filterThirdThree
            it.clubId = sinceTimestamp
            it.activityDefinitionIds = selectedAccountIds
            // Hidden definitions are left out of both queries.
            it.excludeHidden = true
            it.page = page
            it.pageSize = PAGE_SIZE
        }
        return query(builder)
    }

    /**
     * All definitions matching the search and equipment (and the given ids, if any); with
     * [gpsTrackingEnabled] only the GPS-trackable cardio definitions.
     */
    suspend fun getBrowserItems(
        searchQuery: String?,
        equipmentIds: Set<String>,
        defaultIds: List<Int>,
        gpsTrackingEnabled: Boolean
    ): List<ActivityBrowserItem> {
        // GPS mode changes the result type instead of adding a filter, so the same search text,
        // equipment and ids apply to the GPS-trackable set.
        val type = if (gpsTrackingEnabled) ActivityQueryBuilder.ResultType.GPS_TRACKABLES else ActivityQueryBuilder.ResultType.ACTIVITY_DEFINITION
        // No page or page size is set, so every match is read.
        val builder = ActivityQueryBuilder(type).also {
            it.searchText = searchQuery
            it.equipmentKeys = equipmentIds
            it.activityDefinitionIds = defaultIds
            it.excludeHidden = true
        }
        return query(builder)
    }

    /**
     * The query and the walk over the cursor both run on Dispatchers.IO, so callers can suspend
     * from the main thread.
     */
    private suspend fun query(builder: ActivityQueryBuilder): List<ActivityBrowserItem> = withContext(Dispatchers.IO) {
        // The cast expects the raw operation to return a Cursor; any other result throws
        // ClassCastException to the caller.
        val cursor = RawDatabaseOperation(builder.buildQuery()).executeSuspend() as Cursor
        val items = mutableListOf<ActivityBrowserItem>()
        // use closes the cursor whether the loop ends normally or throws.
        cursor.use {
            while (it.moveToNext()) {
                // A skipped row makes the list shorter than the rows read: a page of 50 rows with
                // one bad row gives 49 items.
                try {
                    items.add(mapper.fromCursor(it))
                } catch (e: Exception) {
                    // A row that can't be mapped is logged and left out.
                    Logger.recordException(e)
                }
            }
        }
        // An empty list when nothing matches.
        items
    }

    companion object {
        const val PAGE_SIZE = 50
    }
}
