/*
 * Exposes the inherited sendRequest for any ApiRequest and returns its rx Single.
 */
package velrato.android.virtuagym.domain.api.portal.requester

import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.data.api.request.ApiRequest
import velrato.android.common.data.api.requester.ApiRequester
import javax.inject.Inject
import rx.Single

/**
 * Sends the portal requests, such as creating the portal of a coach who signed up.
 */
class PortalRequester @Inject constructor() : ApiRequester() {

    /**
     * Adds nothing to the request; how it is sent is up to the inherited sendRequest.
     */
    fun execute(request: ApiRequest): Single<ApiResponse> = sendRequest(request)
}
