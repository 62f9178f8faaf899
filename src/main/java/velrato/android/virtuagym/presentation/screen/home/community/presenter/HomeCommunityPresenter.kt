/*
 * Drives the home community screen by loading joined groups and pages of the user's stream into
 * one mutable list that it pushes to a HomeCommunityView. reload rebuilds that list as a groups
 * item plus a stream header item and then appends the first stream page. loadNextPage appends
 * later pages, and reloadGroups swaps only the groups inside the existing first item. A content
 * type change from the bus triggers reload, and a successful joined-groups sync triggers
 * reloadGroups.
 */
package velrato.android.virtuagym.presentation.screen.home.community.presenter

import velrato.android.common.data.RxBus
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.domain.api.socialupdate.requester.SocialUpdateRequester
import velrato.android.common.domain.sync.worker.SyncWorker
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.extensions.ExtensionsUtils
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.logging.Logger
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.home.community.HomeCommunityBus
import velrato.android.virtuagym.presentation.screen.home.community.model.HomeCommunityRetrieveInteractor
import velrato.android.virtuagym.presentation.screen.home.community.view.compose.model.CommunityStreamComposeItem
import velrato.android.virtuagym.presentation.screen.home.community.view.groups.model.CommunityGroupsItem
import velrato.android.virtuagym.presentation.screen.home.community.view.groups.model.GroupCardItemRepository
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItemMessage
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import velrato.android.common.extensions.observeWorkInfo
import javax.inject.Inject

import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import rx.subscriptions.CompositeSubscription

class HomeCommunityPresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var bus: HomeCommunityBus

    @Inject
    lateinit var retrieveInteractor: HomeCommunityRetrieveInteractor

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var syncWorkerManager: SyncWorkerManager

    @Inject
    lateinit var groupCardItemRepository: GroupCardItemRepository

    /**
     * Every method reads view, so it must be assigned before subscribeToContentTypeChanges or any
     * load runs, or the lateinit access throws.
     */
    lateinit var view: HomeCommunityView

    var hasInitialized = false
    internal val subscriptions = CompositeSubscription()
    /**
     * reload replaces this list rather than clearing it, and loadNextPage relies on that by
     * comparing references to spot stale pages.
     */
    private var items : MutableList<ListItem> = mutableListOf()
    /**
     * Every stream request reads this value, so a new type arriving from the bus is stored here
     * before reload starts its requests.
     */
    var contentType: SocialUpdateRequester.ContentType = SocialUpdateRequester.ContentType.ALL

    interface HomeCommunityView {
        fun showPageCount(pageCount: Int)
        fun showItems(item: List<ListItem>)
        fun showLoading()
        fun hideLoading()
        fun showError()
        fun refreshItems()
        fun isScreenVisible(): Boolean
    }

    /**
     * The bus subscription is kept in subscriptions. Groups are refreshed here only when the
     * screen is visible, and screen tracking applies the same visibility check.
     */
    fun subscribeToContentTypeChanges() {
        view.hideLoading()
        val subscription = RxBus.safeSubscribe(HomeCommunityBus.contentTypeSubject) { contentTypeChange ->
            run {
                contentType = contentTypeChange
                reload()
            }
        }
        subscriptions.add(subscription)
        trackScreenView()
        if (view.isScreenVisible()) {
            reloadGroups()
        }
    }

    fun trackScreenView() {
        if (view.isScreenVisible()) {
            analyticsInteractor.trackScreen(AnalyticsScreen.HOME_COMMUNITY)
        }
    }

    fun startJoinedGroupsSync() {
        val workRequest = syncWorkerManager.enqueueSync(FitnessSyncWorkerType.JOINED_GROUPS_SYNC.type)
        // Success reloads only the groups. Failure always hides loading, but the error is shown
        // only when the failure type is NO_NETWORK.
        observeWorkInfo(workRequest,
            onSuccess = {
                reloadGroups()
            },
            onFailure = { syncFailure ->
                view.hideLoading()
                if (syncFailure.type == SyncWorker.SyncFailure.Type.NO_NETWORK) {
                    view.showError()
                }
            }
        )
    }

    fun reload() {
        scope.launch {
            try {
                view.showLoading()
                // Groups and the first stream page load in parallel; groups are shown first.
                val groupsPromise = async { groupCardItemRepository.findJoined() }
                val streamiItemPromise = async { retrieveInteractor.retrieveNextPageOfUserStreamItems(contentType, 1) }
                val groupItems = groupsPromise.await()

                // Index 0 must stay a CommunityGroupsItem because reloadGroups looks only at that
                // position. Stream results are appended after index 1.
                items = mutableListOf(
                    CommunityGroupsItem(groupItems),
                    CommunityStreamComposeItem(contentType)
                )
                view.refreshItems()

                val streamItems = streamiItemPromise.await()
                // The stream is treated as page 1, so an empty first result gets the no-content
                // message.
                onItemsLoaded(1, streamItems)

            } catch (throwable: Throwable) {
                handleLoadError(throwable)
            }
        }
    }

    fun reloadGroups() {
        scope.launch {
            try {
                // If items is still empty or its first entry is not a groups item, as before the
                // first reload, the fetched groups are dropped and the view is not updated.
                val removeFirstItem = groupCardItemRepository.findJoined()
                (items.getOrNull(0) as? CommunityGroupsItem)?.let { groups ->
                    groups.groupItems = removeFirstItem
                    view.showItems(items)
                }
            } catch (throwable: Throwable) {
                Logger.recordException(throwable)
            }
        }
    }

    fun loadNextPage(page: Int) {
        scope.launch {
            try {
                val pageItems = items
                val streamItems = retrieveInteractor.retrieveNextPageOfUserStreamItems(contentType, page)
                // A reload since the request replaced the list, so this page belongs to the old one.
                if (pageItems !== items) return@launch
                onItemsLoaded(page, streamItems)
            } catch (throwable: Throwable) {
                handleLoadError(throwable)
            }
        }
    }

    /**
     * Failures in reload and loadNextPage are logged and shown to the user, while reloadGroups
     * only logs its failures.
     */
    private fun handleLoadError(throwable: Throwable) {
        Logger.recordException(throwable)
        view.showError()
        view.hideLoading()
    }

    /**
     * An empty first page adds one message item so the stream is not blank. An empty later page
     * adds nothing, yet the view is still redrawn and loading is hidden.
     */
    private fun onItemsLoaded(page: Int, result: List<ListItem>) {
        if (page == 1) {
            if (result.isEmpty()) {
                items.add(StreamItemMessage(R.string.social_group_messages_no_content, R.drawable.ic_empty_community))
            } else {
                items.addAll(result)
            }
        } else {
            items.addAll(result)
        }
        view.showItems(items)
        view.hideLoading()
    }
}
