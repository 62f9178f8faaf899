/*
 * Drives the user profile screen. It loads a profile through the retrieve interactor, turns it
 * into header, stats and message list items held per section in itemsByKey, and pushes the
 * flattened list to the View. startInitialLoad must run first, because it sets view and seeds the
 * three sections. reloadData then fetches the profile, and the result reaches onProfileLoaded
 * through UserProfileActionHandler. Further pages arrive through loadNextPage and
 * addSocialUpdates, and all subscriptions are gathered in one CompositeSubscription. Blocked state
 * is read from BlockUserInteractor using the loaded profile's id.
 */
package velrato.android.virtuagym.presentation.screen.profile.presenter

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.image.BitmapResizer
import velrato.android.common.data.rxjava.OnErrorLogException
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.socialupdate.SocialUpdate
import velrato.android.common.domain.model.userprofile.UserProfile
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.logging.Logger
import velrato.android.virtuagym.domain.reporting.BlockUserInteractor
import velrato.android.virtuagym.domain.reporting.ReportPresenter
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.profile.UserProfileBus
import velrato.android.virtuagym.presentation.screen.profile.model.UserProfileImageInteractor
import velrato.android.virtuagym.presentation.screen.profile.model.UserProfileRetrieveInteractor
import velrato.android.virtuagym.presentation.screen.profile.presenter.UserProfilePresenter.MapKey.HEADER
import velrato.android.virtuagym.presentation.screen.profile.presenter.UserProfilePresenter.MapKey.MESSAGES
import velrato.android.virtuagym.presentation.screen.profile.presenter.UserProfilePresenter.MapKey.STATS
import velrato.android.virtuagym.presentation.screen.profile.view.header.model.UserProfileHeaderItem
import velrato.android.virtuagym.presentation.screen.profile.view.stats.model.UserProfileStatsItem
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItem
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItemMessage
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription

/**
 * Controls user profiles.
 */
class UserProfilePresenter @Inject constructor() : ScreenPresenter() {

    enum class MapKey(val key: String) {
        HEADER("header"), STATS("stats"), MESSAGES("messages")
    }

    interface View {
        // Not userId: a view is a Context, whose framework class has a hidden getUserId() that this
        // would override.
        val profileUserId: Int
        fun showProgress()
        fun hideProgress()
        fun showError()
        fun setName(name: String)
        fun showCoverImage(coverImageId: String)
        fun showItems(items: List<ListItem>)
        fun clearMessages()
        fun refreshHeader()
        fun hideActions()
        fun showEditProfile()
        fun showProfileContent()
        fun showBlockedState()
        fun showPrivateProfile()
    }

    @Inject lateinit var blockUserInteractor: BlockUserInteractor
    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var reportPresenter: ReportPresenter
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var userProfileBus: UserProfileBus
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var profileImageInteractor: UserProfileImageInteractor
    @Inject lateinit var bitmapResizer: BitmapResizer
    @Inject lateinit var retrieveInteractor: UserProfileRetrieveInteractor
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor

    lateinit var view: View
    /**
     * A LinkedHashMap keeps the insertion order from startInitialLoad (HEADER, STATS, MESSAGES).
     * Replacing a key's value later does not move it, so refreshItems always lists header items
     * first, then stats, then messages.
     */
    val itemsByKey: MutableMap<MapKey, List<ListItem>> = LinkedHashMap()
    val subscriptions = CompositeSubscription()
    /**
     * Assigned only in onProfileLoaded. trackScreen and loadNextPage check isInitialized before
     * touching it, and isBlocked reads it directly.
     */
    lateinit var userProfile: UserProfile

    /**
     * Must run before any other method that reads view or itemsByKey, since view is lateinit and
     * addSocialUpdates casts the MESSAGES entry it expects to find.
     */
    fun startInitialLoad(view: View) {
        this.view = view
        itemsByKey[HEADER] = ArrayList()
        itemsByKey[STATS] = ArrayList()
        itemsByKey[MESSAGES] = ArrayList()
        // The profile itself is loaded by the screen's onResume (reloadData): a second load started
        // here ran alongside it, and the later of the two could undo a follow tapped in between.
    }

    /**
     * The profile result goes to onProfileLoaded via the PROFILE_LOADED handler. Failures go to
     * ReloadDataOnError.
     */
    fun reloadData() {
        val onError = ReloadDataOnError()
        subscriptions.add(
            retrieveInteractor.retrieveUserProfile(view.profileUserId)
                .subscribe(UserProfileActionHandler(this, UserProfileActionHandler.PROFILE_LOADED), onError)
        )
    }

    private inner class ReloadDataOnError : Action1<Throwable> {
        /**
         * Logs and shows an error but does not redraw the list, so items from an earlier load stay
         * visible.
         */
        override fun call(t: Throwable) {
            Logger.recordException(t)
            view.showError()
        }
    }

