/*
 * Shows the user's active club as a card with its icon, name, today's opening hours and an
 * optional top "switch" action. initContent injects the fields, onCardShown inflates the layout
 * and wires the details click, and bindContent registers this view on the presenter and subscribes
 * to the active club. Each club the stream emits is pushed back into this class's own setters
 * through presenter.view, so the presenter carries the dependencies while the decisions are made
 * here. destroy clears the subscriptions that bindContent added.
 */
package velrato.android.virtuagym.presentation.screen.home.me.view.club

import android.content.Intent
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.virtuagym.presentation.screen.coach.clubswitcher.view.CoachClubSwitcherActivity
import velrato.android.common.domain.model.club.Club
import velrato.android.common.domain.model.club.ClubFeatures
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.club.ClubOpeningPeriodHandler
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.subscribeOnNext
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

import kotlinx.android.synthetic.main.widget_home_me_club.view.*

class AccountClubView(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs), AccountClubViewPresenter.AccountClubView {

    @Inject
    lateinit var presenter: AccountClubViewPresenter
    @Inject
    lateinit var imageLoader: ImageLoader
    @Inject
    lateinit var userDetails: UserDetails

    override fun setIcon(url: String) {
        // Loads the URL through the injected loader, scaling it with centerInside into club_icon.
        val builder = imageLoader.load(url)
        builder.centerInside()
        builder.into(club_icon)
    }

    override fun setName(name: String) {
        club_name.text = name
    }

    override fun showSwitchDialog() {
        setTopAction(resources.getString(R.string.switch_word)) {
            // Same screen as the club row's click (ClickDispatchListener kind 6).
            presenter.navigator.startActivityForResultWithTransition(Intent(presenter.navigator.activity, CoachClubSwitcherActivity::class.java), 27, ActivityTransition.PUSH_IN_FROM_RIGHT)
        }
    }

    override fun showEmptyState() {
        hideTopAction()
    }

    override fun initContent() {
        // Must run before any other member is used, because presenter, imageLoader and userDetails
        // are lateinit and throw until injected.
        Injector.viewComponent(this).injectAccountClubView(this)
    }

    override fun hide() {
        visibility = View.GONE
    }

    override fun setOpeningHours(openingHourText: String) {
        // An empty text hides the row instead of leaving a blank line, so a club with no opening
        // text for today shows no hours row.
        if (openingHourText.isNotEmpty()) {
            club_opening_hours.text = openingHourText
            club_opening_hours.visible()
        } else {
            club_opening_hours.gone()
        }
    }

    override fun disableDetailsClick() {
        club_details_container.isClickable = false
    }

    override fun enableDetailsClick() {
        club_details_container.isClickable = true
    }

    // The card's content counts as visible only while the user has a primary club, whatever the
    // active club stream later emits.
    override fun isContentVisible(): Boolean {
        return userDetails.hasPrimaryClub()
    }

    // mutate() gives this view its own drawable state, so tinting it does not recolour other views
    // that share the same background resource.
    override fun setIconBackgroundColor(backgroundColor: Int) {
        ((club_icon_background.background).mutate()).setTint(backgroundColor)
    }

    override fun bindContent() {
        // This has to come before subscribing, because the callback reads presenter.view, which is
        // lateinit.
        presenter.view = this
        val subscription = presenter.clubRepository.findActiveClub().applySchedulers().subscribeOnNext { club: Club? ->
                    if (club != null) {
                        // Falls back to an empty string when the club has no header image and no
                        // cover image.
                        var headerImage: String = club.headerImageUrl ?: ""

                        // The cover image takes precedence when the club has one
                        val coverImage: String? = club.coverImageUrl
                        // TextUtils.isEmpty is true for both null and empty, so the !! below only
                        // runs on a non-empty value.
                        if (!TextUtils.isEmpty(coverImage)) {
                            headerImage = coverImage!!
                        }

                        presenter.view.setIcon(headerImage)
                        presenter.view.setIconBackgroundColor(presenter.primaryColor.color)
                        presenter.view.setName(club.name)

                        // This text may be empty, and setOpeningHours then hides the row.
                        val today = ClubOpeningPeriodHandler(club.openingPeriods).getTodayOpeningText()
                        presenter.view.setOpeningHours(today)
                    } else {
                        // A null active club hides the whole card rather than showing empty
                        // fields.
                        presenter.view.hide()
                    }
                }
        // The subscription is kept in the presenter so that destroy() can cancel it.
        presenter.subscriptions.add(subscription)


        // With freemium coaching the details row stops reacting to taps, but it stays visible.
        if (ClubFeatures.isFreemiumCoaching()) {
            presenter.view.disableDetailsClick()
        } else {
            presenter.view.enableDetailsClick()
        }

        // The switch action appears only for a coaching user with more than one coach club. For
        // example, two club IDs show "switch", while one or zero show no top action.
        if (!presenter.userDetails.hasCoachingFeatures()) {
            presenter.view.showEmptyState()
        } else if (presenter.userDetails.getCoachClubIds().size > 1) {
            presenter.view.showSwitchDialog()
        } else {
            presenter.view.showEmptyState()
        }
    }

    override fun destroy() {
        // clear() unsubscribes everything and leaves the composite reusable for a later
        // bindContent.
        presenter.subscriptions.clear()
    }

    override fun onCardShown() {
        setTitle(resources.getString(R.string.club))
        setContentView(View.inflate(context, R.layout.widget_home_me_club, null))
        // Tapping the row opens club detail, but only while disableDetailsClick has not turned its
        // clickability off.
        club_details_container.onClick { presenter.navigator.openClubDetail() }
    }

}
