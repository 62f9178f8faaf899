/*
 * Picks the activity definition the GPS tracker starts with, run as a suspending function that
 * takes a coroutine scope. It first runs one raw SQL query on the IO dispatcher over training
 * sessions joined to their activity instances and definitions, and maps the newest row through the
 * interactor's definition mapper. Only when that yields nothing does it ask the browser item
 * repository for GPS-enabled items and look up the first one by remote id. Both steps read through
 * the same interactor, so its mapper and repositories must be ready before invoke is called.
 */
package velrato.android.ui.activity.presentation.screen.training.gpstracking.model

import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.common.data.db.operation.RawDatabaseOperation
import velrato.android.common.extensions.mapCursorWith
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Preselects the definition of the most recently done activity with GPS data.
// If there is none, the first default GPS activity is used.
internal class GpsTrackingPreselectedActivityQuery(
    private val interactor: GpsTrackingActivityInteractor
) : suspend (CoroutineScope) -> ActivityDefinition? {

    /**
     * The scope argument is not read here. Both database steps switch to Dispatchers.IO
     * themselves, so a caller on the main thread does not block on the query or the lookup.
     */
    override suspend fun invoke(scope: CoroutineScope): ActivityDefinition? {
        val itemFromHistory = withContext(Dispatchers.IO) {
            // Only completed, undeleted sessions with a GPS start point count, and only activities
            // that are done and not deleted. The newest activity timestamp wins, and ties fall
            // back to the newest session.
            val query = "select ad.* from training_session ts  left join training_session_activity_instance tsa" +
                " on tsa.training_session_guid = ts.guid" +
                " left join ${ActivityTable.tableName} a" +
                " on (tsa.local_id = a.${ActivityTable.idColumn}" +
                " OR tsa.remote_id = a.${ActivityTable.remoteIdColumn})" +
                " left join ${ActivityDefinitionTable.TABLE_NAME} ad" +
                " on a.${ActivityTable.activityDefinitionIdColumn} = ad.${ActivityDefinitionTable.ID_COLUMN}" +
                " where ts.gps_start_point IS NOT NULL" +
                " AND ts.timestamp_deleted IS NULL" +
                " AND ts.timestamp_completed IS NOT NULL" +
                " AND a.${ActivityTable.doneColumn} = 1 AND a.${ActivityTable.deletedColumn} = 0" +
                " AND ad.${ActivityDefinitionTable.ACTIVITY_TYPE_COLUMN} = 0" +
                " ORDER BY a.${ActivityTable.timestampColumn} DESC, ts.timestamp_created DESC LIMIT 1"
            // Only the ad.* columns are selected, so each cursor row carries definition columns
            // alone for the mapper. An activity matches its instance by either local id or remote
            // id. Because the where clause tests columns of a and ad, rows without a matching
            // activity or definition drop out despite the left joins.
            val cursor = RawDatabaseOperation(query).executeSuspend()

            // An empty result gives null here, which triggers the fallback below.
            cursor.mapCursorWith(interactor.activityDefinitionMapper).getOrNull(0)
        }

        // A definition found in history always wins, because the history query does not check
        // whether GPS tracking is enabled for it in the browser list.
        return if (itemFromHistory != null) {
            itemFromHistory
        } else {
            // With no history, the first browser item that has GPS tracking enabled is used,
            // across all equipment. first() throws if that list is empty, and the lookup by remote
            // id may itself return null.
            withContext(Dispatchers.IO) {
                // The equipment filter holds one marker id and the default ids are empty. The
                // browser item's activityId is passed to the definition repository as a remote id,
                // not a local row id.
                interactor.activityBrowserItemRepository.getBrowserItems(
                    searchQuery = null,
                    equipmentIds = setOf("all_equipment"),
                    defaultIds = listOf(),
                    gpsTrackingEnabled = true
                ).first().let { interactor.activityDefinitionRepository.findByRemoteIdAsync(it.activityId) }
            }
        }
    }
}
