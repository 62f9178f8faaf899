/*
 * Turns stored workout records into preview list items and holds the injected collaborators that
 * other code reads from this object. The fields are lateinit, so they must be injected before
 * mapToPreviewItems runs.
 */
package velrato.android.virtuagym.presentation.widget.discoverworkouts.model

import velrato.android.activity_core.domain.db.elralor.UnusedElraLorRepository
import velrato.android.activity_core.domain.model.elralor.ElraLor
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.virtuagym.presentation.adapter.workoutcompact.model.WorkoutPreviewListItem
import velrato.android.virtuagym.presentation.screen.workout.browser.overview.model.WorkoutPreviewListItemMapper
import javax.inject.Inject

class DiscoverWorkoutsInteractor @Inject constructor() {

    @Inject
    lateinit var unusedElraLorRepository: UnusedElraLorRepository

    @Inject
    lateinit var workoutPreviewListItemMapper: WorkoutPreviewListItemMapper

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var clubFeatures: ClubFeatures

    fun mapToPreviewItems(list: List<ElraLor>): ArrayList<WorkoutPreviewListItem> {
        // Records with a null localId are dropped. For example, three records with one null
        // localId give two items, and each is mapped with an empty list.
        return list.filter { it.localId != null }
            .map { workoutPreviewListItemMapper.toListItem(it, emptyList()) } as ArrayList<WorkoutPreviewListItem>
    }

    companion object
}
