/*
 * Counts the user's workouts that are not deleted by running the repository's suspend lookup
 * inside a Single. Builds a new workout definition whose order is the repository's next order. The
 * new definition has no localId, a single day with an empty name and no activities, and dirty set
 * to true. Nothing here stores a workout.
 */
package velrato.android.virtuagym.presentation.screen.workout.browser.main.model

import kotlinx.coroutines.runBlocking
import rx.Single
import velrato.android.activity_core.domain.db.elralor.ElraLorRepository
import velrato.android.activity_core.domain.model.elralor.ElraLor
import velrato.android.activity_core.domain.model.elralor.Privacy
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.domain.model.goal.DefaultGoalOption
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * The user's own workouts: how many there are (free users may have one) and a new empty one to
 * open in the editor.
 */
class WorkoutInteractor @Inject constructor() {

    @Inject lateinit var elraLorRepository: ElraLorRepository
    /**
     * Supplies both the new workout's name and the resources that turn the default goal option
     * into a Goal.
     */
    @Inject lateinit var resourceRetriever: ResourceRetriever

    /**
     * The user's own workouts that are not deleted.
     */
    fun countWorkouts(): Single<Int> = Single.fromCallable {
        // runBlocking blocks whichever thread subscribes until the lookup returns. Deleted
        // workouts are skipped, so three stored workouts with one deleted give 2.
        runBlocking { elraLorRepository.findAllFromUser().count { !it.deleted } }
    }

    /**
     * Returns a fresh count Single, and fromCallable runs the count again on every subscription.
     */
    fun observeAvailableCount(): Single<Int> = countWorkouts()

    /**
     * A new private workout of one empty day, placed after the user's other workouts; it is not
     * stored yet (the caller inserts it).
     */
    fun createWorkout(): Single<ElraLor> = ElraLorRepository.getNextOrder().map { order ->
        ElraLor(
            localId = null,
            remoteId = null,
            name = resourceRetriever.getString(R.string.new_workout),
            modified = Timestamp.Factory.now(),
            order = order.toLong(),
            thumbnail = null,
            description = "",
            difficulty = Difficulty.BEGINNER,
            duration = 0L,
            goal = DefaultGoalOption.GET_FIT.toGoal(resourceRetriever.resources),
            privacy = Privacy.MYSELF,
            equipment = null,
            equipmentKeys = null,
            dayNames = listOf(""),
            repeat = 1,
            proOnly = false,
            daysPerWeek = 1,
            isCustom = true,
            isPublic = false,
            isMine = true,
            isCircuitTraining = false,
            clubId = null,
            deleted = false,
            dirty = true,
            daysWithActivities = listOf(emptyList())
        )
    }
}
