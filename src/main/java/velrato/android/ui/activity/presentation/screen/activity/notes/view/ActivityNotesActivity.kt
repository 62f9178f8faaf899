/*
 * Shows the personal and workout note cards for the activity carried in the intent's ActivityInfo
 * extra, and opens the note editor for either one. onCreate decides for each card whether it is
 * hidden, shown read-only, or shown with an add or edit action, and it can open the editor at once
 * when both notes are empty. onActivityResult writes the edited text into the activity, marks it
 * modified, refreshes the card and puts the updated info back into this screen's intent, which
 * finishWithResult then returns as the result. Every finish() goes through the presenter, which is
 * injected and given this view in onCreate.
 */
package velrato.android.ui.activity.presentation.screen.activity.notes.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.screen.activity.editnote.view.ActivityPlayerEditNoteActivity
import velrato.android.ui.activity.presentation.screen.activity.notes.presenter.ActivityNotesPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class ActivityNotesActivity : BaseActivity(), ActivityNotesPresenter.View {

    @Inject
    lateinit var presenter: ActivityNotesPresenter

    companion object {
        /**
         * Process-wide flag: once this screen has opened the editor on its own, the next editor
         * result closes the screen too. It is reset each time the screen is created.
         */
        var notesShown = false
    }

    /**
     * Read from the intent on every access; if the extra is missing, the non-null cast throws.
     */
    override val activityInfo: ActivityInfo
        get() {
            return intent.getSerializableExtra("extra_activity_info") as ActivityInfo
        }

    /**
     * Returns this screen's own intent, which holds the info stored by onActivityResult, and calls
     * super.finish() directly because the overridden finish() would hand control back to the
     * presenter.
     */
    override fun finishWithResult() {
        setResult(RESULT_OK, intent)
        super.finish()
        if (isAutoSaveEnabled()) {
            overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
        }
    }

    override fun isAutoSaveEnabled(): Boolean {
        return intent.getBooleanExtra("extra_auto_save_enabled", false)
    }

    /**
     * Request code 1 is the personal note (200 characters max) and 2 is the workout note (500
     * characters max); these must match openNoteEditor.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // A cancelled editor or missing data leaves both notes as they were and keeps the screen
        // open.
        if (resultCode == RESULT_OK && intent != null) {

            // One copy is changed by whichever branch matches and is then written back into the
            // intent below.
            val activityInfo = activityInfo

            if (requestCode == 1) {

                val editedNote = intent.getStringExtra("extra_activity_note")

                // A missing note extra is stored as null, which clears the personal note.
                activityInfo.activity!!.personalNote = editedNote
                activityInfo.activity!!.markModified()

                // Examples: an empty result becomes "-", so the card shows a dash and gets the add
                // action; "Felt strong" is shown as it is and gets the edit action.
                val notePlaceholder = if (editedNote.isNullOrEmpty()) "-" else editedNote

                findViewById<ActivityNoteCard>(R.id.personal_note_card).setNoteDetail(200, notePlaceholder)

                val clickActionListener = View.OnClickListener { openNoteEditor(1) }

                if (notePlaceholder.isNullOrEmpty() || notePlaceholder == "-") {
                    findViewById<ActivityNoteCard>(R.id.personal_note_card).addNote(clickActionListener)
                } else {
                    findViewById<ActivityNoteCard>(R.id.personal_note_card).editNote(clickActionListener)
                }
            }

            // Same handling as code 1, for the workout note with its 500-character limit.
            if (requestCode == 2) {

                val editedNote = intent.getStringExtra("extra_activity_note")

                activityInfo.activity!!.workoutNote = editedNote
                activityInfo.activity!!.markModified()

                val notePlaceholder = if (editedNote.isNullOrEmpty()) "-" else editedNote

                findViewById<ActivityNoteCard>(R.id.workout_note_card).setNoteDetail(500, notePlaceholder)

                val clickActionListener = View.OnClickListener { openNoteEditor(2) }

                if (notePlaceholder.isNullOrEmpty() || notePlaceholder == "-") {
                    findViewById<ActivityNoteCard>(R.id.workout_note_card).addNote(clickActionListener)
                } else {
                    findViewById<ActivityNoteCard>(R.id.workout_note_card).editNote(clickActionListener)
                }
            }

            // Without this write-back, finishWithResult would return the info the screen was
            // started with.
            this.intent.putExtra("extra_activity_info", activityInfo)

            // When onCreate opened the editor on its own, a saved result also closes this screen,
            // through the presenter.
            if(notesShown){
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player_notes)
        // Injection has to come before any use of the presenter.
        InjectorActivityUI.activityComponent(this).injectActivityNotesActivity(this)
        setSupportActionBar(findViewById<BrandAwareToolbar>(R.id.toolbar))
        displayBackArrow(findViewById<BrandAwareToolbar>(R.id.toolbar))
        supportActionBar?.title = resources.getString(R.string.activity_notes)

        // When this is true, the workout card is shown and editable even with no note. When it is
        // false, the card appears only if a note exists, and then it has no action.
        val emptyContentState =  intent.getBooleanExtra("extra_workout_note_hide_when_empty", false)
        val workoutNote =  activityInfo.activity!!.workoutNote.let { if (it.isNullOrEmpty()) "-" else it }
        // && binds tighter than ||, so the card is shown when there is real text or when the flag
        // is set.
        if (workoutNote.isNotEmpty() && workoutNote != "-" || emptyContentState) {
            findViewById<ActivityNoteCard>(R.id.workout_note_card).visibility = View.VISIBLE
            findViewById<ActivityNoteCard>(R.id.workout_note_card).setCardTitle(resources.getString(R.string.workout_note_title))
            findViewById<ActivityNoteCard>(R.id.workout_note_card).setNoteDetail(500, workoutNote)

            // The editable card gets "add" for the dash placeholder and "edit" for real text.
            if(emptyContentState) {
                // Let user proceed to edit notes screen
                val clickActionListener = View.OnClickListener { openNoteEditor(2) }
                if (workoutNote.isNullOrEmpty() || workoutNote == "-") {
                    findViewById<ActivityNoteCard>(R.id.workout_note_card).addNote(clickActionListener)
                } else {
                    findViewById<ActivityNoteCard>(R.id.workout_note_card).editNote(clickActionListener)
                }
            }else{
                // Show empty card with just instructions
                findViewById<ActivityNoteCard>(R.id.workout_note_card).findViewCached(R.id.note_spacing)?.visibility = View.VISIBLE
                // Read-only card: the spacer replaces the hidden top action.
                findViewById<ActivityNoteCard>(R.id.workout_note_card).hideTopAction()
            }
        }else{
            findViewById<ActivityNoteCard>(R.id.workout_note_card).visibility = View.GONE
        }

        // Same rules as the workout card, with the personal-note flag and a 200-character limit.
        val emptyContentStatePersonalNotes =  intent.getBooleanExtra("extra_personal_note_hide_when_empty", false)
        val personalNote =  activityInfo.activity!!.personalNote.let { if (it.isNullOrEmpty()) "-" else it }
        if (personalNote.isNotEmpty() && personalNote != "-" || emptyContentStatePersonalNotes) {
            findViewById<ActivityNoteCard>(R.id.personal_note_card).visibility = View.VISIBLE
            findViewById<ActivityNoteCard>(R.id.personal_note_card).setCardTitle(resources.getString(R.string.personal_note_title))
            findViewById<ActivityNoteCard>(R.id.personal_note_card).setNoteDetail(200, personalNote)
            val clickActionListener = View.OnClickListener { openNoteEditor(1) }
            if(emptyContentStatePersonalNotes){
                if (personalNote.isNullOrEmpty() || personalNote == "-") {
                    findViewById<ActivityNoteCard>(R.id.personal_note_card).addNote(clickActionListener)
                } else {
                    findViewById<ActivityNoteCard>(R.id.personal_note_card).editNote(clickActionListener)
                }
            }else{
                findViewById<ActivityNoteCard>(R.id.personal_note_card).findViewCached(R.id.note_spacing)?.visibility = View.VISIBLE
                findViewById<ActivityNoteCard>(R.id.personal_note_card).hideTopAction()
            }
        }else{
            findViewById<ActivityNoteCard>(R.id.personal_note_card).visibility = View.GONE
        }

        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_REGULAR_NAV)

        // Checks the raw note, not the dash placeholder, so both empty and null count as no note.
        val personalNoteContent = activityInfo.activity!!.personalNote
        // The flag is shared by the whole process, so it is cleared here and a value left by an
        // earlier screen does not carry over.
        notesShown = false
        if(personalNoteContent.isNullOrEmpty() && !activityInfo.activity!!.hasWorkoutNote()) {
            // if both notes are empty we immediately bring the user to the editor

            val workoutNoteEmpty = intent.getBooleanExtra("extra_workout_note_hide_when_empty", false)
            val personalNoteEmpty = intent.getBooleanExtra("extra_personal_note_hide_when_empty", false)

            // The workout editor wins when both flags are set. If neither flag is set, no editor
            // opens, but the flag below is still set.
            if(workoutNoteEmpty) {
                openNoteEditor(2)
            }else if(personalNoteEmpty) {
                openNoteEditor(1)
            }
            notesShown = true
        }

        presenter.view = this
    }

    /**
     * Unsubscribing happens only here, so work that is still running keeps calling the view until
     * the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Subscriptions are dropped only when the screen is destroyed.
        presenter.subscriptions.unsubscribe()
    }

    /**
     * Code 1 edits the personal note with a
     * 200-character limit and any other code edits the workout note with 500; the code comes back
     * as requestCode.
     */
    override fun openNoteEditor(requestCode: Int) {
        val intent: Intent
        // The note passed in may be null; the editor gets it as the starting text along with its
        // character limit.
        if(requestCode == 1) {
            val note: String? = activityInfo.activity!!.personalNote
            intent = Intent(this, ActivityPlayerEditNoteActivity::class.java)
            intent.putExtra("extra_activity_note", note)
            intent.putExtra("extra_max_note_characters", 200)
        }else{
            val note: String? = activityInfo.activity!!.workoutNote
            intent = Intent(this, ActivityPlayerEditNoteActivity::class.java)
            intent.putExtra("extra_activity_note", note)
            intent.putExtra("extra_max_note_characters", 500)
        }

        // The request code comes back as requestCode in onActivityResult, which uses it to pick
        // the card to update.
        startActivityForResult(intent, requestCode)
    }

    /**
     * Closing is left to the presenter, which is expected to end the screen through finishWithResult().
     */
    override fun finish() {
        // The finish() call in onActivityResult also ends up here.
        presenter.onFinish()
    }
}
