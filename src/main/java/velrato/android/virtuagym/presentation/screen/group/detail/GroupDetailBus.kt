/*
 * Gives the group detail screen an injectable event bus, plus one shared subject that carries
 * header member-click events.
 */
package velrato.android.virtuagym.presentation.screen.group.detail

import velrato.android.common.data.RxBus
import velrato.android.virtuagym.presentation.screen.group.detail.model.GroupHeaderItem
import rx.subjects.PublishSubject
import javax.inject.Inject

class GroupDetailBus @Inject
constructor() : RxBus() {
    companion object {
        /**
         * This subject lives in the companion, so all bus instances and subscribers share it.
         */
        val sGroupHeaderMembersClickedObservable: PublishSubject<GroupHeaderItem> = PublishSubject.create()
    }
}