    /**
     * When result.userProfile is null, the whole let block is skipped: no header, stats or
     * tracking. Only the messages section below runs.
     */
    fun onProfileLoaded(result: UserProfileRetrieveInteractor.Result) {
        result.userProfile?.let {
            userProfile = it
            // Runs for another user's profile, or when the account check on userDetails returns
            // true. For the user's own profile otherwise, neither the content state nor the header
            // refresh is triggered here.
            if (it.userId.toLong() != userDetails.userId || userDetails.isAppleTestAccount()) {
                if (isBlocked) {
                    view.showBlockedState()
                } else {
                    view.showProfileContent()
                }
                view.refreshHeader()
            }

            view.showCoverImage(userProfile.coverImageId)
            view.setName(it.userDisplayname)

            if ((isOwnProfile(it.userId) && !isBlocked) || (!it.isVisibleToViewer && !isBlocked)) {
                view.hideActions()
            } else {
                view.showPrivateProfile()
            }

            // The header item receives the blocked flag, so it can render a blocked header.
            itemsByKey[HEADER] = listOf(UserProfileHeaderItem(userProfile, isBlocked))
            refreshItems()

            // Stats are shown only when all four dates are present and the user is not blocked.
            // Otherwise the section is emptied, so a stats row from a previous load disappears.
            if (userProfile.createdAt != null &&
                userProfile.birthdate != null &&
                userProfile.lastSeenAt != null &&
                userProfile.updatedAt != null &&
                !isBlocked) {

                itemsByKey[STATS] = listOf(UserProfileStatsItem(userProfile))
            } else {
                itemsByKey[STATS] = ArrayList()
            }

            refreshItems()
            trackScreen()
        }

        // The messages section is chosen in order: a blocked notice, then the first batch of
        // updates, then a private-profile placeholder for others' hidden profiles, else an
        // empty-content placeholder.
        if (isBlocked) {
            val blockedMessage = resourceRetriever.getString(R.string.user_is_blocked, userProfile.userDisplayname)
            itemsByKey[MESSAGES] = listOf(StreamItemMessage(blockedMessage))
            refreshItems()
        } else {
            if (result.socialUpdates.isNotEmpty()) {
                // Passed as page 1, so addSocialUpdates discards old messages and clears the view
                // first.
                addSocialUpdates(1, result.socialUpdates)
            } else if (!result.userProfile!!.isVisibleToViewer && !isOwnProfile(userProfile.userId)) {
                itemsByKey[MESSAGES] = listOf(
                    StreamItemMessage(R.string.user_profile_social_updates_private, R.drawable.ic_private_profile)
                )
                refreshItems()
            } else {
                itemsByKey[MESSAGES] = listOf(
                    StreamItemMessage(R.string.user_profile_socail_updates_no_content, R.drawable.ic_empty_community)
                )
                refreshItems()
            }
        }
    }

    /**
     * A page of 1 or less starts a fresh list; higher pages append. For example, page 2 with three
     * updates adds them after those already shown from page 1. Each StreamItem's flag is true when
     * the update's author differs from the profile user.
     */
    fun addSocialUpdates(page: Int, updates: List<SocialUpdate>) {
        var messages = itemsByKey[MESSAGES] as MutableList<ListItem>
        if (page <= 1) {
            messages = ArrayList()
            view.clearMessages()
        }

        for (update in updates) {
            messages.add(StreamItem(update, update.userId != userProfile.userId))
        }
        itemsByKey[MESSAGES] = messages
        refreshItems()
    }

    fun trackScreen() {
        // Skipped until a profile has loaded, since the screen type depends on whose profile it
        // is.
        if (::userProfile.isInitialized) {
            val screen = if (isOwnProfile(userProfile.userId)) AnalyticsScreen.USER_PROFILE_ME else AnalyticsScreen.USER_PROFILE
            analyticsInteractor.trackScreen(screen)
        }
    }

    /**
     * Does nothing before a profile has loaded. Errors are only logged, leaving the list as it
     * was.
     */
    fun loadNextPage(page: Int) {
        if (::userProfile.isInitialized) {
            subscriptions.add(
                retrieveInteractor.retrieveSocialUpdates(userProfile, page)
                    .subscribe(OnNextPageSuccessful(page), OnErrorLogException()))
        }
    }

    /**
     * Keeps the requested page number, so the result is appended or replaces the list accordingly.
     */
    inner class OnNextPageSuccessful(val page: Int) : Action1<Any> {
        override fun call(obj: Any) {
            val socialUpdates = obj as List<SocialUpdate>
            addSocialUpdates(page, socialUpdates)
        }
    }

    fun refreshItems() {
        // Concatenates all sections in map order into a new list on every call. The view always
        // receives the whole list, not a change set.
        val allItems = ArrayList<ListItem>()
        for (items in itemsByKey.values) {
            allItems.addAll(items)
        }
        view.showItems(allItems)
    }

    fun isOwnProfile(userId: Int): Boolean {
        // Widened to Long to compare against userDetails.userId.
        return userId.toLong() == userDetails.userId
    }

    /**
     * Evaluated on every access by calling isBlocked on the BlockUserInteractor class, not on the
     * injected blockUserInteractor field. It needs userProfile to be set.
     */
    val isBlocked: Boolean
        get() = BlockUserInteractor.isBlocked(userProfile.userId)
}
