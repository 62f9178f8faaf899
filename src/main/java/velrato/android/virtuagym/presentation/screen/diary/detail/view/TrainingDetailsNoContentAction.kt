/*
 * The action for the empty state: it asks the presenter to open the add-activity flow.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.view

internal class TrainingDetailsNoContentAction(private val activity: TrainingDetailsActivity) : () -> Unit {
    override fun invoke() {
        activity.presenter.openAddActivity()
    }
}
