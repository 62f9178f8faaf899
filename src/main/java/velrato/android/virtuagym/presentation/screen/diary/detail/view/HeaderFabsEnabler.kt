/*
 * A no-argument callback that sets the activity's fabsEnabled flag back to true.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.view

/**
 * Lets the header FABs respond again once they are back in place.
 */
internal class HeaderFabsEnabler(private val activity: TrainingDetailsActivity) : () -> Unit {
    override fun invoke() {
        activity.fabsEnabled = true
    }
}
