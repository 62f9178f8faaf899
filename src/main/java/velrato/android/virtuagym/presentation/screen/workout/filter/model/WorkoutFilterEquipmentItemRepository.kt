/*
 * Builds the equipment options for the workout filter from the plan-definition query. A new
 * WorkoutFilter builds the query, and each row's equipment name and key columns are parsed into
 * ActivityEquipment values. These values are merged into a set across all rows. The optional
 * "without equipment" entry comes first, followed by the equipment sorted by name, each built with
 * false.
 */
package velrato.android.virtuagym.presentation.screen.workout.filter.model

import velrato.android.activity_core.data.workout.WorkoutFilter
import velrato.android.activity_core.domain.db.elralor.ElraLorRepository
import velrato.android.activity_core.domain.db.elralor.ElraLorTable
import velrato.android.activity_core.domain.db.elralor.WorkoutQueryBuilder
import velrato.android.activity_core.domain.model.activitydefinition.ActivityEquipment
import velrato.android.activity_core.domain.model.activitydefinition.ActivityEquipmentMapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.db.Repository
import velrato.android.common.data.db.operation.RawDatabaseOperation
import velrato.android.common.domain.model.equipment.FilterEquipmentItem
import velrato.android.ui.activity.domain.model.equipmentfilter.MapCursorToEquipmentItems
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import android.content.Context

import javax.inject.Inject

class WorkoutFilterEquipmentItemRepository @Inject constructor() : Repository<FilterEquipmentItem>() {

    @Inject lateinit var context: Context
    @Inject lateinit var elraLorRepository: ElraLorRepository

    suspend fun findAll(): List<FilterEquipmentItem> {
        val filter = WorkoutFilter()
        val query = elraLorRepository.buildQuery(filter, null, WorkoutQueryBuilder.ResultType.PLAN_DEFINITION)
        val operation = RawDatabaseOperation(query)
        val memberClubClubLocationClubCursor = operation.executeSuspend()

        val mapCursorToEquipmentItems = MapCursorToEquipmentItems(context, ElraLorTable.equipmentColumn, ElraLorTable.equipmentKeysColumn)
        val equipmentItems = mutableListOf<FilterEquipmentItem>()

        // Added before the rows are read, so this entry stays at the top ahead of the sorted
        // equipment.
        if(mapCursorToEquipmentItems.withoutEquipmentItemEnabled) {
            equipmentItems.add(FilterEquipmentItem("without_equipment", context.getString(R.string.filter_option_equipment_none), false))
        }

        // A set, so equipment listed in several rows is kept once whenever the values compare
        // equal.
        val equipmentSet = mutableSetOf<ActivityEquipment>()

        while(memberClubClubLocationClubCursor.moveToNext()){
            val equipmentNames = CursorHelper.getString(memberClubClubLocationClubCursor, mapCursorToEquipmentItems.equipmentNameColumnName)
            val equipmentKeys = CursorHelper.getString(memberClubClubLocationClubCursor, mapCursorToEquipmentItems.equipmentKeysColumnName)

            val equipmentsList = ActivityEquipmentMapper.parseEquipmentList(equipmentNames, equipmentKeys)
            equipmentSet.addAll(equipmentsList)
        }

        memberClubClubLocationClubCursor.close()
        // Sorting happens after all rows are merged, so the final order does not depend on row
        // order.
        val equipmentList = equipmentSet.toList().sortedBy { it.name }

        for (equipment in equipmentList) {
            // technicalName takes the key slot, where the none option uses "without_equipment",
            // and name is the label.
            equipmentItems.add(FilterEquipmentItem(equipment.technicalName, equipment.name, false))
        }

        return equipmentItems
    }
}
