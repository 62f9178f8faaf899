package velrato.android.ui.activity.domain.model.equipmentfilter

import android.content.Context

import velrato.android.activity_core.domain.model.activitydefinition.ActivityEquipmentMapper

/**
 * Maps cursor rows with an equipment name column and an equipment keys column to equipment items
 */
class MapCursorToEquipmentItems(
    private val context: Context,
    val equipmentNameColumnName: String,
    val equipmentKeysColumnName: String
) {

    /**
     * Always true; the repositories read it to offer the "without equipment" option first.
     */
    val withoutEquipmentItemEnabled = true

    /**
     * Each instance creates its own mapper rather than receiving one.
     */
    private val equipmentMapper = ActivityEquipmentMapper()
}
