/*
 * A vertical LinearLayout that holds the activity data and an optional listener for strength
 * editing; Listener adds nothing to StrengthSetRowView.Listener, so any implementation of it also
 * satisfies that interface.
 */
package velrato.android.ui.activity.presentation.screen.activity.editor.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData

class ActivityEditorStrengthView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    
    lateinit var activityEditableData: ActivityEditableData
    var listener: Listener? = null
    
    init {
        this.orientation = LinearLayout.VERTICAL
    }

    interface Listener : StrengthSetRowView.Listener

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
