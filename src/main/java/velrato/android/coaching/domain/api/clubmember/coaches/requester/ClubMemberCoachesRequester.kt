package velrato.android.coaching.domain.api.clubmember.coaches.requester

import velrato.android.coaching.domain.api.CoachApiClient
import velrato.android.coaching.domain.api.clubmember.coaches.requestbody.ClubMemberCoachesAssignRequestBody
import velrato.android.coaching.domain.api.clubmember.coaches.jsonmodel.ClubMemberCoachesJsonModel
import velrato.android.common.data.Mapper
import velrato.android.common.extensions.mapResponseList
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * A requester class to query coaches of a member.
 */
class ClubMemberCoachesRequester @Inject constructor() {
    /**
     * Field injection, so the client is set only after injection; calling any method before that
     * throws.
     */
    @Inject
    lateinit var apiClient: CoachApiClient

    /**
     * Assign a coach to a client's member id.
     *
     * @param clubId the club id
     * @param memberId the member id of the client
     * @param coachMemberId the member id of the coach
     *
     * @return the response
     */
    suspend fun assignCoachToMember(clubId: Long, memberId: Long, coachMemberId: Long): Response<Void> {
        // The network call runs off the caller's thread; the response is returned as is, so
        // callers must check its status.
        return withContext(Dispatchers.IO) {
            val apiService = apiClient.service
            val body = ClubMemberCoachesAssignRequestBody(coachMemberId)
            apiService.assignCoachToMember(clubId, memberId, body)
        }
    }

    /**
     * Get all assigned coaches of a client's member id.
     *
     * @param clubId the club id
     * @param memberId the member id of the client
     *
     * @return a list of coach ids
     */
    suspend fun getAssignedCoaches(clubId: Long, memberId: Long): ArrayList<Long> {
        return withContext(Dispatchers.IO) {
            // Maps each coach JSON model to its coach member id only.
            val mapper = object : Mapper.JsonModelMapper<ClubMemberCoachesJsonModel, Long> {
                override fun toEntity(jsonModel: ClubMemberCoachesJsonModel): Long {
                    return jsonModel.coach_member_id
                }

                override fun toEntities(jsonModels: List<ClubMemberCoachesJsonModel>): MutableList<Long> {
                    // The cast relies on map returning a mutable list at runtime; an empty input
                    // yields an empty list.
                    return jsonModels.map { it.coach_member_id } as MutableList<Long>
                }
            }

            val apiService = apiClient.service
            val response = apiService.getCoaches(clubId, memberId)
            // Copies into a new ArrayList so callers get their own mutable list.
            ArrayList(response.mapResponseList(mapper))
        }
    }

    /**
     * Unassign a coach from a client's member id.
     *
     * @param clubId the club id
     * @param memberId the member id of the client
     * @param coachMemberId the member id of the coach
     *
     * @return the response
     */
    suspend fun unassignMemberFromCoach(clubId: Long, memberId: Long, coachMemberId: Long): Response<Void> {
        // The coach id travels as a call argument, not a body, unlike assignment.
        return withContext(Dispatchers.IO) {
            val apiService = apiClient.service
            apiService.unassignMemberFromCoach(clubId, memberId, coachMemberId)
        }
    }
}
