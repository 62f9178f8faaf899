/*
 * GET for a club's schedules whose path always uses club id 0, giving "club/0/schedules".
 */
package velrato.android.virtuagym.domain.api.schedule.request

import android.net.Uri
import velrato.android.common.data.api.request.ApiRequest
import velrato.android.common.data.api.request.ApiRequestGet

class ScheduleRequestGet : ApiRequestGet() {

    override fun readMethod(): String = Uri.parse(String.format("club/%s/schedules", 0L)).toString()

    /**
     * Delegates to ApiRequestGet, so the version is the base default.
     */
    override fun getApiVersion(): ApiRequest.Version {
        return super.getApiVersion()
    }

}
