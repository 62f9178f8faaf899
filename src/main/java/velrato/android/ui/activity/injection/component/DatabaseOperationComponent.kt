/*
 * A Dagger component that takes its bindings from ApplicationComponent.
 */
package velrato.android.ui.activity.injection.component

import velrato.android.common.injection.component.ApplicationComponent
import velrato.android.ui.activity.domain.model.activity.MoveActivitiesInteractor
import dagger.Component

/**
 * Injects the activity UI's database interactors, which are built directly rather than by an
 * injector.
 */
@Component(dependencies = [ApplicationComponent::class])
interface DatabaseOperationComponent {
    fun injectMoveActivitiesInteractor(moveActivitiesInteractor: MoveActivitiesInteractor)
}
