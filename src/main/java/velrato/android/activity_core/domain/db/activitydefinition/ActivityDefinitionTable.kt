/*
 * Defines the SQLite schema of the activitydef table and the column-name constants that other code
 * uses to query it. onCreate declares the full current column set in one pass with the table
 * builder, then runs a separate index statement once the table exists. onUpgrade instead patches
 * an existing table, keyed on the exact old version number. Depending on that version, it adds
 * columns, adds an index or changes one row's data. A column added there also has to appear in
 * onCreate, or fresh and upgraded databases end up with different shapes. The companion object
 * holds the names as plain vals, plus getter aliases that return the same strings.
 */
package velrato.android.activity_core.domain.db.activitydefinition

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

class ActivityDefinitionTable : DatabaseTable {

    /**
     * Each branch tests equality, not a range, so one call runs at most one block. oldVersion 1
     * adds five columns, 18 adds four female-media columns, 125 adds five content columns plus an
     * index, and 133 updates a single row. Any other value, such as 2 or 19, leaves the table
     * unchanged in this method.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int) {
        if (oldVersion == 1) {
            // The column name and type are appended to this prefix, e.g. alter table activitydef
            // add column has_3d_animation INTEGER. SQLite adds one column per ALTER statement,
            // hence one call per column.
            val addColumnQuery = "alter table $TABLE_NAME add column "
            val safeDbUtils = DatabaseUtils
            safeDbUtils.executeSafely(db, addColumnQuery + ActivityDefinitionTable.HAS_3D_ANIMATION_COLUMN + " INTEGER")

            safeDbUtils.executeSafely(db, addColumnQuery + ActivityDefinitionTable.AVATAR_ROTATION_COLUMN + " REAL")
            safeDbUtils.executeSafely(db, addColumnQuery + ActivityDefinitionTable.AVATAR_SCALE_COLUMN + " REAL")
            safeDbUtils.executeSafely(db, addColumnQuery + ActivityDefinitionTable.IS_YOGA_ACTIVITY_COLUMN + " INTEGER")
            safeDbUtils.executeSafely(db, addColumnQuery + ActivityDefinitionTable.IS_STANDING_ANIMATION_COLUMN + " INTEGER")
        }
        if (oldVersion == 18) {
            val addColumnQuery = "alter table $TABLE_NAME add column "
            val safeDbUtils = DatabaseUtils

            // All four are nullable TEXT with no default, so rows that existed before the upgrade
            // read NULL in these columns until they are rewritten.
            safeDbUtils.executeSafely(db, addColumnQuery + ActivityDefinitionTable.VIDEO_FEMALE_COLUMN + " TEXT")
            safeDbUtils.executeSafely(db, addColumnQuery + ActivityDefinitionTable.STILL_FEMALE_COLUMN + " TEXT")
            safeDbUtils.executeSafely(db, addColumnQuery + ActivityDefinitionTable.THUMBNAIL_FEMALE_COLUMN + " TEXT")
            safeDbUtils.executeSafely(db, addColumnQuery + ActivityDefinitionTable.YOUTUBE_ID_FEMALE_COLUMN + " TEXT")
        }
        if (oldVersion == 125) {
            val addColumnQuery = "alter table $TABLE_NAME add column "
            val safeDbUtils = DatabaseUtils

            safeDbUtils.executeSafely(db, addColumnQuery + ActivityDefinitionTable.DESCRIPTION_COLUMN + " TEXT")
            // SQLite refuses ADD COLUMN with NOT NULL unless a non-null default is given. DEFAULT
            // 0 is what lets this column be added to a table that already has rows, and those rows
            // get 0.
            safeDbUtils.executeSafely(db, addColumnQuery + ActivityDefinitionTable.CONTENT_TYPE_COLUMN + " INTEGER NOT NULL DEFAULT 0")
            safeDbUtils.executeSafely(db, addColumnQuery + ActivityDefinitionTable.EXTERNAL_CONTENT_ID_COLUMN + " TEXT")
            safeDbUtils.executeSafely(db, addColumnQuery + ActivityDefinitionTable.CATEGORY_COLUMN + " TEXT")
            // Existing rows read 0 here rather than NULL, the same default onCreate gives this
            // column through DEFAULT_ZERO.
            safeDbUtils.executeSafely(db, addColumnQuery + ActivityDefinitionTable.DELETED_COLUMN + " INTEGER DEFAULT 0")
            // Builds create index activitydef_category_idx on activitydef (category); it must run
            // after the category column is added above, because an index on a missing column is an
            // SQLite error.
            val addCategoryIndex = "create index " + TABLE_NAME + "_" + ActivityDefinitionTable.CATEGORY_COLUMN + "_idx on " + TABLE_NAME + " (" + ActivityDefinitionTable.CATEGORY_COLUMN + ");"
            safeDbUtils.executeSafely(db, addCategoryIndex)
        } else if (oldVersion == 133) { // set the gps value of activity definition 511 to 2
            // Matches on actdefid, which onCreate declares NOT NULL UNIQUE. This update therefore
            // touches at most one row, and none if that definition is not stored yet.
            val updateStatement = "UPDATE " + TABLE_NAME + " SET " + GPS_COLUMN + " = 2 WHERE " + ActivityDefinitionTable.ID_COLUMN + " = 511"
            DatabaseUtils.executeSafely(db, updateStatement)
        }
    }

    /**
     * Declares the table at its latest column set, including every column that the upgrade
     * branches add.
     */
    override fun onCreate(db: SQLiteDatabase) {
        // Columns are declared on this builder in order, and the table is created by createTable
        // at the end, so each column declaration must come before that call.
        val builder = DatabaseUtils.tableBuilder(db, TABLE_NAME)
        builder.addIdColumn()
        // actdefid is the stored definition's own id, separate from the column added by
        // addIdColumn. NOT NULL UNIQUE makes it a key that a CONFLICT_REPLACE insert can collide
        // with.
        builder.addColumnWithConstraints(ActivityDefinitionTable.ID_COLUMN, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL, DatabaseUtils.CONSTRAINT.UNIQUE)
        // indexLastColumn follows the column it applies to, so the three calls sit right after
        // actdefid, modified and addable. Inserting a new column between a declaration and its
        // call would move that index to the new column.
        builder.indexLastColumn()
        builder.addColumn(ActivityDefinitionTable.URL_ID_COLUMN, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(ActivityDefinitionTable.ORDER_COLUMN, DatabaseUtils.TYPE.INTEGER)
        builder.addColumnWithConstraints(ActivityDefinitionTable.NAME_COLUMN, DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.NOTNULL)
        builder.addColumnWithConstraints(ActivityDefinitionTable.NAME_SAFE_COLUMN, DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.NOTNULL)
        builder.addColumn(ActivityDefinitionTable.DESCRIPTION_COLUMN, DatabaseUtils.TYPE.TEXT)
        builder.addColumnWithConstraints(ActivityDefinitionTable.ACTIVITY_TYPE_COLUMN, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
        builder.addColumnWithConstraints(ActivityDefinitionTable.CONTENT_TYPE_COLUMN, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.DEFAULT_ZERO)
        builder.addColumn(ActivityDefinitionTable.MET_COLUMN, DatabaseUtils.TYPE.REAL)
        builder.addColumnWithConstraints(ActivityDefinitionTable.DIFFICULTY_COLUMN, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
        builder.addColumn(ActivityDefinitionTable.SEARCH_COLUMN, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(ActivityDefinitionTable.PRIMARY_MUSCLES_COLUMN, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(ActivityDefinitionTable.SECONDARY_MUSCLES_COLUMN, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(ActivityDefinitionTable.PRIMARY_MUSCLE_KEYS_COLUMN, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(ActivityDefinitionTable.SECONDARY_MUSCLE_KEYS_COLUMN, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(ActivityDefinitionTable.USES_WEIGHTS_COLUMN, DatabaseUtils.TYPE.INTEGER)
        builder.addColumn(ActivityDefinitionTable.GPS_COLUMN, DatabaseUtils.TYPE.INTEGER)
        builder.addColumn(ActivityDefinitionTable.DEFAULT_DURATION_COLUMN, DatabaseUtils.TYPE.INTEGER)
        builder.addColumn(ActivityDefinitionTable.VIDEO_COLUMN, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(ActivityDefinitionTable.VIDEO_FEMALE_COLUMN, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(ActivityDefinitionTable.STILL_COLUMN, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(ActivityDefinitionTable.STILL_FEMALE_COLUMN, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(ActivityDefinitionTable.THUMBNAIL_COLUMN, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(ActivityDefinitionTable.THUMBNAIL_FEMALE_COLUMN, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(ActivityDefinitionTable.PRO_COLUMN, DatabaseUtils.TYPE.INTEGER)
        builder.addColumn(ActivityDefinitionTable.READ_ONLY_COLUMN, DatabaseUtils.TYPE.INTEGER)
        builder.addColumn(ActivityDefinitionTable.HAS_DISTANCE_COLUMN, DatabaseUtils.TYPE.INTEGER)
        builder.addColumn(ActivityDefinitionTable.HAS_3D_ANIMATION_COLUMN, DatabaseUtils.TYPE.INTEGER)
        builder.addColumn(ActivityDefinitionTable.AVATAR_ROTATION_COLUMN, DatabaseUtils.TYPE.REAL)
        builder.addColumn(ActivityDefinitionTable.AVATAR_SCALE_COLUMN, DatabaseUtils.TYPE.REAL)
        builder.addColumn(ActivityDefinitionTable.IS_YOGA_ACTIVITY_COLUMN, DatabaseUtils.TYPE.INTEGER)
        builder.addColumn(ActivityDefinitionTable.IS_STANDING_ANIMATION_COLUMN, DatabaseUtils.TYPE.INTEGER)
        builder.addColumn(ActivityDefinitionTable.CLUB_ID_COLUMN, DatabaseUtils.TYPE.INTEGER)
        builder.addColumn(ActivityDefinitionTable.IS_CLASS_COLUMN, DatabaseUtils.TYPE.INTEGER)
        builder.addColumn(ActivityDefinitionTable.MODIFIED_COLUMN, DatabaseUtils.TYPE.INTEGER)
        builder.indexLastColumn()
        builder.addColumn(ActivityDefinitionTable.REST_AFTER_EXERCISE_COLUMN, DatabaseUtils.TYPE.INTEGER)
        builder.addColumn(ActivityDefinitionTable.ADDABLE_COLUMN, DatabaseUtils.TYPE.INTEGER)
        builder.indexLastColumn()
        builder.addColumn(ActivityDefinitionTable.YOUTUBE_ID_COLUMN, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(ActivityDefinitionTable.YOUTUBE_ID_FEMALE_COLUMN, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(ActivityDefinitionTable.EQUIPMENT_COLUMN, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(ActivityDefinitionTable.EQUIPMENT_KEYS_COLUMN, DatabaseUtils.TYPE.TEXT)
        builder.addColumnWithConstraints(ActivityDefinitionTable.DEFAULT_SET_TYPE_COLUMN, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
        builder.addColumn(ActivityDefinitionTable.DEFAULT_REPS_COLUMN, DatabaseUtils.TYPE.BLOB)
        builder.addColumn(ActivityDefinitionTable.DEFAULT_SECONDS_IN_SETS_COLUMN, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(ActivityDefinitionTable.DEFAULT_RESTS_AFTER_SETS_COLUMN, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(ActivityDefinitionTable.EXTERNAL_CONTENT_ID_COLUMN, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(ActivityDefinitionTable.CATEGORY_COLUMN, DatabaseUtils.TYPE.TEXT)
        builder.addColumnWithConstraints(ActivityDefinitionTable.DELETED_COLUMN, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.DEFAULT_ZERO)
        builder.addColumn(ActivityDefinitionTable.SOURCE_COLUMN, DatabaseUtils.TYPE.TEXT)
        builder.createTable()
        // Runs only after createTable, so the table exists. CREATE_INDEX_SQL is a plain create
        // index without if not exists, so running it again on a database that already has
        // activitydef_actdefid_idx throws.
        db.execSQL(CREATE_INDEX_SQL)
    }

    companion object {

        /**
         * Getter aliases: each returns the constant of the matching name below, so tableName and
         * TABLE_NAME give the same string, activitydef.
         */
        val createIndexSql: String
            get() = CREATE_INDEX_SQL
        val idColumn: String
            get() = ID_COLUMN
        val urlIdColumn: String
            get() = URL_ID_COLUMN
        val nameColumn: String
            get() = NAME_COLUMN
        val activityTypeColumn: String
            get() = ACTIVITY_TYPE_COLUMN
        val usesWeightsColumn: String
            get() = USES_WEIGHTS_COLUMN
        val hasDistanceColumn: String
            get() = HAS_DISTANCE_COLUMN
        val nameSafeColumn: String
            get() = NAME_SAFE_COLUMN
        val youtubeIdColumn: String
            get() = YOUTUBE_ID_COLUMN
        val equipmentKeys: String
            get() = EQUIPMENT_KEYS_COLUMN
        val equipment: String
            get() = EQUIPMENT_COLUMN
        val addable: String
            get() = ADDABLE_COLUMN
        val defSecondsInSets: String
            get() = DEFAULT_SECONDS_IN_SETS_COLUMN
        val defRestsAfterSets: String
            get() = DEFAULT_RESTS_AFTER_SETS_COLUMN
        val restPeriod: String
            get() = REST_PERIOD_COLUMN
        val defSetType: String
            get() = DEFAULT_SET_TYPE_COLUMN
        val tableName: String
            get() = TABLE_NAME

        /**
         * These are ordinary vals, not const, so they are initialised when the companion object is
         * first touched, in the order written here.
         */
        val TABLE_NAME = "activitydef"
        val ID_COLUMN = "actdefid"
        val URL_ID_COLUMN = "url_id"
        val ORDER_COLUMN = "ord"
        val MODIFIED_COLUMN = "modified"
        val NAME_COLUMN = "name"
        val NAME_SAFE_COLUMN = "name_safe"
        val DESCRIPTION_COLUMN = "description"
        val ACTIVITY_TYPE_COLUMN = "activitytype"
        val CONTENT_TYPE_COLUMN = "content_type"
        val DIFFICULTY_COLUMN = "difficulty"
        val PRO_COLUMN = "pro"
        val MET_COLUMN = "met"
        val CLUB_ID_COLUMN = "club_id"
        val SEARCH_COLUMN = "search"
        val PRIMARY_MUSCLES_COLUMN = "musc_prim"
        val SECONDARY_MUSCLES_COLUMN = "musc_sec"
        val PRIMARY_MUSCLE_KEYS_COLUMN = "musc_prim_keys"
        val SECONDARY_MUSCLE_KEYS_COLUMN = "musc_sec_keys"
        val USES_WEIGHTS_COLUMN = "usesweights"
        val READ_ONLY_COLUMN = "readonly"
        val GPS_COLUMN = "gps"
        val HAS_DISTANCE_COLUMN = "hasdistance"
        val HAS_3D_ANIMATION_COLUMN = "has_3d_animation"
        val AVATAR_ROTATION_COLUMN = "avatar_rotation"
        val AVATAR_SCALE_COLUMN = "avatar_scale"
        val IS_YOGA_ACTIVITY_COLUMN = "is_yoga_activity"
        val IS_STANDING_ANIMATION_COLUMN = "is_standing_animation"
        val IS_CLASS_COLUMN = "is_class"
        val DEFAULT_DURATION_COLUMN = "def_duration"
        val ADDABLE_COLUMN = "addable"
        val YOUTUBE_ID_COLUMN = "youtube_id"
        val YOUTUBE_ID_FEMALE_COLUMN = "youtube_id_female"
        val EQUIPMENT_COLUMN = "equipment"
        val EQUIPMENT_KEYS_COLUMN = "equipment_keys"
        val REST_AFTER_EXERCISE_COLUMN = "rest_after_exercise"
        val DEFAULT_SET_TYPE_COLUMN = "def_set_type"
        val DEFAULT_REPS_COLUMN = "def_reps"
        val DEFAULT_SECONDS_IN_SETS_COLUMN = "def_seconds_in_sets"
        val DEFAULT_RESTS_AFTER_SETS_COLUMN = "def_rests_after_sets"
        val EXTERNAL_CONTENT_ID_COLUMN = "external_content_id"
        val CATEGORY_COLUMN = "category"
        val DELETED_COLUMN = "deleted"
        val SOURCE_COLUMN = "source"

        val REST_PERIOD_COLUMN = "rest_period"
        val VIDEO_COLUMN = "video"
        val VIDEO_FEMALE_COLUMN = "video_female"
        val STILL_COLUMN = "still"
        val STILL_FEMALE_COLUMN = "still_female"
        val THUMBNAIL_COLUMN = "thumbnail"
        val THUMBNAIL_FEMALE_COLUMN = "thumbnail_female"
        /**
         * Must stay below TABLE_NAME and ID_COLUMN, because companion initialisation runs top to
         * bottom. Placed above them, it would build its string from null values. As written it
         * reads create index activitydef_actdefid_idx on activitydef (actdefid); and it is
         * reachable from outside only through createIndexSql.
         */
        private val CREATE_INDEX_SQL = "create index ${TABLE_NAME}_${ID_COLUMN}_idx on $TABLE_NAME ($ID_COLUMN);"
    }
}
