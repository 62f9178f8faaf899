/*
 * Reads club members from the local database as rx Singles: queryMembers runs a built query
 * through SharedHelpers.select and maps the result with MapCursorToEntitiesFunction over the
 * injected mapper, and getFirstMemberForClub builds a one-row query filtered by club id and
 * reduces the mapped list to one nullable member.
 */
package velrato.android.common.domain.db.clubmember

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers

import velrato.android.common.data.db.MapCursorToEntitiesFunction
import velrato.android.common.data.db.Repository
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.member.ClubMember
import velrato.android.common.domain.model.club.member.ClubMemberMapper

import javax.inject.Inject

import rx.Single

class ClubMemberRepository @Inject constructor() : Repository<ClubMember>() {

    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var mapper: ClubMemberMapper

    fun queryMembers(query: SqlQueryBuilder.SqlQuery): Single<List<ClubMember>> {
        return SharedHelpers.select(query).map(MapCursorToEntitiesFunction(mapper))
    }

    /**
     * Retrieves the first member for the given club.
     */
    fun getFirstMemberForClub(clubId: Long): Single<ClubMember?> {
        val queryBuilder = SharedHelpers.selectAllQuery()
        queryBuilder.from(ClubMemberTable.tableName)
        // where names the column and whereEquals supplies its value, together giving a club_id
        // equality filter.
        queryBuilder.where(ClubMemberTable.clubIdColumn)
        queryBuilder.whereEquals(clubId)
        // No ordering is set, so the row returned is whichever one the database yields first.
        queryBuilder.limit(1)

        val query = queryBuilder.build()

        val single = queryMembers(query)
        // An empty result, as for a club with no members, maps to null.
        return single.map { members -> members.firstOrNull() }
    }
}
