/*
 * Handles taps on one stream item, picking the behaviour from the integer code the listener was
 * built with. Code 0 toggles the like: it changes the item optimistically and then sends the like
 * or unlike request. Codes 1 to 4 open the item detail, hand the click to the presenter, or open
 * the author's profile. Any other code opens the likers screen. Every branch reaches state and
 * navigation through the view holder's presenter, so the presenter must be bound before a click
 * arrives.
 */
package velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.view

import android.content.Intent
import android.view.View
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.virtuagym.presentation.screen.likers.stream.view.StreamItemLikersActivity
import velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.presenter.StreamItemLikeResultAction

// mAction selects which part of the stream item was clicked
class StreamItemClickListener(
        val mViewHolder: StreamItemBaseViewHolder,
        val mAction: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mAction) {
            0 -> {
                // The like state changes before the request is sent: the flag flips, the count
                // moves by one and the item is redrawn at once. For example, a liked item with 5
                // likes shows as unliked with 4 while the unlike call is still in flight.
                val presenter = mViewHolder.presenter
                val streamItem = presenter.streamItem
                val socialUpdate = streamItem.socialUpdate
                val subscriptions = presenter.subscriptions
                if (socialUpdate.isLiked) {
                    socialUpdate.isLiked = false
                    socialUpdate.likeCount--
                    presenter.view.showStreamItem(streamItem)
                    // Each result action gets its own code, 2 and 3 for unlike and 0 and 1 for
                    // like, so the presenter can tell which request finished and whether it
                    // succeeded or failed.
                    val onError = StreamItemLikeResultAction(presenter, 2)
                    // The subscription goes into the presenter's shared subscriptions, alongside
                    // its other requests, instead of being dropped.
                    subscriptions.add(presenter.likeInteractor.unlike(presenter.streamItem.socialUpdate)
                            .subscribe(StreamItemLikeResultAction(presenter, 3), onError::call))
                } else {
                    socialUpdate.isLiked = true
                    socialUpdate.likeCount++
                    presenter.view.showStreamItem(streamItem)
                    val onError = StreamItemLikeResultAction(presenter, 0)
                    subscriptions.add(presenter.likeInteractor.like(presenter.streamItem.socialUpdate)
                            .subscribe(StreamItemLikeResultAction(presenter, 1), onError::call))
                }
            }
            1 -> {
                val presenter = mViewHolder.presenter
                val navigator = presenter.navigator
                navigator.openStreamItemDetail(presenter.streamItem)
            }
            2 -> {
                mViewHolder.presenter.onItemClicked()
            }
            // Codes 3 and 4 both open the profile of the update's author.
            3 -> {
                val presenter = mViewHolder.presenter
                val navigator = presenter.navigator
                navigator.openUserProfile(presenter.streamItem.socialUpdate.userId)
            }
            4 -> {
                val presenter = mViewHolder.presenter
                val navigator = presenter.navigator
                navigator.openUserProfile(presenter.streamItem.socialUpdate.userId)
            }
            else -> {
                // Any code from 5 upward, or a negative one, lands here.
                val presenter = mViewHolder.presenter
                val navigator = presenter.navigator
                val socialUpdate = presenter.streamItem.socialUpdate
                val entityId = socialUpdate.clubId
                // A sticky update is sent as a message; every other update is sent as a social
                // update.
                val type = if (socialUpdate.isSticky) {
                    StreamItemLikersActivity.Type.MESSAGE
                } else {
                    StreamItemLikersActivity.Type.SOCIAL_UPDATE
                }
                // The likers activity is given the entity type and the update's clubId under the
                // extra keys used here.
                val intent = Intent(navigator.activity, StreamItemLikersActivity::class.java)
                intent.putExtra("extra_entity_type", type)
                intent.putExtra("extra_entity_id", entityId)
                navigator.startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
            }
        }
    }
}
