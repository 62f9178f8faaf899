/*
 * Lets list-paging code read any v1 list answer through one shape; result is nullable, so callers
 * must handle a missing list.
 */
package velrato.android.common.data.api.pagination

import velrato.android.networking.api.response.GetResponseWithListResult

/**
 * The envelope of a list answer of the v1 API: the pagination status and the page's items.
 */
interface BaseApiGetResponseV1 : GetResponseWithListResult {
    val status: PaginationStatusJsonModel
    override val result: List<*>?
}
