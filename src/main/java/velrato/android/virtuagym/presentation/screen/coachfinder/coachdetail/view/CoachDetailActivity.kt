/*
 * Shows a coach profile through CoachDetailPresenter. onCreate injects, reads the connected coach
 * ids from the intent and wires the presenter and buttons. It then shows a profile passed in the
 * intent at once, or has the presenter load it when none is given or a reload is requested. The
 * presenter calls back through the View methods to fill the header and show the loader, content,
 * errors and trainer options. Subscriptions are cleared in onDestroy.
 */
package velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import velrato.android.coaching.domain.model.coachprofile.CoachProfile
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.show
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.presenter.CoachDetailPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * A coach's public profile: name, job, bio, skills and products, with the coach's own link and
 * the option to connect; a coach viewing the profile can edit it.
 */
class CoachDetailActivity : BaseActivity(), CoachDetailPresenter.View {

    @Inject lateinit var presenter: CoachDetailPresenter
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var navigator: Navigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coach_detail)
        // Injection comes after setContentView but before the presenter and navigator are used
        // below.
        Injector.activityComponent(this).injectCoachDetailActivity(this)

        // A missing extra becomes an empty list rather than null.
        @Suppress("UNCHECKED_CAST")
        presenter.myConnectedCoachIds = intent.getSerializableExtra("extra_connected_coach_ids") as ArrayList<Long>? ?: arrayListOf()
        // Set before loading, since both paths below call back into this view.
        presenter.view = this
        findViewById<View>(R.id.back_button).setOnClickListener(CoachDetailClickListener(this, 0))
        findViewById<View>(R.id.edit_profile_button).setOnClickListener(CoachDetailClickListener(this, 1))
        // The cards take the loaded profile and connected coaches from CoachDetailsBus: bound before it is loaded.
        listOf(R.id.connect_card, R.id.skills_card, R.id.products_card).forEach { findViewById<BaseCardView>(it).refreshVisibility() }

        val profile = getCoachProfile()
        // The intent's profile is shown as is unless extra_reload_coach_profile is true. With the
        // flag false, no load is made; with no profile or the flag true, loadData runs.
        if (profile != null && !intent.getBooleanExtra("extra_reload_coach_profile", false)) {
            presenter.showDetailPageContent(profile)
        } else {
            presenter.loadData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear unsubscribes pending requests and leaves the composite usable.
        presenter.subscriptions.clear()
    }

    override fun showWebsiteButton() {
        findViewById<View>(R.id.website_button).show()
    }

    override fun showErrorMessage(message: String) {
        findViewById<TextView>(R.id.error_text).apply {
            text = message
            show()
        }
    }

    /**
     * NO_COACH_ID is the fallback when the intent has no coach id; it is converted to Long for
     * getLongExtra.
     */
    override fun getCoachId(): Long = intent.getLongExtra("extra_coach_id", CoachDetailPresenter.NO_COACH_ID.toLong())

    override fun isTrainerView(): Boolean = userDetails.hasCoachingFeatures()

    /**
     * Returns null when the extra is missing.
     */
    override fun getCoachProfile(): CoachProfile? = intent.getSerializableExtra("extra_coach_profile") as CoachProfile?

    override fun showWebsite(url: String) {
        // The click handler reads action_link from the profile captured here, not the url shown.
        // If coachProfile is null at this point, the button does nothing.
        val profile = presenter.coachProfile
        findViewById<Button>(R.id.website_button).apply {
            text = url
            setOnClickListener { profile?.action_link?.let { navigator.openExternalUrl(it) } }
        }
    }

    override fun showCoachDetails(coachProfile: CoachProfile, connectedCoachIds: ArrayList<Long>) {
        // Replaces the ids read from the intent in onCreate with the ones delivered with the
        // profile.
        presenter.myConnectedCoachIds = connectedCoachIds
        presenter.showDetailPageContent(coachProfile)
    }

    override fun showCoachProfile(coachProfile: CoachProfile?) {
        navigator.openProfessionalProfileEditor(coachProfile)
    }

    override fun showTrainerOptions() {
        findViewById<View>(R.id.edit_profile_button).show()
    }

    override fun showCoachHeader() {
        // Does nothing until the presenter holds a profile; a null bio shows as empty text.
        val profile = presenter.coachProfile ?: return
        findViewById<TextView>(R.id.coach_name).text = profile.fullName
        findViewById<TextView>(R.id.coach_job_title).text = profile.jobTitle
        findViewById<TextView>(R.id.coach_bio).text = profile.bio ?: ""
    }

    override fun showEditOptions() {
        // Same effect as showTrainerOptions: the edit button is shown.
        showTrainerOptions()
    }

    override fun showContent() {
        findViewById<View>(R.id.content).show()
        // Showing the content also hides any earlier error text.
        findViewById<View>(R.id.error_text).hide()
    }

    override fun showError() {
        // Every plain error uses the network-required message.
        showErrorMessage(getString(R.string.error_action_requires_network))
    }

    override fun showLoader() {
        findViewById<View>(R.id.loader).show()
    }

    override fun hideLoader() {
        findViewById<View>(R.id.loader).hide()
    }
}
