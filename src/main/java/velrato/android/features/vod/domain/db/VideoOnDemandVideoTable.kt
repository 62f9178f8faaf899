/*
 * Defines the SQLite table for cached video-on-demand videos and exposes its column names for
 * other code that reads and writes it. createTable builds the table through the DatabaseUtils
 * builder, adding an id column and then each field with its type and constraints, and creates it
 * in a single call at the end. onUpgrade leaves the table unchanged.
 */
package velrato.android.features.vod.domain.db

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

class VideoOnDemandVideoTable : DatabaseTable {

  override fun createTable(db: SQLiteDatabase) {
    // The indexLastColumn calls follow remote_id, search_field and category_ids. The UNIQUE
    // remote_id means a SQLite replace with an existing remote id deletes the old row and inserts
    // the new one.
    val builder = DatabaseUtils.tableBuilder(db, TABLE_NAME)
        .addIdColumn()
        .addColumnWithConstraints(REMOTE_ID_COLUMN, DatabaseUtils.TYPE.INTEGER,
            DatabaseUtils.CONSTRAINT.UNIQUE, DatabaseUtils.CONSTRAINT.NOTNULL).indexLastColumn()
        .addColumn(NAME_COLUMN, DatabaseUtils.TYPE.TEXT)
        .addColumnWithConstraints(DURATION_COLUMN, DatabaseUtils.TYPE.INTEGER,
            DatabaseUtils.CONSTRAINT.NOTNULL)
        .addColumnWithConstraints(CALORIES_COLUMN, DatabaseUtils.TYPE.INTEGER,
            DatabaseUtils.CONSTRAINT.NOTNULL)
        .addColumn(DESCRIPTION_COLUMN, DatabaseUtils.TYPE.TEXT)
        .addColumn(THUMB_URL_COLUMN, DatabaseUtils.TYPE.TEXT)
        .addColumnWithConstraints(SEARCH_FIELD_COLUMN, DatabaseUtils.TYPE.TEXT,
            DatabaseUtils.CONSTRAINT.NOTNULL).indexLastColumn()
        .addColumnWithConstraints(DIFFICULTY_ID_COLUMN, DatabaseUtils.TYPE.INTEGER,
            DatabaseUtils.CONSTRAINT.NOTNULL).addColumn(EQUIPMENT_IDS, DatabaseUtils.TYPE.TEXT)
        .addColumn(CATEGORY_IDS, DatabaseUtils.TYPE.TEXT).indexLastColumn()
        .addColumn(INSTRUCTOR_IDS, DatabaseUtils.TYPE.TEXT)

    builder.createTable()
  }

  /**
   * The body is empty, so no columns are added or altered for any oldVersion.
   */
  override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int) {}

  companion object {
    const val TABLE_NAME = "video_on_demand_video"
    const val REMOTE_ID_COLUMN = "remote_id"
    const val NAME_COLUMN = "name"
    const val DURATION_COLUMN = "duration"
    const val CALORIES_COLUMN = "calories"
    const val DESCRIPTION_COLUMN = "description"
    const val THUMB_URL_COLUMN = "thumb_url"
    const val SEARCH_FIELD_COLUMN = "search_field"
    const val DIFFICULTY_ID_COLUMN = "difficulty_id"
    const val EQUIPMENT_IDS = "equipment_ids"
    const val CATEGORY_IDS = "category_ids"
    const val INSTRUCTOR_IDS = "instructor_ids"
  }
}
