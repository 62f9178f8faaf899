/*
 * Reads coach clients from the local coach_client table and turns each cursor row into a
 * CoachClient through the injected mapper. The selected client is found by ids kept in app
 * preferences. findSelected returns an Rx Single, while the suspend functions switch to
 * Dispatchers.IO and run a SelectDatabaseOperation. findByQueryForClubAsync builds a paged name
 * search for one club, ordered by relevance.
 */
package velrato.android.coaching.domain.db.client

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.coaching.domain.model.client.CoachClientMapper
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.db.MapCursorToEntitiesFunction
import velrato.android.common.data.db.Repository
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.domain.db.DatabaseUtils
import velrato.android.common.extensions.mapCursorWith
import velrato.android.logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rx.Single
import javax.inject.Inject

class CoachClientRepository @Inject constructor() : Repository<Any?>() {

    /**
     * Every lookup that maps rows depends on this; being lateinit, reading it before injection
     * throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var mapper: CoachClientMapper;

    /**
     * Keeps only the first row whose _id equals the stored local member id, so the Single emits
     * null when nothing matches, including when no id was stored and the lookup uses 0.
     */
    fun findSelected(): Single<CoachClient?> {
        Logger.logWithTag("Find selected coach client : local member id : " + getSelectedLocalMemberId(), null)
        // The remote member id is only logged; the query filters on the local id alone.
        Logger.logWithTag("Find selected coach client : remote member id: " + getSelectedMemberId(), null)

        val builder = SqlQueryBuilder()
            .selectAll()
            .from(CoachClientTable.NAME)
            .where("_id")
            .whereEquals(getSelectedLocalMemberId())

        return findAllByQuery(builder.build()).map { clients -> clients.firstOrNull() }
    }

    /**
     * SharedHelpers.select runs the query, and MapCursorToEntitiesFunction wrapping the mapper
     * turns its result into the list.
     */
    fun findAllByQuery(query: SqlQueryBuilder.SqlQuery): Single<List<CoachClient>> {
        return SharedHelpers.select(query).map(MapCursorToEntitiesFunction(mapper))
    }

    suspend fun findSelectedAsync() = withContext(Dispatchers.IO) {
        findByLocalMemberId(getSelectedLocalMemberId())
    }

    /**
     * user_id is indexed but not unique in the schema, so when several rows share it only the
     * first one the cursor returns is kept; null when none.
     */
    suspend fun findByLocalUserId(userId: Long) = withContext(Dispatchers.IO) {
        val query = SqlQueryBuilder()
            .selectAll()
            .from(CoachClientTable.NAME)
            .where(CoachClientTable.COL_USER_ID)
            .whereEquals(userId)
            .build()
        SelectDatabaseOperation(query).executeSuspend().mapCursorWith(mapper).firstOrNull()
    }

    /**
     * Matches the table's own _id, not the member_id column.
     */
    suspend fun findByLocalMemberId(memberId: Long) = withContext(Dispatchers.IO) {
        val query = SqlQueryBuilder()
            .selectAll()
            .from(CoachClientTable.NAME)
            .where("_id")
            .whereEquals(memberId)
            .build()
        SelectDatabaseOperation(query).executeSuspend().mapCursorWith(mapper).firstOrNull()
    }

    suspend fun findAllForClub(clubId: Long) = withContext(Dispatchers.IO) {
        val query = SqlQueryBuilder()
            .selectAll()
            .from(CoachClientTable.NAME)
            .where(CoachClientTable.COL_CLUB_ID)
            .whereEquals(clubId)
            .build()
        SelectDatabaseOperation(query).executeSuspend().mapCursorWith(mapper)
    }

