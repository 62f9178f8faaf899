/*
 * Fires onActionTriggered for the one IME action chosen from Action, whose entries map to
 * EditorInfo action ids.
 */
package velrato.android.common.presentation.keyboard

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/**
 * Editor listener that invokes [onActionTriggered] only if a certain [Action] is invoked.
 */
abstract class SimpleEditorActionListener(val action: Action) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            // Returning true marks the matching action as handled. Any other id returns false, so
            // default handling still runs, for example when DONE reaches a NEXT listener.
            action.id -> {
                onActionTriggered()
                return true
            }
            else -> return false
        }
    }

    abstract fun onActionTriggered()

    enum class Action(val id: Int) {
        GO(EditorInfo.IME_ACTION_GO),
        DONE(EditorInfo.IME_ACTION_DONE),
        SEARCH(EditorInfo.IME_ACTION_SEARCH),
        NEXT(EditorInfo.IME_ACTION_NEXT)
    }
}
