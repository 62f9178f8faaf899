/*
 * Names the booking, waiting-list, timing and completion states a schedule event can be in; each
 * constant is a plain name with no data attached.
 */
package velrato.android.virtuagym.domain.model.schedule

enum class ScheduleEventState {
    BOOKABLE,
    BOOKED,
    BOOKED_LIMITED_CANCEL_TIME,
    FULL,
    NOT_BOOKABLE,
    NOT_CANCELABLE,
    NOT_ENOUGH_CREDITS,
    ON_WAITING_LIST_FULL,
    ON_WAITING_LIST_BOOKABLE,
    ON_WAITING_LIST_NOT_ENOUGH_CREDITS,
    TOO_EARLY_TO_BOOK,
    TOO_LATE_TO_BOOK,
    TOO_LATE_TO_CANCEL,
    COMPLETED,
    COMPLETED_WITH_HEART_RATE,
    IN_PROGRESS
}
