/*
 * Builds the detail data for one stream item by pairing a social update with its comment list. The
 * social update comes from the message endpoint, the social update endpoint or the stream item
 * already held in streamItem. A remotely loaded update is written to the local store before it is
 * emitted. Comments load in parallel, and MergeIntoResult zips both into a Result whose first item
 * is always the StreamItem. streamItem should be set before loadStreamItemDetail runs, because
 * hasServerId and the mode 0 mapper read it.
 */
package velrato.android.virtuagym.presentation.screen.streamitem.detail.model

import velrato.android.common.data.api.jsonModel.MapJsonModelsToEntities
import velrato.android.common.data.json.ParseApiResponseToJsonModels
import velrato.android.common.data.rxjava.GetOne
import velrato.android.common.domain.api.comment.request.MessageCommentsApiRequestGet
import velrato.android.common.domain.api.comment.request.SocialUpdateCommentsApiRequestGet
import velrato.android.common.domain.api.comment.requester.CommentRequester
import velrato.android.common.domain.api.message.request.MessageDetailApiRequestGet
import velrato.android.common.domain.api.message.requester.MessageByRemoteIdOnSubscribe
import velrato.android.common.domain.api.message.requester.MessageRequester
import velrato.android.common.domain.api.socialupdate.request.SocialUpdateApiRequestGet
import velrato.android.common.domain.api.socialupdate.requester.SocialUpdateRequester
import velrato.android.common.domain.db.socialupdate.SocialUpdateRepository
import velrato.android.common.domain.model.comment.Comment
import velrato.android.common.domain.model.socialupdate.SocialUpdate
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.virtuagym.domain.db.notification.SwitchMapper
import velrato.android.virtuagym.domain.db.socialupdate.SocialUpdateDataMapper
import velrato.android.virtuagym.domain.db.socialupdate.operation.ReplaceSocialUpdates
import velrato.android.virtuagym.domain.reporting.BlockUserInteractor
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItem
import rx.Single
import rx.functions.Func1
import rx.functions.Func2
import javax.inject.Inject

class StreamItemDetailRetrieveInteractor @Inject constructor() {
    /**
     * Each injected field must be set before a load runs; reading a lateinit field earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit internal var socialUpdateRepository: SocialUpdateRepository
    @Inject lateinit internal var socialUpdateDataMapper: SocialUpdateDataMapper
    @Inject lateinit internal var socialUpdateRequester: SocialUpdateRequester
    @Inject lateinit internal var messageRequester: MessageRequester
    @Inject lateinit internal var commentRequester: CommentRequester
    @Inject lateinit internal var blockUserInteractor: BlockUserInteractor
    /**
     * The stream item that is being displayed in this detail screen.
     */
    var streamItem: StreamItem? = null

    /**
     * True only when challengeId is present and positive: null gives false, 0 gives false, and 7
     * gives true.
     */
    fun hasServerId(): Boolean {
        return streamItem?.socialUpdate?.challengeId != null &&
                (streamItem?.socialUpdate?.challengeId ?: 0) > 0
    }

