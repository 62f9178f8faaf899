/*
 * Gives the club finder one process-wide PublishSubject per event type, held in a companion object
 * so that the state handler, the gesture detector and other classes share the same streams without
 * an injected instance. A PublishSubject delivers only the items emitted after a subscription, so
 * listeners must subscribe before events fire.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view

import velrato.android.common.data.RxBus
import velrato.android.virtuagym.presentation.screen.club.finder.view.list.ClubFinderListItemClicked
import velrato.android.virtuagym.presentation.screen.club.finder.view.searchDialog.ClubFinderSearchDialog
import velrato.android.virtuagym.presentation.screen.club.finder.view.searchDialog.ClubFinderSearchServiceItemViewHolder
import javax.inject.Inject
import rx.subjects.PublishSubject

class ClubFinderBus @Inject constructor() : RxBus() {

    companion object {
        val sOnSearchClicked: PublishSubject<ClubFinderSearchDialog.SearchResult> = PublishSubject.create()
        val sOnStateChanged: PublishSubject<ClubFinderStateHandler.StateChanged> = PublishSubject.create()
        /**
         * The Unit subjects carry no data; DragAndTapGestureDetector feeds them null, and only the
         * signal matters.
         */
        val sOnFooterSingleTapUp: PublishSubject<Unit> = PublishSubject.create()
        val sOnFooterDraggedUp: PublishSubject<Unit> = PublishSubject.create()
        val sOnClubListItemClicked: PublishSubject<ClubFinderListItemClicked> = PublishSubject.create()
        val sOnClubDataUpdated: PublishSubject<ClubFinderActivity.ClubDataUpdated> = PublishSubject.create()
        val sOnServiceCheckChanged: PublishSubject<ClubFinderSearchServiceItemViewHolder.ServiceCheckChanged> = PublishSubject.create()
    }
}
