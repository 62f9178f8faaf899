/*
 * Runs the query from an ActivityQueryBuilder and turns the equipment columns of every returned
 * row into a sorted list of FilterEquipmentItem values. Rows whose equipment parses to an empty
 * list add a "without_equipment" entry with a localized label, and that entry sorts after all
 * named equipment. The injected context must be set before findEquipmentList is called.
 */
package velrato.android.ui.activity.presentation.screen.activity.browser.filter.equipment.model

import android.content.Context

import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.activity_core.domain.model.activitydefinition.ActivityEquipment
import velrato.android.activity_core.domain.model.activitydefinition.ActivityEquipmentMapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.db.Repository
import velrato.android.common.data.db.operation.RawDatabaseOperation
import velrato.android.common.domain.model.equipment.FilterEquipmentItem
import velrato.android.ui.activity.domain.repository.ActivityQueryBuilder

import javax.inject.Inject

class ActivityFilterEquipmentItemRepository @Inject constructor() : Repository<FilterEquipmentItem>() {

    /**
     * Used only to resolve the localized label for the no-equipment entry.
     */
    @Inject
    lateinit var context: Context

    private val equipmentMapper = ActivityEquipmentMapper()

    suspend fun findEquipmentList(builder: ActivityQueryBuilder): List<FilterEquipmentItem> {
        val query = builder.buildQuery()
        val cursor = RawDatabaseOperation(query).executeSuspend()

        // A set, so equipment shared by several rows is collected once, as far as
        // ActivityEquipment equality allows.
        val equipmentSet = mutableSetOf<ActivityEquipment>()
        while (cursor.moveToNext()) {
            val equipmentFilter = CursorHelper.getString(cursor, ActivityDefinitionTable.EQUIPMENT_COLUMN)
            val equipmentKeys = CursorHelper.getString(cursor, ActivityDefinitionTable.EQUIPMENT_KEYS_COLUMN)
            // Both the equipment column and the equipment keys column are read, and the mapper
            // combines them into one list per row.
            val equipmentList = ActivityEquipmentMapper.parseEquipmentList(equipmentFilter, equipmentKeys)
            // A row with no parsed equipment still counts, so the filter can offer activities that
            // need no equipment.
            if (equipmentList.isEmpty()) {
                equipmentSet.add(
                    ActivityEquipment(
                        "without_equipment",
                        context.getString(FilterEquipmentItem.noEquipmentLabel)
                    )
                )

            } else {
                equipmentSet.addAll(equipmentList)
            }
        }
        cursor.close()

        // Items without equipment go last, the rest are ordered by name.
        val sortedEquipmentList = equipmentSet.toList().sortedWith(
            compareBy(
                { it.technicalName == "without_equipment" },
                { it.name })
        )

        // Every item is built with false as its third argument.
        return sortedEquipmentList.map {
            FilterEquipmentItem(
                it.technicalName,
                it.name,
                false
            )
        }
    }
}
