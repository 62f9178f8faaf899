/*
 * Shows the coach's account tab, with profile, club, navigation and app cards, a toolbar with a
 * settings entry, and a fitzone picker that opens a web page. The fragment implements the
 * presenter's View interface and acts as its bottom-navigation tab. onViewCreated injects
 * dependencies and links itself as the presenter's view. onResume refreshes the cards, tracks the
 * screen and subscribes to profile image clicks; onPause destroys the cards and clears the
 * presenter's subscriptions. Screen tracking is gated by the `resumed` flag, which the tab
 * selection callbacks set, not by the fragment lifecycle.
 */
package velrato.android.virtuagym.presentation.screen.coach.home.account.view

import velrato.android.common.extensions.showBottomSheetFragment
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import velrato.android.common.extensions.linkScrollHeightToViewElevation
import velrato.android.common.extensions.show
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.common.presentation.screen.webpage.view.WebPageActivity
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.features.devices.presentation.widget.fitzone.selection.model.ZoneItem
import velrato.android.features.devices.presentation.widget.fitzone.selection.view.FitzoneSelectionBottomSheetContent
import velrato.android.features.devices.presentation.widget.fitzone.selection.view.FitzoneSelectionBottomSheetFragment
import velrato.android.features.heartrate.presentation.widget.FitzoneWebPageActivity
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.home.account.presenter.CoachHomeAccountPresenter
import velrato.android.virtuagym.presentation.widget.bottomnavigation.model.BottomNavigationItem
import velrato.android.virtuagym.presentation.widget.card.accountnavigation.view.AccountNavigationCard
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.fragment_coach_home_account.*
import javax.inject.Inject

class CoachHomeAccountFragment : Fragment(), BottomNavigationItem.BottomNavItemView, CoachHomeAccountPresenter.View {

    @Inject
    lateinit var presenter: CoachHomeAccountPresenter

    @Inject
    lateinit var dialogFactory: DialogFactory

    /**
     * Starts false, so the trackScreen call in onResume records nothing until the tab has been
     * selected or reselected.
     */
    private var resumed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call onCreateOptionsMenu is not invoked, and the settings menu never
        // reaches the toolbar.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is inflated into the toolbar's own menu, not into the `menu` argument.
        toolbar.inflateMenu(R.menu.menu_settings)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_coach_home_account, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onItemDisplayed() {
    }

    override fun onItemClicked() {
        // Do nothing
    }

    /**
     * Selection can arrive before onViewCreated has run injection. The isInitialized check avoids
     * the lateinit exception, and setupToolbar skips its work when there is no view yet.
     */
    override fun onItemSelected() {
        resumed = true
        setupToolbar()
        if (this::presenter.isInitialized) {
            presenter.trackScreen()
        }
    }

    /**
     * Leaving the tab clears the flag read by isScreenActive; only selection or reselection sets
     * it again.
     */
    override fun onItemUnselected() {
        resumed = false
    }

    override fun onItemReselected() {
        resumed = true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.settings -> {
                // The navigator is reached through the presenter's injected field; this fragment
                // does not inject one itself.
                presenter.navigator.openSettings()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun setItemTitle(title: String) {
        // Do nothing
    }

    override fun onPause() {
        super.onPause()
        // The cards are destroyed here and brought back with refreshVisibility in onResume, so
        // these two lists must stay paired.
        user_profile_card.destroy()
        club_account_card.destroy()
        navigation_card.destroy()
        fitnessapp_card.destroy()
        // This stops upload and click callbacks while paused; onResume subscribes to clicks again.
        presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        user_profile_card.refreshVisibility()
        club_account_card.refreshVisibility()
        navigation_card.refreshVisibility()
        fitnessapp_card.refreshVisibility()
        devices_and_connections_widget.refresh()
        // Resuming while the tab is not selected tracks nothing, because isScreenActive returns
        // false.
        presenter.trackScreen()
        presenter.subscribeToProfileImageClicks()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Injection must come before any presenter use. onResume runs after this method, so the
        // presenter and its view are set by then.
        Injector.fragmentComponent(this).inject(this)

        setupToolbar()
        navigation_card.setOnFitzoneClickListener(object : AccountNavigationCard.Listener {
            override fun onFitzoneClicked() {
                // The listener is replaced on each fitzone click, so it always holds the current
                // presenter.
                fitzoneSelectionSheet.listener = object : FitzoneSelectionBottomSheetContent.Listener {
                    override fun onCancelButtonClicked() {
                        fitzoneSelectionSheet.dismiss()
                    }

                    override fun onZoneSelected(item: ZoneItem) {
                        val navigator = presenter.navigator
                        val zoneId = item.zoneId
                        // A zone id of 3, for example, gives the path /web-app/fitzone?zone_id=3,
                        // which is then passed to buildAutologinUrl.
                        val autoLoginUrl = navigator.autologinUrlGenerator.buildAutologinUrl("/web-app/fitzone?zone_id=$zoneId")
                        val intent = WebPageActivity.createIntent(navigator.activity, autoLoginUrl, "", true, true)
                        // The intent built for WebPageActivity keeps its extras but is retargeted
                        // to FitzoneWebPageActivity, which also receives the zone id.
                        intent.setClass(navigator.activity, FitzoneWebPageActivity::class.java)
                        intent.putExtra("extra_zone_id", zoneId)
                        navigator.startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
                        fitzoneSelectionSheet.dismiss()
                    }
                }
                fitzoneSelectionSheet.showBottomSheetFragment(content)
            }
        })
        presenter.view = this
    }

    /**
     * A single sheet instance is created with the fragment and reused for every fitzone click.
     */
    private val fitzoneSelectionSheet = FitzoneSelectionBottomSheetFragment()

    private fun setupToolbar() {
        // When the fragment has no activity or no view yet, the toolbar setup is skipped.
        if (activity != null && view != null) {
            (activity as AppCompatActivity).setSupportActionBar(toolbar)
            (activity as AppCompatActivity).supportActionBar!!.setTitle(R.string.account)
            scroll_view.linkScrollHeightToViewElevation(toolbar)
        }
    }

    override fun refreshUserProfileCard() {
        user_profile_card.refreshVisibility()
    }

    override fun showImageUploadError() {
        Toast.makeText(context, resources.getString(R.string.upload_image_error), Toast.LENGTH_LONG).show()
    }

    override fun showImagePickOptions() {
        // The order of the string array sets the position that pickImage receives.
        val items = ArrayList(listOf(*resources.getStringArray(R.array.image_pick_options)))
        val dialog = dialogFactory.createOptionsDialog(items, { _, position ->
            presenter.imagePickerController.pickImage(position, presenter)
        }, null)
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded; the presenter keeps only those carrying the picker's request
        // code.
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun showNetworkError() {
        val errorMessage = resources.getString(R.string.error_action_requires_network)
        dialogFactory.createMessageDialog(errorMessage).show()
    }

    /**
     * Reflects bottom-navigation selection, so a resumed fragment on a hidden tab reports false.
     */
    override fun isScreenActive() = resumed
}
