/*
 * Dagger component that depends on ApplicationComponent and fills the @Inject members of objects
 * built with their constructors. Examples are ReplaceAllActivityDefinitions in
 * ActivityDefinitionPreloader and InsertPlanDefinitions in ElraLorPreloader. Members are injected
 * according to the parameter type of each overload, so a new operation needs its own overload
 * here.
 */
package velrato.android.activity_core.injection.component

import dagger.Component
import velrato.android.activity_core.domain.db.activity.operation.CreatePlannedActivitiesForDay
import velrato.android.activity_core.domain.db.activity.operation.InsertActivities
import velrato.android.activity_core.domain.db.activity.operation.InsertActivitiesAction
import velrato.android.activity_core.domain.db.activitydefinition.operation.InsertActivityDefinitionsListTransaction
import velrato.android.activity_core.domain.db.activitydefinition.operation.ReplaceAllActivityDefinitions
import velrato.android.activity_core.domain.db.elralor.actions.InsertPlanAction
import velrato.android.activity_core.domain.db.elralor.operation.InsertPlanDefinitions
import velrato.android.activity_core.domain.db.planinstance.operation.InsertPlanInstances
import velrato.android.activity_core.domain.sync.elralor.send.SendAsNewPlanDefinitions
import velrato.android.common.injection.component.ApplicationComponent

/**
 * Injects the activity core's database operations that are built outside the object graph.
 */
@Component(dependencies = [ApplicationComponent::class])
interface ActivityCoreDatabaseOperationComponent {
    /**
     * Dagger chooses the overload by the static type passed in, so the caller must pass the
     * concrete class listed here.
     */
    fun inject(action: InsertActivities)
    fun inject(action: InsertActivitiesAction)
    fun inject(action: InsertActivityDefinitionsListTransaction)
    fun inject(action: InsertPlanDefinitions)
    fun inject(action: InsertPlanAction)
    fun inject(action: ReplaceAllActivityDefinitions)
    fun inject(action: CreatePlannedActivitiesForDay)
    fun inject(action: InsertPlanInstances)
    /**
     * A sync class rather than a database operation, but injected the same way.
     */
    fun inject(action: SendAsNewPlanDefinitions)
}
