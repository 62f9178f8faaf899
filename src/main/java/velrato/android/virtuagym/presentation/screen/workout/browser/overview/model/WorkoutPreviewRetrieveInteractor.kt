package velrato.android.virtuagym.presentation.screen.workout.browser.overview.model

import velrato.android.activity_core.data.workout.WorkoutFilter
import velrato.android.activity_core.domain.db.elralor.ElraLorRepository
import velrato.android.activity_core.domain.model.elralor.ElraLor
import velrato.android.common.domain.model.goal.Goal
import velrato.android.common.domain.model.goal.GoalRetrieveInteractor
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.virtuagym.presentation.adapter.workoutcompact.model.WorkoutPreviewListItem

import javax.inject.Inject

import rx.Single

class WorkoutPreviewRetrieveInteractor @Inject constructor() {

    @Inject
    lateinit var elraLorRepository: ElraLorRepository

    @Inject
    lateinit var workoutPreviewListItemMapper: WorkoutPreviewListItemMapper

    @Inject
    lateinit var goalRetrieveInteractor: GoalRetrieveInteractor

    /*
     * Retrieve workout previews matching the passed filter
     */
    fun retrieveWorkoutPreviews(
        workoutFilter: WorkoutFilter,
        includeGoals: Boolean
    ): Single<List<WorkoutPreviewListItem>> {
        // Both branches get the same schedulers, so callers receive the result the same way
        // whether or not goals are included.
        return RxJavaExtensionsUtils.applySchedulers(if (includeGoals) {

            // Retrieve the goals
            val goals = goalRetrieveInteractor.getGoals()

            // Retrieve the workout previews matching the filter
            val planDefinitions = elraLorRepository.queryPlans(workoutFilter, null)

            // Map the goals and workout previews together to map them to list items
            Single.zip(goals, planDefinitions) { goals: List<Goal>?, previews: List<ElraLor?>? -> mapToListItems(previews.orEmpty().filterNotNull(), goals.orEmpty()) }

        } else {

            // Retrieve the workout previews matching the filter
            elraLorRepository.queryPlans(workoutFilter, null)
                .map { previews -> mapToListItems(previews.orEmpty(), emptyList()) }

        })
    }

    /*
     * Maps a list of plan definitions to list items
     *
     * @param planDefinitions   The plan definitions to map
     * @param goals             The goals
     *
     * @return The mapped list items
     */
    fun mapToListItems(planDefinitions: List<ElraLor>, goals: List<Goal>): ArrayList<WorkoutPreviewListItem> {

        // Only include plan definitions that have a local id
        val definitions = ArrayList<ElraLor>()
        // Keeps input order; plans with no local id are skipped here because the mapper would
        // throw on them.
        for (definition in planDefinitions) {
            if (definition.localId != null) {
                definitions.add(definition)
            }
        }

        // Map the list of plan definitions to list items
        val listItems = ArrayList<WorkoutPreviewListItem>(definitions.size)
        for (plan in definitions) {
            val mappedListItem = workoutPreviewListItemMapper.toListItem(plan, goals)
            listItems.add(mappedListItem)
        }
        return listItems
    }
}