    /**
     * Loads the social update and its comments and merges them into a [Result].
     * Failing to load the comments results in an empty comment list.
     */
    fun loadStreamItemDetail(entityType: StreamItem.Type, entityId: Int): Single<Result> {
        // Each branch below overwrites this placeholder.
        var socialUpdateObservable: Single<*> = Single.just(null)

        when (entityType) {
            StreamItem.Type.MESSAGE -> {
                // The message is fetched by its remote id and then passed through SwitchMapper so
                // that it comes out as a social update.
                socialUpdateObservable = Single.create(MessageByRemoteIdOnSubscribe(messageRequester, entityId))
                        .map(SwitchMapper(10)::call)
            }

            StreamItem.Type.SOCIAL_UPDATE -> {
                // The check looks at the held stream item's challengeId, not at entityId, so the
                // same entityId can take either path.
                if (hasServerId()) {
                    // Linked to a message: load it through the message detail endpoint
                    socialUpdateObservable = messageRequester.sendRequest(MessageDetailApiRequestGet(
                            streamItem!!.socialUpdate.challengeId!!))
                            .map(androidx.camera.core.internal.SharedFunctions(13))
                            .map(StreamItemDetailResultMapper(this, 0))
                } else {
                    // The raw response is parsed into JSON models, mapped to entities and reduced
                    // to one, so that the flatMap below can cast the emitted value to
                    // SocialUpdate.
                    socialUpdateObservable = socialUpdateRequester.sendRequest(SocialUpdateApiRequestGet(entityId.toLong()))
                            .map(ParseApiResponseToJsonModels(socialUpdateRequester.detailApiResponseParser))
                            .map(MapJsonModelsToEntities(socialUpdateRequester.socialUpdateMapper))
                            .map(GetOne())
                }
            }
        }

        // A failed store in UpdateSocialUpdateLocally fails this chain, and with it the whole zip.
        val updateSocialUpdateLocallyObservable = socialUpdateObservable
                .flatMap { UpdateSocialUpdateLocally().call(it as SocialUpdate) }

        var loadSocialUpdateLocallyObservable: Single<SocialUpdate> = updateSocialUpdateLocallyObservable
        // When this branch is taken, the remote chain built above is not part of the zip, and the
        // held social update is used without being stored again.
        if (streamItem != null && !hasServerId()) {
            // Use the social update of the given stream item instead
            loadSocialUpdateLocallyObservable = Single.just(streamItem!!.socialUpdate)
        }

        // Because the expression form of when must be exhaustive, these two cases cover every
        // Type.
        val commentLoadObservable = when (entityType) {
            StreamItem.Type.MESSAGE -> commentRequester.retrieveComments(MessageCommentsApiRequestGet(entityId))
            StreamItem.Type.SOCIAL_UPDATE -> commentRequester.retrieveComments(SocialUpdateCommentsApiRequestGet(entityId.toLong()))
        }.onErrorResumeNext(Single.just(ArrayList<Comment>()))

        // zip emits only once both sources have emitted, and the social update and the comments
        // reach MergeIntoResult in that order.
        return RxJavaExtensionsUtils.applySchedulers(Single.zip(
                loadSocialUpdateLocallyObservable, commentLoadObservable, MergeIntoResult()
        ))
    }

    /**
     * Simple holder for the loaded list items and their social update.
     */
    inner class Result(val items: List<ListItem>, val socialUpdate: SocialUpdate)

    /**
     * The same SocialUpdate instance is mutated here and also returned in Result, so its
     * commentCount change is visible to every holder of that instance.
     */
    internal inner class MergeIntoResult : Func2<SocialUpdate, List<Comment>, Result> {
        override fun call(socialUpdate: SocialUpdate, comments: List<Comment>): Result {
            val items = ArrayList<ListItem>()
            // The stream item is always at index 0, which the presenter's bindStreamItem depends
            // on when it casts the first item.
            items.add(StreamItem(socialUpdate, false, true, true, true))

            // Comment rows are added only for a pinned update (isPinned holds comments_allowed);
            // otherwise the result holds just the stream item.
            if (socialUpdate.isPinned) {
                // The comment count is set to the number of loaded comments.
                socialUpdate.commentCount = comments.size

                // Comments keep the order the requester returned; with 3 comments the list holds 4
                // items.
                for (comment in comments) {
                    // The block check uses comment.status, which holds the comment's user id
                    // (CommentMapper).
                    val isBlocked: Boolean = BlockUserInteractor.isBlocked(comment.status)

                    // Arguments are positional and follow the constructor order of
                    // StreamItemDetailCommentItem.
                    items.add(StreamItemDetailCommentItem(
                            comment.id,
                            comment.text,
                            comment.status,
                            comment.userName,
                            comment.userImageId,
                            comment.likeCount,
                            comment.liked,
                            comment.replyCount,
                            comment.deleted,
                            isBlocked))
                }
            }

            // For an update that is not pinned, items has exactly one element.
            return Result(items, socialUpdate)
        }
    }

    /**
     * ReplaceSocialUpdates runs first, and the same input instance is emitted only after it
     * completes.
     */
    internal inner class UpdateSocialUpdateLocally : Func1<SocialUpdate, Single<SocialUpdate>> {
        override fun call(socialUpdate: SocialUpdate): Single<SocialUpdate> {
            // Stores the loaded social update and emits it again afterwards
            return ReplaceSocialUpdates(listOf(socialUpdate)).toSingle()
                    .map { socialUpdate }
        }
    }
}
