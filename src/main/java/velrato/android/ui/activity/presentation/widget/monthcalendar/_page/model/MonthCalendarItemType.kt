/*
 * Maps each kind of calendar marker to the icon drawables shown for its done and undone states.
 */
package velrato.android.ui.activity.presentation.widget.monthcalendar._page.model

import androidx.annotation.DrawableRes

import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Both constructor values are drawable resource ids, so each constant names exactly two icons.
 */
enum class MonthCalendarItemType(
    @param:DrawableRes val resIdDoneState: Int,
    @param:DrawableRes val resIdUndoneState: Int,
) {
    CLASSES(
        resIdDoneState = R.drawable.ic_month_calendar_booking_done,
        resIdUndoneState = R.drawable.ic_month_calendar_booking_undone,
    ),
    EXERCISE(
        resIdDoneState = R.drawable.ic_month_calendar_exercise_done,
        resIdUndoneState = R.drawable.ic_month_calendar_exercise_undone,
    );
}
