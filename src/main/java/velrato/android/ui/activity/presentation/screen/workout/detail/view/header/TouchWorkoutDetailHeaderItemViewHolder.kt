/*
 * ViewHolder for the touch workout header. As soon as it is constructed, it takes a
 * ResourceRetriever from the view component tied to its view.
 */
package velrato.android.ui.activity.presentation.screen.workout.detail.view.header

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.ui.activity.injection.InjectorActivityUI
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class TouchWorkoutDetailHeaderItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Assigned in init, so it is set from construction onward; like any lateinit property, reading
     * it before injection throws.
     */
    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    init {
        InjectorActivityUI.viewComponent(view).injectTouchWorkoutDetailHeaderItemViewHolder(this)
    }

    @StabilityInferred(parameters = 0)
    class DetailHeaderBuilder

}
