package velrato.android.activity_core.domain.api.elralor.requester

import velrato.android.activity_core.domain.api.elralor.response.ElraLorGetResponse
import retrofit2.Response

/**
 * One page of platform plan definitions, as the API client answers it.
 */
typealias ElraLorGetIncludePlatformResponse = Response<ElraLorGetResponse>
