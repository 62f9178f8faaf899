/*
 * Presenter for a group detail screen that builds one list from an ordered map of sections (a
 * header section and a messages section), flattens it and hands it to the View. startInitialLoad
 * subscribes to sync-finished and header member click events, tracks the screen and, when not yet
 * loaded and online, queries the locally stored group and passes it to a load handler.
 * reloadDataFromRemote fetches the group with its messages, fetches members first when the member
 * list is visible, and then onGroupAndMessagesLoaded fills the sections. currentGroup, members,
 * sections and groupLoaded are shared by all these paths. The injected fields and view must be set
 * before any method runs.
 */
package velrato.android.virtuagym.presentation.screen.group.detail.presenter

import androidx.camera.camera2.internal.compat.workaround.SharedCallbacks
import androidx.camera.core.internal.SharedFunctions
import velrato.android.common.data.RxBus
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.db.MapCursorToEntitiesFunction
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.groupmember.jsonmodel.GroupMemberJsonModel
import velrato.android.common.domain.model.group.Group
import velrato.android.common.domain.model.message.Message
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.logging.Logger
import velrato.android.virtuagym.domain.reporting.BlockUserInteractor
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.group.detail.GroupDetailBus
import velrato.android.virtuagym.presentation.screen.group.detail.model.GroupDetailInteractor
import velrato.android.virtuagym.presentation.screen.group.detail.model.GroupHeaderItem
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItem
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItemMessage
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import android.content.Intent
import velrato.android.virtuagym.presentation.screen.composepost.view.ComposePostActivity
import retrofit2.Response
import javax.inject.Inject

class GroupDetailPresenter @Inject constructor() : ScreenPresenter() {

    /**
     * Keys of sections; because sections is a LinkedHashMap, the key inserted first is shown
     * first, and on the load path updateHeader puts HEADER in before MESSAGES.
     */
    enum class MapKey(val key: String) {
        HEADER("header"),
        MESSAGES("messages")
    }

    @Inject
    lateinit var retrieveInteractor: GroupDetailInteractor

    @Inject
    lateinit var blockUserInteractor: BlockUserInteractor

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var networkDetector: NetworkDetector

    @Inject
    lateinit var syncBus: SyncBus

    @Inject
    lateinit var groupDetailBus: GroupDetailBus

    /**
     * Collects the sync, header click and local group load subscriptions so they can be released
     * together.
     */
    val subscriptions = CompositeSubscription()

    /**
     * lateinit, so any method called before the view is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view: View

    /**
     * Set to true only by onGroupAndMessagesLoaded, even when the result holds no group; once
     * true, startInitialLoad skips the local query.
     */
    var groupLoaded = false

    /**
     * Set by showGroup; while null, trackScreen, updateHeaderActions and onLoadNextPage do
     * nothing.
     */
    var currentGroup: Group? = null

    val sections = LinkedHashMap<MapKey, List<ListItem>>()
    /**
     * Replaced by retrieveGroupMembers and rewritten by the pending-invitation filter in
     * updateHeader.
     */
    var members: List<GroupMemberJsonModel> = ArrayList()

    /**
     * The last flattened list passed to view.showItems.
     */
    var items = ArrayList<ListItem>()

