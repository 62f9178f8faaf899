/*
 * Lets the user write or change one note string that travels in and back out through the launching
 * intent. onCreate reads the note and an optional character limit from the intent extras, titles
 * the toolbar "add" or "edit" depending on whether a note arrived, and fills the text field.
 * finish writes the field's current text back under the same key and returns that intent with
 * RESULT_OK, so any call to finish hands the note back to the caller.
 */
package velrato.android.ui.activity.presentation.screen.activity.editnote.view

import android.app.Activity
import android.os.Bundle
import android.text.InputFilter
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.activity_player_edit_note_view.*

class ActivityPlayerEditNoteActivity : BaseActivity() {

    // Overriding finish instead of using a save action means any route that calls finish still
    // returns the edited text; the original intent is reused as the result, so its note extra is
    // overwritten in place.
    override fun finish() {
        this.intent.putExtra(EXTRA_ACTIVITY_NOTE, this.activity_note.text.toString())
        setResult(Activity.RESULT_OK, this.intent)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player_edit_note_view)

        this.setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        val activityNote = this.intent.getStringExtra(EXTRA_ACTIVITY_NOTE)
        if (activityNote.isNullOrEmpty()) {
            this.supportActionBar?.title = this.resources.getString(R.string.add_note)
        } else {
            this.supportActionBar?.title = this.resources.getString(R.string.edit_note)
        }
        this.setSystemUI(SystemUiDisplayOptions.WHITE_STATUSBAR_REGULAR_NAV)

        val initialContent = this.intent.getStringExtra(EXTRA_ACTIVITY_NOTE)
        val maxNoteCharacters = this.intent.getIntExtra(EXTRA_MAX_NOTE_CHARACTERS, 500)

        // LengthFilter also applies to setText, so an incoming note longer than the limit is cut:
        // with the default of 500, a 600-character note shows only its first 500 characters.
        this.activity_note.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxNoteCharacters))
        this.activity_note.setText(initialContent)
        // Puts the cursor after the last character so typing appends to the note.
        this.activity_note.setSelection(this.activity_note.text.length)
    }


    companion object {
        const val EXTRA_ACTIVITY_NOTE: String = "extra_activity_note"
        private const val EXTRA_MAX_NOTE_CHARACTERS: String = "extra_max_note_characters"
    }
}
