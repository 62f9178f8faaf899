/*
 * Chains the sync steps into one RxJava Single. Each flatMap starts its step only after the
 * previous Single emits, so the steps run strictly one after another, and the whole Single emits
 * the last step's Number. The lambda steps ignore the value emitted before them. An error in any
 * step reaches the subscriber, and the later steps never start. The injected tasks are lateinit
 * fields filled by inject(), which has to run before createSyncSingle or runCoroutineSyncs reads
 * them. runCoroutineSyncs does its own suspend sync outside this chain.
 */
package velrato.android.virtuagym.domain.sync.worker

import android.content.Context
import androidx.work.WorkerParameters
import velrato.android.activity_core.domain.sync.activitydefinition.ActivityDefinitionSyncTask
import velrato.android.activity_core.domain.sync.plan.PlanAndActivitiesSyncTask
import velrato.android.activity_core.trainingsessions.sync.SyncTaskOnSubscribe
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.domain.sync.task.club.ClubSyncTask
import velrato.android.common.domain.sync.task.payment.IABPaymentSyncTask
import velrato.android.common.domain.sync.task.user.UserSyncTask
import velrato.android.common.domain.sync.worker.SyncWorker
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.features.progress.domain.sync.bodymetricdefinition.BodyMetricDefinitionSyncTask
import velrato.android.features.vod.domain.sync.VideoOnDemandSyncTask
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.sync.task.googlefit.GoogleFitSyncTask
import velrato.android.virtuagym.domain.sync.task.habit.HabitSyncTask
import javax.inject.Inject
import rx.Single

/**
 * The full sync: in-app payments, then the user, then the user's clubs, then the activity
 * definitions, then the habits, then the video-on-demand catalogue, then Google Fit and the plans
 * and activities (the club's workouts among them), then the body-metric definitions.
 */
class FitnessFullSyncWorker(context: Context, params: WorkerParameters) : SyncWorker(context, params) {

    @Inject lateinit var iabPaymentSyncTask: IABPaymentSyncTask
    @Inject lateinit var userSyncTask: UserSyncTask
    @Inject lateinit var clubSyncTask: ClubSyncTask
    @Inject lateinit var googleFitSyncTask: GoogleFitSyncTask
    @Inject lateinit var activityDefinitionSyncTask: ActivityDefinitionSyncTask
    @Inject lateinit var planAndActivitiesSyncTask: PlanAndActivitiesSyncTask
    @Inject lateinit var habitSyncTask: HabitSyncTask
    @Inject internal lateinit var videoOnDemandSyncTask: VideoOnDemandSyncTask
    @Inject lateinit var bodyMetricDefinitionSyncTask: BodyMetricDefinitionSyncTask

    override fun createSyncSingle(): Single<Number> {
        return iabPaymentSyncTask.sync()
            .flatMap(FitnessFullStepFunc(this, 1))
            .flatMap(FitnessFullStepFunc(this, 2))
            .flatMap { activityDefinitionSyncTask.createSync() }
            .flatMap { Single.create(SyncTaskOnSubscribe(habitSyncTask, SyncTaskOnSubscribe.MethodType.HABITS)).map { it as Number } }
            .flatMap { Single.create(SyncTaskOnSubscribe(videoOnDemandSyncTask, SyncTaskOnSubscribe.MethodType.VOD)).map { it as Number } }
            .flatMap { Single.create(SyncTaskOnSubscribe(this, 23)).map { it as Number } }
    }

    override suspend fun runCoroutineSyncs() {
        bodyMetricDefinitionSyncTask.sync()
    }

    override fun getSyncWorkerType(): SyncWorkerManager.SyncWorkerType = FitnessSyncWorkerType.FULL_SYNC.type

    override fun inject() {
        Injector.get().inject(this)
    }

    override fun finishSync(): Result {
        // Sent before super.finishSync(), so listeners hear CLUB before the base class builds its
        // Result.
        SyncBus.notifySyncFinished(CommonSyncTimestampTracker.Options.CLUB)
        return super.finishSync()
    }
}