    /**
     * Each call adds new subscriptions to subscriptions before deciding whether to load.
     */
    fun startInitialLoad() {
        view.clearErrors()

        val syncDoneSubscription = SyncBus.subscribeSyncFinished(GroupDetailSyncFinishedAction(this))
        subscriptions.add(syncDoneSubscription)

        subscriptions.add(RxBus.subscribeSafely(GroupDetailBus.sGroupHeaderMembersClickedObservable, SharedCallbacks(this, 19)))

        trackScreen()

        // When already loaded or offline, no query runs and only the blocked users notice may be
        // shown.
        if (groupLoaded || !networkDetector.isConnected()) {
            if (blockUserInteractor.hasBlockedUsersChanged()) {
                view.showUserBlocked()
            }
            return
        }

        if (networkDetector.isConnected()) {
            view.showLoader()
            val interactor = retrieveInteractor
            val groupId = view.getGroupId()
            val groupRepository = interactor.groupRepository

            // Load the locally stored group with this id
            val queryBuilder = com.google.android.gms.internal.mlkit_vision_common.SharedHelpers.selectAllQuery()
            // Selects from the local fitgroup table the single row whose group_id equals the
            // view's group id.
            queryBuilder.from("fitgroup")
            queryBuilder.where("group_id")
            queryBuilder.isEqualTo(groupId)
            queryBuilder.limit(1)
            val cursorSingle = com.google.android.gms.internal.mlkit_vision_common.SharedHelpers.select(queryBuilder.build())
            val groupMapper = groupRepository.groupMapper

            // The cursor is mapped to entities with the repository's groupMapper, then mapped
            // again, scheduled, and its result is handed to GroupDetailLoadedGroupHandler as a
            // Group.
            val groupLoadSubscription = RxJavaExtensionsUtils.subscribeWithCallback(
                    RxJavaExtensionsUtils.applySchedulers(
                            cursorSingle.map(MapCursorToEntitiesFunction(groupMapper)).map(SharedFunctions(29))
                    ),
                    { group: Any? -> GroupDetailLoadedGroupHandler(this).invoke(group as Group?) }
            )
            subscriptions.add(groupLoadSubscription)
        } else {
            view.showEmptyState()
        }
    }

    /**
     * Requests page 1 with up to 15 members; on an unsuccessful response members keeps its
     * previous value and the header is left as is.
     */
    internal suspend fun retrieveGroupMembers() {
        val interactor = retrieveInteractor
        val groupId = view.getGroupId()
        // First page of at most 15 members
        val response = interactor.apiClient.groupApi.getGroupMembers(groupId, 15, 1)
        if (response.isSuccessful) {
            members = response.body()!!.result!!
            // The header is rebuilt here only if a group is already shown; otherwise the stored
            // members are used later when showGroup calls updateHeader.
            currentGroup?.let { group -> updateHeader(group) }
        }
    }

    /**
     * Sends nothing until currentGroup is set, so the call from startInitialLoad on a first load
     * tracks no screen.
     */
    fun trackScreen() {
        val group = currentGroup
        if (group != null) {
            // A group with an empty name is reported as "undefined".
            val groupName = if (group.name.isNotEmpty()) {
                group.name
            } else {
                "undefined"
            }

            val parameterBuilder = AnalyticsParameterBuilder()
            parameterBuilder.putParameter(AnalyticsParameterEvent.CONTENT_NAME, groupName)
            parameterBuilder.putParameter(AnalyticsParameterEvent.CONTENT_ID, "${view.getGroupId()}")

            analyticsInteractor.trackScreenWithParameters(AnalyticsScreen.GROUP_DETAIL, parameterBuilder)
        }
    }

    /**
     * With messages, page 1 is shown; with none, a private-content placeholder appears when the
     * user is neither joined nor able to join, and a no-content placeholder otherwise.
     */
    internal fun onGroupAndMessagesLoaded(result: GroupDetailInteractor.Result) {
        result.group?.let { group ->
            showGroup(group)
            val messages: List<Message> = result.messages
            if (messages.isNotEmpty()) {
                showMessages(group, STARTING_PAGE, messages)
            } else if (!group.isJoinedNotPending && !group.joinable) {
                sections[MapKey.MESSAGES] = listOf(StreamItemMessage(velrato.android.virtuagym.pro.jongpersonaltraining.R.string.social_group_messages_private_content, velrato.android.virtuagym.pro.jongpersonaltraining.R.drawable.ic_private_profile))
                updateItems()
                view.hideLoader()
            } else {
                sections[MapKey.MESSAGES] = listOf(StreamItemMessage(velrato.android.virtuagym.pro.jongpersonaltraining.R.string.social_group_messages_no_content, velrato.android.virtuagym.pro.jongpersonaltraining.R.drawable.ic_empty_community))
                updateItems()
                view.hideLoader()
            }

            // After the screen is filled, GroupDetailLocalGroupReplacer is launched with the
            // loaded group.
            presenterScope.launch(block = GroupDetailLocalGroupReplacer(this, group))
        }

        groupLoaded = true

        view.clearErrors()
    }

