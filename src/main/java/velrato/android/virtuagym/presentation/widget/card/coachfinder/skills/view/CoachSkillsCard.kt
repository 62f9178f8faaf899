/*
 * Shows a coach's skills as chips wrapped in a FlexboxLayout, under a fixed title. The card
 * injects its presenter and brand colour, subscribes the presenter to coach-profile updates
 * through CoachDetailsBus, and then registers itself as the presenter's view. Skill lists arrive
 * through showSkills, and visibility of the whole card is toggled through showContent and
 * hideContent.
 */
package velrato.android.virtuagym.presentation.widget.card.coachfinder.skills.view

import velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.presenter.CoachDetailsBus
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.flexbox.FlexboxLayout
import velrato.android.coaching.domain.model.coachprofile.CoachSkill
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.data.location.MultiCallback
import velrato.android.virtuagym.domain.extensions.addChip
import velrato.android.virtuagym.presentation.widget.card.coachfinder.skills.presenter.CoachSkillsCardPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class CoachSkillsCard(context: Context, attrs: AttributeSet): BaseCardView(context, attrs), CoachSkillsCardPresenter.View {
    @Inject
    lateinit var presenter: CoachSkillsCardPresenter

    @Inject
    lateinit var primaryColor: PrimaryColor

    override fun bindContent() {
        // The subscription is kept in the presenter's CompositeSubscription so that it can be
        // released together with anything else kept there.
        val subscription = CoachDetailsBus.subscribeToCoachProfile(
                MultiCallback(presenter, 8))
        presenter.subscriptions.add(subscription)
    }

    override fun onCardShown() {
        setContentView(View.inflate(context, R.layout.widget_coach_skills_card, null))
        // The title comes from a fixed string resource, not from the profile data.
        setTitle(resources.getString(R.string.skills))
        presenter.view = this
    }

    override fun initContent() {
        Injector.viewComponent(this).injectCoachSkillsCard(this)
    }

    override fun isContentVisible(): Boolean {
        return true
    }

    override fun showContent() {
        UIExtensionsUtils.show(this)
    }

    override fun hideContent() {
        UIExtensionsUtils.hide(this)
    }

    /**
     * Clears the holder before adding, so a second call replaces the chips instead of duplicating
     * them. Each skill's name is resolved from its string resource id. An empty list leaves no
     * chips.
     */
    override fun showSkills(skills: List<CoachSkill>) {
        (findViewCached(R.id.skills_holder) as FlexboxLayout).removeAllViews()
        for (skill in skills) {
            (findViewCached(R.id.skills_holder) as FlexboxLayout).addChip(resources.getString(skill.nameResId))
        }
    }

}
