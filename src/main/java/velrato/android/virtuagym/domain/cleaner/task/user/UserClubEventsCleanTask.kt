/*
 * Deletes all stored club events through the injected mapper, then resets the booked club event
 * sync timestamp; clubEventDataMapper must be injected before clean runs.
 */
package velrato.android.virtuagym.domain.cleaner.task.user

import velrato.android.common.domain.cleaner.task.RepoCleanTask
import velrato.android.virtuagym.domain.db.clubevent.ClubEventDataMapper
import velrato.android.virtuagym.domain.db.clubevent.operation.DeleteAllClubEvents
import velrato.android.virtuagym.domain.sync.timestamptracker.SyncTimestampTracker
import javax.inject.Inject

class UserClubEventsCleanTask @Inject constructor() : RepoCleanTask() {

    @Inject
    lateinit var clubEventDataMapper: ClubEventDataMapper

    suspend fun clean() {
        clubEventDataMapper.run { DeleteAllClubEvents().executeSuspend() }
        // This runs after the delete, so the cleared mark lines up with an emptied table.
        SyncTimestampTracker.clearLastSync(SyncTimestampTracker.Options.BOOKED_CLUB_EVENT)
    }
}
