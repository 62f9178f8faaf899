package velrato.android.virtuagym.presentation.screen.workout.filter.model

import javax.inject.Inject

/**
 * Mapper for the equipment items of the workout filter; it has no injected dependencies.
 */
class WorkoutFilterEquipmentItemMapper @Inject constructor()
