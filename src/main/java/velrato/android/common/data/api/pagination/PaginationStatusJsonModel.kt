/*
 * Moshi-generated JSON model holding the next page reference and remaining result count.
 */
package velrato.android.common.data.api.pagination

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaginationStatusJsonModel(
    var next_page: String?,
    var results_remaining: Int? = null
)
