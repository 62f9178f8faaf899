/*
 * Runs the workout part of an explore search: it builds a WorkoutFilter from the query, waits for
 * the workout preview retriever's single result, and maps each preview into a WORKOUT row under a
 * workouts header through the interactor's buildResultItems.
 */
package velrato.android.virtuagym.presentation.screen.search.model

import velrato.android.activity_core.data.workout.WorkoutFilter
import velrato.android.common.extensions.awaitSingle
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import velrato.android.common.presentation.adapter.ListItem
import kotlinx.coroutines.CoroutineScope

// Loads the workouts matching the query and maps them to search result items.
internal class ExploreSearchWorkoutItemsLoader(
    private val interactor: ExploreSearchInteractor,
    private val query: String
) : suspend (CoroutineScope) -> List<ListItem> {

    /**
     * Blocks the coroutine until the workout previews arrive, turning the single-value result into
     * a plain list.
     */
    override suspend fun invoke(scope: CoroutineScope): List<ListItem> {
        // The raw query goes into the filter as it stands, with no trimming.
        val workoutFilter = WorkoutFilter(query)
        val workouts = interactor.workoutPreviewRetrieveInteractor.retrieveWorkoutPreviews(workoutFilter, false).awaitSingle()
        // with(interactor) puts the interactor in scope for buildResultItems and for the mapper
        // below.
        return with(interactor) {
            // Each row keeps the workout's uniqueId in the slot before the parent id, which stays
            // null, unlike the challenge and video rows that fill the parent id.
            buildResultItems(workouts, {
                // The header title comes from the string resource, and the header is marked with
                // true.
                ExploreSearchListHeaderItem(interactor.resourceRetriever.getString(R.string.workouts), null, true, ExploreSearchListHeaderItem.HeaderType.WORKOUT)
            }) {
                // A missing note becomes an empty string before the thumbnail URL is derived, so
                // the call never receives null.
                ExploreSearchListResultItem(ExploreSearchListHeaderItem.HeaderType.WORKOUT, ExploreSearchListResultItem.ResultType.WORKOUT, null, it.uniqueId, null, getActivityThumbnailUrl(it.note ?: ""),
                    it.name, "", it.subtitle, it.highlighted)
            }
        }
    }
}
