/*
 * Turns a prepared ApiRequest into Comment entities: sendRequest from the ApiRequester base sends
 * it, the parser step extracts CommentJsonModels and the mapper step converts each one. Which
 * comment call runs depends only on the request passed in.
 */
package velrato.android.common.domain.api.comment.requester

import rx.Single
import velrato.android.common.data.api.jsonModel.MapJsonModelsToEntities
import velrato.android.common.data.api.request.ApiRequest
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.data.json.ParseApiResponseToJsonModels
import velrato.android.common.domain.api.comment.jsonmodel.CommentJsonModel
import velrato.android.common.domain.api.comment.response.CommentApiResponseParser
import velrato.android.common.domain.model.comment.Comment
import velrato.android.common.domain.model.comment.CommentMapper
import javax.inject.Inject

/**
 * Sends the comment requests (the comments of a message or social update, a new comment, a like)
 * and reads the comments out of the answers.
 */
class CommentRequester @Inject constructor() : ApiRequester() {

    /**
     * Both must be injected before retrieveComments is called, since its map steps are built from
     * them at that moment.
     */
    @Inject lateinit var responseParser: CommentApiResponseParser
    @Inject lateinit var commentMapper: CommentMapper

    /** The comments of the answer, in the order sent. */
    fun retrieveComments(request: ApiRequest): Single<List<Comment>> =
        sendRequest(request)
            .map(ParseApiResponseToJsonModels<CommentJsonModel>(responseParser))
            .map(MapJsonModelsToEntities(commentMapper))
}
