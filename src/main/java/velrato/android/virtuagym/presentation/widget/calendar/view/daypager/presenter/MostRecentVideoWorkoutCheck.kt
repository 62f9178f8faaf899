/*
 * A boolean check over a day's items and one video workout, run by invoking it. It compares that
 * workout's videoActivityLocalId with the largest one among the items.
 */
package velrato.android.virtuagym.presentation.widget.calendar.view.daypager.presenter

import velrato.android.common.presentation.adapter.ListItem
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryVideoWorkoutItem

/**
 * Checks if a [DiaryVideoWorkoutItem] has the highest videoActivityLocalId in a list of [ListItem]s.
 */
internal class MostRecentVideoWorkoutCheck(
    private val items: List<ListItem>,
    private val workout: DiaryVideoWorkoutItem
) : () -> Boolean {

    /**
     * If the items hold any non-video entry, a workout with a negative id can never match, because
     * those entries count as 0.
     */
    override fun invoke(): Boolean {
        // Items that are not video workouts count as 0, so with video ids 3 and 7 the highest is
        // 7. maxOf throws on an empty list.
        val highestLocalId = items.maxOf { (it as? DiaryVideoWorkoutItem)?.videoActivityLocalId ?: 0L }
        // Ties also return true, so two workouts sharing the highest id both match.
        return highestLocalId == workout.videoActivityLocalId
    }
}
