/*
 * Writes each CustomHomeScreenSettings item of the list into its table using SQLite replace, one
 * row per item. The mapper is injected while the object is being constructed, and the base list
 * transaction then calls countItem once for each element.
 */
package velrato.android.common.domain.db.customhomescreensettings.operation

import android.content.ContentValues

import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.domain.db.customhomescreensettings.CustomHomeScreenSettingsTable
import velrato.android.common.domain.model.club.customhomescreensettings.CustomHomeScreenSettings
import velrato.android.common.domain.model.club.customhomescreensettings.CustomHomeScreenSettingsMapper
import velrato.android.common.injection.CommonInjector
import velrato.android.common.injection.component.DaggerDatabaseComponent

import javax.inject.Inject

class ReplaceCustomHomeScreenSettings constructor(data: List<*>) : AsyncDatabaseListTransaction<Any?>(data) {

    @Inject
    lateinit var mapper: CustomHomeScreenSettingsMapper

    /**
     * Injection runs in init so that the lateinit mapper is set before countItem can use it;
     * without it, countItem would throw an uninitialized-property error.
     */
    init {
        DaggerDatabaseComponent.builder()
            .applicationComponent(CommonInjector.getApplicationComponent()).build().injectReplaceCustomHomeScreenSettings(this)
    }

    override fun countItem(item: Any?): Int {
        // An item that is null or of another type fails this cast with an exception rather than
        // being skipped.
        val customHomeScreenSettings: CustomHomeScreenSettings = item as CustomHomeScreenSettings
        val table: String = CustomHomeScreenSettingsTable.tableName
        val values: ContentValues = mapper.toContentValues(customHomeScreenSettings)
        // replace returns the new row id, or -1 on failure, and a row that conflicts on a unique
        // constraint is deleted first; so a successful write counts 1, and -1 counts 0.
        if (database.replace(table, null, values) > 0) {
            return 1
        }
        return 0
    }
}
