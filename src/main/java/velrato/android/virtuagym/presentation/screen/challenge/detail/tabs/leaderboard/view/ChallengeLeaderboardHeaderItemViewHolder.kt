/*
 * Declares the RecyclerView view holder for the leaderboard header and a no-argument callback for
 * rank-type changes. Its constructor fills four injected fields (primary colour, image loader,
 * user details, navigator) from the component tied to its view, so binders can use them right
 * away.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import javax.inject.Inject

class ChallengeLeaderboardHeaderItemViewHolder constructor(
    view: View
) : RecyclerView.ViewHolder(view) {

    @Inject
    lateinit var primaryColor: PrimaryColor

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var navigator: Navigator

    init {
        // Injection runs during construction, so the lateinit fields are set before any binder can
        // read them.
        Injector.viewComponent(view).injectChallengeLeaderboardHeaderItemViewHolder(this)
    }

    interface OnLeaderboardRankTypeChangedListener {

        /**
         * Takes no arguments, so a listener must read the current rank type from its own state.
         */
        fun onRankTypeChanged()
    }
}
