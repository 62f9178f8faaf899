/*
 * clean() runs two ordered steps in one suspend call: it awaits the delete operation, then resets
 * the CLUB_APP_SETTINGS option through the clearLastSync it inherits from RepoCleanTask.
 */
package velrato.android.virtuagym.domain.cleaner.task.club

import velrato.android.common.domain.cleaner.task.RepoCleanTask
import velrato.android.common.domain.db.customhomescreensettings.CustomHomeScreenSettingsDataMapper
import velrato.android.common.domain.db.customhomescreensettings.operation.DeleteAllCustomHomeScreenSettings
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import javax.inject.Inject

/**
 * Clean task that deletes all custom home screen settings and clears their last sync.
 */
class ClubCustomHomeScreenSettingsCleanTask @Inject constructor() : RepoCleanTask() {

    @Inject
    lateinit var dataMapper: CustomHomeScreenSettingsDataMapper

    suspend fun clean() {
        val operation = DeleteAllCustomHomeScreenSettings()
        operation.executeSuspend()

        // This is reached only when executeSuspend returns normally, so a delete that throws
        // leaves the timestamp unchanged.
        clearLastSync(CommonSyncTimestampTracker.Options.CLUB_APP_SETTINGS)
    }
}
