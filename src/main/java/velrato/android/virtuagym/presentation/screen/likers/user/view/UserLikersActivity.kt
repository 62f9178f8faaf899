/*
 * Screen listing users who liked something identified by a remote group id, which comes from the
 * launching intent and reaches UserLikersPresenter through the View callback. onCreate injects
 * first, then sets this activity as the presenter's view before binding, so the presenter's
 * lateinit view is ready when searches start.
 */
package velrato.android.virtuagym.presentation.screen.likers.user.view

import android.os.Bundle
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.likers.user.presenter.UserLikersPresenter
import velrato.android.virtuagym.presentation.screen.userlist.presenter.UserListPresenter
import velrato.android.virtuagym.presentation.screen.userlist.view.UsersListActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class UserLikersActivity : UsersListActivity(), UserLikersPresenter.View {

    @Inject
    lateinit var likersPresenter: UserLikersPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.activityComponent(this).injectUserLikersActivity(this)
        likersPresenter.view = this
        likersPresenter.bindView(this)
    }

    override fun getLayoutId(): Int {
        return R.string.user_likers_no_content
    }

    override fun getPresenter(): UserListPresenter<*> {
        return likersPresenter
    }

    override fun getTitleResId(): Int {
        return R.string.likes
    }

    /**
     * Returns 0 when the intent carries no group id.
     */
    override fun getRemoteGroupId(): Int {
        return intent.getIntExtra("extra_remote_group_id", 0)
    }

    companion object
}
