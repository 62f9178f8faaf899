/*
 * Shows a coach's clients as a searchable, paged list inside a bottom-navigation tab, and acts as
 * the passive view of CoachHomeClientListPresenter. The presenter pushes PagingData into
 * CoachClientListAdapter through submitPagingData and switches the empty state, limit notice,
 * upgrade banner, FABs and add-menu item through the View callbacks. onResume refreshes,
 * subscribes to the sync-finished event and queues a coach-clients sync; onPause and onDestroy
 * clear those subscriptions. The tab callbacks flip isActive, which guards title and menu changes
 * on the shared activity action bar. The limit notice and upgrade button are inflated from view
 * stubs on first use and then shown or hidden.
 */
package velrato.android.virtuagym.presentation.screen.coach.home.clients.view

import androidx.work.ExistingWorkPolicy
import velrato.android.common.domain.sync.SyncBus
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import velrato.android.virtuagym.presentation.screen.coach.client.detail.presenter.CoachClientsSyncFinishedAction
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.DimenRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.paging.PagingData
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.model.memberpermission.MemberPermissionsOption
import velrato.android.common.extensions.linkScrollHeightToViewElevation
import velrato.android.common.extensions.dpToPx
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.show
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.feedback.DialogOptionClickListener
import velrato.android.common.presentation.widget.dialog.loading.LoadingDialog
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.data.location.MultiCallback
import velrato.android.virtuagym.presentation.adapter.clientlist.model.CoachClientListItem
import velrato.android.virtuagym.presentation.adapter.clientlist.view.CoachClientListAdapter
import velrato.android.virtuagym.presentation.screen.coach.home.clients.presenter.CoachHomeClientListPresenter
import velrato.android.virtuagym.presentation.widget.bottomnavigation.model.BottomNavigationItem
import velrato.android.virtuagym.presentation.widget.dialog.upgradeplan.UpgradeMembershipDialog
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import kotlinx.android.synthetic.main.fragment_coach_client_list.*

import javax.inject.Inject

/**
 * Gets its presenter and dialogs by injection in onCreate and its views through synthetic
 * accessors, so view-touching callbacks only work between onViewCreated and onDestroyView.
 */
