/*
 * Routes every click in the profile header to the header's presenter, picking the action by the
 * integer id given at construction. The header view creates one instance per clickable child, and
 * each click reads the presenter from that view at click time, after the view's init has injected
 * it. Follow and like ids only toggle state in the presenter. Counter ids open a list screen for
 * the shown profile's user id. The name id notifies the presenter and, on the viewer's own
 * profile, opens account settings for a result, while the image id publishes the current item on a
 * shared subject.
 */
package velrato.android.virtuagym.presentation.screen.profile.view.header.view

import android.content.Intent
import android.view.View

import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.virtuagym.presentation.screen.followers.view.UserFollowersActivity
import velrato.android.virtuagym.presentation.screen.following.view.UserFollowingsActivity
import velrato.android.virtuagym.presentation.screen.likers.user.view.UserLikersActivity
import velrato.android.virtuagym.presentation.screen.profile.UserProfileBus
import velrato.android.virtuagym.presentation.screen.settings.profile.view.AccountSettingsActivity

class UserProfileHeaderClickListener(
    private val headerView: UserProfileHeaderView,
    private val actionId: Int
) : View.OnClickListener by View.OnClickListener({
    val presenter = headerView.presenter
    /**
     * Ids 7 and 8, and any id other than 0 to 6, fall through to the last branch and toggle the
     * like.
     */
    when (actionId) {
        // follow and unfollow buttons
        0, 1 -> presenter.toggleFollow()
        // followings counter
        2 -> {
            val navigator = presenter.navigator
            val userId = presenter.item.profile.userId
            val intent = Intent(navigator.activity, UserFollowingsActivity::class.java)
            // The followings, likers and followers screens all read the user id under this same
            // extra key.
            intent.putExtra("extra_remote_group_id", userId)
            navigator.startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
        }
        // name; opens the account settings only on the own profile
        3 -> {
            val userId = presenter.item.profile.userId
            // onNameClicked runs for every profile, before the ownership check below.
            presenter.onNameClicked()
            // Compares the shown profile's user id, as a Long, with the signed-in user's id, so on
            // another user's profile no screen is opened.
            if (userId.toLong() == presenter.userDetails.getCurrentUserId()) {
                val navigator = presenter.navigator
                // Request code 18 marks the result that the settings screen sends back to the
                // hosting activity.
                navigator.startActivityForResultWithTransition(
                    Intent(navigator.activity, AccountSettingsActivity::class.java), 18,
                    ActivityTransition.PUSH_IN_FROM_RIGHT
                )
            }
        }
        // likes counter
        4 -> {
            val navigator = presenter.navigator
            val userId = presenter.item.profile.userId
            val intent = Intent(navigator.activity, UserLikersActivity::class.java)
            intent.putExtra("extra_remote_group_id", userId)
            navigator.startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
        }
        // followers counter
        5 -> {
            val navigator = presenter.navigator
            val userId = presenter.item.profile.userId
            val intent = Intent(navigator.activity, UserFollowersActivity::class.java)
            intent.putExtra("extra_remote_group_id", userId)
            navigator.startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
        }
        // profile image; the bus must be injected, but its subject is shared
        6 -> {
            presenter.userProfileBus
            UserProfileBus.profileHeaderUpdates.onNext(presenter.item)
        }
        // like buttons
        else -> presenter.toggleLike()
    }
})
