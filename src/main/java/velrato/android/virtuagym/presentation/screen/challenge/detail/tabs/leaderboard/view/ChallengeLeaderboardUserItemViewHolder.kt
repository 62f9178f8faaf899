/*
 * Declares the view holder for one leaderboard user row, together with the click handler that
 * opens that user's profile. Its image loader, navigator and user details are field-injected from
 * the view's component during construction. ChallengeLeaderboardUserItemDelegateAdapter reads them
 * while binding.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.model.ChallengeLeaderboardUserItem
import javax.inject.Inject

class ChallengeLeaderboardUserItemViewHolder constructor(
    view: View
) : RecyclerView.ViewHolder(view) {

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var userDetails: UserDetails

    init {
        // This must run before binding, because the binder reads userDetails and imageLoader
        // straight away.
        Injector.viewComponent(view).injectChallengeLeaderboardUserItemViewHolder(this)
    }

    /**
     * Implements the function type (View) -> Unit, so an instance can be passed to setOnClick. It
     * holds the holder and item that were bound when it was created.
     */
    internal class BindClickListener(
        private val holder: ChallengeLeaderboardUserItemViewHolder,
        private val item: ChallengeLeaderboardUserItem
    ) : (View) -> Unit {

        override fun invoke(view: View) {
            // The view argument is ignored. The bound item's userId goes through toInt() before
            // the navigator opens that profile.
            holder.navigator.openUserProfile(item.userId.toInt())
        }
    }
}
