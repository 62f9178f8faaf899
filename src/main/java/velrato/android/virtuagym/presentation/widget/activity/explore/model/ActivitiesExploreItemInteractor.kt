/*
 * Loads up to 20 activity definitions in random order from the local database, excluding hidden
 * ones and filtering by the "all_equipment" key, and maps each cursor row to an
 * ActivityBrowserItem. The query and mapping run on the IO dispatcher, so callers can suspend on
 * it from the main thread.
 */
package velrato.android.virtuagym.presentation.widget.activity.explore.model

import android.database.Cursor
import velrato.android.common.data.db.operation.RawDatabaseOperation
import velrato.android.logging.Logger
import velrato.android.ui.activity.domain.repository.ActivityQueryBuilder
import velrato.android.ui.activity.presentation.screen.activity.browser.model.ActivityBrowserItem
import velrato.android.ui.activity.presentation.screen.activity.browser.model.ActivityBrowserItemMapper
import javax.inject.Inject
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ActivitiesExploreItemInteractor @Inject constructor() {

    @Inject
    lateinit var mapper: ActivityBrowserItemMapper

    suspend fun getActivities(): List<ActivityBrowserItem> = withContext(Dispatchers.IO) {
        val activitiesCursor = RawDatabaseOperation(
            ActivityQueryBuilder(ActivityQueryBuilder.ResultType.ACTIVITY_DEFINITION)
                .also {
                    it.equipmentKeys = setOf("all_equipment")
                    it.excludeHidden = true
                }
                .buildQuery()
        ).executeSuspend() as Cursor

        val viewItemList = mutableListOf<ActivityBrowserItem>()
        with(activitiesCursor) {
            if (count > 0) {
                // Pick at most 20 activities in random order
                val takeCount = min(count, 20)
                // Shuffling the full index range and taking the first takeCount gives distinct
                // random rows: with 50 rows, 20 distinct positions; with 5 rows, all 5 in shuffled
                // order.
                for (i in (0 until count).shuffled().take(takeCount)) {
                    try {
                        moveToPosition(i)
                        viewItemList.add(mapper.fromCursor(this))
                    } catch (e: Exception) {
                        // A failing row is logged and dropped, so the list can hold fewer than
                        // takeCount items.
                        Logger.recordException(e)
                        // Oops, something went wrong - continue with the next item.
                    }
                }
            }
            // Reached even when rows fail, since each row's error is caught inside the loop.
            close()
        }

        return@withContext viewItemList
    }

    companion object {
        const val zero = 0
    }
}
