/*
 * Dagger component built on ApplicationComponent's bindings; it fills the @Inject members of an
 * InsertVideoOnDemandVideos instance handed to injectInsertVideoOnDemandVideos.
 */
package velrato.android.features.vod.injection.component

import dagger.Component
import velrato.android.common.injection.component.ApplicationComponent
import velrato.android.features.vod.domain.db.operation.InsertVideoOnDemandVideos

/**
 * Injects the video database operations, which are built directly and not by the injector.
 */
@Component(dependencies = [ApplicationComponent::class])
interface VideoWorkoutDatabaseOperationComponent {
    fun injectInsertVideoOnDemandVideos(insertVideoOnDemandVideos: InsertVideoOnDemandVideos)
}
