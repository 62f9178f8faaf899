/*
 * Loads Club records from the local club table by filtering on ClubTable.ID and turning cursor
 * rows into Club objects through the injected clubMapper. Results come back as an RxJava Single,
 * or directly from a suspend call on the IO dispatcher.
 */
package velrato.android.common.domain.db.club

import android.database.Cursor
import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.db.MapCursorToEntitiesFunction
import velrato.android.common.data.db.Repository
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.domain.model.club.Club
import velrato.android.common.domain.model.club.ClubMapper
import velrato.android.common.extensions.mapCursorWith
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rx.Single

class ClubRepository @Inject constructor() : Repository<Club>() {

    fun findClubById(id: Long): Single<Club> {
        val query = SqlQueryBuilder()
                .from(ClubTable.tableName)
                .where(ClubTable.ID).whereEquals(id)
                .build()

        // The first club found, or null when there is none (the lambda b(15) of the dispatcher file).
        @Suppress("UNCHECKED_CAST")
        return queryClubs(query).map { result -> if (result.isNotEmpty()) result[0] else null } as Single<Club>
    }

    /**
     * Looks up the club whose id is stored as the primary club id in the app preferences.
     */
    fun findActiveClub(): Single<Club> {
        return findClubById(VelratoAppBase.prefs.getPrimaryClubId())
    }

    /**
     * Runs on Dispatchers.IO and returns null when no row has the primary club id; that id is read
     * through SharedHelpers here, not through prefs as in findActiveClub.
     */
    suspend fun findPrimaryClubAsync(): Club? = withContext(Dispatchers.IO) {
        val query = SqlQueryBuilder()
            .from(ClubTable.tableName)
            .where(ClubTable.ID).whereEquals(
                SharedHelpers.getPrimaryClubId(
                    VelratoAppBase.Companion
                )
            )
            .build()

        val cursor = SelectDatabaseOperation(query).executeSuspend() as Cursor
        cursor.mapCursorWith(clubMapper).firstOrNull()
    }

    /**
     * The mapping function turns every row of the selected cursor into a Club, so an empty cursor
     * gives an empty list.
     */
    fun queryClubs(query: SqlQueryBuilder.SqlQuery): Single<List<Club>> {
        return SharedHelpers.select(query).map(MapCursorToEntitiesFunction(clubMapper))
    }

    /**
     * Set by injection after construction; calling any query before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var clubMapper: ClubMapper
}
