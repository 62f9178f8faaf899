/*
 * Drives the achievements screen: it loads achievements from the model, pushes them to its View
 * and opens a dialog for a clicked or requested achievement. The activity sets view and
 * pendingAchievementId, then calls loadData in onCreate and onViewResumed on every resume. A
 * resume subscribes to clicks, enqueues an achievement sync and reloads once that sync succeeds.
 */
package velrato.android.features.achievements.presentation.presenter

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.extensions.observeWorkInfo
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.features.achievements.domain.model.achievement.Achievement
import velrato.android.features.achievements.domain.sync.AchievementSyncWorkerType
import velrato.android.features.achievements.presentation.AchievementBus
import velrato.android.features.achievements.presentation.model.AchievementModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription

class AchievementPresenter @Inject constructor() : ScreenPresenter() {

    /**
     * Set by the activity before loadData or onViewResumed runs; any earlier call fails because
     * the property is uninitialized.
     */
    lateinit var view: View

    @Inject
    lateinit var model: AchievementModel

    @Inject
    lateinit var bus: AchievementBus

    /**
     * The activity clears this in onPause, so onViewResumed adds a new click subscription on each
     * resume.
     */
    val subscriptions = CompositeSubscription()

    @Inject
    lateinit var syncWorkerManager: SyncWorkerManager

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    /**
     * Zero or less means no achievement is waiting to be shown.
     */
    var pendingAchievementId: Long = 0

    fun onViewResumed() {
        // Remember when the achievements overview was last opened
        model.markAchievementsVisited()
        subscriptions.add(bus.subscribeSafely(AchievementBus.achievementItemClickedObservable) { achievement ->
            view.showAchievementDialog(achievement)
        })

        // A successful sync calls loadData again, so the list is refreshed after the download.
        syncWorkerManager.enqueueSync(AchievementSyncWorkerType.ACHIEVEMENT_SYNC.type).observeWorkInfo(onSuccess = {
            loadData()
        })

        analyticsInteractor.trackScreen(AnalyticsScreen.ACHIEVEMENTS_OVERVIEW)
    }

    fun loadData() {
        scope.launch {
            val items = model.findAllAchievements()
            // Example: if the id is 42 and an item has instanceId 42, its dialog opens and the id
            // is reset to 0, so it opens only once. If no item matches, the id is kept and tried
            // again on the next load.
            if (pendingAchievementId > 0) {
                val achievement = items.find { it.instanceId == pendingAchievementId }
                achievement?.let {
                    pendingAchievementId = 0
                    view.showAchievementDialog(it)
                }
            }
            // The list is shown whether or not a dialog was opened.
            view.showAchievements(items)
        }
    }

    interface View {
        fun showAchievements(items: List<Achievement>)
        fun showAchievementDialog(achievement: Achievement)
    }
}
