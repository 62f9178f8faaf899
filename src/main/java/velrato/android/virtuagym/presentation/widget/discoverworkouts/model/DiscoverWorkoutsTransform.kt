package velrato.android.virtuagym.presentation.widget.discoverworkouts.model

import velrato.android.activity_core.domain.model.elralor.ElraLor
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.virtuagym.presentation.adapter.workoutcompact.model.WorkoutPreviewListItem
import org.json.JSONObject
import rx.functions.Func1
import kotlin.math.min

/**
 * @param mode can be any of:
 * `MIX_USED_AND_UNUSED_WORKOUTS`
 * `TRANSFORM_TO_PREVIEW_ITEMS`
 * `STORE_WORKOUT_IDS`
 * `TRANSFORM_STORED_TO_PREVIEW_ITEMS`.
 */
class DiscoverWorkoutsTransform(private val interactor: DiscoverWorkoutsInteractor, private val mode: Int) :
    Func1<List<*>, List<*>> {

    @Suppress("UNCHECKED_CAST")
    override fun call(o: List<*>): List<*> {
        when (mode) {
            MIX_USED_AND_UNUSED_WORKOUTS -> {
                val list = o as List<ElraLor>
                if (list.isEmpty()) {
                    return emptyList<ElraLor>()
                }
                // Shuffling first means both pools come out in random order, so each load picks
                // different workouts.
                val shuffledList = list.shuffled()
                val usedWorkouts = shuffledList.filter { it.isUsed }.toMutableList()
                val unusedWorkouts = shuffledList.filter { !it.isUsed }.toMutableList()
                val mixedWorkouts = ArrayList<ElraLor>()
                // Alternate unused and used workouts, starting with an unused one, up to 10 items.
                val maxSize = min(10, shuffledList.size)
                // The loop takes at most ten items and never more than the input size, so it never
                // asks for more than both pools hold together. Example: 3 unused and 12 used give
                // unused, used, unused, used, unused, then only used up to 10.
                while (mixedWorkouts.size < maxSize) {
                    val isEvenPosition = mixedWorkouts.size % 2 == 0
                    // An unused workout is taken at even positions while any remain, and also
                    // whenever the used pool is empty. In every other case a used workout is
                    // taken.
                    if (unusedWorkouts.isNotEmpty() && isEvenPosition || usedWorkouts.isEmpty()) {
                        mixedWorkouts.add(unusedWorkouts.first())
                        unusedWorkouts.removeAt(0)
                    } else {
                        mixedWorkouts.add(usedWorkouts.first())
                        usedWorkouts.removeAt(0)
                    }
                }
                return mixedWorkouts
            }

            TRANSFORM_TO_PREVIEW_ITEMS -> {
                val list = o as List<ElraLor>
                return interactor.mapToPreviewItems(list)
            }

            STORE_WORKOUT_IDS -> {
                val list = o as List<WorkoutPreviewListItem>
                // An empty list is passed through without touching the stored JSON, so a previous
                // card's ids stay in preferences.
                if (list.isNotEmpty()) {
                    val workoutJsonObject = JSONObject()
                    // Ids are joined with commas, for example "12,40,7". The presenter later reads
                    // the same string back from "plan_ids".
                    val joinedIdArray = list.joinToString(",") { it.uniqueId.toString() }
                    // Put in the club id so we know the context of the card.
                    workoutJsonObject.put("club_id", interactor.userDetails.currentClubId)
                    // Put in the current time so we know when the card was filled.
                    workoutJsonObject.put("timestamp_millis", Timestamp.now().toMillis())
                    workoutJsonObject.put("plan_ids", joinedIdArray)
                    // Store the json representation of this object so the same workouts can be loaded again.
                    VelratoAppBase.prefs.putString("discover_workout_json", workoutJsonObject.toString())
                }
                return list
            }

            else -> {
                // TRANSFORM_STORED_TO_PREVIEW_ITEMS and any unknown mode go through the same
                // mapping as TRANSFORM_TO_PREVIEW_ITEMS.
                val list = o as List<ElraLor>
                return interactor.mapToPreviewItems(list)
            }
        }
    }

    companion object {
        const val MIX_USED_AND_UNUSED_WORKOUTS = 0
        const val TRANSFORM_TO_PREVIEW_ITEMS = 1
        const val STORE_WORKOUT_IDS = 2
        const val TRANSFORM_STORED_TO_PREVIEW_ITEMS = 3
    }
}
