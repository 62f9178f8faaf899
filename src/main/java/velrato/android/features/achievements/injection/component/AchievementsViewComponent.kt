/*
 * Dagger component for view-level achievement widgets: it takes bindings from ApplicationComponent
 * under ViewScope and fills the injected fields of a view holder, a badge or a dialog.
 */
package velrato.android.features.achievements.injection.component

import dagger.Component
import velrato.android.common.injection.component.ApplicationComponent
import velrato.android.common.injection.scope.ViewScope
import velrato.android.features.achievements.presentation.view.AchievementViewHolder
import velrato.android.features.achievements.presentation.widget.AchievementBadge
import velrato.android.features.achievements.presentation.widget.AchievementDialog

@ViewScope
@Component(dependencies = [ApplicationComponent::class])
interface AchievementsViewComponent {

    /**
     * Called from the AchievementViewHolder constructor, so each holder is injected when it is
     * created.
     */
    fun injectViewHolder(achievementViewHolder: AchievementViewHolder)

    fun injectBadge(badge: AchievementBadge)

    fun injectDialog(dialog: AchievementDialog)
}
