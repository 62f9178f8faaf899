package velrato.android.virtuagym.presentation.screen.workout.browser.overview.model

import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.goal.GoalRetrieveInteractor
import velrato.android.common.presentation.resource.ResourceRetriever

import javax.inject.Inject
import rx.Single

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

    /**
     * All collections of the workout browser: the "created by me" row first, then one row per
     * scientifically backed goal and one row for the other goals.
     */
    @Suppress("UNCHECKED_CAST")
    fun retrieveAll(): Single<List<WorkoutCollectionViewModel>> =
        goalRetrieveInteractor.getGoals()
            .map(WorkoutCollectionMapper(this, 2))
            .flatMap { rows -> WorkoutCollectionMapper(this, 0).call(rows) as Single<List<WorkoutCollectionViewModel>> }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
