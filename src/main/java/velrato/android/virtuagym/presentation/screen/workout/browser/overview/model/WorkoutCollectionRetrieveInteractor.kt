package velrato.android.virtuagym.presentation.screen.workout.browser.overview.model

import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.goal.GoalRetrieveInteractor
import velrato.android.common.presentation.resource.ResourceRetriever

import javax.inject.Inject

/**
 * Holds only injected collaborators; each lateinit field must be injected before it is read, or
 * access throws.
 */
class WorkoutCollectionRetrieveInteractor @Inject constructor() {

    @Inject
    lateinit var goalRetrieveInteractor: GoalRetrieveInteractor
    @Inject
    lateinit var workoutPreviewRetrieveInteractor: WorkoutPreviewRetrieveInteractor
    @Inject
    lateinit var resourceRetriever: ResourceRetriever
    @Inject
    lateinit var clubFeatures: ClubFeatures

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
