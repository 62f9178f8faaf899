/*
 * An Rx Action1 that stores each emitted ElraLor in copiedPlan on the given
 * CopyPlanAndActivitiesAndInsert.
 */
package velrato.android.ui.activity.presentation.screen.workout.detail.model

import velrato.android.activity_core.domain.model.elralor.ElraLor
import rx.functions.Action1

/**
 * Success step of [CopyWorkoutInteractor.CopyPlanAndActivitiesAndInsert]: keeps the plan copy
 * (variant 1 after the plan insert, variant 0 once the activity copies are in).
 */
class CopyWorkoutFunction(
    val copy: CopyWorkoutInteractor.CopyPlanAndActivitiesAndInsert,
    val variant: Int,
) : Action1<ElraLor> {

    override fun call(elraLor: ElraLor) {
        // Each emission overwrites copiedPlan, so the last emission is the one kept.
        copy.copiedPlan = elraLor
    }
}