class CoachHomeClientListFragment : Fragment(), CoachHomeClientListPresenter.View,
    BottomNavigationItem.BottomNavItemView {

    /**
     * The tab callbacks check isInitialized before using it, because they can be called before
     * onCreate has injected it.
     */
    @Inject lateinit var presenter: CoachHomeClientListPresenter
    @Inject lateinit var dialogFactory: DialogFactory
    @Inject lateinit var dialogUpgradeMembership: UpgradeMembershipDialog
    @Inject lateinit var accent: AccentColor
    /**
     * Built in onViewCreated; submitPagingData and the load-state listener depend on it existing.
     */
    lateinit var coachClientAdapter: CoachClientListAdapter

    /**
     * Left uninitialized until the notice stub is first inflated; isInitialized then tells show
     * and hide whether the stub has already been replaced, since a stub can only be inflated once.
     */
    lateinit var maxAmountOfClientsNotice: TextView
    /**
     * Same stub rule as maxAmountOfClientsNotice: initialized only by the first
     * showFreeMembershipBanner.
     */
    lateinit var freemiumUpgradeButton: View
    /**
     * Holds only the most recently created dialog; hideLoading dismisses that one.
     */
    var loadingDialog: LoadingDialog? = null
    /**
     * Starts true. onItemSelected and onItemReselected set it to true and onItemUnselected sets it
     * to false; presenter callbacks check it through isScreenActive.
     */
    var isActive: Boolean = true
    /**
     * Read by onPrepareOptionsMenu; the show and hide callbacks set it and then invalidate the
     * menu so the change takes effect.
     */
    var showAddMenuItem: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, because every later step and every presenter call uses the
        // injected fields.
        Injector.fragmentComponent(this).inject(this)
        // Without this, the options-menu callbacks below are never invoked for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_coach_client_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Synthetic view properties resolve against the inflated layout, so they are only usable
        // from here onward.
        search_bar.applyColorTheme()

        // Compact search bar: no horizontal margins, no vertical padding and a fixed height
        val bar = search_bar
        val backgroundLayoutParams =
            bar.findViewById<ConstraintLayout>(R.id.search_background).layoutParams as ConstraintLayout.LayoutParams
        // Zero dp converts to zero pixels at any density, so both margins are simply cleared.
        backgroundLayoutParams.marginStart = 0.dpToPx(bar.context)
        backgroundLayoutParams.marginEnd = 0.dpToPx(bar.context)
        val searchBarRoot = bar.findViewById<ConstraintLayout>(R.id.search_bar_root)
        searchBarRoot.setPadding(searchBarRoot.paddingLeft, 0, searchBarRoot.paddingRight, 0)
        // Converted per screen density, e.g. 48 dp becomes 96 px at density 2.0.
        bar.findViewById<ConstraintLayout>(R.id.search_bar_root).layoutParams.height = 48.dpToPx(bar.context)
        bar.isCompact = true

        search_bar.setHint(R.string.search)
        search_bar.setListener(CoachClientSearchListener(this))

        setupToolbar()

        // Pull-to-refresh is handled by MultiCallback, which is bound to this fragment.
        swipe_refresh.setOnRefreshListener(MultiCallback(this, 10))

        coach_client_list.layoutManager = LinearLayoutManager(activity)
        coach_client_list.itemAnimator = DefaultItemAnimator()

        // The adapter gets the fragment through a closure object so item events can reach it.
        coachClientAdapter = CoachClientListAdapter(false, CoachHomeClientListFragmentInitRecyclerViewClosure(this))
        // Registered before the adapter is attached, so the listener sees every load-state change
        // from the first load.
        coachClientAdapter.addLoadStateListener(CoachClientListLoadStateListener(this))
        coach_client_list.adapter = coachClientAdapter

        fab_extended.setIconResource(2131231088)

        // Each button gets its own FabMenuClickListener, differing only in the integer passed with
        // the fragment.
        fab_extended.setOnClickListener(FabMenuClickListener(this, 0))
        fab_item_add.setOnClickListener(FabMenuClickListener(this, 1))
        fab_item_add_from_contacts.setOnClickListener(FabMenuClickListener(this, 2))

        // Attached last, so any callback the presenter makes right away finds the views, toolbar
        // and adapter already set up.
        presenter.attachView(this)
    }

    /**
     * Makes this fragment's toolbar the activity's support action bar and ties the toolbar's
     * elevation to the list's scroll position; the call does nothing when the fragment is
     * detached.
     */
    fun setupToolbar() {
        activity?.let {
            val activity = it as AppCompatActivity
            activity.setSupportActionBar(toolbar)
            activity.supportActionBar?.setTitle(R.string.clients)
            coach_client_list.linkScrollHeightToViewElevation(toolbar)
        }
    }

    /**
     * Skipped when the tab is inactive, so a hidden tab never retitles the shared action bar. With
     * clientsAmount 12 the title becomes the clients string plus " (12)"; with 0 no count is
     * added.
     */
    override fun showClientsCount(clientsAmount: Int) {
        if (activity != null && isActive) {
            // Called again so the title goes onto this fragment's toolbar rather than whichever
            // toolbar was set last.
            setupToolbar()
            var title = resources.getString(R.string.clients)
            if (clientsAmount > 0) {
                title += " ($clientsAmount)"
            }
            val supportActionBar = (activity as AppCompatActivity).supportActionBar
            supportActionBar!!.setTitle(title)
        }
    }

    override fun openAddClientSheet() {
        val options = resources.getStringArray(R.array.add_client_options).toList()
        // The chosen option is routed back through a DialogOptionClickListener bound to this
        // fragment.
        dialogFactory.createOptionsDialog(options, DialogOptionClickListener(this, 3), null).show()
    }

    override fun showNoConnection() {
        dialogFactory.createMessageDialogFromResource(R.string.signuplogin_error_network_message).show()
    }

    override fun showAddClientPermissionWarning() {
        dialogFactory.createMessageDialogFromResource(R.string.permission_warning_add_client).show()
    }

    override fun showDiamondLimitReached() {
        dialogFactory.createMessageDialogFromResource(R.string.warning_limit_clients_reached).show()
    }

    override fun showLoading() {
        // A new dialog is built on every call, replacing the reference to any earlier one.
        loadingDialog = activity?.let { LoadingDialog(it, R.string.please_wait) }
        loadingDialog!!.progressColor = accent.getColor()
        loadingDialog!!.setCancelable(false)
        loadingDialog!!.show()
    }

    override fun hideLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * Shares showNoContentView with showNoSearchResults; only the icon and message differ.
     */
    override fun showNoClients() {
        val textMessage = resources.getString(R.string.coach_no_clients)
        showNoContentView(R.drawable.ic_person_toned, textMessage)
        no_content?.applyPrimaryColor()
    }

    override fun showClientList() {
        coach_client_list.show()
    }

    override fun hideClientList() {
        coach_client_list.hide()
    }

    /**
     * The adapter collects the paging stream within the given lifecycle, so loading stops when
     * that lifecycle is destroyed.
     */
    override fun submitPagingData(lifecycle: Lifecycle, pagingData: PagingData<CoachClientListItem>) {
        coachClientAdapter.submitData(lifecycle, pagingData)
    }

    /**
     * On the first call the stub is inflated and the result kept as a TextView; later calls only
     * re-show it. The text is rewritten every time, so a new limit such as 25 replaces the old
     * count.
     */
    override fun showClientLimitReached(clientsAmount: Int) {
        if (!::maxAmountOfClientsNotice.isInitialized) {
            val view = notice_stub.inflate()
            view.show()
            maxAmountOfClientsNotice = view as TextView
        } else {
            maxAmountOfClientsNotice.show()
        }
        maxAmountOfClientsNotice.text = resources.getString(R.string.freemium_warning_max_clients_for_coaching, clientsAmount)
    }

    override fun hideClientLimitMessage() {
        // Before the first show nothing has been inflated, so there is nothing to hide.
        if (::maxAmountOfClientsNotice.isInitialized) {
            maxAmountOfClientsNotice.hide()
        }
    }

    /**
     * On the first call the stub becomes a full-width button pinned to the parent's bottom with
     * keyline1 margins on all sides, and its click goes to a FabMenuClickListener. Every call
     * raises the FAB's bottom padding so the FAB stays above the button.
     */
    override fun showFreeMembershipBanner() {

        if (!::freemiumUpgradeButton.isInitialized) {
            freemiumUpgradeButton = upgrade_button_stub.inflate()
            freemiumUpgradeButton.show()
            val layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID

            val keyline = resources.getDimension(R.dimen.keyline1).toInt()
            layoutParams.setMargins(keyline, keyline, keyline, keyline)
            freemiumUpgradeButton.layoutParams = layoutParams

            setFabBottomPadding(R.dimen.fab_above_freemium_button)

            freemiumUpgradeButton.setOnClickListener(FabMenuClickListener(this, 3))
        } else {
            setFabBottomPadding(R.dimen.fab_above_freemium_button)
            freemiumUpgradeButton.show()
        }
    }

    override fun hideFreeMembershipBanner() {
        if (::freemiumUpgradeButton.isInitialized) {
            // Puts the FAB's bottom padding back to keyline1 before hiding the button it was
            // lifted above.
            setFabBottomPadding(R.dimen.keyline1)
            freemiumUpgradeButton.hide()
        }
    }

    override fun showAddClientButton() {
        // Ignored while the tab is inactive or detached, so a hidden tab cannot change the shared
        // menu.
        if (activity != null && isActive) {
            showAddMenuItem = true
            (activity as AppCompatActivity).invalidateOptionsMenu()
        }
    }

    override fun hideAddClientButton() {
        if (activity != null && isActive) {
            showAddMenuItem = false
            (activity as AppCompatActivity).invalidateOptionsMenu()
        }
    }

    /**
     * The message is the max-clients warning and the unsubscribe question joined by a space. Only
     * OK asks the presenter to unsubscribe the client; both buttons dismiss.
     */
    override fun showUnsubscribeDialog(coachClient: CoachClient, maxClients: Int) {
        val dialog = dialogFactory.createPromptDialogWithMessage(
            null,
            "${resources.getString(R.string.freemium_warning_max_clients, maxClients.toString())} ${resources
                .getString(R.string.want_to_unsubscribe, coachClient.fullName)}",
            R.string.unsubscribe
        )

        dialog.okCancelListener = object : OkCancelDialog.Listener {
            override fun onOkClicked(dialog: Dialog?) {
                presenter.onUnsubscribeClientClicked(coachClient)
                dialog?.dismiss()
            }

            override fun onCancelClicked(dialog: Dialog?) {
                dialog?.dismiss()
            }
        }
        dialog.show()
    }

    override fun showUpgradePrompt() {
        // Skipped when the fragment is not attached to an activity.
        activity?.supportFragmentManager?.let { dialogUpgradeMembership.show(it, "") }
    }

    override fun hideUpgradePrompt() {
        // Dismissing is tried only while the dialog fragment is added.
        if (dialogUpgradeMembership.isAdded) dialogUpgradeMembership.dismiss()
    }

    /**
     * Order matters: the spinner is cleared and data refreshed first, then the sync-finished
     * subscription is added before the sync is queued, so a quick sync still triggers a refresh.
     */
    override fun onResume() {
        super.onResume()
        presenter.view.hideRefreshing()
        presenter.refreshData()
        // The coach's clients are downloaded (CoachClientsSyncWorker), and the list read again when they are in.
        presenter.subscriptions.add(SyncBus.subscribeSyncFinished(object : CoachClientsSyncFinishedAction() { override fun onSyncFinished() = presenter.refreshData() }))
        // With APPEND_OR_REPLACE, WorkManager appends to a pending sync of the same unique name,
        // or replaces one that failed or was cancelled.
        presenter.syncWorkerManager.enqueueSync(FitnessSyncWorkerType.COACH_CLIENTS_SYNC.type, ExistingWorkPolicy.APPEND_OR_REPLACE)

        // Screen tracking happens only while this tab is the selected one.
        if (presenter.view.isViewActive()) {
            presenter.analyticsInteractor.trackScreen(AnalyticsScreen.COACH_HOME_CLIENT_LIST)
        }
        // Clears the stored selected-client preference each time the list is shown again.
        VelratoAppBase.prefs.remove("selected_coach_client.")
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is inflated directly onto the fragment's toolbar.
        toolbar.inflateMenu(R.menu.menu_coach_client_list)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == R.id.menu_item_add) {
            // The add item is consumed in both cases: with CREATE_MEMBER permission the presenter
            // starts the add flow, otherwise a warning dialog is shown.
            if (presenter.memberPermissionsRepository.hasPermission(MemberPermissionsOption.CREATE_MEMBER)) {
                presenter.onExtendedAddClientClicked()
            } else {
                presenter.view.showAddClientPermissionWarning()
            }
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // findItem returns null when the menu lacks the item; the safe call then skips it.
        val item = menu.findItem(R.id.menu_item_add)
        item?.setVisible(showAddMenuItem)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onPause() {
        super.onPause()
        // Matches the subscription added in onResume, so each resume holds exactly one fresh
        // sync-finished subscription.
        presenter.subscriptions.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Cleared again here in case the fragment is destroyed without a matching onPause.
        presenter.subscriptions.clear()
        super.onDestroy()
    }

    /**
     * Reports the tab-selection flag, not the fragment's lifecycle state.
     */
    override fun isViewActive(): Boolean {
        return isActive
    }

    override fun showAddFab() {
        fab_collapsed?.show()
    }

    override fun hideFabMenu() {
        fab_collapsed?.hide()
    }

    override fun collapseFabMenu() {
        fab_collapsed?.close(false)
    }

    override fun showCreateButton() {
        fab_extended?.show()
    }

    override fun hideCreateAction() {
        fab_extended?.hide()
    }

    override fun hasSearchBar(): Boolean {
        // The synthetic accessor is null when the layout has no search bar or no view exists yet.
        return search_bar != null
    }

    override fun showSearchBar() {
        search_bar.show()
    }

    override fun hideSearchBar() {
        search_bar.hide()
    }

    override fun showNoSearchResults() {
        val textMessage = resources.getString(R.string.no_content_coach_clients)
        showNoContentView(R.drawable.ic_no_search_results, textMessage)
        no_content?.applyPrimaryColor()
    }

    override fun hideEmptyState() {
        no_content.hide()
    }

    override fun hideRefreshing() {
        swipe_refresh?.setRefreshing(false)
    }

    override fun onItemSelected() {
        // Set before refreshing, so the isActive checks in the presenter's callbacks pass and the
        // tracking check below always succeeds.
        isActive = true

        if (::presenter.isInitialized) {
            presenter.refreshData()

            if (presenter.view.isViewActive()) {
                presenter.analyticsInteractor.trackScreen(AnalyticsScreen.COACH_HOME_CLIENT_LIST)
            }
        }
    }

    override fun onItemReselected() {
        isActive = true

        // Reselecting only scrolls to the top; no data is refreshed.
        coach_client_list.scrollToPosition(0)
    }

    override fun onItemUnselected() {
        // The FAB menu is collapsed while the tab is still marked active, then isActive is
        // cleared.
        if (::presenter.isInitialized) {
            presenter.view.collapseFabMenu()
        }
        isActive = false
    }

    /**
     * No-op for this tab; the toolbar title is handled by showClientsCount.
     */
    override fun setItemTitle(title: String) {
    }

    override fun onItemDisplayed() {
    }

    override fun onItemClicked() {

    }

    /**
     * Stays visible until hideEmptyState is called.
     */
    fun showNoContentView(icon: Int, message: String) {
        no_content?.setTextAndImage(message, icon)
        no_content?.visibility = View.VISIBLE
    }

    /**
     * The given dimension becomes the bottom padding only; left, top and right always use
     * keyline1. bringToFront moves the FAB to the top of its parent's drawing order, so it draws
     * above its siblings.
     */
    fun setFabBottomPadding(@DimenRes toPadding: Int) {
        val horizontalPadding = resources.getDimension(toPadding).toInt()
        val verticalPadding = resources.getDimension(R.dimen.keyline1).toInt()
        fab_collapsed.setPadding(verticalPadding, verticalPadding, verticalPadding, horizontalPadding)
        fab_collapsed.bringToFront()
    }
}
