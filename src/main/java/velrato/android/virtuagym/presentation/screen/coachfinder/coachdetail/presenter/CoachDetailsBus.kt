/*
 * Shares coach detail events through two PublishSubjects in the companion object, so all instances
 * use the same pair. The presenter pushes the loaded profile and the connected coach ids.
 * Listeners attach through subscribeSafely and, being PublishSubjects, receive only values
 * published after they subscribe.
 */
package velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.presenter

import velrato.android.common.data.RxBus
import velrato.android.coaching.domain.model.coachprofile.CoachProfile
import rx.Subscription
import rx.functions.Action1
import rx.subjects.PublishSubject
import javax.inject.Inject

class CoachDetailsBus @Inject constructor() : RxBus() {

    companion object {
        val sCoachProfileLoaded: PublishSubject<CoachProfile> = PublishSubject.create()
        val sConnectedCoachesChanged: PublishSubject<ArrayList<Long>> = PublishSubject.create()

        fun subscribeToCoachProfile(action: Action1<in CoachProfile>): Subscription =
            subscribeSafely(sCoachProfileLoaded, action)

        fun subscribeToConnectedCoaches(action: Action1<in ArrayList<Long>>): Subscription =
            subscribeSafely(sConnectedCoachesChanged, action)
    }
}
