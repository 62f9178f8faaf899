/*
 * Drives a coach's client list screen: it keeps the view, feeds it paged client items from the
 * model, and reacts to list, floating-button, swipe-to-refresh and contact-picker events.
 * attachView has to run first, because almost every method uses the view it sets, and it also
 * starts the CoachClientListDataLoader. refreshData reloads the membership, then launches a
 * coroutine that counts clients and updates the banners and buttons, and then invalidates the
 * paging source so the list reloads with the query held in the model. Every add-client action goes
 * through guardClientLimit, which reads the clientsAmount and coachMembership that refreshData and
 * the count coroutine write. Rx subscriptions are kept in subscriptions.
 */
package velrato.android.virtuagym.presentation.screen.coach.home.clients.presenter

import velrato.android.coaching.domain.db.client.CoachClientRepository
import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import androidx.lifecycle.Lifecycle
import androidx.paging.PagingData
import velrato.android.coaching.domain.db.client.CoachClientDataMapper
import velrato.android.coaching.domain.db.permission.MemberPermissionsRepository
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.contact.ContactRetriever
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.club.CoachMembership
import velrato.android.common.domain.model.memberpermission.MemberPermissionsOption
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.extensions.observeWorkInfo
import velrato.android.common.extensions.subscribeOnSuccess
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.permission.PermissionRequester
import velrato.android.virtuagym.domain.db.notification.SwitchMapper
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import velrato.android.virtuagym.presentation.adapter.clientlist.model.CoachClientListItem
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.coach.client.account.model.CoachClientUnsubscribeInteractor
import velrato.android.virtuagym.presentation.screen.coach.client.account.model.CoachClientUnsubscribeMapper
import velrato.android.virtuagym.presentation.screen.coach.home.clients.model.CoachClientListModel
import velrato.android.virtuagym.presentation.screen.coach.membership.model.CoachMembershipInteractor
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class CoachHomeClientListPresenter @Inject constructor() : ScreenPresenter() {

    // region: Dependencies

    @Inject
    lateinit var model: CoachClientListModel

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var coachClientDataMapper: CoachClientDataMapper

    @Inject
    lateinit var coachClientUnsubscribeInteractor: CoachClientUnsubscribeInteractor

    @Inject
    lateinit var contactRetriever: ContactRetriever

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var permissionRequester: PermissionRequester

    @Inject
    lateinit var coachMembershipInteractor: CoachMembershipInteractor

    @Inject
    lateinit var syncWorkerManager: SyncWorkerManager

    @Inject
    lateinit var memberPermissionsRepository: MemberPermissionsRepository
    // endregion

    lateinit var view: View

    /**
     * Written by loadTotalClientsAmount and compared with the membership limit in
     * guardClientLimit; for example, with maxClients 5, a count of 5 already blocks adding.
     */
    var clientsAmount = 0

    /**
     * Assigned in refreshData before the count coroutine is launched, so the limit checks there
     * read the fresh membership.
     */
    lateinit var coachMembership: CoachMembership

    // region: RxJava subscriptions
    val subscriptions = CompositeSubscription()
    // endregion

    interface View {
        fun showNoConnection()

        fun showFreeMembershipBanner()

        fun hideFreeMembershipBanner()

        fun showClientLimitReached(clientLimit: Int)

        fun hideClientLimitMessage()

        fun showUpgradePrompt()

        fun hideUpgradePrompt()

        fun showLoading()

        fun hideLoading()

        fun hideEmptyState()

        fun isViewActive(): Boolean

        fun hideRefreshing()

        fun showNoClients()

        fun showDiamondLimitReached()

        fun showAddFab()

        fun showClientsCount(clientCount: Int)

        fun showAddClientButton()

        fun hideAddClientButton()

        fun showCreateButton()

        fun hideCreateAction()

        fun submitPagingData(lifecycle: Lifecycle, pagingData: PagingData<CoachClientListItem>)

        fun openAddClientSheet()

        fun showAddClientPermissionWarning()

        fun showUnsubscribeDialog(coachClient: CoachClient, maxClients: Int)

        fun showClientList()

        fun hideClientList()

        fun hideFabMenu()

        fun collapseFabMenu()

        fun hasSearchBar(): Boolean

        fun showSearchBar()

        fun hideSearchBar()

        fun showNoSearchResults()

    }

    /**
     * The search typed in the list's search bar; its query is the one the paged list is read with.
     */
    inner class SearchState {
        /**
         * Reads and writes go straight to model.searchQuery, so this class keeps no copy of its
         * own, and setting the query does not reload the list by itself.
         */
        var query: String?
            get() = model.searchQuery
            set(value) {
                model.searchQuery = value
            }

        /**
         * The flow comes from the model, which reads clients with the query stored there.
         */
        fun pagingDataFlow() = model.getAllClientListItemsFlow()
    }

    private val searchState = SearchState()

    /**
     * Returns the same SearchState instance on every call.
     */
    fun searchState() = searchState

    /**
     * Reloads the list with the current query.
     */
    fun applySearch() {
        // Invalidating makes the pager load again with model.searchQuery, but unlike refreshData
        // it neither recounts clients nor reloads the membership.
        model.pagingSource.invalidate()
    }

    fun onItemSelected() {
        view.collapseFabMenu()
    }

    // region: Listener functions for the client list

    fun onExtendedAddClientClicked() {
        // The sheet opens only when guardClientLimit lets the action run.
        guardClientLimit { view.openAddClientSheet() }
    }

    fun onFabItemAddClientClicked() {
        guardClientLimit {
            navigator.openAddClient(null)

            // Logged inside the guarded action, so attempts that are blocked by the limit are not
            // tracked.
            analyticsInteractor.trackAction(AnalyticsEvent.ACTION_ADD_NEW_CLIENT_ATTEMPTED)
        }
    }

    fun onFabItemAddClientFromContactsClicked() {
        // onFromContactsItemOptionPicked has no limit check of its own, so this guarded call is
        // what applies the limit to the contacts route.
        guardClientLimit { onFromContactsItemOptionPicked() }
    }

    fun onUnsubscribeClientClicked(coachClient: CoachClient) {
        // Both callbacks below hide this loading indicator again.
        view.showLoading()

        // The unsubscribe result goes through CoachClientUnsubscribeMapper with the interactor and
        // 0, and an error from these steps is turned into a value by SwitchMapper(4), so it ends
        // in the success callback.
        coachClientUnsubscribeInteractor.unsubscribe(coachClient)
            .flatMap(CoachClientUnsubscribeMapper(coachClientUnsubscribeInteractor, 0))
            .onErrorReturn { SwitchMapper(4).call(it) }
            .applySchedulers()
            .subscribe({
                view.hideLoading()
                // On success the membership, the client count and the list are all reloaded.
                refreshData()
            }, {
                view.hideLoading()
                // Reached only by errors that pass the onErrorReturn step, such as one raised
                // after it.
                view.showNoConnection()
            }).also { subscriptions.add(it) }
    }
    // endregion

    fun attachView(view: View) {
        // Set before the loader starts, because the loader and every later callback use it.
        this.view = view

        // The loader receives this presenter, so it works on the same model, view and state.
        presenterScope().launchWhenCreated(CoachClientListDataLoader(this))
    }

    fun onSwipeToRefresh() {
        // Both callbacks check isViewActive first, because the sync result can arrive after the
        // screen is no longer active.
        syncWorkerManager.enqueueSync(FitnessSyncWorkerType.FULL_SYNC.type).observeWorkInfo({
            if (view.isViewActive()) {
                view.hideRefreshing()
                refreshData()
                // The empty state is hidden after the reload is requested, so it does not cover
                // the new data.
                view.hideEmptyState()
            }
        }, {
            if (view.isViewActive()) {
                // On the second callback only the refresh spinner stops, and nothing is reloaded.
                view.hideRefreshing()
            }
        })
    }

    fun onFromContactsItemOptionPicked() {
        permissionRequester.requestPermission(Manifest.permission.READ_CONTACTS) {
            if (it.allGranted()) {
                val contactPicker = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
                // 13 is the request code for the picked contact result.
                navigator.startActivityForResultWithTransition(contactPicker, 13, null)
            } else {
                // If the permission is denied, the code falls back to the manual add screen with
                // no details, so a client can still be added.
                navigator.openAddClient(null)
            }
        }

        // Tracked when the request is made, whatever the permission result turns out to be.
        analyticsInteractor.trackAction(AnalyticsEvent.ACTION_IMPORT_NEW_CLIENT_ATTEMPTED)
    }

    fun onContactPicked(contactUri: Uri) {
        // Only a successful read of the contact opens the add screen, filled in with the details.
        contactRetriever.contactDetails(contactUri)
            .applySchedulers()
            .subscribeOnSuccess { details ->
                navigator.openAddClient(details)
            }.also { subscriptions.add(it) }
    }

    fun refreshData() {
        // Must come before loadTotalClientsAmount, whose coroutine reads maxClients and type from
        // this membership.
        coachMembership = coachMembershipInteractor.getMembership()
        loadTotalClientsAmount()

        // Runs right after the count coroutine is launched, without waiting for it to finish.
        model.pagingSource.invalidate()
    }

    fun loadTotalClientsAmount() {
        presenterScope().launch {
            // The new count also feeds guardClientLimit, so limit checks made after this point use
            // it.
            clientsAmount = CoachClientRepository.countCoachClientsForClub(model.userDetails.currentClubId)

            view.showClientsCount(clientsAmount)

            // When freemium coaching is off, neither show nor hide is called, so the limit message
            // keeps whatever state it had before.
            if (shouldShowClientLimitMessage()) {
                val clientLimit = coachMembership.maxClients
                // With maxClients 5, six clients show the limit message and five clients hide it.
                if (clientsAmount > clientLimit) {
                    view.showClientLimitReached(clientLimit)
                } else {
                    view.hideClientLimitMessage()
                }
            }

            // The banner shows only when freemium coaching is on, the membership is FREE and the
            // club has at least one client.
            if (shouldShowFreeMembershipBanner()) {
                view.showFreeMembershipBanner()
            } else {
                view.hideFreeMembershipBanner()
            }

            val canCreateMember = memberPermissionsRepository.hasPermission(MemberPermissionsOption.CREATE_MEMBER)
            // The first matching branch wins: with the create permission and 3 clients, the first
            // branch runs; with the permission and 0 clients, the second; without the permission
            // and with 3 clients, the third; without the permission and with 0 clients, the else
            // branch.
            when {
                canCreateMember && clientsAmount > 0 -> {
                    view.showAddClientButton()
                    view.hideEmptyState()
                    view.showAddFab()
                    view.hideUpgradePrompt()
                }

                canCreateMember -> {
                    view.hideEmptyState()
                    view.hideAddClientButton()
                    view.hideCreateAction()
                    view.hideUpgradePrompt()
                }

                clientsAmount > 0 -> {
                    view.hideEmptyState()
                    view.showAddClientButton()
                    view.hideEmptyState()
                    view.showCreateButton()
                }

                else -> {
                    view.hideEmptyState()
                    view.showAddClientButton()
                    view.hideAddClientButton()
                    view.showCreateButton()
                }
            }
        }
    }

    fun onCoachClientEdited(coachClient: CoachClient) {
        // The edited client is stored as the selected one before the navigator's coach state is
        // updated with both flags set to false.
        CoachClientDataMapper.saveSelectedCoachClient(coachClient)
        navigator.updateCoachState(false, false)
    }

    private fun shouldShowFreeMembershipBanner(): Boolean {
        return ClubFeatures.isFreemiumCoaching() &&
            coachMembership.type == CoachMembership.Type.FREE &&
            clientsAmount > 0
    }

    /**
     * Depends only on the freemium coaching feature, not on the membership type.
     */
    private fun shouldShowClientLimitMessage(): Boolean = ClubFeatures.isFreemiumCoaching()

    /**
     * Runs action unless freemium coaching is on and the count has reached the limit; for example,
     * with maxClients 10 and 10 clients, a DIAMOND membership shows the diamond message, any other
     * type shows the upgrade prompt, and 9 clients let the action run.
     */
    fun guardClientLimit(action: () -> Unit) {
        when {
            ClubFeatures.isFreemiumCoaching() && clientsAmount >= coachMembership.maxClients -> {
                if (coachMembership.type == CoachMembership.Type.DIAMOND) {
                    view.showDiamondLimitReached()
                } else {
                    view.showUpgradePrompt()
                }
            }

            ClubFeatures.isFreemiumCoaching() && clientsAmount >= coachMembership.maxClients -> {
                view.showDiamondLimitReached()
            }

            else -> action()
        }
    }
}
