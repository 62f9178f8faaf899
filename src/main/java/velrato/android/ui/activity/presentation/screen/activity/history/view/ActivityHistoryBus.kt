/*
 * Routes history selections through two static PublishSubjects, so every instance and both view
 * holders share the same streams. send turns an ActivitySelected into a ListItemClicked on
 * listClicks. The read-only observables let subscribers listen without emitting, and, as with any
 * PublishSubject, they only receive events sent after they subscribe.
 */
package velrato.android.ui.activity.presentation.screen.activity.history.view

import velrato.android.common.data.RxBus
import velrato.android.ui.activity.presentation.screen.activity.history.view.graph.ActivityHistoryGraphItemViewHolder
import velrato.android.ui.activity.presentation.screen.activity.history.view.list.ActivityHistoryListItemViewHolder
import rx.Observable
import rx.subjects.PublishSubject
import javax.inject.Inject

/**
 * Tells the exercise history screen which entry was clicked in the graph or in the list, so it
 * can select the same entry in both.
 */
class ActivityHistoryBus @Inject constructor() : RxBus() {

    /** A list entry was selected at this adapter position. */
    class ActivitySelected(val position: Int)

    /**
     * Only the position is carried over, and graph subscribers do not see events sent here.
     */
    fun send(event: ActivitySelected) {
        listClicks.onNext(ActivityHistoryListItemViewHolder.ListItemClicked(event.position))
    }

    companion object {
        @JvmField
        val graphClicks: PublishSubject<ActivityHistoryGraphItemViewHolder.GraphItemClicked> = PublishSubject.create()

        @JvmField
        val listClicks: PublishSubject<ActivityHistoryListItemViewHolder.ListItemClicked> = PublishSubject.create()

        val onGraphItemClicked: Observable<ActivityHistoryGraphItemViewHolder.GraphItemClicked> get() = graphClicks

        val onListItemClicked: Observable<ActivityHistoryListItemViewHolder.ListItemClicked> get() = listClicks
    }
}
