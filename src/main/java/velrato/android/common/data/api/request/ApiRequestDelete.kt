/*
 * Sends the request as DELETE with OkHttp's shared empty body rather than none.
 */
package velrato.android.common.data.api.request

import okhttp3.internal.EMPTY_REQUEST

abstract class ApiRequestDelete : ApiRequest() {

    final override fun prepareHeaders() {
        prepareRequest("DELETE", EMPTY_REQUEST)
    }

}