    /**
     * Concatenates sections in map order; for example a header of 1 item and 10 messages give 11
     * items, header first.
     */
    fun updateItems() {
        val newItems = ArrayList<ListItem>()
        sections.values.forEach { entries -> newItems.addAll(entries) }

        items = newItems
        view.showItems(newItems)
    }

    fun showGroup(group: Group) {
        // Show group details
        currentGroup = group
        if (group.isJoinedNotPending) {
            view.showJoinedHeader()
        } else {
            view.showNotJoinedHeader()
        }
        updateHeaderActions()

        // Posting needs both the group's posting permission and a joined, non-pending membership.
        if (group.isAllowedToPost && group.isJoinedNotPending) {
            view.showPostingEnabled()
        } else {
            view.showPostingDisabled()
        }

        val avatar = group.avatar
        if (avatar.isNullOrEmpty()) {
            view.showDefaultAvatar()
        } else {
            view.showAvatar(avatar)
        }

        view.showTitle(group.name)

        updateHeader(group)
    }

    /**
     * Page 1 or lower starts a fresh list and clears the view; later pages append, so page 2 with
     * 5 messages adds 5 items after those already shown.
     */
    fun showMessages(group: Group, page: Int, messages: List<Message>) {
        var list = sections[MapKey.MESSAGES] as MutableList<ListItem>
        // If this is the first page, then reset the list, since we should be starting with a fresh one.
        if (page <= STARTING_PAGE) {
            list = ArrayList()
            view.clearItems()
        }

        for (message in messages) {
            // Each message's comment permission follows the group's isAllowedToComment.
            val socialUpdate = message.toSocialUpdate(group.isAllowedToComment)
            list.add(StreamItem(socialUpdate))
        }
        sections[MapKey.MESSAGES] = list

        updateItems()
        view.hideLoader()
    }

    fun updateHeaderActions() {
        currentGroup?.run {
            // The first match wins: a joined member sees the default state even if the group is
            // joinable, and a joinable group shows the join option even with a pending invitation.
            when {
                isJoinedNotPending -> view.showDefaultState()
                joinable -> view.showJoinOption()
                hasPendingInvitation -> view.showPendingOption()
                else -> view.showNoOption()
            }
        }
    }

    fun updateHeader(group: Group) {
        val headerItems = ArrayList<ListItem>()

        // With a hidden member list, members is left unchanged but is still passed to the header
        // item.
        if (!group.isHideMemberList) {
            var memberList = members
            // Filter self out of the list when this is a pending group so we don't show the current user.
            if (group.hasPendingInvitation) {
                // Drops the current user by comparing each member's user_id as a Long with
                // userDetails.userId.
                memberList = memberList.filter { member -> member.user_id.toLong() != userDetails.userId }
            }
            // The filtered list is written back, so later header rebuilds start from it.
            members = memberList
        }

        headerItems.add(GroupHeaderItem(
                group.nrMembers,
                group.description,
                members,
                group.isJoinedNotPending,
                group.isHideMemberList
        ))
        // Re-putting an existing key keeps its place in the LinkedHashMap, so the header stays in
        // front of the messages.
        sections[MapKey.HEADER] = headerItems

        updateItems()
    }

    /**
     * Offline, only the connection error is shown and no request is made; online, the loader and
     * default header state are shown before the request finishes.
     */
    fun joinGroup() {
        if (networkDetector.isConnected()) {
            view.showLoader()
            view.showDefaultState()

            val request = GroupDetailJoinRequester(this)
            val afterRequest = GroupDetailJoinTracker(this)
            presenterScope.launch(block = GroupDetailJoinChangeRequestRunner(this, request, afterRequest))
        } else {
            view.showConnectionError()
        }
    }

