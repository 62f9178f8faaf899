/*
 * Pushes planned activity changes when the user has a primary club or a specific companion package
 * is installed; otherwise it reports 0 without doing any work. When it does run, it counts the
 * planned activity changes and passes the count to RxFunctionDispatcher with this worker and the
 * value 25. isEligible is always true, while isUserDetailsValid depends on coaching features.
 */
package velrato.android.virtuagym.domain.sync.worker

import android.content.Context
import androidx.work.WorkerParameters
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.db.activity.RxFunctionDispatcher
import velrato.android.activity_core.domain.sync.plan.SendPlanAndActivitiesSyncTask
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.sync.worker.SyncWorker
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.presentation.navigation.ExternalActionHandler
import velrato.android.virtuagym.data.injection.Injector
import javax.inject.Inject
import rx.Single

class FitnessActivityDirtySyncWorker(
    private val context: Context,
    params: WorkerParameters
) : SyncWorker(context, params) {

    @Inject lateinit var activityRepository: ActivityRepository
    @Inject lateinit var externalActionHandler: ExternalActionHandler
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var sendPlanAndActivitiesSyncTask: SendPlanAndActivitiesSyncTask

    override fun createSyncSingle(): Single<Number> {
        // Work is skipped only when both are missing: there is no primary club and the package is
        // not installed. Either one alone is enough to go on.
        return if (!userDetails.hasPrimaryClub() && !ExternalActionHandler.isPackageInstalled(context, "velrato.virtuagym.foodtracker")) {
            Single.just(0)
        } else {
            // The count Single feeds the dispatcher, and the dispatcher's result is cast unchecked
            // to Single<Number>.
            activityRepository.countPlannedActivityChanges().flatMap { RxFunctionDispatcher(this, 25).call(it) as Single<Number> }
        }
    }

    override fun isUserDetailsValid(): Boolean {
        // Valid user details here means the user has coaching features.
        return userDetails.hasCoachingFeatures()
    }

    override fun isEligible(): Boolean {
        return true
    }

    override fun getSyncWorkerType(): SyncWorkerManager.SyncWorkerType {
        return syncType
    }

    override fun inject() {
        Injector.get().inject(this)
    }

    /**
     * Computed once, on first access.
     */
    override val syncType: SyncWorkerManager.SyncWorkerType by lazy {
        FitnessSyncWorkerType.ACTIVITY_DIRTY_SYNC.type
    }
}
