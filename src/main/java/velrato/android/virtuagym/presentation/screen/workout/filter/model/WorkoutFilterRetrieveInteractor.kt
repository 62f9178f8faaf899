/*
 * Counts the workout plans that match a filter. The repository call runs on the IO dispatcher and
 * its result is awaited, so callers can suspend from the main thread.
 */
package velrato.android.virtuagym.presentation.screen.workout.filter.model

import velrato.android.activity_core.data.workout.WorkoutFilter
import velrato.android.activity_core.domain.db.elralor.ElraLorRepository
import velrato.android.common.extensions.await

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WorkoutFilterRetrieveInteractor @Inject constructor() {

    @Inject lateinit var elraLorRepository: ElraLorRepository

    suspend fun getWorkoutItemsCountByFilter(filter: WorkoutFilter): Int {
        return withContext(Dispatchers.IO) {
            return@withContext elraLorRepository.countPlans(filter, 1).await()
        }
    }
}
