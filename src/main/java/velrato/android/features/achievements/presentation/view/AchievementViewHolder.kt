/*
 * ViewHolder for one achievement cell. It keeps the bound achievement for click handling and gets
 * its bus injected when it is constructed.
 */
package velrato.android.features.achievements.presentation.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.injection.CommonInjector
import velrato.android.features.achievements.domain.model.achievement.Achievement
import velrato.android.features.achievements.injection.component.AchievementsViewComponent
import velrato.android.features.achievements.presentation.AchievementBus
import javax.inject.Inject

class AchievementViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    @Inject
    lateinit var bus: AchievementBus

    lateinit var achievement: Achievement

    /**
     * The factory creates an AchievementsViewComponent for this item view, and that component
     * injects bus.
     */
    init {
        (CommonInjector.factory.createForView(AchievementsViewComponent::class, itemView) as AchievementsViewComponent)
            .injectViewHolder(this)
    }

    companion object {
        const val unsetId = 0
    }
}
