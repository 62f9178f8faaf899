/*
 * Int constants for the diary row view types and the training day entry points. Aliases reuse a
 * value, so either name matches the same view type.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

/**
 * The view types of the diary list rows, and the ways a training day screen is reached. Names that
 * stand for the same row share its value.
 */
object DiaryViewType {

    const val HEADER = 1
    const val DAY_HEADER = HEADER
    const val DATE = HEADER
    const val EMPTY = 2
    const val DAY_EMPTY = EMPTY
    const val EMPTY_DAY = EMPTY
    const val EVENT = 3
    const val WORKOUT = 4
    const val VIDEO_WORKOUT = 5
    const val DIARY_ENTRY_VIDEO_WORKOUT = VIDEO_WORKOUT
    const val GPS_PATH = 6
    const val GPS_PATH_ACTIVITY = GPS_PATH
    const val ACTIVITIES = 7
    const val ACTIVITY = ACTIVITIES
    const val EXTERNAL_ACTIVITIES = 8
    const val STEPS = 9
    const val MONTH_DIVIDER = 10
    const val CALENDAR_END = 11
    const val CALENDER_END = CALENDAR_END
    const val FOOTER = 12
    const val BODY_METRIC = 13
    const val NOTE = 14
    const val CHALLENGE = 15
    const val FOOD = 16
    const val ACHIEVEMENT = 17
    const val NON_FITNESS = 18

    /**
     * DEFAULT_VIEW_TYPE equals PLAN and TRAINING_PLAN, so a comparison against it cannot tell them
     * apart.
     */
    const val DEFAULT_VIEW_TYPE = 21
    /**
     * The second group starts at 20, clear of the row values 1 to 18.
     */
    const val DAY = 20
    const val DAILY_VIEW = DAY
    const val PLAN = 21
    const val TRAINING_PLAN = PLAN
    const val INFORMATIVE = 22
    const val ACTIVITIES_ADDED = 23
    const val WORKOUT_FINISHED = 24
}
