/*
 * The two outcomes a caller can branch on after the flow returns.
 */
package velrato.android.ui.activity.presentation.screen.activity.browser

/**
 * The change a flow made to a club event, so the screen that started it can report the result.
 */
enum class Flow {
    EVENT_BOOKED,
    EVENT_CANCELLED
}
