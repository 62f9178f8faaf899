/*
 * Holds a day row's view, the injected bus and accent colour, and the day it was last bound to.
 * The item is null until the first bind, and the lateinit fields are set by the injector in init.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.domain.branding.AccentColor
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.workout.editor.WorkoutEditorBus
import javax.inject.Inject

class WorkoutEditorDayItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    @Inject lateinit var bus: WorkoutEditorBus
    @Inject lateinit var accentColor: AccentColor

    var item: WorkoutEditorDayListItem? = null

    init {
        Injector.obtain(view)
                .injectWorkoutEditorDayItemViewHolder(this)
    }
}
