/*
 * Holds four registration-step signals as companion subjects, so every injected bus instance
 * shares the same subjects; subscribers get only events emitted after they subscribe, and each
 * event carries no payload.
 */
package velrato.android.virtuagym.presentation.screen.coach.register.main.model

import velrato.android.common.data.RxBus
import rx.subjects.PublishSubject
import javax.inject.Inject

class RegisterNewCoachBus @Inject constructor() : RxBus() {
    companion object {
        @JvmField
        val explainerDone : PublishSubject<Void> = PublishSubject.create()
        @JvmField
        val surveyDone : PublishSubject<Void> = PublishSubject.create()
        @JvmField
        val basicInfoDone : PublishSubject<Void> = PublishSubject.create()
        @JvmField
        val registerDone : PublishSubject<Void> = PublishSubject.create()
    }
}
