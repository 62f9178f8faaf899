/*
 * On any click, hides the soft keyboard through the activity's keyboard controller. The token
 * comes from the screen container, not from the clicked view, so any view can carry this action.
 */
package velrato.android.virtuagym.presentation.screen.activity.editor.view

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import velrato.android.virtuagym.pro.jongpersonaltraining.R

internal class ActivityEditorHideKeyboardClickAction(private val activity: ActivityEditorActivity) : Function1<View, Unit> {

    override fun invoke(it: View) {
        // Hides the keyboard using the screen container's window token; if the container is not
        // found, nothing happens.
        activity.findViewById<ConstraintLayout>(R.id.screen_container)?.let { activity.softKeyboardController.hideKeyboard(it.windowToken) }
    }
}
