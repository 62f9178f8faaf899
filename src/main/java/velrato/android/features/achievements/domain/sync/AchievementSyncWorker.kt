/*
 * WorkManager worker that supplies the achievement sync to the SyncWorker base: syncSingle returns
 * the injected task's Single, and syncType names the achievement sync worker type.
 */
package velrato.android.features.achievements.domain.sync

import android.content.Context
import androidx.work.WorkerParameters
import velrato.android.common.domain.sync.worker.SyncWorker
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.injection.CommonInjector
import velrato.android.features.achievements.injection.component.AchievementsApplicationComponent
import javax.inject.Inject
import rx.Single

class AchievementSyncWorker(context: Context, params: WorkerParameters) : SyncWorker(context, params) {

    @Inject
    lateinit var achievementSyncTask: AchievementSyncTask

    init {
        // Injection runs during construction, so achievementSyncTask is set before syncSingle can
        // be called; reading the lateinit property earlier throws
        // UninitializedPropertyAccessException.
        injectDependencies()
    }

    override fun syncSingle(): Single<Number> = achievementSyncTask.sync()

    override fun injectDependencies() {
        (CommonInjector.getFactory().getComponent(AchievementsApplicationComponent::class) as AchievementsApplicationComponent).inject(this)
    }

    /**
     * Resolved on first read and cached afterwards.
     */
    override val syncType: SyncWorkerManager.SyncWorkerType by lazy { AchievementSyncWorkerType.ACHIEVEMENT_SYNC.type }
}
