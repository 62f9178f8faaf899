/*
 * Runs the activity sync as a background SyncWorker and picks the work by account type: users with
 * coaching features get the plan-and-activities sync, and everyone else gets a Single built from
 * this worker through SyncTaskOnSubscribe.
 */
package velrato.android.virtuagym.domain.sync.worker

import android.content.Context

import androidx.work.WorkerParameters

import velrato.android.activity_core.domain.sync.plan.PlanAndActivitiesSyncTask
import velrato.android.activity_core.trainingsessions.sync.SyncTaskOnSubscribe
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.sync.worker.SyncWorker
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.sync.task.googlefit.GoogleFitSyncTask

import javax.inject.Inject

import rx.Single

class FitnessActivitySyncWorker(context: Context, params: WorkerParameters) : SyncWorker(context, params) {

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var googleFitSyncTask: GoogleFitSyncTask

    @Inject
    lateinit var planAndActivitiesSyncTask: PlanAndActivitiesSyncTask

    override val syncType: SyncWorkerManager.SyncWorkerType by lazy {
        FitnessSyncWorkerType.ACTIVITY_SYNC.type
    }

    /**
     * This reads userDetails, so injectDependencies must have filled the lateinit fields first, or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    override fun createSyncSingle(): Single<Number> {
        if (userDetails.hasCoachingFeatures()) {
            return planAndActivitiesSyncTask.createSync()
        } else {
            // The emitted value is cast to Number; any other type fails with ClassCastException
            // inside the map.
            return Single.create(SyncTaskOnSubscribe(this, 21)).map { it as Number }
        }
    }

    override fun injectDependencies() {
        Injector.component().inject(this)
    }
}
