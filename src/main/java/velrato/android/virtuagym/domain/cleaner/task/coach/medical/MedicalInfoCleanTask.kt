/*
 * Wipes all locally stored medical info through the injected mapper, then resets the coach-client
 * medical info sync mark; dataMapper must be injected before clean runs.
 */
package velrato.android.virtuagym.domain.cleaner.task.coach.medical

import velrato.android.coaching.domain.db.medical.MedicalInfoDataMapper
import velrato.android.coaching.domain.db.medical.operation.DeleteAllMedicalInfo
import velrato.android.common.domain.cleaner.task.RepoCleanTask
import velrato.android.common.domain.sync.timestamptracker.CoachClientSyncTimestampTracker
import javax.inject.Inject

class MedicalInfoCleanTask @Inject constructor() : RepoCleanTask() {

    @Inject
    lateinit var dataMapper: MedicalInfoDataMapper

    suspend fun clean() {
        // run makes the mapper the receiver, so executeSuspend carries out the delete through it.
        dataMapper.run { DeleteAllMedicalInfo().executeSuspend() }

        CoachClientSyncTimestampTracker.clearLastSync(CoachClientSyncTimestampTracker.Options.MEDICAL_INFO)
    }
}
