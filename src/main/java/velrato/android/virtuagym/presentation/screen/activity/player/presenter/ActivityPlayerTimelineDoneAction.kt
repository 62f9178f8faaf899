/*
 * Callback that resets the player view only when the activity it was created for is still the
 * presenter's selected activity.
 */
package velrato.android.virtuagym.presentation.screen.activity.player.presenter

/**
 * Created in [ActivityPlayerPresenter.onTimelineDoneClicked]. If the given activity ID matches the
 * selected activity, the view is put back in its default state.
 */
internal class ActivityPlayerTimelineDoneAction(private val activityId: Long, private val presenter: ActivityPlayerPresenter) : () -> Unit {

    override fun invoke() {
        // Read at call time, so a selection change between creation and invocation is taken into
        // account.
        val selectedActivityId =
            presenter.selectedActivityEditableData.activity.activityLocalId
        // A null local id never matches, so an unsaved selected activity leaves the view
        // unchanged.
        if (selectedActivityId != null && activityId == selectedActivityId) {
            presenter.view.showDefaultState()
        }
    }
}
