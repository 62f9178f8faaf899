/*
 * Builds the recent_search table schema. It has an id column and a club_id column that is indexed
 * because RecentSearchRepository filters on it. It also has a required type, local and remote ids,
 * image_id, title, is_pro and a timestamp that the repository sorts on.
 */
package velrato.android.virtuagym.domain.db.recentsearch

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

class RecentSearchTable : DatabaseTable {
    override fun createTable(db: SQLiteDatabase) {
        val builder = DatabaseUtils.tableBuilder(db, "recent_search")

        builder.addIdColumn()
        builder.addColumn("club_id", DatabaseUtils.TYPE.INTEGER)
        builder.indexLastColumn()
        builder.addColumnWithConstraints("type", DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.NOTNULL)
        builder.addColumn("local_id", DatabaseUtils.TYPE.INTEGER)
        builder.addColumn("remote_id", DatabaseUtils.TYPE.INTEGER)
        builder.addColumn("image_id", DatabaseUtils.TYPE.TEXT)
        builder.addColumn("title", DatabaseUtils.TYPE.TEXT)
        builder.addColumn("is_pro", DatabaseUtils.TYPE.INTEGER)
        builder.addColumn("timestamp", DatabaseUtils.TYPE.INTEGER)

        builder.createTable()
    }

    /**
     * Empty, so there are no migration steps for any older version.
     */
    override fun upgradeTable(db: SQLiteDatabase, oldVersion: Int) {
    }
    companion object{}
}
