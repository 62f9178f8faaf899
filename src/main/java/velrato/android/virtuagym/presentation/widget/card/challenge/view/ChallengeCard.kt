/*
 * A dashboard widget that lists the user's challenges, using a ChallengeCardPresenter that drives
 * it through the View callbacks. initViews injects dependencies, shouldDisplay decides visibility,
 * and onViewCreated builds the layout, top action and title and starts the shimmer. updateContent
 * asks the presenter to load. The presenter then answers with a list of challenges, an empty state
 * or a network error. The error and empty states show promotion panels whose click listener is
 * created with a different numeric code for each case.
 */
package velrato.android.virtuagym.presentation.widget.card.challenge.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.presentation.widget.contentwidget.ContentBaseWidget
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.model.challenge.Challenge
import velrato.android.virtuagym.presentation.widget.card.challenge.presenter.ChallengeCardPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.widget_challenge_card.view.*
import javax.inject.Inject

class ChallengeCard(context: Context, attrs: AttributeSet) : ContentBaseWidget(context, attrs), ChallengeCardPresenter.View {

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var presenter: ChallengeCardPresenter

    @Inject
    lateinit var clubFeatures: ClubFeatures

    override fun initViews() {
        Injector.viewComponent(this).injectChallengeCard(this)
    }

    override fun shouldDisplay(): Boolean {
        // It uses the same rule as the body composition card, but checks the club's challenges
        // feature instead of the progress tracker.
        return clubFeatures.isChallengesEnabled() && (userDetails.hasSelectedCoachClient() || !userDetails.hasCoachingFeatures())
    }

    override fun onViewCreated() {
        val contentView = View.inflate(context, R.layout.widget_challenge_card, null)

        setContentView(contentView)
        clearContentPadding()

        val topActionListener = ChallengeCardClickListener(this, 2)
        // Users with coaching features get a "history" caption, and other users get the explore
        // caption. The listener is the same in both cases.
        val topActionCaptionID = if (userDetails.hasCoachingFeatures()) R.string.history else R.string.explore_tab_title
        val topActionCaption = resources.getString(topActionCaptionID)
        setTopAction(topActionCaption, topActionListener)

        // This must run before presenter.view is read on the lines below.
        presenter.attachView(this)

        setCardTitle(presenter.resourceRetriever.getString(R.string.challenges_card_title))
        presenter.view.showLoading()
    }

    override fun showNetworkError() {
        showPromotion(R.drawable.ic_no_network_empty_state, R.string.error_no_network_connection, ChallengeCardClickListener(this, 0), false)
    }

    override fun showEmptyState() {
        val onClickListener = ChallengeCardClickListener(this, 1)

        val promotionText = if (userDetails.hasCoachingFeatures()) {
            R.string.client_no_joined_challenges
        } else {
            R.string.challenge_card_promotion
        }

        showPromotion(R.drawable.ic_challenge_trophy_toned, promotionText, onClickListener, false)
    }

    override fun setCardTitle(title: String) {
        setTitle(title)
    }

    override fun updateContent() {
        presenter.load()
    }

    override fun showLoading() {
        // The shimmer layout is made visible before the animation starts, and hideLoading reverses
        // both steps.
        UIExtensionsUtils.visible(challenge_item_animated_layout)
        challenge_item_animated_layout.startShimmer()
    }

    override fun hideLoading() {
        UIExtensionsUtils.gone(challenge_item_animated_layout)
        challenge_item_animated_layout.stopShimmer()
    }

    override fun showContent() {
        UIExtensionsUtils.visible(this)
    }

    override fun retry() {
        restoreContent()
    }

    override fun showChallenges(challenges: MutableList<Challenge>) {
        // Each call installs a new layout manager and adapter, replacing any list shown before.
        list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        list.adapter = ChallengeItemAdapter(challenges) { challenge ->
            presenter.navigator.openChallengeDetail(challenge, false)
        }
        presenter.view.hideLoading()
        UIExtensionsUtils.visible(list)
        // It runs after the shimmer is hidden and the list is shown, bringing back the normal
        // content in place of any promotion panel.
        restoreContent()
    }
}
