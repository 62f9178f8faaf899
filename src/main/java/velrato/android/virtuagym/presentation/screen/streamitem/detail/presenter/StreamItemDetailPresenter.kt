/*
 * Drives the stream item detail screen through its View interface. attachView must be called
 * first, because every other method reads the lateinit view. attachView seeds the retrieve
 * interactor with the view's stream item, or loads one from the local table, and hands it to
 * StreamItemDetailCallback. reloadComments runs the full detail load into OnResultLoaded, which
 * stores items and updates the view. sendComment posts the typed text, and on success it reloads
 * and also schedules ReloadCommentsTask. Every subscription is collected in subscriptions.
 */
package velrato.android.virtuagym.presentation.screen.streamitem.detail.presenter

import android.os.Handler
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.data.db.MapCursorToEntitiesFunction
import velrato.android.common.data.rxjava.OnErrorLogException
import velrato.android.common.domain.api.comment.request.MessageCommentsApiRequestPut
import velrato.android.common.domain.api.comment.request.SocialUpdateCommentsApiRequestPut
import velrato.android.common.domain.db.socialupdate.SocialUpdateTable
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.logging.Logger
import velrato.android.virtuagym.domain.reporting.BlockUserInteractor
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.streamitem.detail.StreamItemDetailBus
import velrato.android.virtuagym.presentation.screen.streamitem.detail.model.CommentItemLikeInteractor
import velrato.android.virtuagym.presentation.screen.streamitem.detail.model.SendCommentInteractor
import velrato.android.virtuagym.presentation.screen.streamitem.detail.model.StreamItemDetailResultMapper
import velrato.android.virtuagym.presentation.screen.streamitem.detail.model.StreamItemDetailRetrieveInteractor
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItem
import rx.Single
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

/**
 * Responsible for the user interaction and the view interaction on the stream item detail screen.
 */
class StreamItemDetailPresenter @Inject constructor() : ScreenPresenter() {
    /**
     * These are set by injection; each one is lateinit and throws if used before then.
     */
    @Inject lateinit internal var sendCommentInteractor: SendCommentInteractor
    @Inject lateinit internal var commentItemLikeInteractor: CommentItemLikeInteractor
    @Inject lateinit internal var analyticsInteractor: AnalyticsInteractor
    @Inject lateinit internal var blockUserInteractor: BlockUserInteractor
    @Inject lateinit internal var retrieveInteractor: StreamItemDetailRetrieveInteractor
    @Inject lateinit internal var streamItemDetailBus: StreamItemDetailBus
    @Inject lateinit internal var navigator: Navigator

    /**
     * Only when this is true does OnResultLoaded drop the comments for a blocked author; with the
     * default false the full list is shown.
     */
    var hideBlockedUsers: Boolean = false
    lateinit var view: View
    /**
     * Every subscription made in this class is added here.
     */
    val subscriptions: CompositeSubscription
    /**
     * All the items that our view is showing.
     */
    var items: List<ListItem> = ArrayList()

    /**
     * The view supplies the entity and the comment text, and receives every display change.
     */
    interface View {
        val entityId: Int
        /**
         * The stream item to show, can be null.
         */
        val streamItem: StreamItem?
        /**
         * The entityType for the streamItem.
         */
        val entityType: StreamItem.Type

        fun showNetworkRequiredMessage()

        fun hideProgress()

        fun scrollToLastItem()

        fun clearCommentInput()

        fun showCommentInput()

        fun finishWithStreamItem(streamItem: StreamItem?)

        fun hideCommentKeyboard()

        fun hideSendingProgress()

        fun showSendError()

        fun showItems(items: List<ListItem>)

        val commentText: String

        fun showSendingProgress()

        fun hideCommentInput()
    }

    init {
        subscriptions = CompositeSubscription()
    }

    /**
     * Shows only the first of the [items], which is the stream item, or nothing when there are no items.
     */
    fun bindStreamItem() {
        // The cast holds for lists from MergeIntoResult, whose first element is always a
        // StreamItem.
        if (items.isNotEmpty()) {
            view.finishWithStreamItem(items.first() as StreamItem)
        } else {
            view.finishWithStreamItem(null)
        }
    }

