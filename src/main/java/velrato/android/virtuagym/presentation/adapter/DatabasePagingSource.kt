/*
 * Loads pages from a suspend callback keyed by page index, where the index times the 30-row page
 * size gives the offset. Keys step back one page at a time, and an empty load ends forward paging.
 */
package velrato.android.virtuagym.presentation.adapter

import androidx.paging.PagingSource
import androidx.paging.PagingState

internal class DatabasePagingSource<T : Any>(
    private val onLoadItems: suspend (offset: Int, loadSize: Int) -> List<T>
) : PagingSource<Int, T>() {

    override fun getRefreshKey(state: PagingState<Int, T>): Int? {
        return state.anchorPosition?.let {
            val pageKey = state.closestPageToPosition(it)
            pageKey?.prevKey?.plus(1)
        }
    }

    private val pageSize = 30

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        val index = params.key ?: 0
        val data = onLoadItems(index * pageSize, params.loadSize)

        return LoadResult.Page(
            data = data,
            prevKey = if (index == 0) null else index - 1,
            nextKey = if (data.isEmpty()) null else index + (params.loadSize / pageSize)
        )
    }
}