    fun leaveGroup() {
        // Leaving reuses joinGroup with isJoin set to false, runs without a connectivity check and
        // does nothing extra after the request.
        val request: suspend (Long) -> Response<Void> = { groupId ->
            retrieveInteractor.joinGroup(groupId, isJoin = false)
        }
        val afterRequest = GroupDetailNoOpSuccessAction()
        presenterScope.launch(block = GroupDetailJoinChangeRequestRunner(this, request, afterRequest))
    }

    // The FAB writes a post in this group; the result comes back with REQUEST_CODE_STATUS_UPDATE_DETAIL.
    fun goToUnitEditActivity() {
        val intent = Intent(navigator.activity, ComposePostActivity::class.java)
        intent.putExtra("extra_type", ComposePostActivity.Type.GROUP)
        intent.putExtra("extra_id", view.getGroupId())
        // Without a loaded group the name extra is an empty string.
        intent.putExtra("extra_name", currentGroup?.name ?: "")
        navigator.startActivityForResultWithTransition(intent, 9, null)
    }

    fun onLoadNextPage(page: Int) {
        // If currentGroup is null when the page arrives, the loaded messages are dropped.
        presenterScope.launch {
            val messages: List<Message> = retrieveInteractor.loadMessages(currentGroup, page)
            currentGroup?.let { showMessages(it, page, messages) }
        }
    }

    fun reloadDataFromRemote() {
        presenterScope.launch {
            try {
                val result = retrieveInteractor.retrieveRemote(view.getGroupId())
                result.group?.let { group ->
                    if (!group.isHideMemberList) {
                        retrieveGroupMembers()
                    }
                }

                onGroupAndMessagesLoaded(result)
            } catch (e: Throwable) {
                // A cancelled coroutine ends silently, leaving the loader and errors untouched.
                if (e is CancellationException) return@launch
                // Unresolved hosts are not recorded, but like every other failure they hide the
                // loader and show the connection error.
                if (e !is UnknownHostException) {
                    Logger.recordException(e)
                }
                view.hideLoader()
                view.showConnectionError()
            }
        }
    }

    /**
     * Methods that this presenter needs from a View to be able to function properly.
     */
    interface View {
        fun clearErrors()

        fun clearItems()

        /**
         * This id is the key for the local query, the member and remote requests, the analytics id
         * and the compose post extra.
         */
        fun getGroupId(): Int

        /**
         * Shows the item list with the [items] from this presenter.
         */
        fun showItems(items: List<ListItem>)

        /**
         * Shows the loader view.
         */
        fun showLoader()

        /**
         * Hides the loader view
         */
        fun hideLoader()

        /**
         * Shows the member count in the label.
         */
        fun showMemberCount(memberCount: Int)

        /**
         * Shows information in the header that tells the user he doesn't need to do anything while pending.
         */
        fun showPendingOption()

        /**
         * Shows the default state in the header where there are no requests for join / leave actions.
         */
        fun showDefaultState()

        /**
         * This header changes to indicate the user can deal with an action corresponding to the 'Join' action.
         */
        fun showJoinOption()

        /**
         * This header changes to indicate there is no action the user can do regarding joining or leaving the group.
         */
        fun showNoOption()

        /**
         * Sets any avatar that is available.
         */
        fun showAvatar(avatarUrl: String)

        /**
         * Shown when the group has no avatar.
         */
        fun showDefaultAvatar()

        /**
         * Called from startInitialLoad when blockUserInteractor reports that blocked users
         * changed.
         */
        fun showUserBlocked()

        /**
         * This extra header changes the title of the detail page
         */
        fun showTitle(title: String)

        /**
         * Enable joined header, on the message panel
         */
        fun showJoinedHeader()

        /**
         * Enable not joined featured header, on the message panel
         */
        fun showNotJoinedHeader()


        /**
         * Shows the user an error stating that the connection could not be established.
         */
        fun showConnectionError()

        fun showEmptyState()

        fun showPostingEnabled()

        fun showPostingDisabled()

        fun showMessage(message: String)

        fun showActionRequiresNetworkDialog()

        fun refreshItem(index: Int)
    }

    companion object {
        const val INITIAL_VALUE = 0

        /**
         * Page number that makes showMessages start a fresh message list.
         */
        private const val STARTING_PAGE = 1
    }
}