    fun sendComment() {
        val text = view.commentText
        // Only an empty string is rejected, so whitespace-only text is still sent. Nothing is
        // shown when the text is empty.
        val canSend = text.isNotEmpty()
        if (canSend) {
            view.showSendingProgress()
            val entityType = view.entityType
            val entityId = view.entityId
            // Message ids go out as Int and social update ids as Long.
            val single: Single<ApiResponse> = when (entityType) {
                StreamItem.Type.MESSAGE ->
                    sendCommentInteractor.commentRequester.sendRequest(MessageCommentsApiRequestPut(entityId, text))
                StreamItem.Type.SOCIAL_UPDATE ->
                    sendCommentInteractor.commentRequester.sendRequest(SocialUpdateCommentsApiRequestPut(entityId.toLong(), text))
            }
            // Success goes to OnCommentSendSuccessful, and errors go to StreamItemDetailCallback.
            subscriptions.add(RxJavaExtensionsUtils.applySchedulers(single)
                    .subscribe(OnCommentSendSuccessful(),
                            StreamItemDetailCallback(this, 5)::call))
        }
    }

    fun attachView(view: View) {
        this.view = view

        val streamItem = view.streamItem
        if (streamItem != null) {
            // The view's social update is wrapped in a new StreamItem with the same flags
            // MergeIntoResult uses. If the view has none, the interactor keeps whatever it held
            // before.
            retrieveInteractor.streamItem = StreamItem(streamItem.socialUpdate, false, true, true, true)
        }

        val entityId = this.view.entityId
        val currentStreamItem = retrieveInteractor.streamItem
        // This branch emits a one-item list on subscribe, with no schedulers applied.
        val single: Single<*> = if (currentStreamItem != null) {
            Single.just(listOf(currentStreamItem))
        } else {
            // Load the social update from the local database
            val builder = com.google.android.gms.internal.mlkit_vision_common.SharedHelpers.selectAllQuery()
            builder.from(SocialUpdateTable.TABLE)
            builder.where(SocialUpdateTable.REMOTE_ID)
            builder.equalTo(entityId)
            // Cursor rows become entities, and mode 1 of the result mapper then wraps the social
            // update in a list, which is empty when none was found.
            RxJavaExtensionsUtils.applySchedulers(
                    com.google.android.gms.internal.mlkit_vision_common.SharedHelpers.select(builder.build())
                            .map(MapCursorToEntitiesFunction(retrieveInteractor.socialUpdateRepository.mapper))
                            .map(androidx.camera.core.internal.SharedFunctions(22)))
                    .map(StreamItemDetailResultMapper(retrieveInteractor, 1))
        }

        // Both branches deliver to the same callback, and load errors go to OnError.
        subscriptions.add(single.subscribe(StreamItemDetailCallback(this, 2), OnError()))
    }

    /**
     * Entity type and id come from the view, while the interactor's streamItem decides the social
     * update path.
     */
    fun reloadComments() {
        subscriptions.add(retrieveInteractor.loadStreamItemDetail(view.entityType, view.entityId).subscribe(
                OnResultLoaded(),
                OnError()))
    }

    /**
     * Shows only the stream item when its author is blocked, otherwise all loaded items.
     */
    inner class OnResultLoaded : Action1<StreamItemDetailRetrieveInteractor.Result> {
        override fun call(result: StreamItemDetailRetrieveInteractor.Result) {
            // items is replaced before the blocked check, so bindStreamItem below reads the new
            // list.
            items = result.items

            val socialUpdate = result.socialUpdate
            val authorId = socialUpdate.userId
            // For example, with hideBlockedUsers false this is false for any author.
            val isUserIdBlocked = hideBlockedUsers && BlockUserInteractor.isBlocked(authorId)

            // With a blocked author, only the stream item is shown, comments are left out and
            // progress is hidden.
            if (isUserIdBlocked) {
                bindStreamItem()
                view.hideProgress()
            } else {
                view.showItems(result.items)
                // With a pinned update whose author is not blocked the input is hidden; in every
                // other case it is shown.
                if (socialUpdate.isPinned && !BlockUserInteractor.isBlocked(socialUpdate.userId)) {
                    view.hideCommentInput()
                } else {
                    view.showCommentInput()
                }
                view.hideProgress()
            }
        }
    }

    inner class OnCommentSendSuccessful : Action1<ApiResponse> {
        override fun call(response: ApiResponse) {
            // The sending progress is hidden whether or not the response reports success.
            view.hideSendingProgress()
            if (response.isSuccessful) {
                reloadComments()
                view.hideCommentKeyboard()
                view.clearCommentInput()

                // Run the follow-up task after a short delay
                val handler = Handler()
                // ReloadCommentsTask is posted with this presenter 500 ms after the immediate
                // reloadComments call above.
                handler.postDelayed(ReloadCommentsTask(this@StreamItemDetailPresenter), 500)
            } else {
                view.showSendError()
            }
        }
    }

    /**
     * This handler is shared by attachView and reloadComments. It records the throwable and hides
     * progress, but shows no message.
     */
    inner class OnError : OnErrorLogException() {
        override fun call(throwable: Throwable) {
            Logger.recordException(throwable)
            view.hideProgress()
        }
    }

}
