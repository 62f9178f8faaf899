/*
 * Creates a club member on the server and then assigns a coach to it, all as one Single that emits
 * 0 once both calls succeed. The POST body is built from the CoachClient and sent through
 * clubMemberRequester. The member ID read from the response is written back onto that same
 * CoachClient. AssignCoachFlatMap then reads the ID from the client for the coach call, so the
 * write must happen before that step runs.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.add.model

import velrato.android.coaching.domain.api.clubmember.coaches.requester.ClubMemberCoachesRequester
import velrato.android.coaching.domain.db.client.CoachClientDataMapper
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.coaching.domain.model.client.CoachClientMapper
import velrato.android.common.domain.api.clubmember.request.ClubMemberApiRequestPost
import velrato.android.common.domain.api.clubmember.requester.ClubMemberRequester
import velrato.android.common.extensions.RxJavaExtensionsUtils
import org.json.JSONObject
import rx.Single

import javax.inject.Inject

class AddCoachClientRemoteInteractor @Inject constructor() {

    @Inject lateinit var clubMemberRequester: ClubMemberRequester
    @Inject lateinit var clubMemberCoachesRequester: ClubMemberCoachesRequester
    @Inject lateinit var mapper: CoachClientMapper
    @Inject lateinit var coachClientDataMapper: CoachClientDataMapper

    /**
     * Any failure along the chain ends the Single with an error instead of emitting a value. This
     * includes a JSONException when the body has no result.member_id, since RxJava turns
     * exceptions thrown inside flatMap into onError.
     */
    fun assignCoachToMember(coachClient: CoachClient, timestamp: Long): Single<Int> {
        val requestBody = CoachClientMapper.toJsonRequestBody(coachClient)
        return RxJavaExtensionsUtils.applySchedulers(clubMemberRequester
                .sendRequest(ClubMemberApiRequestPost(coachClient.clubId, requestBody))
                .flatMap { response -> putInSingle(JSONObject(response.responseBody).getJSONObject("result").getInt("member_id"), coachClient) }
                .flatMap(AssignCoachFlatMap(this, coachClient, timestamp))
        )
    }

    /**
     * Mutates coachClient so that the next step can read the ID from the client; for example, a
     * response member_id of 42 sets memberId to 42L and emits 42.
     */
    private fun putInSingle(memberId: Int, coachClient: CoachClient): Single<Int> {
        coachClient.memberId = memberId.toLong()
        return Single.just(memberId)
    }
}
