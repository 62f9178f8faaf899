/*
 * Shows followed users on the shared users-list screen, providing its title, empty-state text,
 * presenter and the group id read from the launch intent. In onCreate, injection runs first, then
 * the presenter gets this activity as its view and is bound.
 */
package velrato.android.virtuagym.presentation.screen.following.view

import android.os.Bundle

import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.following.presenter.UserFollowingsPresenter
import velrato.android.virtuagym.presentation.screen.userlist.presenter.UserListPresenter
import velrato.android.virtuagym.presentation.screen.userlist.view.UsersListActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

class UserFollowingsActivity : UsersListActivity(), UserFollowingsPresenter.View {
    @Inject lateinit var followingsPresenter: UserFollowingsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the presenter is used below, since the lateinit followingsPresenter is
        // only filled in by injection.
        Injector.getComponent(this).injectUserFollowingsActivity(this)
        // Assigns the typed view the presenter needs for getGroupId when it builds each request.
        followingsPresenter.view = this
        followingsPresenter.bindView(this)
    }

    override fun getLayoutId(): Int =
        R.string.user_followings_no_content

    override fun getPresenter(): UserListPresenter<*> = followingsPresenter

    override fun getTitleResId(): Int =
        R.string.followings

    /**
     * Yields 0 if the intent carries no such extra, and that 0 becomes the group filter of the
     * request.
     */
    override fun getGroupId(): Int =
        intent.getIntExtra("extra_remote_group_id", 0)

    companion object
}
