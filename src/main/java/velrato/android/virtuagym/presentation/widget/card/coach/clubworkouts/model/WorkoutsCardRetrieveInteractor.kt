/*
 * Loads every workout the repository holds for the club and maps each one to a
 * WorkoutPreviewListItem for the library card. Order and count follow findAllFromClub, and a club
 * with no workouts yields an empty list.
 */
package velrato.android.virtuagym.presentation.widget.card.coach.clubworkouts.model

import velrato.android.activity_core.domain.db.elralor.ElraLorRepository
import velrato.android.virtuagym.presentation.adapter.workoutcompact.model.WorkoutPreviewListItem
import velrato.android.virtuagym.presentation.screen.workout.browser.overview.model.WorkoutPreviewListItemMapper
import javax.inject.Inject

/**
 * Reads the club's workouts for the workout library card, as preview list items.
 */
class WorkoutsCardRetrieveInteractor @Inject constructor() {

    @Inject
    lateinit var elraLorRepository: ElraLorRepository

    @Inject
    lateinit var workoutPreviewListItemMapper: WorkoutPreviewListItemMapper

    // Each workout is mapped without goals, as in MultiCallback kind 17.
    suspend fun getClubWorkouts(): List<WorkoutPreviewListItem> =
        elraLorRepository.findAllFromClub().map { workoutPreviewListItemMapper.toListItem(it, emptyList()) }
}
