/*
 * Fragment for the "me" tab. It injects its presenter in onCreate, registers itself as the
 * presenter's view in onViewCreated, and refreshes its cards. In onResume it subscribes to
 * profile-picker bus events, which HomeMeActionCallback handles as type 0. onPause clears that
 * subscription along with the subscriptions of the child card presenters. A visibility flag set by
 * the bottom navigation callbacks decides whether resuming or selecting the tab tracks the screen.
 * On resume it also decides whether the cards are refreshed.
 */
package velrato.android.virtuagym.presentation.screen.home.me.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import velrato.android.common.data.RxBus
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.extensions.applyColors
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.features.progress.presentation.widget.card.view.ProgressCard
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.home.me.presenter.HomeMeActionCallback
import velrato.android.virtuagym.presentation.screen.home.me.presenter.HomeMePresenter
import velrato.android.virtuagym.presentation.screen.home.me.view.profile.ProfilePickerBus
import velrato.android.virtuagym.presentation.widget.bottomnavigation.model.BottomNavigationItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.fragment_home_me.*
import javax.inject.Inject

class HomeMeFragment : Fragment(), HomeMePresenter.HomeAccountView, BottomNavigationItem.BottomNavItemView {

    @Inject
    lateinit var presenter: HomeMePresenter

    @Inject
    internal lateinit var dialogFactory: DialogFactory

    private var visible: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen here, before onViewCreated and onResume read the presenter and its
        // fields.
        setHasOptionsMenu(true)
        Injector.fragmentComponent(this).inject(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        toolbar.inflateMenu(R.menu.menu_settings)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_home_me, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.settings) {
            presenter.navigator.openSettings()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        // A pull delegates to the presenter, which later ends the spinner through hideRefreshing.
        swipe_refresh.setOnRefreshListener { presenter.onSwipeToRefresh() }
        val targetView = progress_card
        targetView.setTargetDestination(ProgressCard.Destination.PROGRESS_OVERVIEW)
        // onViewCreated runs before onResume, so the presenter's view is set by the time onResume
        // and the action callback read it.
        presenter.view = this
        refreshCards()
    }

    fun setupToolbar() {
        // Returns quietly when the fragment has no activity or no view yet.
        if (activity == null || view == null) {
            return
        }

        // The cast throws if the host activity is not an AppCompatActivity.
        val baseActivity = activity as AppCompatActivity

        baseActivity.setSupportActionBar(toolbar)
        val supportActionBar: ActionBar? = baseActivity.supportActionBar
        supportActionBar?.setTitle(R.string.me)
        toolbar.applyColors()
    }

    override fun onResume() {
        super.onResume()
        // Show the image pick dialog when the profile image is clicked.
        presenter.subscriptionHandler.add(RxBus.subscribeSafely(ProfilePickerBus.voidEvents, HomeMeActionCallback(presenter, 0)))
        // visible stays false until onItemSelected sets it. A resume while the tab is not selected
        // therefore neither tracks the screen nor refreshes the cards.
        if (presenter.view.isActive()) {
            presenter.analyticsInteractor.trackScreen(AnalyticsScreen.HOME_ME)
        }
        if (presenter.view.isActive()) {
            presenter.view.refreshCards()
        }
    }

    override fun onPause() {
        super.onPause()
        // Removes the subscription added in onResume, so each resume holds exactly one picker
        // subscription instead of stacking them.
        presenter.subscriptionHandler.clear()
        // Clears the spinner so it does not stay visible if the fragment pauses mid-refresh.
        presenter.view.hideRefreshing()
        // Child card views keep their own presenters. Their subscriptions are cleared here, and
        // the progress card's auto-refresh is stopped, while the screen is paused.
        club_account_view.presenter.subscriptions.clear()
        body_composition_view.presenter.compositeSubscription.clear()
        history_card.presenter.subscriptions.clear()
        me_profile_header.presenter.unsubscribe()
        progress_card.stopAutoRefresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onItemSelected() {
        setupToolbar()
        (activity as BaseActivity?)?.setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)
        visible = true
        // Navigation can select the tab before onCreate has injected the presenter. The guard
        // avoids reading the uninitialized lateinit property.
        if (::presenter.isInitialized) {
            presenter.view.refreshCards()
            presenter.view.refreshProductsCard()
            if (presenter.view.isActive()) {
                presenter.analyticsInteractor.trackScreen(AnalyticsScreen.HOME_ME)
            }
        }
    }

    override fun onItemReselected() {
        // The safe call skips the scroll when no view exists. The jump to the top is followed by a
        // fling with negative velocity, which also moves toward the top.
        scroll_view?.let {
            it.scrollTo(0, 0)
            it.fling(-5000)
        }
    }

    override fun setItemTitle(title: String) {
    }

    override fun refreshCards() {
        // Only club_account_view is null-checked, as a sign that the layout is inflated. The other
        // cards belong to the same layout and are then assumed present.
        if (club_account_view != null) {
            club_account_view.refreshVisibility()
            me_profile_header.refreshVisibility()
            body_composition_view.refreshVisibility()
            history_card.refreshVisibility()
            achievement_card.refreshVisibility()
            progress_card.refreshVisibility()
            pro_promotion_card.refreshVisibility()
            devices_and_connections_widget.refresh()
        }
    }

    override fun refreshProductsCard() {
        my_products_view?.refreshVisibility()
    }

    override fun refreshHeader() {
        me_profile_header.refreshVisibility()
    }

    override fun onItemUnselected() {
        visible = false
    }

    override fun onItemClicked() {
    }

    override fun onItemDisplayed() {
    }

    override fun showImagePickDialog() {
        // The selected row's position goes to the presenter, so its meaning follows the order of
        // the image_pick_options array.
        val imagePickDialog = dialogFactory.createOptionsDialog(resources.getStringArray(R.array.image_pick_options).toList(), { _, position -> presenter.onImagePickOptionClicked(position) }, null)
        imagePickDialog.show()
    }

    override fun hideRefreshing() {
        // The safe call lets this run after the view is gone, for example from onPause or a late
        // presenter callback.
        swipe_refresh?.isRefreshing = false
    }

    /**
     * Reports the bottom-navigation selection state, not the fragment lifecycle state.
     */
    override fun isActive(): Boolean {
        return visible
    }

    override fun showUploadError() {
        Toast.makeText(activity, R.string.upload_profile_image_error, Toast.LENGTH_SHORT).show()
    }

    companion object

}
