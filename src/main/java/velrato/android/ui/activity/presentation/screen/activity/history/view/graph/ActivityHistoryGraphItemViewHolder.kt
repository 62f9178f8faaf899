/*
 * Holds one graph entry's view and gets its primary color and history bus by injection while it is
 * constructed, so both are ready before any binding code reads them.
 */
package velrato.android.ui.activity.presentation.screen.activity.history.view.graph

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.screen.activity.history.view.ActivityHistoryBus
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class ActivityHistoryGraphItemViewHolder(view: View): RecyclerView.ViewHolder(view) {

    companion object {
        /**
         * View type constant for graph items.
         */
        const val defaultType = 0
    }

    @Inject lateinit var primaryColor: PrimaryColor
    @Inject lateinit var activityHistoryBus: ActivityHistoryBus

    init {
        InjectorActivityUI.viewComponent(view).injectActivityHistoryGraphItemViewHolder(this)
    }

    /**
     * Bus event carrying the adapter position of a tapped graph entry.
     */
    data class GraphItemClicked(val position: Int)
}
