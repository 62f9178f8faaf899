/*
 * Runs the habits sync on the subscribing thread when it is allowed and then reports success with
 * 0. It never runs while acting as another account. When the user has a primary club, at least one
 * club must also enable HABITS.
 */
package velrato.android.virtuagym.domain.sync.task.habit

import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.club.feature.ClubFeatureOption
import velrato.android.common.domain.sync.permissions.SyncPermissionInteractor
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.features.habits.domain.sync.HabitsSync
import velrato.android.logging.Logger
import kotlinx.coroutines.runBlocking
import rx.Single
import javax.inject.Inject

class HabitSyncTask @Inject constructor() : SyncTask() {

    @Inject lateinit var syncPermissionInteractor: SyncPermissionInteractor

    override fun executeSync(): Single<Number> = Single.create { subscriber ->
        runBlocking {
            // Skipped when the primary club has habits disabled or when acting as another account
            val shouldRunSync = if (syncPermissionInteractor.userDetails.hasPrimaryClub()) {
                // For example, with a primary club where no club enables HABITS, this is false,
                // and the sync is skipped even when not acting as another account.
                ClubFeatures.isEnabledByAnyClub(ClubFeatureOption.HABITS) && !syncPermissionInteractor.actAsOtherAccountProvider.isActAsOtherAccountEnabled()
            } else {
                !syncPermissionInteractor.actAsOtherAccountProvider.isActAsOtherAccountEnabled()
            }

            if (shouldRunSync) {
                Logger.d("Run Habits sync task")
                // runBlocking keeps the thread blocked until this sync returns.
                HabitsSync().sync()
            } else {
                Logger.d("Run Habits sync task -- SKIPPED")
            }
        }
        Logger.d("Run Habits sync task finished")
        // 0L is emitted whether the sync ran or was skipped. If the block throws, this line is not
        // reached.
        subscriber.onSuccess(0L)
    }
}
