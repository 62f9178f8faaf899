/*
 * Issues the request as GET, passing no body to prepareRequest.
 */
package velrato.android.common.data.api.request

abstract class ApiRequestGet : ApiRequest() {

    final override fun prepareHeaders() {
        prepareRequest("GET", null)
    }
}
