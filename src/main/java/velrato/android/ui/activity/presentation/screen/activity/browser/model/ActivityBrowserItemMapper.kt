package velrato.android.ui.activity.presentation.screen.activity.browser.model

import android.database.Cursor

import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityItemMapper

import javax.inject.Inject

class ActivityBrowserItemMapper @Inject constructor() : ActivityItemMapper(), Mapper.CursorMapper<ActivityBrowserItem> {
    /**
     * primaryMusclesText gets the primary-muscles text and description gets the definition name, so the list
     * shows the muscles as the description.
     */
    override fun fromCursor(cursor: Cursor): ActivityBrowserItem {
        return ActivityBrowserItem(
            activityId = readDefinitionId(cursor),
            name = getGenderedName(cursor),
            label = readActivityDefinitionLabel(cursor),
            primaryMusclesText = describeSets(cursor),
            description = readDefinitionName(cursor),
            hasIntervals = readDefinitionFlag(cursor)
        )
    }

    /**
     * An absent primary-muscles value becomes an empty string, because primaryMusclesText cannot be null.
     */
    override fun describeSets(cursor: Cursor): String {
        return CursorHelper.getString(cursor, ActivityDefinitionTable.PRIMARY_MUSCLES_COLUMN) ?: ""
    }
}
