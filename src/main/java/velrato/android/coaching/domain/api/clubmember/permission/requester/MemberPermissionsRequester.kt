/*
 * Fetches a member's permissions within a club on the IO dispatcher and maps the JSON result to
 * MemberPermission domain objects. Every failure path ends in an empty list: a non-successful HTTP
 * status, a body of another type, a null result or a thrown exception. Callers therefore cannot
 * tell "no permissions" from "request failed".
 */
package velrato.android.coaching.domain.api.clubmember.permission.requester

import velrato.android.coaching.domain.api.CoachApiClient
import velrato.android.coaching.domain.api.clubmember.permission.response.ClubMemberPermissionGetResponse
import velrato.android.coaching.domain.model.clubmember.permission.MemberPermissionsMapper
import velrato.android.common.domain.model.memberpermission.MemberPermission
import velrato.android.logging.Logger

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MemberPermissionsRequester @Inject constructor() {
    /**
     * Both fields are field-injected and must be set before getForMemberInClub runs, or reading
     * them throws.
     */
    @Inject lateinit var mapper: MemberPermissionsMapper
    @Inject lateinit var apiClient: CoachApiClient

    suspend fun getForMemberInClub(clubId: Long, memberId: Long): List<MemberPermission> = withContext(Dispatchers.IO) {
        try {
            val response = apiClient.clubMemberApiClient().getPermissions(clubId, memberId)
            return@withContext if (response.isSuccessful) {
                val result = (response.body() as? ClubMemberPermissionGetResponse)?.result
                // A missing body or result yields no permissions
                if (result != null) mapper.map(clubId, memberId, result) else emptyList()
            } else {
                emptyList()
            }
        } catch (ex: Throwable) {
            // Exceptions from the request or from the mapper are recorded before falling back to
            // an empty list.
            Logger.recordException(ex)
            return@withContext emptyList()
        }
    }
}
