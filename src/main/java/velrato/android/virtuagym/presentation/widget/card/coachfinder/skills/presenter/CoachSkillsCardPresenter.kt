/*
 * Holds the view reference and the subscription container for the coach skills card. The card
 * assigns itself as view and adds its coach-profile bus subscription to subscriptions.
 */
package velrato.android.virtuagym.presentation.widget.card.coachfinder.skills.presenter

import velrato.android.coaching.domain.model.coachprofile.CoachSkill
import velrato.android.common.presentation.base.Presenter
import velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.presenter.CoachDetailsBus
import javax.inject.Inject
import rx.subscriptions.CompositeSubscription

class CoachSkillsCardPresenter @Inject constructor() : Presenter() {

    @Inject
    lateinit var coachDetailsBus: CoachDetailsBus

    lateinit var view: View
    val subscriptions = CompositeSubscription()

    interface View {
        fun showContent()

        fun showSkills(skills: List<CoachSkill>)

        fun hideContent()
    }
}
