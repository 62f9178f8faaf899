/*
 * Index 0 builds an intent for ComposeNoteActivity from the navigator's activity. It passes the
 * presenter's current category as the note type and a null local note id, then hands the intent to
 * the navigator to start. Other indices forward the click to the category spinner in the
 * fragment's view, which opens its dropdown.
 */
package zenrano

import android.content.Intent
import android.view.View
import android.widget.Spinner
import velrato.android.virtuagym.presentation.screen.coach.client.note.compose.view.ComposeNoteActivity
import velrato.android.virtuagym.presentation.screen.coach.client.note.overview.view.NoteOverviewFragment
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.io.Serializable

/**
 * Click listener for the note overview: index 0 opens the note composer for a new note,
 * any other index opens the category spinner.
 */
class NoteOverviewClickDispatcher(val fragment: NoteOverviewFragment, val caseIndex: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (caseIndex) {
            0 -> {
                val presenter = fragment.presenter
                val navigator = presenter.navigator
                val noteType = presenter.category
                val intent = Intent(navigator.activity, ComposeNoteActivity::class.java)
                intent.putExtra("extra_type", noteType)
                // The Serializable cast selects a putExtra overload for the null value, and the
                // null id means no existing local note.
                intent.putExtra("extra_local_note_id", null as Serializable?)
                navigator.startIntent(intent)
            }
            else -> fragment.requireView().findViewById<Spinner>(R.id.category).performClick()
        }
    }
}
