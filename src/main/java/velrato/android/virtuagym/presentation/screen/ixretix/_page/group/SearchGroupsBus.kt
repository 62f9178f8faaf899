/*
 * Shares one static PublishSubject of SearchGroupsItem through the companion object; the adapter's
 * click listener pushes each tapped group into it for any subscriber.
 */
package velrato.android.virtuagym.presentation.screen.ixretix._page.group

import velrato.android.common.data.RxBus
import velrato.android.virtuagym.presentation.screen.ixretix._page.group.model.SearchGroupsItem
import rx.subjects.PublishSubject
import javax.inject.Inject

class SearchGroupsBus @Inject constructor() : RxBus() {
    companion object {
        val groupItems: PublishSubject<SearchGroupsItem> = PublishSubject.create()
    }
}
