/*
 * Relays day-list clicks in the workout editor to subscribers. onDayClicked forwards a non-null
 * day item and onAddDayClicked emits Unit, each through a PublishSubject kept in the companion
 * object.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor

import velrato.android.common.data.RxBus
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorDayListItem
import javax.inject.Inject
import rx.subjects.PublishSubject

class WorkoutEditorBus @Inject constructor() : RxBus() {

    fun onDayClicked(item: WorkoutEditorDayListItem?) {
        // Null items are dropped, so subscribers never receive null.
        item?.let { dayItemClickedObservable.onNext(it) }
    }

    fun onAddDayClicked() {
        addDayItemClickedObservable.onNext(Unit)
    }

    companion object {
        /**
         * Companion members are shared by every bus instance, and a PublishSubject only reaches
         * subscribers attached at the moment of emission.
         */
        val addDayItemClickedObservable: PublishSubject<Unit> = PublishSubject.create()
        val dayItemClickedObservable: PublishSubject<WorkoutEditorDayListItem> = PublishSubject.create()
    }
}
