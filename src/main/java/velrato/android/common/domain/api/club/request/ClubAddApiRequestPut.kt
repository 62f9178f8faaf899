/*
 * Builds the PUT body that asks the server, at user/current/clubs, to add a club for the current
 * user, sending both club ids as JSON.
 */
package velrato.android.common.domain.api.club.request

import velrato.android.common.data.api.request.ApiRequestPut
import org.json.JSONObject

class ClubAddApiRequestPut(
        private val primaryClubId: Long,
        private val clubId: Long
) : ApiRequestPut() {

    override fun getJsonBody(): JSONObject {
        // With primaryClubId 5 and clubId 9 the body is {"club_id":9,"from_club_id":5}, so the
        // constructor's first argument goes out under from_club_id.
        return JSONObject()
                .put("club_id", clubId)
                .put("from_club_id", primaryClubId)
    }

    override fun readMethod() = "user/current/clubs"

}
