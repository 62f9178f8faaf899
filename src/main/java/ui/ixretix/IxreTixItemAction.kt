/*
 * Reacts to a tapped search result, with the constructor's action code choosing the item type: 0
 * means a group, and any other value means a user. If the screen was started for a result, the
 * item goes back as Gson JSON under a code for its type; otherwise the navigator opens the group
 * detail or the user profile.
 */
package ui.ixretix

import com.google.gson.Gson
import velrato.android.virtuagym.presentation.screen.ixretix._page.group.model.SearchGroupsItem
import velrato.android.virtuagym.presentation.screen.ixretix.presenter.IxreTixPresenter
import velrato.android.virtuagym.presentation.screen.userlist.model.UserListItem
import rx.functions.Action1

class IxreTixItemAction(private val presenter: IxreTixPresenter, private val action: Int) : Action1<Any> {
    override fun call(item: Any) {
        when (action) {
            0 -> {
                // If the item is not a SearchGroupsItem, this cast throws ClassCastException, so
                // the action code must match the list this action is attached to.
                item as SearchGroupsItem

                if (presenter.view.isStartedForResult()) {
                    presenter.view.finishWithResult(602, Gson().toJson(item))
                } else {
                    presenter.navigator.openGroupDetail(item.groupId)
                }
            }
            else -> {
                item as UserListItem

                if (presenter.view.isStartedForResult()) {
                    presenter.view.finishWithResult(601, Gson().toJson(item))
                } else {
                    presenter.navigator.openUserProfile(item.id)
                }
            }
        }
    }
}
