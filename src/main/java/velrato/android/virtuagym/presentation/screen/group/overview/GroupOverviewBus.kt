/*
 * Holds one subject for clicked group overview items. It lives in the companion, so every bus
 * instance shares it.
 */
package velrato.android.virtuagym.presentation.screen.group.overview

import velrato.android.common.data.RxBus
import velrato.android.virtuagym.presentation.screen.group.overview.model.GroupOverviewItem
import javax.inject.Inject
import rx.subjects.PublishSubject

class GroupOverviewBus @Inject constructor() : RxBus() {
    companion object {
        /**
         * A PublishSubject only passes on items emitted after a subscriber joins.
         */
        val sGroupOverviewItemClickedObservable = PublishSubject.create<GroupOverviewItem>()
    }
}
