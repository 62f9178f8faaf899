/*
 * Holds an ActivityDataMapper that the injection framework fills through the @Inject constructor
 * and field.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.model

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import javax.inject.Inject

/**
 * Deletes the activities of a workout day that the editor removes.
 */
class WorkoutEditorActivitiesDeleteInteractor @Inject constructor() {

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper
}
