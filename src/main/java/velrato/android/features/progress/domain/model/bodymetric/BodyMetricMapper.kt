/*
 * Converts body metrics from server JSON models and from database cursor rows into BodyMetric
 * objects, and turns a list of metrics into graph entries. Metrics built from JSON carry only a
 * remote id and are marked synced. Metrics from cursor rows carry both ids and take their sync
 * flag from the manual column. Graph values pass through the unit system converter, so they appear
 * in the user's display units.
 */
package velrato.android.features.progress.domain.model.bodymetric

import android.database.Cursor
import velrato.android.common.data.Mapper
import velrato.android.common.data.api.jsonModel.JsonModel
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.db.bodymetric.BodyMetricTable
import velrato.android.common.presentation.widget.graph.GraphDayEntries
import velrato.android.common.presentation.widget.graph.GraphEntry
import velrato.android.common.presentation.widget.picker.Increment
import velrato.android.features.progress.domain.api.bodymetric.jsonmodel.BodyMetricJsonModel
import velrato.android.features.progress.domain.api.bodymetric.requestbody.BodyMetricRequestBody
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition
import velrato.android.logging.Logger
import javax.inject.Inject

class BodyMetricMapper @Inject constructor() :
    Mapper(),
    Mapper.CursorMapper<BodyMetric>,
    Mapper.JsonRequestBodyMapper<BodyMetricRequestBody, BodyMetric>,
    Mapper.JsonModelMapper<BodyMetricJsonModel, BodyMetric> {

    @Inject
    lateinit var bodyMetricUnitSystemConverter: BodyMetricUnitSystemConverter

    /**
     * JSON timestamps are in seconds, and only a deleted value of exactly 1 counts as deleted; the
     * local id stays null.
     */
    fun fromJsonModel(jsonModel: BodyMetricJsonModel): BodyMetric {
        return BodyMetric(
            null,
            jsonModel.id,
            jsonModel.user_id,
            jsonModel.type,
            jsonModel.value,
            Timestamp.Factory.fromSeconds(jsonModel.timestamp),
            jsonModel.unit,
            Timestamp.Factory.fromSeconds(jsonModel.timestamp_edit),
            jsonModel.deleted == 1,
            true
        )
    }

    /**
     * Presizes the list to the input size and keeps the input order.
     */
    override fun toEntities(jsonModels: List<BodyMetricJsonModel>): List<BodyMetric> {
        val toReturn = ArrayList<BodyMetric>(jsonModels.size)
        jsonModels.mapTo(toReturn) { fromJsonModel(it) }
        return toReturn
    }

    override fun fromCursor(cursor: Cursor): BodyMetric {
        var remoteId: Long? = null
        // A stored remote id that is null or not numeric makes Long.valueOf throw
        // NumberFormatException, which leaves remoteId null instead of failing the whole row.
        try {
            remoteId = java.lang.Long.valueOf(CursorHelper.getString(cursor, BodyMetricTable.metricIdColumn))
        } catch (e: NumberFormatException) {
            // The remote id might not be set.
        }

        // Database timestamps are in milliseconds, unlike the seconds used in JSON; the type and
        // unit columns must be non-null, or the !! operator throws.
        return BodyMetric(
            CursorHelper.getLong(cursor, "_id"),
            remoteId,
            CursorHelper.getLong(cursor, BodyMetricTable.userIdColumn),
            CursorHelper.getString(cursor, BodyMetricTable.typeColumn)!!,
            CursorHelper.getFloat(cursor, BodyMetricTable.valueColumn),
            Timestamp.Factory.fromMillis(CursorHelper.getLong(cursor, BodyMetricTable.timestampColumn)),
            CursorHelper.getString(cursor, BodyMetricTable.unitColumn)!!,
            Timestamp.Factory.fromMillis(CursorHelper.getLong(cursor, BodyMetricTable.modifiedColumn)),
            CursorHelper.getBoolean(cursor, BodyMetricTable.deletedColumn),
            CursorHelper.getBoolean(cursor, BodyMetricTable.manualColumn)
        )
    }

    /**
     * Each metric becomes one entry holding its converted value and its noon timestamp, in input
     * order.
     */
    fun toGraphDayEntries(bodyMetrics: List<BodyMetric>, definition: BodyMetricDefinition): GraphDayEntries {
        val graphDayEntries = GraphDayEntries()
        try {
            for (bodyMetric in bodyMetrics) {
                graphDayEntries.entries.add(
                    GraphEntry(
                        bodyMetricUnitSystemConverter.convertValue(
                            bodyMetric,
                            definition
                        ),
                        bodyMetric.timestamp
                    )
                )
            }
            // Duration definitions use the default increment instead of their own.
            graphDayEntries.increment = if (definition.unitType === BodyMetricDefinition.UnitType.DURATION) {
                Increment.defaultIncrement()
            } else {
                definition.increment
            }
        } catch (exception: IllegalArgumentException) {
            Logger.recordException(exception)
        }

        return graphDayEntries
    }

    override fun toEntity(model: BodyMetricJsonModel): BodyMetric {
        return fromJsonModel(model as BodyMetricJsonModel)
    }
}
