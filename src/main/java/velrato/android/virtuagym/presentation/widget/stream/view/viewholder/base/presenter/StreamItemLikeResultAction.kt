/*
 * Reverses an optimistic like or unlike when its request fails. The error codes flip the flag and
 * count on the presenter's stream item before the view shows the error. Every other code only
 * refreshes the likers button.
 */
package velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.presenter

import rx.functions.Action1

/**
 * The result of a like (0 error, 1 success) or an unlike (2 error, 3 success) request. The click
 * already changed the like state and count; an error puts them back and tells the view, a
 * success refreshes the likers.
 */
class StreamItemLikeResultAction(
    val presenter: StreamItemBasePresenter,
    val action: Int
) : Action1<Any?> {

    override fun call(result: Any?) {
        val streamItem = presenter.streamItem
        val socialUpdate = streamItem.socialUpdate
        when (action) {
            0 -> {
                socialUpdate.isLiked = false
                socialUpdate.likeCount--
                presenter.view.showLikeError(streamItem)
            }
            2 -> {
                socialUpdate.isLiked = true
                socialUpdate.likeCount++
                presenter.view.showUnlikeError(streamItem)
            }
            else -> presenter.updateLikersButton()
        }
    }
}
