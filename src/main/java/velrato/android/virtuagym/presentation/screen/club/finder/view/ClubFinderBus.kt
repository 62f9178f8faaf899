package velrato.android.virtuagym.presentation.screen.club.finder.view

import velrato.android.common.data.RxBus
import velrato.android.virtuagym.presentation.screen.club.finder.view.list.ClubFinderListItemClicked
import velrato.android.virtuagym.presentation.screen.club.finder.view.searchDialog.ClubFinderSearchDialog
import velrato.android.virtuagym.presentation.screen.club.finder.view.searchDialog.ClubFinderSearchServiceItemViewHolder
import javax.inject.Inject
import rx.subjects.PublishSubject

class ClubFinderBus @Inject constructor() : RxBus() {

    companion object {
        /**
         * These subjects live in the companion, so every ClubFinderBus instance and the state
         * handler share the same streams for the whole process. Being PublishSubjects, they give
         * late subscribers no earlier events.
         */
        val searchResults: PublishSubject<ClubFinderSearchDialog.SearchResult> = PublishSubject.create()
        val stateChanged: PublishSubject<ClubFinderStateHandler.StateChanged> = PublishSubject.create()
        val footerSingleTapUp: PublishSubject<Unit> = PublishSubject.create()
        val footerDraggedUp: PublishSubject<Unit> = PublishSubject.create()
        val listItemClicked: PublishSubject<ClubFinderListItemClicked> = PublishSubject.create()
        val clubDataUpdated: PublishSubject<ClubFinderActivity.ClubDataUpdated> = PublishSubject.create()
        val serviceCheckChanged: PublishSubject<ClubFinderSearchServiceItemViewHolder.ServiceCheckChanged> = PublishSubject.create()
    }
}
