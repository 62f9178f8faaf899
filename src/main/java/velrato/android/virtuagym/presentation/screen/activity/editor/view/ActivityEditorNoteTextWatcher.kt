/*
 * Only afterTextChanged does work, once per edit, including text set from code. It compares the
 * note's line count with the count kept in the note field's tag to decide on scrolling, and writes
 * the new count back. It then refreshes the counter and stores the text in whichever note the flow
 * config picks.
 */
package velrato.android.virtuagym.presentation.screen.activity.editor.view

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Keeps the note's character counter up to date, scrolls to the note when its number of lines changes and stores the
 * entered note in the activity's editable data.
 */
class ActivityEditorNoteTextWatcher(private val activity: ActivityEditorActivity,
                                           private val maxLength: Int) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { /* unused */ }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { /* unused */ }

    override fun afterTextChanged(editable: Editable?) {
        val safeEditable = editable ?: return

        // The note field's tag holds the line count from the previous change; a missing or non-Int
        // tag counts as 0, so the first edit always scrolls.
        val lastLineCount = activity.findViewById<EditText>(R.id.editable_note_text).tag as? Int ?: 0
        // lines() splits on line breaks only, so wrapped text still counts as one line and an
        // empty note counts as one.
        val lineCount = safeEditable.lines().size
        // Scrolling happens only when the line count changes, keeping the growing note above the
        // keyboard.
        if (lastLineCount != lineCount) {
            activity.scrollToPersonalNote(activity.keyboardScrollViewHelper.visibleHeight)
        }
        // Written after the comparison so that the next edit compares against this one; any other
        // use of this tag would upset the check.
        activity.findViewById<EditText>(R.id.editable_note_text).tag = lineCount

        // Length counts UTF-16 chars, so an emoji can count as 2.
        val currentLength = safeEditable.length
        // Shows used versus allowed characters, for example "12 / 200" with 12 characters and a
        // maxLength of 200.
        activity.findViewById<TextView>(R.id.note_character_counter).text = "$currentLength / $maxLength"

        // A String snapshot, so later edits of the editable don't change the stored note.
        val currentNote = safeEditable.toString()
        val activityEditableData = activity.presenter.activityEditableData
        val flowConfig = activityEditableData.flowConfig
        // The flow config decides which note receives the text; when neither note is edited,
        // nothing is stored.
        if (flowConfig.isPremium) {
            // Checked first, so when isPremium and isDownloaded are both true only workoutNote is
            // written.
            activityEditableData.workoutNote = currentNote
        } else if (flowConfig.isDownloaded) {
            activityEditableData.personalNote = currentNote
        }
    }
}
