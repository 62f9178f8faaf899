/*
 * Exposes three PublishSubjects through a companion object, so every WorkoutBus instance and any
 * other caller share the same streams.
 */
package velrato.android.virtuagym.presentation.screen.workout.browser.main.model

import velrato.android.common.data.RxBus
import velrato.android.virtuagym.presentation.adapter.workoutcompact.model.WorkoutPreviewListItem
import javax.inject.Inject
import rx.subjects.PublishSubject

/**
 * Rx event bus for events between workout related components.
 */
class WorkoutBus @Inject constructor() : RxBus() {
    /**
     * Injecting a new instance does not give its subscribers separate streams, and a
     * PublishSubject passes on only the events emitted after subscribing.
     */
    companion object {
        val sOnWorkoutListItemClicked: PublishSubject<WorkoutPreviewListItem> = PublishSubject.create()

        val sOnCreateWorkoutClicked: PublishSubject<Unit> = PublishSubject.create()

        val refreshWorkoutBrowserEmitter: PublishSubject<Unit> = PublishSubject.create()
    }
}
