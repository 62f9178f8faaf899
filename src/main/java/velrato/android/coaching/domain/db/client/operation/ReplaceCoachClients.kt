/*
 * Writes each given coach client into coach_client and stores the resulting row id back on the
 * client. It first tries an update of the row whose _id is the client's id, and uses replace when
 * that does not apply. After each successful write it compares the client with the selection saved
 * in the app preferences, and passes the client to selectionListener on a match.
 */
package velrato.android.coaching.domain.db.client.operation

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.coaching.domain.model.client.CoachClientMapper
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.data.db.operation.AsyncDatabaseOperation

class ReplaceCoachClients(
    coachClients: List<CoachClient>,
    valuesMapper: CoachClientMapper,
    selectionListener: (CoachClient) -> Unit
) : AsyncDatabaseListTransaction<CoachClient>(coachClients) {

    val valuesMapper: Mapper.ContentValuesMapper<CoachClient> = valuesMapper
    val selectionListener: (CoachClient) -> Unit = selectionListener

    override fun countItem(client: CoachClient): Int {
        // When the client has an id and the update touches at least one row, that id is kept. A
        // null id, or an update of zero rows, falls through to replace, and the row id that
        // replace returns is used instead.
        val rowId = client.id?.takeIf {
            database.update(
                "coach_client",
                valuesMapper.toContentValues(client),
                AsyncDatabaseOperation.buildEntityIdSelection("_id", client.id),
                AsyncDatabaseOperation.toLongArgs(client.id)
            ) > 0
        } ?: database.replace("coach_client", null, valuesMapper.toContentValues(client))

        if (rowId > 0) {
            // Inside this branch rowId is positive, so localId always equals rowId and is never
            // null.
            val localId = rowId.takeIf { it > 0 }

            client.id = localId

            // If this coach client is currently selected, notify the listener
            val previouslySelectedMemberId = SharedHelpers.getInt(VelratoAppBase.prefs, "selected_coach_client.member_id", -1)
            val previouslySelectedMemberLocalId = VelratoAppBase.prefs.getInt("selected_coach_client.local_member_id", -1)
            if (client.memberId == previouslySelectedMemberId.toLong() || localId == previouslySelectedMemberLocalId.toLong()) {
                selectionListener(client)
            }
        }
        // The result is 1 for a written row and 0 when rowId is not positive.
        return if (rowId > 0) 1 else 0
    }

}
