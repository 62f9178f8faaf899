/*
 * clean() deletes all stored groups, then clears the GROUPS last-sync timestamp through the
 * inherited clearLastSync. The delete is awaited first, so if executeSuspend throws, the timestamp
 * stays set.
 */
package velrato.android.virtuagym.domain.cleaner.task

import velrato.android.common.domain.cleaner.task.RepoCleanTask
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.virtuagym.domain.db.group.GroupDataMapper
import velrato.android.virtuagym.domain.db.group.operation.DeleteAllGroups
import javax.inject.Inject

class GroupsCleanTask @Inject constructor() : RepoCleanTask() {

    @Inject
    lateinit var groupDataMapper: GroupDataMapper

    suspend fun clean() {
        val deleteAllGroups = DeleteAllGroups()
        deleteAllGroups.executeSuspend()

        clearLastSync(CommonSyncTimestampTracker.Options.GROUPS)
    }
}
