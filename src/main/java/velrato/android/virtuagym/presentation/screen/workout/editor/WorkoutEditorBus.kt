package velrato.android.virtuagym.presentation.screen.workout.editor

import velrato.android.common.data.RxBus
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorDayListItem
import javax.inject.Inject
import rx.subjects.PublishSubject

class WorkoutEditorBus @Inject constructor() : RxBus() {

    companion object {
        /**
         * Both subjects live on the companion, so every bus instance shares them and subscribers
         * see events from any editor.
         */
        val unitSubject: PublishSubject<Unit> = PublishSubject.create()
        val dayListItemSubject: PublishSubject<WorkoutEditorDayListItem> = PublishSubject.create()
    }
}
