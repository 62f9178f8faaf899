/*
 * Shows coach profiles in a two-column grid and reacts to the presenter through the
 * CoachOverviewPresenter.View callbacks: loading, empty, error and content states. The presenter
 * and navigator are injected, then the presenter is given this activity as its view before loading
 * starts. A tap on a cell goes from the adapter listener back through presenter.view to
 * bindCoachItem, which opens the coach detail with a shared-element transition. When that detail
 * returns, onActivityReenter refreshes the connected flags from the returned IDs without
 * reloading.
 */
package velrato.android.virtuagym.presentation.screen.coachfinder.coachoverview.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import velrato.android.coaching.domain.model.coachprofile.CoachProfile
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.extensions.applyStatusBarPadding
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.linkScrollHeightToViewElevation
import velrato.android.common.extensions.setupAsList
import velrato.android.common.extensions.show
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.coachfinder.coachoverview.model.CoachOverviewItem
import velrato.android.virtuagym.presentation.screen.coachfinder.coachoverview.presenter.CoachOverviewPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.activity_coaches_overview.*
import javax.inject.Inject

class CoachOverviewActivity : BaseActivity(), CoachOverviewPresenter.View {

    @Inject
    lateinit var presenter: CoachOverviewPresenter

    @Inject
    lateinit var navigator: Navigator

    lateinit var adapter: CoachOverviewAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_coaches_overview)

        // Injection runs before any use of presenter or navigator, since reading an uninitialised
        // lateinit property throws.
        Injector.obtain(this).injectCoachOverviewActivity(this)

        setSupportActionBar(toolbar)
        supportActionBar?.setTitle(R.string.coach_overview)

        displayBackArrow(toolbar)
        // The same string is used as the toolbar's shared-element name in bindCoachItem, so both
        // ends of the transition match the toolbar.
        toolbar.transitionName = resources.getString(R.string.toolbar_transition_name)
        toolbar.applyStatusBarPadding()
        coach_list.linkScrollHeightToViewElevation(toolbar)
        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        coach_list.layoutManager = GridLayoutManager(this, 2)
        // The listener routes back through presenter.view, which is this activity after it is
        // assigned below, so clicks reach bindCoachItem.
        adapter = CoachOverviewAdapter(object : CoachOverviewAdapter.OnCoachClickListener {
            override fun onCoachClick(item: CoachProfile, layout: RelativeLayout) {
                presenter.view.bindCoachItem(item, layout, presenter.assignedCoachMemberIds)
            }
        })
        coach_list.adapter = adapter
        coach_list.setupAsList()

        // The view is assigned before loading so that callbacks raised by loadCoachProfiles reach
        // this activity.
        presenter.view = this
        presenter.loadCoachProfiles()
    }

    override fun onResume() {
        super.onResume()
        // Tracked in onResume, so the screen is recorded again each time the user returns to it,
        // not only on creation.
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.COACH_OVERVIEW)
    }

    override fun bindCoachItem(item: CoachProfile, layout: RelativeLayout, myConnectedCoachIds: ArrayList<Long>) {
        // Three views are shared: the tapped picture holder under the transition name the adapter
        // set from the member ID, the toolbar, and the status bar background. The connected coach
        // IDs are passed along so the detail screen starts with them.
        navigator.openCoachDetail(item, true,
                ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                        Pair(layout, ViewCompat.getTransitionName(layout)),
                        Pair(toolbar as View, resources.getString(R.string.toolbar_transition_name)),
                        Pair(findViewById<View>(android.R.id.statusBarBackground), "android:status:background")),
                myConnectedCoachIds)
    }

    override fun showConnectionError() {
        no_content_view.setContent(R.drawable.ic_no_network_connection, R.string.error_no_network_connection)
        no_content_view.visibility = View.VISIBLE
    }

    override fun showEmptyState() {
        no_content_view.setContent(R.drawable.ic_person_toned, R.string.no_coaches_in_finder)
        no_content_view?.resetLayout()
        no_content_view.visibility = View.VISIBLE
    }

    override fun hideErrorMessage() {
        no_content_view.hide()
    }

    override fun showCoachOverviewItems(coaches: List<CoachOverviewItem>) {
        // The whole list is replaced and every cell is rebound; no diffing is done here.
        adapter.items = coaches
        adapter.notifyDataSetChanged()
    }

    override fun showLoading() {
        loader.show()
    }

    override fun hideLoading() {
        loader.hide()
    }

    override fun showContent() {
        no_content_view.hide()
        coach_list.show()
    }

    /**
     * A slide-out animation is applied after the normal finish.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    /**
     * Called when returning from an activity launched with a shared-element transition. Only an OK
     * result with data changes anything. For example, with returned IDs [12, 40], a coach with
     * memberId 40 is marked connected and one with memberId 7 is not.
     */
    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val connectedCoachIds = data.getSerializableExtra("extra_connected_coach_ids") as ArrayList<Long>

                // If items are already loaded, only their flags are updated and shown again.
                // Otherwise the profiles are loaded from scratch.
                if (presenter.coachOverviewItems.isNotEmpty()) {
                    presenter.assignedCoachMemberIds = connectedCoachIds
                    presenter.coachOverviewItems.forEach { coach -> coach.isConnectedToUser = presenter.assignedCoachMemberIds.contains(coach.coachProfile.memberId) }
                    presenter.view.showCoachOverviewItems(presenter.coachOverviewItems)
                } else {
                    presenter.loadCoachProfiles()
                }
            }
        }
        super.onActivityReenter(resultCode, data)
    }

    companion object
}
