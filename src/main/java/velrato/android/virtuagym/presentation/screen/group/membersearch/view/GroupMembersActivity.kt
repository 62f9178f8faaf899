/*
 * Shows a group's members using the shared user list screen. It acts as the presenter's view and
 * takes its group from the launching intent.
 */
package velrato.android.virtuagym.presentation.screen.group.membersearch.view

import android.os.Bundle
import velrato.android.common.domain.model.group.Group
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.group.membersearch.presenter.GroupMembersPresenter
import velrato.android.virtuagym.presentation.screen.userlist.presenter.UserListPresenter
import velrato.android.virtuagym.presentation.screen.userlist.view.UsersListActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class GroupMembersActivity : UsersListActivity(), GroupMembersPresenter.View {

    companion object

    @Inject
    lateinit var membersPresenter: GroupMembersPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, because membersPresenter is lateinit and is used in the next
        // lines.
        Injector.activityComponent(this).injectGroupMembersActivity(this)

        // The view property is set before bindView, so searchUsers can read group as soon as
        // loading starts.
        membersPresenter.view = this
        membersPresenter.bindView(this)
    }

    override fun getLayoutId(): Int {
        return R.string.members_no_content
    }

    override fun getTitleResId(): Int {
        return R.string.social_group_members
    }

    override val group: Group
        get() = intent.getSerializableExtra("extra_remote") as Group

    override fun getPresenter(): UserListPresenter<*> {
        return membersPresenter
    }

}
