package velrato.android.coaching.domain.db.note

import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.coaching.domain.model.note.MemberNote
import velrato.android.coaching.domain.model.note.MemberNoteMapper
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.extensions.mapCursorWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class MemberNoteRepository @Inject constructor() {

    @Inject
    lateinit var mapper: MemberNoteMapper

    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    /**
     * Get all member notes that are not synced (dirty) to the backend.
     */
    suspend fun findUnSynced(): List<MemberNote> = withContext(Dispatchers.IO) {
        // Only notes flagged dirty are selected, meaning they changed locally and still need
        // upload; an empty list results when all are synced.
        val noteCursor = run {
            val queryBuilder = SqlQueryBuilder()
            queryBuilder.selectAllFrom("member_note")
            queryBuilder.where("dirty")
            queryBuilder.equalTo(1) // SQLite uses 1/0 instead of true/false
            val dirtyItemsQuery = queryBuilder.build()
            SelectDatabaseOperation(dirtyItemsQuery).executeSuspend()
        }

        // Map the cursor to items and return it
        noteCursor.mapCursorWith(mapper)
    }
}
