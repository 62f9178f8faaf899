/*
 * Presenter for the notes tab. onResume may show a tab tip and then loads notes through the
 * interactor; results and errors go to NoteOverviewCallback with different codes. Writing and
 * editing start ComposeNoteActivity on the navigator's activity, carrying the type and, for edits,
 * the local note id. Deleting marks the note locally, reloads the list and enqueues the
 * selected-client sync.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.note.overview.presenter

import android.content.Intent
import velrato.android.coaching.domain.db.note.operation.MarkAsDeleted
import velrato.android.coaching.domain.model.note.MemberNoteType
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.presentation.base.Presenter
import velrato.android.virtuagym.domain.prefs.TabTipPrefsInteractor
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.coach.client.note.compose.view.ComposeNoteActivity
import velrato.android.virtuagym.presentation.screen.coach.client.note.overview.model.NoteOverViewNoteItem
import velrato.android.virtuagym.presentation.screen.coach.client.note.overview.model.NoteOverviewInteractor
import velrato.android.virtuagym.presentation.screen.coach.client.note.overview.view.NoteOverviewView
import javax.inject.Inject
import rx.subscriptions.CompositeSubscription

/**
 * Shows the selected client's notes, filtered by [category] (null for all), and opens the note
 * composer for writing or editing one.
 */
class NoteOverviewPresenter @Inject constructor() : Presenter() {

    @Inject lateinit var noteOverviewInteractor: NoteOverviewInteractor
    @Inject lateinit var syncBus: SyncBus
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var tabTipPrefsInteractor: TabTipPrefsInteractor
    @Inject lateinit var syncWorkerManager: SyncWorkerManager

    /**
     * lateinit: must be set before onResume or any load, since results and the tab tip go through
     * it.
     */
    lateinit var view: NoteOverviewView

    /**
     * A new value has no effect until loadNotes runs again, as onFilterClicked does.
     */
    var category: MemberNoteType? = null

    val subscriptions = CompositeSubscription()

    fun onResume() {
        // The tip check runs on every resume, before the notes load.
        if (tabTipPrefsInteractor.isTabTipEnabled("coach.tab_tip_coach_notes_enabled")) {
            view.showTabTip()
        }
        loadNotes()
    }

    fun loadNotes() {
        // Each load adds a new subscription; results use callback code 0 and errors use code 2.
        subscriptions.add(noteOverviewInteractor.loadNotes(category).applySchedulers()
            .subscribe(NoteOverviewCallback(this, 0)) { NoteOverviewCallback(this, 2).call(it) })
    }

    fun onFilterClicked() {
        loadNotes()
    }

    fun onWriteButtonClicked() {
        val intent = Intent(navigator.activity, ComposeNoteActivity::class.java)
        // With no filter, no type extra is put, so the composer starts without a preset type.
        category?.let { intent.putExtra(ComposeNoteActivity.EXTRA_TYPE, it) }
        navigator.activity.startActivity(intent)
    }

    /**
     * Option 0 edits the note in the composer, any other option deletes it; a deletion is sent
     * to the server by the next sync of the client.
     */
    fun onOptionSelected(option: Int, item: NoteOverViewNoteItem) {
        if (option == 0) {
            val intent = Intent(navigator.activity, ComposeNoteActivity::class.java)
            // item.type may be null when the stored type matched no MemberNoteType.
            intent.putExtra(ComposeNoteActivity.EXTRA_TYPE, item.type)
            intent.putExtra(ComposeNoteActivity.EXTRA_LOCAL_NOTE_ID, item.id)
            navigator.activity.startActivity(intent)
        } else {
            // The reload and sync enqueue run only after the mark succeeds; a failure goes to the
            // same error callback as a failed load.
            subscriptions.add(MarkAsDeleted(item.id).toSingle().applySchedulers().subscribe({
                loadNotes()
                syncWorkerManager.enqueueSync(FitnessSyncWorkerType.COACH_SELECTED_CLIENT_SYNC.type)
            }, { NoteOverviewCallback(this, 2).call(it) }))
        }
    }
}
