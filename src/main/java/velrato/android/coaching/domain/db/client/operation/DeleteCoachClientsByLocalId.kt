/*
 * Deletes each given coach client's row from coach_client by matching _id against the client's id.
 * For each client, countItem returns the number of rows that delete reports it removed.
 */
package velrato.android.coaching.domain.db.client.operation

import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.data.db.operation.AsyncDatabaseOperation

class DeleteCoachClientsByLocalId(coachClients: List<CoachClient>) : AsyncDatabaseListTransaction<CoachClient>(coachClients) {

    override fun countItem(coachClient: CoachClient): Int {
        val id = coachClient.id
        return database.delete("coach_client", AsyncDatabaseOperation.buildEntityIdSelection("_id", id), AsyncDatabaseOperation.toLongArgs(id))
    }
}
