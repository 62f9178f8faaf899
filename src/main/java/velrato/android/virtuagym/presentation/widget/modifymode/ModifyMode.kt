/*
 * Base for a list's action-mode callback. onCreateActionMode has the subclass build its menu, and
 * actionMode holds the running mode. onDestroyActionMode clears that reference before the listener
 * hears of the end, so a listener that calls isActive or invalidate already finds no mode.
 */
package velrato.android.virtuagym.presentation.widget.modifymode

import android.view.Menu
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode

/**
 * The action mode in which the selected items of a list are changed (moved, copied, deleted...).
 * Subclasses handle the menu items and tell their listener; the listener hears when the mode
 * ends.
 */
abstract class ModifyMode<L : ModifyMode.Listener>(val activity: AppCompatActivity) : ActionMode.Callback {

    interface Listener {
        fun onModifyModeDestroyed()
    }

    var listener: L? = null

    /**
     * The running action mode; null when the mode is not shown.
     */
    var actionMode: ActionMode? = null

    abstract fun prepareMenu()

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        prepareMenu()
        // Returning true lets the action mode start; false would cancel it.
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        actionMode = null
        listener?.onModifyModeDestroyed()
    }

    /**
     * Asks the running mode to prepare its menu again.
     */
    fun invalidate() {
        actionMode?.invalidate()
    }
}
