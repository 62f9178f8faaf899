/*
 * Drives a group overview screen whose list is four ordered sections kept in itemsByKey: a
 * joined-groups subheader, the joined groups, an other-groups subheader and the other groups.
 * Joined groups come from a sync worker run followed by a read from the local repository. Other
 * groups are fetched page by page through the group requester, with results passed to a
 * PresenterDispatcher. After either source changes, updateViewState rebuilds the subheaders,
 * switches between loader, list and empty state, and hands the whole map to the view. The view
 * must be assigned before any of these methods is called.
 */
package velrato.android.virtuagym.presentation.screen.group.overview.presenter

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.group.request.GroupSearchApiRequestGet
import velrato.android.common.domain.api.group.requester.GroupRequester
import velrato.android.common.domain.sync.worker.SyncWorker
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.extensions.observeWorkInfo
import velrato.android.common.extensions.subscribeWithAction
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.subheader.SubHeaderItem
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.activity.player.presenter.PresenterDispatcher
import velrato.android.virtuagym.presentation.screen.group.overview.GroupOverviewBus
import velrato.android.virtuagym.presentation.screen.group.overview.model.GroupOverviewItemRepository
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class GroupOverviewPresenter @Inject constructor() : ScreenPresenter() {

    /**
     * Must be set before any call below, since every method touches the view.
     */
    lateinit var view: GroupOverviewView

    @Inject lateinit var groupRequester: GroupRequester
    @Inject lateinit var syncWorkerManager: SyncWorkerManager
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor
    @Inject lateinit var groupOverviewItemRepository: GroupOverviewItemRepository
    @Inject lateinit var groupOverviewBus: GroupOverviewBus
    @Inject lateinit var navigator: Navigator
    /**
     * Reset to false when other groups are reloaded; updateViewState reads it to tell "nothing
     * loaded yet" apart from "loaded and empty".
     */
    var hasMoreOtherGroups = false

    /**
     * Each searchGroups call adds one subscription here.
     */
    internal val subscriptions = CompositeSubscription()

    /**
     * A linked map keeps this insertion order, and replacing a value keeps the key's place, so the
     * view always gets the sections in this order.
     */
    internal val itemsByKey = linkedMapOf(
            Pair(MapKey.SUB_HEADER_JOINED_GROUPS, emptyList<ListItem>()),
            Pair(MapKey.JOINED_GROUPS, emptyList<ListItem>()),
            Pair(MapKey.SUB_HEADER_OTHER_GROUPS, emptyList<ListItem>()),
            Pair(MapKey.OTHER_GROUPS, emptyList<ListItem>())
    )

    /**
     * Shows the loader, then requests the given page for the current club with an empty search
     * string. The result goes to a PresenterDispatcher built from the page and this presenter.
     */
    fun searchGroups(page: Int) {
        val presenterDispatcher = PresenterDispatcher(page, this)

        view.showLoader()

        val request = GroupSearchApiRequestGet(
                "",
                page,
                navigator.userDetails.getCurrentClubId(),
                30
        )

        subscriptions.add(
                groupRequester.requestGroups(request)
                        .applySchedulers()
                        .subscribeWithAction(presenterDispatcher)
        )
    }

    fun refreshJoinedGroupsFromRemote() {
        // Enqueues the joined-groups sync and waits for its outcome. On success the list is read
        // again from the local store.
        observeWorkInfo(syncWorkerManager.enqueueSync(FitnessSyncWorkerType.JOINED_GROUPS_SYNC.type),
            { // onSuccess
                refreshJoinedGroupsFromLocal()
                view.showList()
                view.hideRefreshing()
            },
            { failure: SyncWorker.SyncFailure -> // onFailure
                view.hideRefreshing()

                // Only a missing network shows an empty state; any other failure just stops the
                // refresh indicator.
                if (failure.type == SyncWorker.SyncFailure.Type.NO_NETWORK) {
                    view.hideEmptyState()
                    view.showEmptyState(R.drawable.ic_no_network_connection, R.string.wifi_connection_error)
                }
            }
        )
    }

    fun reloadOtherGroups() {
        // Other groups are cleared before page 1 is requested, so the new pages start from an
        // empty list.
        itemsByKey[MapKey.OTHER_GROUPS] = ArrayList()
        hasMoreOtherGroups = false
        
        view.clearOtherGroups()

        searchGroups(1)
    }

    fun updateViewState() {
        // Both subheaders are cleared first and added back only when needed. For example, 3 joined
        // groups and 0 other groups give only the "joined" header. 0 joined and 5 other groups
        // give no header at all.
        itemsByKey[MapKey.SUB_HEADER_JOINED_GROUPS] = emptyList()
        itemsByKey[MapKey.SUB_HEADER_OTHER_GROUPS] = emptyList()

        val hasJoinedGroups = !itemsByKey[MapKey.JOINED_GROUPS].isNullOrEmpty()
        val hasOtherGroups = !itemsByKey[MapKey.OTHER_GROUPS].isNullOrEmpty()

        if (hasJoinedGroups) {
            itemsByKey[MapKey.SUB_HEADER_JOINED_GROUPS] = listOf(SubHeaderItem(1, R.string.joined))

            if (hasOtherGroups) {
                itemsByKey[MapKey.SUB_HEADER_OTHER_GROUPS] = listOf(SubHeaderItem(2, R.string.other))
            }
        }

        // The list is hidden only while there are no groups yet and no page of other groups has
        // come back (the dispatcher sets hasMoreOtherGroups on every page); in that branch the
        // loader is left as it is.
        if (!hasJoinedGroups && !hasOtherGroups && !hasMoreOtherGroups) {
            view.hideList()
            view.hideEmptyState()
            view.showContent()
        } else {
            view.hideLoader()
            // Subheaders exist only beside joined groups, so this is true exactly when either
            // group list has items. Both lists being empty after a page has arrived gives the "not
            // found" state.
            if (itemsByKey.any { it.value.isNotEmpty() }) {
                view.showList()
                view.showContent()
            } else {
                view.hideEmptyState()
                view.showEmptyState(R.drawable.ic_empty_community, R.string.social_group_not_found)
            }
        }

        view.showItems(itemsByKey)
    }

    fun refreshJoinedGroupsFromLocal() {
        // Runs in a coroutine because the repository read is a suspend-style call.
        scope.launch {
            val newGroupsList = groupOverviewItemRepository.findJoined()
            // The key always exists from initialisation. Only the count is compared, so swapping
            // one joined group for another with the same total does not count as a change. Going
            // from 0 to 2 does.
            val groupsChanged = newGroupsList.size != itemsByKey[MapKey.JOINED_GROUPS]!!.size
            itemsByKey[MapKey.JOINED_GROUPS] = newGroupsList

            // A changed set of joined groups means the other groups must be loaded again
            if (groupsChanged) {
                reloadOtherGroups()
            }

            updateViewState()
        }
    }

    /**
     * toString returns the plain key string rather than the enum name.
     */
    enum class MapKey(val key: String) {
        SUB_HEADER_JOINED_GROUPS("sub_header_joined_groups"),
        JOINED_GROUPS("joined_groups"),
        SUB_HEADER_OTHER_GROUPS("sub_header_other_groups"),
        OTHER_GROUPS("other_groups");

        override fun toString(): String {
            return key
        }
    }

    /**
     * Screen contract the presenter drives; showItems receives the ordered section map.
     */
    interface GroupOverviewView {
        fun showList()
        fun showEmptyState(
                @DrawableRes drawableRes: Int,
                @StringRes messageRes: Int
        )

        fun hideEmptyState()
        fun hideList()
        fun showLoader()

        fun showItems(itemsByKey: LinkedHashMap<MapKey, List<ListItem>>)
        fun hideRefreshing()
        fun showContent()
        fun hideLoader()
        fun clearOtherGroups()
    }
}
