package velrato.android.virtuagym.presentation.screen.diary.detail.view

internal class TrainingDetailsActivityInitNoContentViewClosure(private val activity: TrainingDetailsActivity) : () -> Unit {
    override fun invoke() {
        activity.presenter.openAddActivity()
    }
}
