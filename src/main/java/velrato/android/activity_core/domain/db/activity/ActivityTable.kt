/*
 * Defines the SQLite schema for the activity-instance table "actinst": its column name constants,
 * the create-table statement, five index statements, and a helper that builds a plan-instance
 * filter. onCreate runs the create-table statement and then every index statement on a fresh
 * database. onUpgrade adds columns that older schemas lack, keyed on the exact old version. Other
 * classes build their queries from these column constants, so the names here must match what the
 * table holds on disk.
 */
package velrato.android.activity_core.domain.db.activity

import android.database.sqlite.SQLiteDatabase
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.activity_core.domain.db.elralor.ElraLorTable
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

class ActivityTable : DatabaseTable {
    companion object {
        @JvmField
        val tableName = "actinst"

        @JvmField
        val idColumn = "_id"
        @JvmField
        val remoteIdColumn = "actinstid"

        /**
         * The name comes from ActivityDefinitionTable, so this column and its index follow
         * whatever that table calls its id; renaming it there changes this schema too.
         */
        @JvmField
        val activityDefinitionIdColumn = ActivityDefinitionTable.ID_COLUMN
        @JvmField
        val userIdColumn = "user_id"
        @JvmField
        val doneColumn = "done"
        @JvmField
        val kcalColumn = "kcal"
        @JvmField
        val instRestPeriodColumn = "inst_rest_period"
        @JvmField
        val instRestAfterExerciseColumn = "inst_rest_after_exercise"
        @JvmField
        val coachNoteColumn = "coach_note"
        @JvmField
        val personalNoteColumn = "personal_note"
        @JvmField
        val externalActivityIdColumn = "external_activity_id"
        @JvmField
        val externalOriginColumn = "external_origin"
        @JvmField
        val clientIdColumn = "client_id"
        @JvmField
        val eventIdColumn = "event_id"
        @JvmField
        val originalActivityInstanceIdColumn = "original_activity_instance_id"

        @JvmField
        val stepsColumn = "steps"
        @JvmField
        val durationColumn = "duration"
        @JvmField
        val distanceColumn = "distance"
        @JvmField
        val speedColumn = "speed"

        @JvmField
        val setTypeColumn = "set_type"
        @JvmField
        val repsColumn = "reps"
        @JvmField
        val secondsInSetsColumn = "seconds_in_sets"
        @JvmField
        val weightsColumn = "weights"
        @JvmField
        val restsAfterSetsColumn = "rests_after_sets"
        @JvmField
        val linkedToNextInOrderColumn = "linked_to_next_in_order"

        @JvmField
        val planInstanceLocalIdColumn = "planinst_local_id"
        @JvmField
        val planInstanceIdColumn = "planinstid"

        /**
         * The local reference uses a fixed name, while the remote reference on the next field
         * borrows ElraLorTable's column name, so only the remote one changes if that table renames
         * its column.
         */
        @JvmField
        val elraLorLocalIdColumn = "plan_definition_local_id"
        @JvmField
        val elraLorIdColumn = ElraLorTable.planIdColumn

        @JvmField
        val dayIdColumn = "dayid"
        @JvmField
        val dayNameColumn = "dayname"

        @JvmField
        val deviceIdColumn = "device_id"
        @JvmField
        val rpeColumn = "rpe"

        @JvmField
        val modifiedColumn = "modified"
        @JvmField
        val timestampColumn = "timestamp"
        @JvmField
        val orderColumn = "ord"

        @JvmField
        val dirtyColumn = "dirty"
        @JvmField
        val deletedColumn = "deleted"

        /**
         * Four columns are declared not null without defaults: the activity definition id,
         * modified, set type and linked-to-next-in-order, so every insert must supply them or
         * fail. Reps and weights are stored as blobs, while seconds-in-sets and rests-after-sets
         * are text, so readers must decode each by its own type. The personal note, event id,
         * original activity instance id, device id and rpe columns also appear in onUpgrade, so a
         * freshly created table already has all of them.
         */
        @JvmField
        val createTableSql = buildString {
            append("create table ")
            append(tableName)
            append(" (")
            append(idColumn)
            append(" integer primary key autoincrement,")
            append(remoteIdColumn)
            append(" integer,")
            append(activityDefinitionIdColumn)
            append(" integer not null,")
            append(userIdColumn)
            append(" integer,")
            append(orderColumn)
            append(" integer,")
            append(doneColumn)
            append(" integer,")
            append(kcalColumn)
            append(" real,")
            append(coachNoteColumn)
            append(" text,")
            append(personalNoteColumn)
            append(" text,")
            append(dirtyColumn)
            append(" integer,")
            append(deletedColumn)
            append(" integer,")
            append(timestampColumn)
            append(" integer,")
            append(modifiedColumn)
            append(" integer not null,")
            append(repsColumn)
            append(" blob,")
            append(weightsColumn)
            append(" blob,")
            append(secondsInSetsColumn)
            append(" text,")
            append(restsAfterSetsColumn)
            append(" text,")
            append(setTypeColumn)
            append(" integer not null,")
            append(distanceColumn)
            append(" real,")
            append(speedColumn)
            append(" real,")
            append(durationColumn)
            append(" integer,")
            append(instRestAfterExerciseColumn)
            append(" integer,")
            append(stepsColumn)
            append(" integer,")
            append(elraLorLocalIdColumn)
            append(" integer,")
            append(elraLorIdColumn)
            append(" integer,")
            append(planInstanceIdColumn)
            append(" integer,")
            append(planInstanceLocalIdColumn)
            append(" integer,")
            append(dayIdColumn)
            append(" integer,")
            append(externalActivityIdColumn)
            append(" text,")
            append(externalOriginColumn)
            append(" text,")
            append(clientIdColumn)
            append(" text,")
            append(eventIdColumn)
            append(" text,")
            append(deviceIdColumn)
            append(" integer,")
            append(originalActivityInstanceIdColumn)
            append(" integer,")
            append(dayNameColumn)
            append(" text,")
            append(rpeColumn)
            append(" integer,")
            append(linkedToNextInOrderColumn)
            append(" integer not null);")
        }

        /**
         * Each index statement names its index from the table, an underscore, the column and
         * "_idx". For example, the timestamp one becomes "create index actinst_timestamp_idx on
         * actinst (timestamp);". There is no "if not exists", so running the same statement twice
         * against one database fails, and each must run only once.
         */
        @JvmField
        val activityDefinitionIndexSql = buildString {
            append("create index ")
            append(tableName)
            append("_")
            append(activityDefinitionIdColumn)
            append("_idx on ")
            append(tableName)
            append(" (")
            append(activityDefinitionIdColumn)
            append(");")
        }

        @JvmField
        val elraLorIndexSql = buildString {
            append("create index ")
            append(tableName)
            append("_")
            append(elraLorIdColumn)
            append("_idx on ")
            append(tableName)
            append(" (")
            append(elraLorIdColumn)
            append(");")
        }

        @JvmField
        val timestampIndexSql = buildString {
            append("create index ")
            append(tableName)
            append("_")
            append(timestampColumn)
            append("_idx on ")
            append(tableName)
            append(" (")
            append(timestampColumn)
            append(");")
        }

        @JvmField
        val userIdIndexSql = buildString {
            append("create index ")
            append(tableName)
            append("_")
            append(userIdColumn)
            append("_idx on ")
            append(tableName)
            append(" (")
            append(userIdColumn)
            append(");")
        }

        /**
         * The version-118 upgrade also runs this after adding event_id, so the column must already
         * exist when this statement runs.
         */
        @JvmField
        val eventIdIndexSql = buildString {
            append("create index ")
            append(tableName)
            append("_")
            append(eventIdColumn)
            append("_idx on ")
            append(tableName)
            append(" (")
            append(eventIdColumn)
            append(");")
        }

        /**
         * The values are written into the SQL text, not bound. A null Long is appended as the word
         * null, and "column = null" is never true in SQL, so that side matches nothing. The "> 0"
         * guards stop an id of 0 or below from matching. For example, (7, null) gives
         * "((planinstid = null AND planinstid > 0) OR (planinst_local_id = 7 AND planinst_local_id
         * > 0))", which matches only rows with local plan instance 7.
         */
        @JvmStatic
        fun buildPlanInstanceWhereClause(planInstanceLocalId: Long?, planInstanceRemoteId: Long?) = buildString {
            append("((")
            append(planInstanceIdColumn)
            append(" = ")
            append(planInstanceRemoteId)
            append(" AND ")
            append(planInstanceIdColumn)
            append(" > 0")
            append(") OR (")
            append(planInstanceLocalIdColumn)
            append(" = ")
            append(planInstanceLocalId)
            append(" AND ")
            append(planInstanceLocalIdColumn)
            append(" > 0))")
        }
    }

