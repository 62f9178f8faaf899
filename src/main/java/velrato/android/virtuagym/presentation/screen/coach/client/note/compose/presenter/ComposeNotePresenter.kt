/*
 * Drives the screen where a coach writes a new note about the selected client or edits an existing
 * one. attachView must run first, because view is lateinit. It shows the user's name and avatar
 * and, when the view supplies a note id, loads that row into note and shows its text. saveNote
 * then builds a new MemberNote from the view's input, or updates the loaded note instead, and
 * writes it with InsertMemberNotes. On success it enqueues a sync of the selected client and
 * closes the view. Both the load and the save are added to the same CompositeSubscription.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.note.compose.presenter

import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.coaching.domain.db.note.MemberNoteRepository
import velrato.android.coaching.domain.db.note.operation.InsertMemberNotes
import velrato.android.coaching.domain.model.note.MemberNote
import velrato.android.coaching.domain.model.note.MemberNoteType
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.db.MapCursorToEntitiesFunction
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.extensions.subscribeOnSuccess
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import velrato.android.virtuagym.presentation.screen.coach.client.note.compose.model.ComposeNoteSaveInteractor
import javax.inject.Inject
import rx.Single
import rx.subscriptions.CompositeSubscription

class ComposeNotePresenter @Inject constructor() : ScreenPresenter() {

    /**
     * getTypeIndex is used as an index into MemberNoteType.values(), so it must follow that enum's
     * declaration order.
     */
    interface View {
        fun setUserName(userName: String)
        fun setUserAvatarUrl(userAvatar: String?)
        fun getText(): String
        fun setText(text: String)
        fun getTypeIndex(): Int
        fun getNoteId(): Long?
        fun close()
        fun showError()
    }

    lateinit var view: View
    @Inject
    lateinit var createInteractor: ComposeNoteSaveInteractor
    @Inject
    lateinit var userDetails: UserDetails
    @Inject
    lateinit var noteRepository: MemberNoteRepository
    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor
    @Inject
    lateinit var syncWorkerManager: SyncWorkerManager
    internal val subscriptions = CompositeSubscription()
    /**
     * This stays null until the load in attachView succeeds. If saveNote runs before then, a new
     * note is created instead of the edited one.
     */
    private var note: MemberNote? = null

    fun attachView(newView: ComposeNotePresenter.View) {
        view = newView
        view.setUserName(userDetails.userName)
        view.setUserAvatarUrl(userDetails.avatarUrl)
        // A null id means a new note is being composed, so nothing is loaded.
        val noteId = view.getNoteId()
        if (noteId != null) {
            val noteQuery = SqlQueryBuilder()
            noteQuery.from("member_note")
            noteQuery.where("_id")
            noteQuery.whereEquals(noteId)
            subscriptions.add(SelectDatabaseOperation(noteQuery.build()).toSingle()
                .map(MapCursorToEntitiesFunction(noteRepository.mapper))
                .map { notes -> notes.first() }
                .applySchedulers()
                .subscribeOnSuccess { memberNote ->
                    note = memberNote
                    view.setText(memberNote.noteText)
                })
        }
    }

    fun onResume() {
        analyticsInteractor.trackScreen(AnalyticsScreen.COACH_NOTE_COMPOSE)
    }

    fun saveNote() {
        val types = MemberNoteType.values()
        // An index outside 0 until types.size throws here. For example, index 0 selects the first
        // declared type.
        val type = types[view.getTypeIndex()]
        val text = view.getText()
        // Member ids come from the client selected in CoachClientRepository. The author's avatar,
        // name and id come from the interactor's UserDetails, while the club id comes from the
        // presenter's.
        val memberNote = MemberNote(
            null,
            null,
            CoachClientRepository.getSelectedLocalMemberId(),
            CoachClientRepository.getSelectedMemberId(),
            userDetails.getCurrentClubId(),
            Timestamp.Factory.now(),
            text,
            type.technicalValue,
            createInteractor.userDetails.avatarUrl,
            createInteractor.userDetails.userName,
            createInteractor.userDetails.userId.toLong(),
            Timestamp.Factory.now(),
            false,
            true
        )
        // This Single for the new note is replaced below when an existing note was loaded.
        var noteSingle: Single<Int> = InsertMemberNotes(listOf(memberNote), createInteractor.dataMapper.noteMapper)
            .toSingle()
            .applySchedulers()
        // When editing an existing note, that note is saved instead of a new one
        if (note != null) {
            // The loaded object is changed in place, so a second save writes these values again to
            // the same note.
            note!!.noteText = text
            note!!.memberNoteType = type.technicalValue
            note!!.dirty = true
            note!!.modified = Timestamp.Factory.now()
            noteSingle = InsertMemberNotes(listOf(note!!), createInteractor.dataMapper.noteMapper)
                .toSingle()
                .applySchedulers()
        }
        subscriptions.add(noteSingle
            .subscribeOnSuccess {
                // Only a newly created note counts as an added note for analytics, since note is
                // non-null only when editing.
                if (note == null) {
                    analyticsInteractor.trackAction(AnalyticsEvent.ACTION_CLIENT_NOTE_ADDED)
                }
                // The sync is queued before the view is closed, and both happen only after the
                // insert succeeds.
                syncWorkerManager.enqueueSync(FitnessSyncWorkerType.COACH_SELECTED_CLIENT_SYNC.type)
                view.close()
            })
    }
}
