/*
 * Deletes each given club from the database together with its rows in the club feature, subscribed
 * content and navigation item tables. countItem works on one club: it clears the dependent tables
 * through deleteFromTable, then deletes the club row and returns that delete's count.
 */
package velrato.android.common.domain.db.club.operation

import android.database.sqlite.SQLiteException
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.domain.db.club.ClubTable
import velrato.android.common.domain.db.clubfeatures.ClubFeatureTable
import velrato.android.common.domain.db.clubsubscribedcontent.ClubSubscribedContentTable
import velrato.android.common.domain.db.navigationitem.NavigationItemTable
import velrato.android.common.domain.model.club.Club

@Suppress("UNUSED")
class DeleteAllClubData(clubs: MutableList<Club>) : AsyncDatabaseListTransaction<Any>(clubs) {
    /**
     * The dependent tables are cleared before the club row. Only the last delete sets the result,
     * which is 0 when no club row had this id.
     */
    override fun countItem(item: Any): Int {
        val id = (item as Club).id
        deleteFromTable(id, ClubFeatureTable.TABLE_NAME, ClubFeatureTable.CLUB_ID)
        deleteFromTable(id, ClubSubscribedContentTable.TABLE_NAME, ClubSubscribedContentTable.CLUB_ID)
        deleteFromTable(id, NavigationItemTable.TABLE_NAME, NavigationItemTable.CLUB_ID)
        return database.delete(
            ClubTable.TABLE_NAME, buildEntityIdSelection(ClubTable.ID, id),
            toLongArgs(id)
        )
    }

    /**
     * Deletes every row whose given column equals the id. An SQLiteException is swallowed so that
     * the other deletes and the club row delete still run.
     */
    fun deleteFromTable(id: Long, tableName: String, columnName: String) {
        try {
            database.delete(
                tableName,
                buildEntityIdSelection(columnName, id),
                toLongArgs(id)
            )
        } catch (e: SQLiteException) {
            // Failures to delete from this table are ignored
        }
    }
}
