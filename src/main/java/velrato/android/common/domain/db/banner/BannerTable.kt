/*
 * Defines the banner table. createTable builds it through TableBuilder with an _id primary key, a
 * unique non-null integer id, text columns for the banner fields and validity dates, and indexes
 * on id and modified. It then adds a combined index on valid_from and valid_till. upgradeTable
 * does nothing, so every upgrade step DatabaseHelper runs leaves this table unchanged.
 */
package velrato.android.common.domain.db.banner

import android.database.sqlite.SQLiteDatabase

import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

class BannerTable : DatabaseTable {
    override fun createTable(db: SQLiteDatabase) {
        val builder = DatabaseUtils.tableBuilder(db, BannerTable.tableName)
        builder.addIdColumn()
        // The id column gets "not null unique" and, through the next call, index banner_idx0. The
        // unique constraint's automatic index is not counted by getIndexNames.
        builder.addColumnWithConstraints(BannerTable.idColumn, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL, DatabaseUtils.CONSTRAINT.UNIQUE)
        builder.indexLastColumn()
        builder.addTextColumn(BannerTable.titleColumn)
        builder.addTextColumn(BannerTable.imageColumn)
        builder.addTextColumn(BannerTable.linkColumn)
        builder.addTextColumn(BannerTable.appLinkColumn)
        builder.addTextColumn(BannerTable.appLinkDataColumn)
        builder.addTextColumn(BannerTable.validFromColumn)
        builder.addTextColumn(BannerTable.validTillColumn)
        builder.addTextColumn(BannerTable.clubIdColumn)
        builder.addTextColumn(BannerTable.targetColumn)
        builder.addTextColumn(BannerTable.deletedColumn)
        builder.addTextColumn(BannerTable.modifiedColumn)
        // This indexes modified, the column added just before, as banner_idx1.
        builder.indexLastColumn()
        builder.addTextColumn(BannerTable.createdColumn)
        builder.createTable()

        // This must run after createTable, because the suffix comes from the two indexes that
        // already exist. It creates banner_idx2 on (valid_from,valid_till).
        DatabaseUtils.createIndexes(db, BannerTable.tableName, BannerTable.validFromColumn, BannerTable.validTillColumn)
    }

    @Suppress("EmptyMethod")
    override fun upgradeTable(db: SQLiteDatabase, version: Int) {
        // Nothing to upgrade for this table.
    }

    /**
     * These hold the table and column names used in the statements built above.
     */
    companion object {

        val tableName = "banner"
        val idColumn = "id"
        val titleColumn = "title"
        val imageColumn = "image"
        val linkColumn = "link"
        val appLinkColumn = "app_link"
        val appLinkDataColumn = "app_link_data"
        val validFromColumn = "valid_from"
        val validTillColumn = "valid_till"
        val clubIdColumn = "club_id"
        val targetColumn = "target"
        val createdColumn = "created"
        val modifiedColumn = "modified"
        val deletedColumn = "deleted"
    }
}
