/*
 * Builds the options of the workout duration filter sheet on the IO dispatcher. An any-duration
 * entry and three fixed minute ranges always come first; a multi-day entry is appended only when
 * at least one workout matches the multi-day filter, and that count is then compared with the
 * count of all workouts to decide whether the list is returned or replaced by an empty one.
 */
package velrato.android.virtuagym.presentation.screen.workout.browser.overview.model

import velrato.android.activity_core.data.workout.WorkoutFilter
import velrato.android.activity_core.domain.db.elralor.WorkoutQueryBuilder
import velrato.android.common.data.Language
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetDurationFilterOptionItem
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetDurationFilterOptionItem.DurationOption.MinutesRange
import velrato.android.virtuagym.presentation.screen.workout.filter.model.WorkoutFilterRetrieveInteractor
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WorkoutDurationFilterInteractor @Inject constructor() {
    @Inject
    lateinit var resourceRetriever: ResourceRetriever
    @Inject
    lateinit var filterInteractor: WorkoutFilterRetrieveInteractor

    /*
     * Builds the duration filter options.
     *
     * The multi-day option is only added when there are multi-day workouts.
     * When every workout is a multi-day workout, no options are returned at all.
     */
    suspend fun getDurationFilterOptions(): List<BottomSheetDurationFilterOptionItem> {
        // Runs on Dispatchers.IO, away from the caller's context; the two workout counts below are
        // made here.
        return withContext(Dispatchers.IO) {
            val dropdownDurationOptionItemList = mutableListOf<BottomSheetDurationFilterOptionItem>()

            // The unit is lowercased with the app language's locale so it reads inline after the
            // numbers in the labels below.
            val minutes = resourceRetriever.getMinuteUnit().lowercase(Language.getLocale())

            // Id 0 carries no duration option, like the WorkoutFilter(duration = null) used below
            // to count all workouts.
            dropdownDurationOptionItemList.add(
                BottomSheetDurationFilterOptionItem(0, resourceRetriever.getString(R.string.any_duration), null, true)
            )

            // Neighbouring ranges share their bounds, 16 and then 40, and an open end is given as
            // null.
            dropdownDurationOptionItemList.add(
                BottomSheetDurationFilterOptionItem(1, "< 20 $minutes", WorkoutQueryBuilder.WorkoutDurationOption(true, MinutesRange(null, 16)))
            )

            dropdownDurationOptionItemList.add(
                BottomSheetDurationFilterOptionItem(2, "20 - 40 $minutes", WorkoutQueryBuilder.WorkoutDurationOption(true, MinutesRange(16, 40)))
            )

            dropdownDurationOptionItemList.add(
                BottomSheetDurationFilterOptionItem(3, "> 40 $minutes", WorkoutQueryBuilder.WorkoutDurationOption(true, MinutesRange(40, null)))
            )

            // The same option object is used to count workouts and as item 4's payload, so the
            // count matches what choosing that item would filter.
            val multiDayDurationOption = WorkoutQueryBuilder.WorkoutDurationOption(false, null)
            val multiDayWorkoutFilterOption = BottomSheetDurationFilterOptionItem(
                4, resourceRetriever.getString(R.string.multi_day_workout_plan), multiDayDurationOption
            )

            // hasMulti holds a count of matching workouts, not a flag.
            val hasMulti = filterInteractor.getWorkoutItemsCountByFilter(WorkoutFilter(duration = multiDayDurationOption))

            if (hasMulti > 0) {
                dropdownDurationOptionItemList.add(multiDayWorkoutFilterOption)

                // If the total equals the multi-day count, every workout is multi-day and no
                // options are shown; for example 5 of 5 gives an empty list, while 5 of 12 gives
                // all five options.
                if (hasMulti != filterInteractor.getWorkoutItemsCountByFilter(WorkoutFilter(duration = null))) {
                    dropdownDurationOptionItemList
                } else {
                    arrayListOf()
                }
            } else {
                // With no multi-day workouts, only the four fixed options are returned.
                dropdownDurationOptionItemList
            }
        }
    }
}
