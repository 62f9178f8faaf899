/*
 * Event bus for the achievements screen, with a shared stream of clicked achievements.
 */
package velrato.android.features.achievements.presentation

import velrato.android.common.data.RxBus
import velrato.android.features.achievements.domain.model.achievement.Achievement
import javax.inject.Inject
import rx.subjects.PublishSubject

class AchievementBus @Inject constructor(): RxBus() {
    companion object {
        /**
         * Kept in the companion, so there is one subject for the whole process: the adapter pushes
         * clicks into it and the presenter subscribes to it.
         */
        val achievementItemClickedObservable = PublishSubject.create<Achievement>()
    }
}
