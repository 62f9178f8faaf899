/*
 * Subclasses supply both steps: requestPage fetches one page by page number and page size, and
 * parseResponse turns that page's response into items asynchronously.
 */
package velrato.android.common.data.api.pagination

import velrato.android.common.data.api.response.ApiResponse
import rx.Single

/**
 * Loads a list from a v0 endpoint one page at a time: a subclass says how one page is requested
 * and how its response is turned into items.
 */
abstract class GetAllByPaginationV0<T> {

    abstract fun requestPage(page: Int, maxResults: Int): Single<ApiResponse>

    abstract fun parseResponse(apiResponse: ApiResponse): Single<List<T>>
}
