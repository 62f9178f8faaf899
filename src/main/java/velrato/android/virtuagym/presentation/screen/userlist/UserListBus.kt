/*
 * Carries user-list item clicks through one publish subject held in the companion. Adapters can
 * emit clicks and presenters can subscribe without holding a reference to each other.
 */
package velrato.android.virtuagym.presentation.screen.userlist

import velrato.android.common.data.RxBus
import velrato.android.virtuagym.presentation.screen.userlist.model.UserListItem
import javax.inject.Inject
import rx.Subscription
import rx.functions.Action1
import rx.subjects.PublishSubject

class UserListBus @Inject constructor() : RxBus() {

    fun subscribeToItemClicks(callback: Action1<UserListItem>): Subscription {
        return subscribeSafely(userListItemClicked, callback)
    }

    companion object {
        /**
         * JvmField exposes the subject as a plain static field to Java callers.
         */
        @JvmField
        val userListItemClicked = PublishSubject.create<UserListItem>()
    }
}