    /**
     * The table has to exist before the index statements, which refer to it by name.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(createTableSql)
        db.execSQL(activityDefinitionIndexSql)
        db.execSQL(elraLorIndexSql)
        db.execSQL(timestampIndexSql)
        db.execSQL(userIdIndexSql)
        db.execSQL(eventIdIndexSql)
    }

    /**
     * Each branch compares oldVersion for equality with one number, so a column is added only when
     * the upgrade starts from exactly that version. Any other old version adds nothing here.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int) {
        if (oldVersion == 3) {
            val alterTable = "alter table $tableName add column $personalNoteColumn TEXT"
            DatabaseUtils.executeSafely(db, alterTable)
        }

        // The index needs the new column, so the alter statement must run before eventIdIndexSql.
        if (oldVersion == 118) {
            val alterTable = "alter table $tableName add column $eventIdColumn TEXT"
            DatabaseUtils.executeSafely(db, alterTable)
            DatabaseUtils.executeSafely(db, eventIdIndexSql)
        }

        if (oldVersion == 122) {
            val alterTable = "alter table $tableName add column $originalActivityInstanceIdColumn INTEGER"
            DatabaseUtils.executeSafely(db, alterTable)
        }

        if (oldVersion == 136) {
            val alterTable = "alter table $tableName add column $deviceIdColumn INTEGER"
            DatabaseUtils.executeSafely(db, alterTable)
        }
        if (oldVersion == 138) {
            val alterTable = "alter table $tableName add column $rpeColumn INTEGER"
            DatabaseUtils.executeSafely(db, alterTable)
        }
    }
}
