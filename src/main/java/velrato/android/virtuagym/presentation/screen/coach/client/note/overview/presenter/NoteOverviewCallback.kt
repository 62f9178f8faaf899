/*
 * Serves as an Rx callback for the note overview presenter, and its behaviour depends on kind.
 * Kind 0 takes the loaded note list, updates the count, the list and the empty state, and then
 * subscribes to sync-finished, no-connection and HTTP errors. Those error subscriptions are new
 * callbacks of kinds 1 and 2, which only hide the refresh indicator.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.note.overview.presenter

import velrato.android.common.domain.sync.SyncBus
import velrato.android.virtuagym.presentation.screen.coach.client.note.overview.model.NoteOverViewNoteItem
import rx.functions.Action1

class NoteOverviewCallback(
    val presenter: NoteOverviewPresenter,
    val kind: Int) : Action1<Any?> {
    override fun call(response: Any?) {
        when (kind) {
            // The cast is unchecked: a null or non-list response throws here. The element type is
            // not checked until the items are used.
            0 -> @Suppress("UNCHECKED_CAST")
            (response as MutableList<NoteOverViewNoteItem>).apply {
                if (isEmpty()) {
                    presenter.view.setNotesAmount(0)
                    presenter.view.showEmptyState()
                    presenter.view.hideNotesList()
                } else {
                    presenter.view.setNotesAmount(count())
                    presenter.view.showNotesList()
                    presenter.view.showNotes(this)
                    presenter.view.hideEmptyState()
                }
                // Each kind 0 delivery adds these three subscriptions again to the presenter's
                // shared subscriptions.
                presenter.subscriptions
                        .add(
                        SyncBus.subscribeSyncFinished(
                            SubscribeToSyncEventsAction(presenter)))
                presenter.subscriptions.add(SyncBus.subscribeNoConnectionError(
                    NoteOverviewCallback(
                        presenter,
                        1)))
                presenter.subscriptions.add(SyncBus.subscribeHttpError(
                    NoteOverviewCallback(
                        presenter,
                        2)))
            }
            // Kind 1 is the no-connection callback created above, and kind 2 and any other value
            // take the else branch.
            1 -> {
                presenter.view.hideRefreshing()
            }
            else -> {
                presenter.view.hideRefreshing()
            }
        }
    }
}
