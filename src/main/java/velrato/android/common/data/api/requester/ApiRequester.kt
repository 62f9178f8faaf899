/*
 * Sends API requests through an injected ApiClient and collects paged GET results into one list.
 * getNextPageV0 fetches one page with the caller's fetchPage function and appends its items to a
 * shared mutable list. It then recurses to the next page while the page comes back full.
 * getAllPages starts that recursion at page 1 with an empty list. zipSingles wraps a list of
 * Single values in a Single built by ZipSinglesAction.
 */
package velrato.android.common.data.api.requester

import velrato.android.common.data.ZipSinglesAction
import velrato.android.common.data.api.ApiClient
import velrato.android.common.data.api.jsonModel.JsonModel
import velrato.android.common.data.api.request.ApiRequest
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.logging.Logger
import velrato.android.networking.api.response.BaseApiGetResponseV0
import retrofit2.Response
import rx.Single
import javax.inject.Inject

@Suppress("EXPERIMENTAL_API_USAGE", "DEPRECATION")
open class ApiRequester @Inject constructor() {

    /**
     * Set by injection after construction; sendRequest throws an uninitialized-property error if
     * it is called before injection.
     */
    @Inject lateinit var apiClient: ApiClient

    fun sendRequest(request: ApiRequest): Single<ApiResponse> = apiClient.sendRequest(request)

    companion object {
        @JvmStatic
        fun zipSingles(singleList: List<Single<*>>): Single<*> =
            @Suppress("UNCHECKED_CAST")
            Single.create(ZipSinglesAction(singleList as List<Single<Number>>))
    }

    /**
     * Fills result in place and returns it. With limit 20, page 1 yields 20 items, so page 2 is
     * requested; page 2 yields 7, so 27 items are returned. A failed status, a missing body or a
     * thrown error ends paging with whatever was gathered.
     */
    suspend fun <T, R : BaseApiGetResponseV0> getNextPageV0(
        result: MutableList<T>,
        fetchPage: suspend (page: Int, limit: Int) -> Response<R>,
        page: Int,
        limit: Int
    ): List<T> = try {
        val response = fetchPage(page, limit)
        when {
            !response.isSuccessful -> result
            else -> response.body()?.let { apiResult ->
                @Suppress("UNCHECKED_CAST")
                result.addAll(apiResult.result.orEmpty() as List<T>)
                // A full page means more may follow. When the total is an exact multiple of limit,
                // one extra request returns an empty page, and that ends the recursion.
                if (apiResult.result_count == limit.toLong()) {
                    getNextPageV0(result, fetchPage, page + 1, limit)
                } else {
                    result
                }
            } ?: result
        }
    } catch (error: Throwable) {
        Logger.recordException(error)
        result
    }

    /**
     * Fetches multiple pages until it receives a result whose result count differs from the page size.
     * Publishes the entire list of results at once.
     *
     * Any error, cancellation included, is logged and the results collected so far are returned.
     */
    suspend inline fun <T : JsonModel, R : BaseApiGetResponseV0> getAllPages(
        pageSize: Int,
        noinline fetchPage: suspend (page: Int, limit: Int) -> Response<R>
    ): List<T> = getNextPageV0(mutableListOf(), fetchPage, 1, pageSize)
}
