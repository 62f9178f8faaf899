/*
 * Writes each body metric definition with SQLite replace, so any row that clashes on a unique or
 * primary key is dropped and the new values take its place. The row values come from the mapper,
 * which the init block injects before any item is processed.
 */
package velrato.android.features.progress.domain.db.bodymetricdefinition.operation

import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.domain.db.bodymetricdefinition.BodyMetricDefinitionTable
import velrato.android.common.injection.CommonInjector
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionMapper
import velrato.android.features.progress.injection.component.DaggerProgressDatabaseComponent
import javax.inject.Inject

class InsertBodyMetricDefinitions(definitions: List<BodyMetricDefinition>) : AsyncDatabaseListTransaction<BodyMetricDefinition>(definitions) {

    @Inject lateinit var mapper: BodyMetricDefinitionMapper

    init {
        DaggerProgressDatabaseComponent
                .builder()
                .applicationComponent(CommonInjector.getApplicationComponent())
                .build()
                .injectInsertBodyMetricDefinitions(this)
    }

    override fun countItem(item: BodyMetricDefinition): Int {
        // replace returns the new row id or -1 on error, so only a positive id counts as one
        // stored definition.
        return if (database.replace(BodyMetricDefinitionTable.tableName, null, mapper.toContentValues(item)) > 0) 1 else 0
    }
}
