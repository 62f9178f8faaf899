/*
 * Handles an editor action for one of five owners picked by kind, casting owner to the matching
 * type. Kinds 0 and 1 react to the done action and return false even then, so the default handling
 * of the action still runs. The other kinds react to the search action and return true only for
 * it, marking it as handled.
 */
package velrato.android.common.extensions

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import velrato.android.common.presentation.widget.edittext.InputTypedEditText
import velrato.android.common.presentation.widget.search.FixedSearchBar
import velrato.android.common.presentation.widget.search.SearchBar
import velrato.android.virtuagym.presentation.screen.club.finder.view.searchDialog.ClubFinderSearchDialog

class EditorActionListener(private val owner: Any, val kind: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?) = when (kind) {
        0 -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) (owner as () -> Unit)()
            false
        }
        1 -> {
            (owner as InputTypedEditText).apply {
                if (actionId == EditorInfo.IME_ACTION_DONE) actionDoneListener?.onActionDone()
            }
            false
        }
        2 -> (owner as FixedSearchBar).run {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Close the keyboard
                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(windowToken, 0)
                true
            } else {
                false
            }
        }
        3 -> (owner as SearchBar).run {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard()
                true
            } else false
        }
        else -> (owner as ClubFinderSearchDialog).run {
            // Search presses the dialog's positive button, so the keyboard action runs the same
            // code as tapping that button; dialog must be an AlertDialog for the cast to succeed.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                true
            } else {
                false
            }
        }
    }
}
