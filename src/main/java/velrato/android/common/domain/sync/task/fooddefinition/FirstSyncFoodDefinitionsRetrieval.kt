/*
 * Runs the first food definition sync in the caller's scope. Two requests run concurrently, and
 * their lists are merged and written through the task's data mapper. The base foods preference
 * flag and the task's last sync time are then set. Progress is logged under the debugInfo tag at
 * the start, after the requests and after the insert.
 */
package velrato.android.common.domain.sync.task.fooddefinition

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class FirstSyncFoodDefinitionsRetrieval(
    private val task: FoodDefinitionSyncTask
) : suspend (CoroutineScope) -> Unit {

    /**
     * Both requests run in scope; if either fails, awaitAll throws and nothing is inserted or
     * marked as synced.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        Logger.logWithTag("debugInfo", "Starting API request for base food definitions")
        // Both requests run in parallel; their results are merged into one list
        val foodDefinitions = listOf(
            scope.async(block = FirstSyncFoodDefinitionsFetch(task)),
            scope.async { task.requester.getUsed() }
        ).awaitAll().flatten()

        Logger.logWithTag("debugInfo", "base food definitions retrieved, starting insert")
        // The fetched definitions come before the used ones, since awaitAll keeps the order in
        // which the Deferreds were listed.
        task.dataMapper.insertOrUpdateDefinitions(foodDefinitions)

        // The flag is only written after the insert returns, so a failed fetch or insert leaves it
        // unset.
        SharedHelpers.putBoolean(VelratoAppBase.prefs, "base_foods_synced", true)
        // The sync time is taken after the insert, not when the requests started.
        task.updateLastSyncTime(Timestamp.Factory.now().getMillis())
        Logger.logWithTag("debugInfo", "base food definitions inserted")
    }
}
