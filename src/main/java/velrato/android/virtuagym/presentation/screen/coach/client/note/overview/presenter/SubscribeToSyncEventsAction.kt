/*
 * When the inherited sync-finished callback fires, the note overview's refresh indicator is hidden
 * and the presenter reloads its notes.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.note.overview.presenter

import velrato.android.virtuagym.presentation.screen.coach.client.detail.presenter.CoachClientSyncFinishedAction

/**
 * Reloads the notes once a sync of the selected client has finished.
 */
class SubscribeToSyncEventsAction(private val presenter: NoteOverviewPresenter) : CoachClientSyncFinishedAction() {

    override fun onSyncFinished() {
        presenter.view.hideRefreshing()
        presenter.loadNotes()
    }
}
