package velrato.android.ui.activity.domain.model.equipmentfilter

import android.content.Context

import velrato.android.activity_core.domain.model.activitydefinition.ActivityEquipmentMapper

/**
 * Maps cursor rows with an equipment name column and an equipment keys column to equipment items
 */
class MapCursorToEquipmentItems(
    private val context: Context,
    private val equipmentNameColumnName: String,
    private val equipmentKeysColumnName: String
) {

    /**
     * Always true; nothing in this class reads or changes it.
     */
    private val isEnabled = true

    /**
     * Each instance creates its own mapper rather than receiving one.
     */
    private val equipmentMapper = ActivityEquipmentMapper()
}
