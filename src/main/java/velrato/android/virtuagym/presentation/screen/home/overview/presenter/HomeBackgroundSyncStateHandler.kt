/*
 * Called with each work-state update of the background sync. SUCCEEDED, FAILED and every state
 * other than CANCELLED leave the view as it is.
 */
package velrato.android.virtuagym.presentation.screen.home.overview.presenter

import androidx.work.WorkInfo

/**
 * A cancelled background sync clears the loading state; other intermediate states are ignored.
 */
internal class HomeBackgroundSyncStateHandler(
    private val presenter: HomePresenter,
) : (WorkInfo) -> Unit {

    override fun invoke(workInfo: WorkInfo) {
        if (workInfo.state == WorkInfo.State.CANCELLED) {
            presenter.view.hideLoading()
        }
    }
}
