/*
 * Holds paging metadata, and Moshi looks up its JSON adapter by the class name.
 */
package velrato.android.networking.api.pagination

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaginationMetaJsonModel(
    var total_results: Int,
    var page: Int,
    var per_page: Int
)
