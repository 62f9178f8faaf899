/*
 * Runs the club member credit calls of creditApi on the IO dispatcher, each pinned to api_version
 * 1. The three dependencies arrive by field injection, so they are usable only after the injector
 * has filled them. putCredit turns a ClubMemberCredit plus a caller-supplied amount, note and
 * optional expiry into a ClubMemberCreditRequestBody before sending it.
 */
package velrato.android.coaching.domain.api.credit.requester

import velrato.android.coaching.domain.api.CoachApiClient
import velrato.android.coaching.domain.api.credit.requestbody.ClubMemberCreditRequestBody
import velrato.android.coaching.domain.api.credit.response.ClubMemberCreditGetResponse
import velrato.android.coaching.domain.model.credit.ClubMemberCredit
import velrato.android.coaching.domain.model.credit.ClubMemberCreditHistoryItemMapper
import velrato.android.coaching.domain.model.credit.ClubMemberCreditMapper
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.extensions.mapResponseList
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

class ClubMemberCreditApiRequester @Inject constructor(){
    @Inject lateinit var mapper: ClubMemberCreditMapper
    @Inject lateinit var historyItemMapper: ClubMemberCreditHistoryItemMapper
    @Inject lateinit var apiClient: CoachApiClient

    suspend fun getCredits(
        clubId: Long,
        memberId: Long
    ): Response<ClubMemberCreditGetResponse> {
        // Returns the raw Retrofit Response without mapping, so callers must check success and the
        // body themselves.
        return withContext(Dispatchers.IO) {
            apiClient.creditApi.getCredits(
                club = clubId,
                membership = memberId,
                api_version = 1
            )
        }
    }

    suspend fun getHistory(
        clubId: Long,
        memberId: Long,
        since: Timestamp,
        serviceType: String
    ) = withContext(Dispatchers.IO) {
        // since is converted to epoch seconds before the call. The response then goes through
        // mapResponseList with historyItemMapper, which determines the returned type.
        val response = apiClient.creditApi.getHistory(
            club = clubId,
            membership = memberId,
            service_type = serviceType,
            since = since.toEpochSeconds(),
            api_version = 1
        )

        return@withContext response.mapResponseList(historyItemMapper)
    }

    suspend fun putCredit(
        credit: ClubMemberCredit,
        creditAmount: Int,
        note: String,
        validUntil: Timestamp?
    ): Response<Void> {
        return withContext(Dispatchers.IO) {
            // Fails early when the mapper has not been injected.
            mapper

            // A null validUntil stays null and becomes a null valid_until in the body.
            val formattedValidUntil = validUntil?.let {
                DateFormatter.formatDate(DateFormatter.DateFormat._1970_01_01_HYPHENATED, it, false)
            }

            // client_id is a fresh random UUID on every call, so two calls with identical
            // arguments send different client_id values.
            val requestBody = ClubMemberCreditRequestBody(
                member_id = credit.memberId,
                service_type = credit.serviceType,
                credit_amount = creditAmount,
                notes = note,
                client_id = UUID.randomUUID().toString(),
                valid_until = formattedValidUntil
            )

            // The membership argument reuses credit.memberId, the same value that is placed in
            // member_id of the body.
            apiClient.creditApi.putCredit(
                club = credit.clubId,
                membership = credit.memberId,
                requestBody = requestBody
            )
        }
    }
}