    /**
     * Rows are ranked by a CASE score, highest first, and the first matching WHEN wins. For tokens
     * ann and berg, a firstname starting with ann plus a lastname starting with berg scores 4, the
     * swapped pair scores 3, either name starting with ann scores 2 and starting with berg scores
     * 1. Rows matching no prefix get NULL, which SQLite sorts last in descending order. Ties sort
     * by firstname, ignoring case. With limit 20 and offset 40 this returns rows 41 to 60.
     */
    suspend fun findByQueryForClubAsync(clubId: Long, q: String?, offset: Int, limit: Int) =
        withContext(Dispatchers.IO) {
            val dbOperation: SelectDatabaseOperation

            val normalizedQuery = DatabaseUtils.removeSpecialCharacters(q ?: "")

            val builder = SqlQueryBuilder()
            builder.selectAll().from(CoachClientTable.NAME)

            // Splitting on one space keeps empty tokens: an empty string gives one empty token,
            // and a double space gives one between the words. An empty token becomes LIKE '%%',
            // which matches every client of the club because both name columns are NOT NULL.
            val tokens = normalizedQuery.split(" ")

            // Every token may match either the first or the last name
            var whereClause = " WHERE ("
            // Tokens are joined with OR, so a client matches when any one token appears anywhere
            // in either name.
            tokens.forEachIndexed { index, token ->
                if (index > 0) {
                    whereClause += "OR "
                }

                whereClause +=
                    "(" +
                            CoachClientTable.COL_FIRSTNAME + " " +
                            "LIKE" +
                            " '" + "%" +
                            token +
                            "%" + "' " +
                            "OR " +
                            CoachClientTable.COL_LASTNAME + " " +
                            "LIKE" +
                            " '" + "%" +
                            token +
                            "%" +
                            "'" +
                            ")" +
                            " "
            }
            // The outer parentheses group all OR terms, so the club condition added next applies
            // to the whole group; without them AND would bind only to the last term.
            builder.appendRaw(whereClause + ") ")

            // Full name matches rank highest, then matches on earlier tokens
            builder.addAndCondition(CoachClientTable.COL_CLUB_ID).whereEquals(clubId)
                .orderBy(
                    (
                            "CASE" + if (tokens.size > 1)
                                " WHEN " +
                                        CoachClientTable.COL_FIRSTNAME + " " +
                                        "LIKE" + " '" +
                                        tokens[0] +
                                        "%" +
                                        "' " +
                                        "AND" + " " +
                                        CoachClientTable.COL_LASTNAME + " " +
                                        "LIKE" + " '" +
                                        tokens[1] +
                                        "%" +
                                        "' " +
                                        "THEN " +
                                        (tokens.size + 2) +
                                        " WHEN " +
                                        CoachClientTable.COL_FIRSTNAME + " " +
                                        "LIKE" + " '" +
                                        tokens[1] +
                                        "%" +
                                        "' " +
                                        "AND" + " " +
                                        CoachClientTable.COL_LASTNAME + " " +
                                        "LIKE" + " '" +
                                        tokens[0] +
                                        "%" +
                                        "' " +
                                        "THEN " +
                                        (tokens.size + 1) else ""
                            ) +
                            tokens.mapIndexed { index, token ->
                                " WHEN " +
                                        CoachClientTable.COL_FIRSTNAME + " " +
                                        "LIKE" + " '" +
                                        token +
                                        "%" +
                                        "' " +
                                        "OR " +
                                        CoachClientTable.COL_LASTNAME + " " +
                                        "LIKE" + " '" +
                                        token +
                                        "%" +
                                        "' " +
                                        "THEN " +
                                        (tokens.size - index)
                            }.joinToString("") +
                            " END DESC",
                    CoachClientTable.COL_FIRSTNAME + " COLLATE NOCASE ASC"
                )
                .limit(limit)
                .appendRaw(" OFFSET $offset")

            // The builder now ends with LIMIT followed by the raw OFFSET, and SQLite accepts
            // OFFSET only after LIMIT, so that order must stay.
            dbOperation =
                SelectDatabaseOperation(builder.build())

            dbOperation.executeSuspend().mapCursorWith(mapper)
        }

    companion object {
        /**
         * Stored as an Int and widened to Long; an absent key reads as 0.
         */
        fun getSelectedLocalMemberId(): Long {
            return VelratoAppBase.getPrefs().getInt("selected_coach_client.local_member_id", 0).toLong()
        }

        fun getSelectedMemberId(): Long {
            return VelratoAppBase.getPrefs().getInt("selected_coach_client.member_id", 0).toLong()
        }

        /**
         * Counts the club's rows rather than summing a column.
         */
        suspend fun countCoachClientsForClub(clubId: Long) = withContext(Dispatchers.IO) {
            // Lives in the companion, so it needs no injected instance. It also needs no mapper,
            // since it reads only the number of selected rows.
            val query = SqlQueryBuilder()
                .selectAll()
                .from(CoachClientTable.NAME)
                .where(CoachClientTable.COL_CLUB_ID)
                .whereEquals(clubId)
                .build()
            SelectDatabaseOperation(query).executeSuspend().count
        }
    }
}
