/*
 * Drives the workout editor's contextual action bar. Each menu tap is passed to the Listener, and
 * the toggle item switches between selecting and deselecting all. The fields checkAll, linkVisible
 * and unlinkVisible are read whenever the menu is prepared, so callers set them before the menu is
 * prepared for the change to show.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.view.modifymode

import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode

import velrato.android.virtuagym.presentation.widget.modifymode.ModifyMode
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

class WorkoutEditorModifyMode @Inject constructor(
        activity: AppCompatActivity?
) : ModifyMode<WorkoutEditorModifyMode.Listener>(activity!!) {

    interface Listener : ModifyMode.Listener {
        fun link()
        fun unlink()
        fun move()
        fun copy()
        fun delete()
        fun selectAll()
        fun deselectAll()
    }

    /**
     * True means the next tap on the toggle item selects all. It flips after each tap, so taps
     * alternate between select and deselect.
     */
    var checkAll = true

    var linkVisible: Boolean = false
    var unlinkVisible: Boolean = false

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.link -> listener!!.link()
            R.id.unlink -> listener!!.unlink()
            R.id.menu_move -> listener!!.move()
            R.id.menu_copy -> listener!!.copy()
            R.id.menu_delete -> listener!!.delete()
            // Acts on the current checkAll, then flips it and retitles the item so the title names
            // the next action. For example, from true a tap selects all, and the title becomes the
            // uncheck label.
            R.id.toggle_all_none -> {
                if (checkAll) {
                    listener!!.selectAll()
                } else {
                    listener!!.deselectAll()
                }
                checkAll = !checkAll
                item.setTitle(if (checkAll) velrato.android.virtuagym.pro.jongpersonaltraining.R.string.menu_check_all else velrato.android.virtuagym.pro.jongpersonaltraining.R.string.menu_uncheck_all)
            }
        }

        return true
    }

    /**
     * Re-applies the toggle title and link/unlink visibility from the fields, so the menu follows
     * changes made after it was built.
     */
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        menu.findItem(R.id.toggle_all_none).setTitle(if (checkAll) velrato.android.virtuagym.pro.jongpersonaltraining.R.string.menu_check_all else velrato.android.virtuagym.pro.jongpersonaltraining.R.string.menu_uncheck_all)
        menu.findItem(R.id.link).isVisible = linkVisible
        menu.findItem(R.id.unlink).isVisible = unlinkVisible
        return false
    }

    override fun prepareMenu() {}

}
