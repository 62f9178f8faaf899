/*
 * Stores each body metric so that a user keeps at most one live entry of each type per calendar
 * day, handling the list one item at a time through countItem. For each item it first clears
 * same-day rows that would clash, then purges soft-deleted rows that never received a remote id,
 * then inserts the item as a new row. The returned count covers only successful inserts, not the
 * rows removed beforehand.
 */
package velrato.android.features.progress.domain.db.bodymetric.operation

import android.content.ContentValues
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.domain.db.bodymetric.BodyMetricTable
import velrato.android.common.extensions.putPositiveLong
import velrato.android.common.injection.CommonInjector
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricMapper
import velrato.android.features.progress.injection.component.DaggerProgressDatabaseComponent
import javax.inject.Inject

/**
 * Insert body metrics into db after removing any existing body metrics of same date
 */
class InsertBodyMetrics(bodyMetrics: List<BodyMetric>) : AsyncDatabaseListTransaction<BodyMetric>(bodyMetrics) {

    @Inject lateinit var mapper: BodyMetricMapper

    /**
     * Builds the progress database component on top of the application component and injects
     * mapper while the object is being constructed.
     */
    init {
        DaggerProgressDatabaseComponent
                .builder()
                .applicationComponent(CommonInjector.getApplicationComponent())
                .build()
                .injectInsertBodyMetrics(this)
    }

    override fun countItem(item: BodyMetric): Int {

        // A timestamp at or before the epoch yields 0, and nothing is deleted or written for that
        // item.
        if (item.timestamp.toMillis() <= 0) {
            return 0
        }

        // The range runs from midnight through the end of the item's day, so a 14:30 weight entry
        // replaces an existing 08:00 weight entry of the same user, while rows already marked
        // deleted stay in place.
        val dateColumn = BodyMetricTable.timestampColumn
        // Delete all local, not deleted body metrics of the same type and user for the same day.
        database.delete(BodyMetricTable.tableName,
                "${BodyMetricTable.typeColumn} == ? AND " +
                "${BodyMetricTable.userIdColumn} = ? AND " +
                "${BodyMetricTable.deletedColumn} == 0 AND " +
                "$dateColumn >= ? AND $dateColumn <= ?",
                arrayOf(
                        item.type,
                        item.userId.toString(),
                        item.timestamp.withTime(0, 0, 0).toMillis().toString(),
                        item.timestamp.endOfDay().toMillis().toString()
                ))

        // Delete all body metrics marked as deleted that have no remote id.
        database.delete(BodyMetricTable.tableName,
                "${BodyMetricTable.deletedColumn} == 1 AND " +
                "${BodyMetricTable.metricIdColumn} IS NULL",
                null
        )

        // Insert the item.
        val values = ContentValues()
        values.putPositiveLong(BodyMetricTable.metricIdColumn, item.remoteId)
        values.put(BodyMetricTable.userIdColumn, item.userId)
        values.put(BodyMetricTable.typeColumn, item.type)
        values.put(BodyMetricTable.valueColumn, item.value)
        values.put(BodyMetricTable.unitColumn, item.unit)
        values.put(BodyMetricTable.deletedColumn, item.deleted)
        values.put(BodyMetricTable.timestampColumn, item.timestamp.toMillis())
        values.put(BodyMetricTable.modifiedColumn, item.timestampEdit.toMillis())
        values.put(BodyMetricTable.manualColumn, item.isSynced)

        // SQLiteDatabase.insert returns -1 on failure, so the item counts as 1 only when a row was
        // actually written.
        return if (database.insert(BodyMetricTable.tableName, null, values) != -1L) 1 else 0
    }
}
