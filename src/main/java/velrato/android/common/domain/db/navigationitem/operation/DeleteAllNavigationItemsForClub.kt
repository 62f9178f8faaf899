/*
 * Removes only the navigation items whose club id column equals this club's id, leaving other
 * clubs' items stored. The selection and its argument are both built from the same clubId.
 */
package velrato.android.common.domain.db.navigationitem.operation

import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.domain.db.navigationitem.NavigationItemTable

/**
 * Deletes the stored navigation items of one club; the result is the number of rows deleted.
 */
class DeleteAllNavigationItemsForClub(val clubId: Long) : AsyncDatabaseTransaction() {
    override fun countRows(): Int =
        database.delete(NavigationItemTable.TABLE_NAME, buildEntityIdSelection(NavigationItemTable.CLUB_ID, clubId), toLongArgs(clubId))
}
