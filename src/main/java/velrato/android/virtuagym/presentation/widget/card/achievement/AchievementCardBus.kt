/*
 * An injectable RxBus whose companion holds one PublishSubject of Achievement values, shared by
 * every bus instance and exposed to Java as a static field.
 */
package velrato.android.virtuagym.presentation.widget.card.achievement

import velrato.android.common.data.RxBus
import velrato.android.features.achievements.domain.model.achievement.Achievement
import rx.subjects.PublishSubject
import javax.inject.Inject

class AchievementCardBus @Inject constructor() : RxBus() {
    companion object {
        @JvmField val sAchievementItemClickedObservable : PublishSubject<Achievement> = PublishSubject.create()
    }
}
