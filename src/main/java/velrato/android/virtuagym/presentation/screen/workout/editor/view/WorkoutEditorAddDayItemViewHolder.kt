/*
 * Holds the add-day row's view along with the event bus and accent colour its delegate uses when
 * binding. Both fields are lateinit and are filled by the injector in init, so reading them
 * earlier throws.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.domain.branding.AccentColor
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.workout.editor.WorkoutEditorBus
import javax.inject.Inject

class WorkoutEditorAddDayItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    @Inject lateinit var bus: WorkoutEditorBus
    @Inject lateinit var accentColor: AccentColor

    init {
        Injector.obtain(view)
                .injectWorkoutEditorAddDayItemViewHolder(this)
    }
}
