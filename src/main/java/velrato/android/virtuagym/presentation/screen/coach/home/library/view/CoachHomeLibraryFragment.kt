/*
 * Hosts the coach library tab inside the bottom navigation and implements the presenter's View by
 * toggling the scroll view, the locked-text warning, toasts and the tip card. The presenter is
 * injected in onViewCreated, where the fragment also makes itself the presenter's view. Both tab
 * selection and onResume re-run setScreenVisuals, and tabVisible, driven by the navigation
 * callbacks, decides through isShown whether a screen view is sent to analytics. onResume also
 * refreshes the workout, video and activity cards, and onPause clears the workouts card's
 * subscriptions.
 */
package velrato.android.virtuagym.presentation.screen.coach.home.library.view

import velrato.android.common.extensions.linkScrollHeightToViewElevation
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.presentation.widget.image.BrandAwareImageView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.home.library.presenter.CoachHomeLibraryPresenter
import velrato.android.virtuagym.presentation.widget.bottomnavigation.model.BottomNavigationItem
import velrato.android.virtuagym.presentation.widget.card.coach.tabtip.TipCard
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_coach_home_library.*

class CoachHomeLibraryFragment : Fragment(), CoachHomeLibraryPresenter.View, BottomNavigationItem.BottomNavItemView {

    @Inject
    lateinit var presenter: CoachHomeLibraryPresenter

    // Set true on select and reselect, false on unselect; isShown returns it, so analytics fire
    // only while this tab is the selected one.
    var tabVisible = false
    override fun setItemTitle(title: String) {
    }

    override fun onItemClicked() {
    }

    override fun onItemSelected() {
        tabVisible = true

        // The tab can be selected before the fragment is attached or its view exists; the toolbar
        // lookups need the view, so this setup is skipped then.
        if (activity != null && view != null) {
            (activity as AppCompatActivity).setSupportActionBar(toolbar)
            (activity as AppCompatActivity).supportActionBar!!.setTitle(R.string.library)
            scroll_view.linkScrollHeightToViewElevation(toolbar)
        }

        // The presenter is injected only in onViewCreated, so a selection that arrives earlier
        // leaves the screen visuals to onResume.
        if (::presenter.isInitialized) {
            presenter.let {
                // Clears the stored "selected_coach_client." entry each time the library tab is
                // selected.
                VelratoAppBase.prefs.remove("selected_coach_client.")
                it.setScreenVisuals()

                // Track that we're in the library
                if (it.view.isShown()) {
                    it.analyticsInteractor.trackScreen(AnalyticsScreen.COACH_HOME_LIBRARY)
                }
            }
        }
    }

    override fun onItemDisplayed() {
    }

    override fun onItemUnselected() {
        // Another tab was selected, so this one is no longer visible.
        tabVisible = false
    }

    override fun onItemReselected() {
        tabVisible = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_coach_home_library, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection has to happen before the view assignment below and before onResume, which uses
        // the presenter without an initialization check.
        Injector.getComponent(this).inject(this)

        (presenter).view = this
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()

        // Make sure we're unsubscribed from the workouts card's subscriptions
        club_workouts_card.presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, even while another tab is selected; the isShown check keeps
        // analytics from counting the library then.
        presenter.let {
            it.setScreenVisuals()

            // Track that we're in the library
            if (it.view.isShown()) {
                it.analyticsInteractor.trackScreen(AnalyticsScreen.COACH_HOME_LIBRARY)
            }
        }

        // Refresh the workouts card visuals
        club_workouts_card.refresh()

        vod_video_workouts.refresh()

        // Refresh the activities card visuals
        activities_card.refreshVisibility()
    }

    override fun showScrollView() {
        UIExtensionsUtils.show(scroll_view)
    }

    override fun showMaxClientsWarning(maxClients: Int) {
        UIExtensionsUtils.show(portal_locked_text)
        // Fills the warning with the limit, e.g. maxClients 5 puts 5 into the freemium warning
        // text.
        portal_locked_text.text = resources.getString(R.string.freemium_warning_max_clients_for_coaching, maxClients)
    }

    override fun hideScrollView() {
        UIExtensionsUtils.hide(scroll_view)
    }

    override fun hidePortalLockedText() {
        UIExtensionsUtils.hide(portal_locked_text)
    }

    override fun showQuantityToast(pluralRes: Int, quantity: Int) {
        // The quantity is passed twice: once to pick the plural form and once as the format
        // argument, so 3 yields the plural message containing 3.
        val assignedMessage = resources.getQuantityString(pluralRes, quantity, quantity)
        Toast.makeText(activity, assignedMessage, Toast.LENGTH_LONG).show()
    }

    override fun isShown(): Boolean {
        return tabVisible
    }

    override fun showTabTip() {
        coach_tip_card.setContent(
            resources.getString(R.string.library_tooltip_title),
            resources.getString(R.string.library_tab_tip_explanation),
            object : TipCard.Listener {
                override fun onTipDismissed() {
                    // Writing false means the presenter's showContent no longer calls showTabTip
                    // on later visits.
                    SharedHelpers.putBoolean(VelratoAppBase, "coach.tab_tip_coach_library_enabled", false)
                }
            }
        )

        // The pointer icon inside the tip card is hidden each time the tip is shown.
        UIExtensionsUtils.hide(coach_tip_card.findViewById<BrandAwareImageView>(R.id.pointer_icon))
    }
}
