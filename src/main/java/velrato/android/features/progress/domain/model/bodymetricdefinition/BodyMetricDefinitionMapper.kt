/*
 * Converts body metric definitions between three forms: API JSON models, database cursor rows, and
 * ContentValues for writing rows. Both read paths turn the stored integer unit type code into a
 * UnitType by its position in values(). An out-of-range code raises UnsupportedUnitType, which
 * each path rewraps as its own exception type. toEntities drops JSON models that fail conversion
 * instead of failing the whole batch. toContentValues writes each unit type's value field, and
 * every constant's value equals its ordinal, so stored rows read back through fromCursor.
 */
package velrato.android.features.progress.domain.model.bodymetricdefinition

import android.content.ContentValues
import android.database.Cursor
import velrato.android.common.data.Mapper
import velrato.android.common.data.api.jsonModel.InvalidJsonModelException
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.db.InvalidCursorException
import velrato.android.common.domain.db.bodymetricdefinition.BodyMetricDefinitionTable
import velrato.android.common.presentation.widget.picker.Increment
import velrato.android.features.progress.domain.api.bodymetricdefinition.jsonmodel.BodyMetricDefinitionJsonModel
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition.UnitType
import velrato.android.logging.Logger
import javax.inject.Inject

class BodyMetricDefinitionMapper @Inject
constructor() : Mapper.CursorMapper<BodyMetricDefinition>,
    Mapper.JsonModelMapper<BodyMetricDefinitionJsonModel, BodyMetricDefinition>,
    Mapper.ContentValuesMapper<BodyMetricDefinition> {

    // Builds a new list in input order, and an empty input gives an empty list.
    override fun toEntities(jsonModels: List<BodyMetricDefinitionJsonModel>): MutableList<BodyMetricDefinition> {
        val bodyMetricDefinitions = mutableListOf<BodyMetricDefinition>()

        for (jsonModel in jsonModels) {
            try {
                val bodyMetricDefinition = fromJsonModel(jsonModel)

                bodyMetricDefinitions.add(bodyMetricDefinition)
            } catch (e: InvalidJsonModelException) {
                // A model that fails conversion is logged and skipped, so the result can be
                // shorter than the input. Only InvalidJsonModelException is caught, so other
                // exceptions stop the whole batch.
                Logger.recordException(e)
            }
        }

        return bodyMetricDefinitions
    }

    override fun fromCursor(cursor: Cursor): BodyMetricDefinition {
        return try {
            val unitTypeCode = CursorHelper.getInt(cursor, BodyMetricDefinitionTable.unitTypeColumn)
            val unitType: BodyMetricDefinition.UnitType =
                try {
                    // The lookup is by ordinal. Code 2 gives LENGTH, while 4 or -1 throws an array
                    // index exception, which is an IndexOutOfBoundsException and so is caught
                    // here.
                    BodyMetricDefinition.UnitType.values()[unitTypeCode]
                } catch (e: IndexOutOfBoundsException) {
                    throw UnitType.UnsupportedUnitType("No support for unit type : $unitTypeCode")
                }

            // Duration metrics always get a 0.01 step whatever the stored increment column holds.
            // Every other unit type uses the stored value.
            val increment = if (unitType == UnitType.DURATION) {
                Increment.create(0.01f)
            } else {
                Increment.create(CursorHelper.getFloat(cursor, BodyMetricDefinitionTable.incrementColumn))
            }

            // A null type or name makes !! throw a NullPointerException, which the catch below
            // does not convert. Missing unit strings become empty instead.
            BodyMetricDefinition(
                type = CursorHelper.getString(cursor, BodyMetricDefinitionTable.typeColumn)!!,
                name = CursorHelper.getString(cursor, BodyMetricDefinitionTable.nameColumn)!!,
                unitType = unitType,
                unitMetric = CursorHelper.getString(cursor, BodyMetricDefinitionTable.unitMetricColumn) ?: "",
                unitImperial = CursorHelper.getString(cursor, BodyMetricDefinitionTable.unitImperialColumn) ?: "",
                order = CursorHelper.getInt(cursor, BodyMetricDefinitionTable.ordColumn),
                defaultValue = CursorHelper.getFloat(cursor, BodyMetricDefinitionTable.defaultValueColumn),
                min = CursorHelper.getFloat(cursor, BodyMetricDefinitionTable.minColumn),
                max = CursorHelper.getFloat(cursor, BodyMetricDefinitionTable.maxColumn),
                increment = increment,
                proOnly = CursorHelper.getBoolean(cursor, BodyMetricDefinitionTable.proOnlyColumn),
                readOnly = CursorHelper.getBoolean(cursor, BodyMetricDefinitionTable.readOnlyColumn)
            )
        } catch (e: UnitType.UnsupportedUnitType) {
            e.printStackTrace()
            // Only unit type failures become InvalidCursorException, and other errors from reading
            // the cursor pass through unchanged.
            throw InvalidCursorException(e)
        }
    }

    override fun toContentValues(entity: BodyMetricDefinition): ContentValues {
        // Delegates to the companion, so the same conversion is also usable without an injected
        // mapper instance.
        return Companion.toContentValues(entity)
    }

    @Throws(InvalidJsonModelException::class)
    override fun toEntity(jsonModel: BodyMetricDefinitionJsonModel): BodyMetricDefinition {
        return fromJsonModel(jsonModel)
    }

    companion object {

        @Throws(InvalidJsonModelException::class)
        fun fromJsonModel(bodyMetricDefinitionJsonModel: BodyMetricDefinitionJsonModel): BodyMetricDefinition {
            return try {
                val unitTypeCode = bodyMetricDefinitionJsonModel.unit_type

                val unitType: BodyMetricDefinition.UnitType =
                    try {
                        // Uses the same ordinal lookup as fromCursor, so code 3 gives DURATION and
                        // anything outside 0..3 is rejected.
                        BodyMetricDefinition.UnitType.values()[unitTypeCode]
                    } catch (e: IndexOutOfBoundsException) {
                        throw UnitType.UnsupportedUnitType("No support for unit type : $unitTypeCode")
                    }

                 // Missing optional fields fall back to defaults: unit strings become empty, and
                 // the default value and min become 0. pro_only and read_only count as true only
                 // when exactly 1, so a 2 reads as false. Unlike fromCursor, the JSON increment is
                 // kept even for DURATION.
                 BodyMetricDefinition(
                     type = bodyMetricDefinitionJsonModel.type,
                     name = bodyMetricDefinitionJsonModel.name,
                     unitType = unitType,
                     unitMetric = bodyMetricDefinitionJsonModel.unit_metric ?: "",
                     unitImperial = bodyMetricDefinitionJsonModel.unit_imperial ?: "",
                     order = bodyMetricDefinitionJsonModel.order,
                     defaultValue = bodyMetricDefinitionJsonModel.default_value ?: 0F,
                     min = bodyMetricDefinitionJsonModel.min ?: 0F,
                     max = bodyMetricDefinitionJsonModel.max,
                     increment = Increment.create(bodyMetricDefinitionJsonModel.increment),
                     proOnly = bodyMetricDefinitionJsonModel.pro_only == 1,
                     readOnly = bodyMetricDefinitionJsonModel.read_only == 1
                 )
            } catch (e: UnitType.UnsupportedUnitType) {
                // The unit type failure is rewrapped as the declared InvalidJsonModelException,
                // which toEntities catches and skips.
                throw InvalidJsonModelException(e)
            }
        }

        /**
         * Fill a {@link ContentValues} object with the values of a {@link BodyMetricDefinition} entity.
         *
         * @param bodyMetricDefinition BodyMetricDefinition entity to get values from.
         *
         * @return a ContentValues object filled with BodyMetricDefinition entity data.
         */
        fun toContentValues(bodyMetricDefinition: BodyMetricDefinition): ContentValues {
            val values = ContentValues()
            values.put(BodyMetricDefinitionTable.typeColumn, bodyMetricDefinition.type)
            values.put(BodyMetricDefinitionTable.nameColumn, bodyMetricDefinition.name)
            // Stores the explicit code, which fromCursor uses as a values() index. The codes must
            // therefore stay 0..n-1 in declaration order for a row to read back as the same type.
            values.put(BodyMetricDefinitionTable.unitTypeColumn, bodyMetricDefinition.unitType.value)
            values.put(BodyMetricDefinitionTable.unitMetricColumn, bodyMetricDefinition.unitMetric)
            values.put(BodyMetricDefinitionTable.unitImperialColumn, bodyMetricDefinition.unitImperial)
            values.put(BodyMetricDefinitionTable.ordColumn, bodyMetricDefinition.order)
            values.put(BodyMetricDefinitionTable.defaultValueColumn, bodyMetricDefinition.defaultValue)
            values.put(BodyMetricDefinitionTable.minColumn, bodyMetricDefinition.min)
            values.put(BodyMetricDefinitionTable.maxColumn, bodyMetricDefinition.max)
            // For a DURATION definition this step is written but is replaced by 0.01 when the row
            // is read back.
            values.put(BodyMetricDefinitionTable.incrementColumn, bodyMetricDefinition.increment.step)
            // Flags are stored as 1 or 0, the same encoding fromJsonModel treats as true and
            // false.
            values.put(BodyMetricDefinitionTable.proOnlyColumn, if (bodyMetricDefinition.proOnly) 1 else 0)
            values.put(BodyMetricDefinitionTable.readOnlyColumn, if (bodyMetricDefinition.readOnly) 1 else 0)

            return values
        }
    }
}
