/*
 * Overwrites a single coach client's row in coach_client by running a one-item list transaction.
 * The row is found by BaseColumns._ID and receives the values the mapper builds from the client.
 */
package velrato.android.coaching.domain.db.client.operation

import android.provider.BaseColumns
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.coaching.domain.model.client.CoachClientMapper
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction

class UpdateCoachClient(
    coachClient: CoachClient,
    valuesMapper: CoachClientMapper
) : AsyncDatabaseListTransaction<CoachClient>(listOf(coachClient)) {

    val valuesMapper: Mapper.ContentValuesMapper<CoachClient> = valuesMapper

    override fun countItem(client: CoachClient): Int {
        // The result is the number of rows changed, which is 0 when no row has that id.
        return database.update(
            "coach_client",
            valuesMapper.toContentValues(client),
            "${BaseColumns._ID} = ?",
            arrayOf(client.id.toString())
        )
    }

}
