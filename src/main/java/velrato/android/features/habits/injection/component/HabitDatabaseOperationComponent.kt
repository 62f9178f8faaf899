/*
 * Dagger component that draws on the application component's bindings to fill the fields of a
 * HabitsSync instance. It provides nothing itself.
 */
package velrato.android.features.habits.injection.component

import dagger.Component
import velrato.android.common.injection.component.ApplicationComponent
import velrato.android.features.habits.domain.sync.HabitsSync

/**
 * Injects the habit sync, which is built directly and not by the injector.
 */
@Component(dependencies = [ApplicationComponent::class])
interface HabitDatabaseOperationComponent {
    fun injectHabitsSync(habitsSync: HabitsSync)
}
