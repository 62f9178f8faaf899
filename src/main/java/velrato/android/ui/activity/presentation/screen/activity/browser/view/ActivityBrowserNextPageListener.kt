/*
 * Passes the pagination handler's next-page requests on to the presenter, which does the loading.
 */
package velrato.android.ui.activity.presentation.screen.activity.browser.view

import velrato.android.common.presentation.widget.recyclerview.pagination.RecyclerViewPaginationHandler

class ActivityBrowserNextPageListener(
    private val activity: ActivityBrowserActivity
) : RecyclerViewPaginationHandler.NextPageListener {
    /**
     * The page number is passed through unchanged; the pagination handler decides when to ask for
     * it.
     */
    override fun onNextPage(nextPage: Int) {
        // nextPage is exactly the number RecyclerViewPaginationHandler asked for.
        activity.presenter.onLoadNextPage(nextPage)
    }

}
