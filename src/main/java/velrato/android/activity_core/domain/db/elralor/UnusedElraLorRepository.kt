/*
 * Reads plan rows with hand-built SQL whose values are bound as parameters, wrapping each read in
 * an AsyncDatabaseOperation exposed as an rx Single. Both public queries skip rows whose deleted
 * column is set, treating a null deleted column as 0. Each returned plan gets its isUsed set
 * before it is emitted.
 */
package velrato.android.activity_core.domain.db.elralor

import android.database.Cursor
import velrato.android.activity_core.domain.model.elralor.ElraLorMapper
import velrato.android.common.data.db.MapCursorToEntitiesFunction
import velrato.android.common.data.db.operation.AsyncDatabaseOperation
import velrato.android.common.data.db.Repository
import velrato.android.activity_core.domain.model.elralor.ElraLor
import javax.inject.Inject
import rx.Single
import rx.SingleSubscriber

/**
 * Plan definitions the user has not scheduled yet, read through the plan definition mapper.
 */
class UnusedElraLorRepository @Inject constructor() : Repository<ElraLor>() {

    /**
     * This field is injected after construction, so injection must have run before either query
     * method is called.
     */
    @Inject
    lateinit var elraLorMapper: ElraLorMapper

    /** The plans whose local ids are listed in [ids], comma separated as in "12,40,7". */
    fun queryFromIds(ids: String): Single<List<ElraLor>> {
        // Blank and non-numeric parts are dropped, so "12, x,,40" yields 12 and 40.
        val idList = ids.split(",").mapNotNull { it.trim().toLongOrNull() }
        if (idList.isEmpty()) {
            return Single.just(emptyList())
        }
        // One placeholder is added per id, so for ids 12 and 40 the clause reads IN (?,?).
        val placeholders = idList.joinToString(",") { "?" }
        val sql = "SELECT * FROM ${ElraLorTable.tableName} WHERE ${ElraLorTable.idColumn} IN ($placeholders)" +
            " AND IFNULL(${ElraLorTable.deletedColumn}, 0) = 0"
        return query(sql, idList.map { it.toString() }).map { plans ->
            plans.onEach { it.isUsed = false }
        }
    }

    /**
     * The club's and superclub's plans (and platform plans when enabled) that are not deleted,
     * each marked used when it has a last-used time. The local plan table belongs to [userId].
     */
    fun queryUnusedWorkouts(
        userId: Long,
        clubId: Long,
        superclubId: Long,
        isPlatformPlansEnabled: Boolean,
    ): Single<List<ElraLor>> {
        // With platform plans enabled, rows whose club id is null or 0 also match.
        val platformClause = if (isPlatformPlansEnabled) " OR IFNULL(${ElraLorTable.clubIdColumn}, 0) = 0" else ""
        // used_flag is computed in SQL: it is 1 when the last-used value is above 0, and 0 when
        // that value is null or 0.
        val sql = "SELECT *, IFNULL(${ElraLorTable.lastUsedColumn}, 0) > 0 AS used_flag FROM ${ElraLorTable.tableName}" +
            " WHERE IFNULL(${ElraLorTable.deletedColumn}, 0) = 0" +
            " AND (${ElraLorTable.clubIdColumn} = ? OR ${ElraLorTable.clubIdColumn} = ?$platformClause)"
        return ParameterizedQuery(sql, arrayOf(clubId.toString(), superclubId.toString())).toSingle().map { cursor ->
            val usedFlags = ArrayList<Boolean>()
            val plans = ArrayList<ElraLor>()
            cursor.use {
                while (it.moveToNext()) {
                    plans.add(elraLorMapper.fromCursor(it))
                    // The flag is read from the same row right after mapping, so usedFlags and
                    // plans stay index-aligned for the loop below.
                    usedFlags.add(it.getInt(it.getColumnIndexOrThrow("used_flag")) == 1)
                }
            }
            plans.forEachIndexed { index, plan -> plan.isUsed = usedFlags[index] }
            plans as List<ElraLor>
        }
    }

    private fun query(sql: String, args: List<String>): Single<List<ElraLor>> =
        ParameterizedQuery(sql, args.toTypedArray()).toSingle().map(MapCursorToEntitiesFunction(elraLorMapper))

    /** A select whose values are bound as SQL parameters. */
    private class ParameterizedQuery(val sql: String, val args: Array<String>) : AsyncDatabaseOperation<Cursor>() {
        // The open cursor is handed on as the result, and the mapping step that follows reads it.
        override fun perform(): Cursor = database.rawQuery(sql, args)

        override fun deliverResult(result: Cursor, subscriber: SingleSubscriber<in Cursor>) {
            subscriber.onSuccess(result)
        }
    }
}
