/*
 * Dagger component built on the application component. Its only members fill the injected fields
 * of insert operations for body metrics and their definitions once those are built.
 */
package velrato.android.features.progress.injection.component

import dagger.Component
import velrato.android.common.injection.component.ApplicationComponent
import velrato.android.features.progress.domain.db.bodymetric.operation.InsertBodyMetrics
import velrato.android.features.progress.domain.db.bodymetricdefinition.operation.InsertBodyMetricDefinitions

/**
 * Injects the progress database operations, which are built directly and not by the injector.
 */
@Component(dependencies = [ApplicationComponent::class])
interface ProgressDatabaseComponent {
    /**
     * Each method takes an existing instance and returns nothing.
     */
    fun injectInsertBodyMetricDefinitions(insertBodyMetricDefinitions: InsertBodyMetricDefinitions)
    fun injectInsertBodyMetrics(insertBodyMetrics: InsertBodyMetrics)
}
