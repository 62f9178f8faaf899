/*
 * Holds only an injected CommentRequester and has no methods of its own, so callers use the field
 * directly.
 */
package velrato.android.virtuagym.presentation.screen.streamitem.detail.model

import velrato.android.common.domain.api.comment.requester.CommentRequester
import javax.inject.Inject

/**
 * Gives the detail screen the requester its new comments are sent through.
 */
class SendCommentInteractor @Inject constructor() {

    @Inject
    lateinit var commentRequester: CommentRequester
}
