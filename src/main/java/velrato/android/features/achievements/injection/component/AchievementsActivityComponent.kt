/*
 * Dagger component for the achievements screen: it takes bindings from ApplicationComponent and
 * ActivityModule under ActivityScope and fills an AchievementActivity's injected fields.
 */
package velrato.android.features.achievements.injection.component

import dagger.Component
import velrato.android.common.injection.component.ApplicationComponent
import velrato.android.common.injection.module.ActivityModule
import velrato.android.common.injection.scope.ActivityScope
import velrato.android.features.achievements.presentation.view.AchievementActivity

@ActivityScope
@Component(dependencies = [ApplicationComponent::class], modules = [ActivityModule::class])
interface AchievementsActivityComponent {

    /**
     * AchievementActivity calls this in onCreate, before it first uses its presenter.
     */
    fun injectActivity(activity: AchievementActivity)
}
