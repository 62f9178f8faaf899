/*
 * Passes a known location name straight to the view's cancelled message.
 */
package velrato.android.virtuagym.presentation.screen.schedule.detail.presenter

/**
 * Shows the cancelled message using a location name that is already known.
 */
class ScheduleEventLocationCancelledMessageAction(
    private val presenter: ScheduleEventDetailPresenter
) : Function1<String, Unit> {
    override fun invoke(locationName: String) {
        // The name is shown as it is, with no lookup.
        presenter.view.showCancelledMessage(locationName)
    }
}
