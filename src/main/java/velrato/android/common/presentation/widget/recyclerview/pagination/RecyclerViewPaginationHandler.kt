/*
 * Asks for further pages as a RecyclerView with a linear layout scrolls near its end. A scroll
 * listener compares the adapter's item count with the count seen at the last request. While
 * loading, a larger count marks the page as arrived and advances currentPage. When not loading and
 * the end of the list is within loadMoreThreshold items of the visible window, it calls onNextPage
 * and starts loading again. setNextPageListener installs the scroll listener, and reset restarts
 * the count at page 1.
 */
package velrato.android.common.presentation.widget.recyclerview.pagination

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

@Deprecated("")
class RecyclerViewPaginationHandler(private val recyclerView: RecyclerView, private val layoutManager: LinearLayoutManager, private val loadMoreThreshold: Int) {

    private var nextPageListener: NextPageListener? = null
    private var visibleItemCount: Int = 0
    private var totalItemCount: Int = 0
    private var firstVisibleItem: Int = 0
    private var previousTotalItemCount: Int = 0
    private var pendingItemCount: Int = 0
    /**
     * Loading starts as true, so nothing is requested until the first data raises the item count
     * above zero.
     */
    private var loading = true

    private var currentPage = 1

    fun setNextPageListener(nextPageListener: NextPageListener?) {
        this.nextPageListener = nextPageListener
        // setOnScrollListener replaces any listener set earlier the same way, so calling this
        // again does not stack listeners.
        addSwiperPaginationListener()
    }

    private fun addSwiperPaginationListener() {
        val onScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                visibleItemCount = this@RecyclerViewPaginationHandler.recyclerView.childCount
                totalItemCount = layoutManager.itemCount
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

                val firstVisibleItem = firstVisibleItem
                val loadMoreItemsThreshold = loadMoreThreshold

                if (loading) {
                    // Example: previous count 0, and a first page of 20 arrives. Since 20 > 0,
                    // loading ends, the previous count becomes 20 and currentPage becomes 2.
                    if (totalItemCount > previousTotalItemCount) {
                        loading = false
                        previousTotalItemCount = totalItemCount
                        currentPage++
                    }

                    val pendingPageRequiresRequest = pendingItemCount != 0 && pendingItemCount - visibleItemCount <= firstVisibleItem + loadMoreItemsThreshold
                    if (pendingPageRequiresRequest) {
                        previousTotalItemCount = totalItemCount
                        currentPage = ((pendingItemCount.toFloat() / visibleItemCount.toFloat()).roundToInt()) + 1
                        pendingItemCount = 0
                        nextPageListener?.onNextPage(currentPage)
                        loading = true
                    }
                }

                // Example: 20 items, 8 children on screen, first visible item 10 and a threshold
                // of 5. Since 20 - 8 = 12 <= 10 + 5, page 2 is requested. A list shorter than the
                // threshold never requests more.
                if (!loading && totalItemCount - visibleItemCount <= firstVisibleItem + loadMoreItemsThreshold) {
                    if (totalItemCount >= loadMoreItemsThreshold) {
                        nextPageListener?.onNextPage(currentPage)
                        loading = true
                    }
                }
            }
        }
        this.recyclerView.setOnScrollListener(onScrollListener)
    }

    /**
     * The scroll listener and pendingItemCount stay as they are; only the counters and the page go
     * back to their starting values.
     */
    fun reset() {
        visibleItemCount = 0
        totalItemCount = 0
        firstVisibleItem = 0
        currentPage = 1
        previousTotalItemCount = 0
        loading = true
    }

    fun interface NextPageListener {
        fun onNextPage(pageNumber: Int)
    }
}
