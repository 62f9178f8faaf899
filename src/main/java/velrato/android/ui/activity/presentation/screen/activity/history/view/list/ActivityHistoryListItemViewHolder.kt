/*
 * Base for activity history list rows. Each subclass fills in the type-specific content and the
 * RPE. Its init injects primaryColor, activityHistoryBus and clubFeatures through the view
 * component found from the item view. Since a superclass init runs before a subclass init, these
 * fields are already set when subclass initialisers run.
 */
package velrato.android.ui.activity.presentation.screen.activity.history.view.list

import android.view.View

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

import velrato.android.activity_core.domain.model.activity.ActivityRpe
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.screen.activity.history.model.ActivityHistoryItem
import velrato.android.ui.activity.presentation.screen.activity.history.view.ActivityHistoryBus

import javax.inject.Inject

@StabilityInferred(parameters = 0)
abstract class ActivityHistoryListItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    @Inject
    lateinit var primaryColor: PrimaryColor

    @Inject
    lateinit var activityHistoryBus: ActivityHistoryBus

    @Inject
    lateinit var clubFeatures: ClubFeatures

    init {
        // Injection happens in the constructor, so these lateinit fields are set before any bind
        // call.
        InjectorActivityUI.viewComponent(view).injectActivityHistoryListItemViewHolder(this)
    }

    /**
     * Holds a list position as an Int.
     */
    data class ListItemClicked(val position: Int)

    abstract fun bindTypeData(typeData: ActivityHistoryItem.TypeData)
    abstract fun bindRpe(rpe: ActivityRpe?)
}
