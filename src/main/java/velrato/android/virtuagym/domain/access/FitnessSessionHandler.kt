/*
 * logout is remove preceded by deleting the stored device token. remove clears data in a fixed
 * order, cancelling all WorkManager work first so that no queued job starts while FitnessCleaner
 * and ClubsCleanTask delete data.
 */
package velrato.android.virtuagym.domain.access

import android.content.Context
import androidx.work.WorkManager
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.session.SessionHandler
import velrato.android.common.domain.cleaner.task.club.ClubsCleanTask
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.logging.Logger
import velrato.android.virtuagym.domain.cleaner.FitnessCleaner
import velrato.android.virtuagym.domain.db.fcm.deviceregistration.DeviceRegistrationDataMapper
import javax.inject.Inject

/**
 * The app's session: logging out also stops the device's push registration; removing the session
 * stops pending syncs and drops the stored user, its clubs and data, and the sign-in preferences.
 */
class FitnessSessionHandler @Inject constructor() : SessionHandler {

    /**
     * The three members are lateinit and set by injection; calling logout or remove before that
     * throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var context: Context
    @Inject lateinit var fitnessCleaner: FitnessCleaner
    @Inject lateinit var clubsCleanTask: ClubsCleanTask

    override suspend fun logout() {
        DeviceRegistrationDataMapper.deleteToken()
        remove()
    }

    override suspend fun remove() {
        WorkManager.getInstance(context).cancelAllWork()
        fitnessCleaner.clean()
        clubsCleanTask.clean()
        CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.USER)
        // Keys are matched by prefix, so any key starting with profile. or member. is removed,
        // whatever follows the prefix.
        VelratoAppBase.prefs.removeWithPrefix("profile.")
        VelratoAppBase.prefs.removeWithPrefix("member.")
        Logger.log("session removed")
    }
}
