/*
 * A sync-finished callback bound to one body composition card presenter; each finished sync calls
 * that presenter's updateData, so the card shows current values.
 */
package velrato.android.virtuagym.presentation.widget.card.bodycomposition.presenter

import velrato.android.common.domain.sync.OnSyncFinishedAction

/**
 * Redraws the card after each sync finishes, using the presenter's own coroutine scope.
 */
class BodyCompositionSyncFinishedAction(val presenter: BodyCompositionCardPresenter) : OnSyncFinishedAction() {

    override fun onSyncFinished() {
        presenter.updateData()
    }

}
