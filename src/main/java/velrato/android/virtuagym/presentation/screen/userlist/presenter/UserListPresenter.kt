/*
 * Drives a paged user list. Subclasses supply searchUsers for a page, and the presenter pushes the
 * results into a bound View. bindView must run first, because it stores the view that loadPage and
 * both result callbacks read. Each request runs through applySchedulers, and an error is replaced
 * by an empty list, so a failed first page ends in the empty state. All subscriptions share one
 * CompositeSubscription, which clearSubscriptions empties and startListening and loadPage refill.
 */
package velrato.android.virtuagym.presentation.screen.userlist.presenter

import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.userlist.UserListBus
import velrato.android.virtuagym.presentation.screen.userlist.model.UserListItem
import javax.inject.Inject
import rx.Single
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription

open class UserListPresenter<P : UserListPresenter.View> : ScreenPresenter() {

    @Inject
    lateinit var networkDetector: NetworkDetector

    @Inject
    lateinit var userListBus: UserListBus

    @Inject
    lateinit var navigator: Navigator

    open lateinit var view: P

    val subscriptions = CompositeSubscription()

    open fun startListening() {
        subscriptions.add(userListBus.subscribeToItemClicks {
        })

        onViewAttached()
    }

    /**
     * clear unsubscribes everything but leaves the composite usable, so startListening can add to
     * it again after a pause.
     */
    open fun clearSubscriptions() = subscriptions.clear()

    // to be overridden by subclasses if needed
    open fun onViewAttached() {

    }

    // to be overridden by subclasses if needed
    open fun searchUsers(page: Int, pageSize: Int): rx.Single<List<UserListItem>> {
        // With this default, page 1 comes back empty and the screen shows its empty state.
        return Single.just(arrayListOf<UserListItem>())
    }

    fun bindView(view: P) {
        // The view is stored before loadPage runs, because loadPage reads view.getPageSize; if the
        // lateinit view is read before this, Kotlin throws.
        this.view = view
        if (networkDetector.available()) {
            view.showLoader()
            // Pagination is reset before page 1 is requested, so the fresh first page starts a new
            // paging sequence.
            this.view.resetPagination()
            loadPage(1)
        } else {
            view.showNoNetwork()
        }
    }

    fun loadPage(page: Int) {
        // The page size comes from the view, so with UsersListActivity the second page is
        // requested as searchUsers(2, 30).
        val pageSize = view.getPageSize()
        subscriptions.add(searchUsers(page, pageSize).applySchedulers().onErrorResumeNext(Single.just(arrayListOf<UserListItem>())).subscribe(OnSearchPageResult(page), OnSearchPageError(page)))
    }

    /**
     * Page 1 replaces the whole list or shows the empty state. Later pages only append, so an
     * empty later page leaves the list unchanged.
     */
    inner class OnSearchPageResult(private val pageNumber: Int) : Action1<List<UserListItem>> {
        override fun call(newItems: List<UserListItem>) {
            if (pageNumber == 1) {
                if (newItems.isEmpty()) {
                    showEmptyState()
                } else {
                    view.hideLoader()
                    view.hideNoContent()
                    view.showList()
                    view.showItems(newItems)
                }
            } else {
                view.appendItems(newItems)
            }
        }
    }

    inner class OnSearchPageError(private val pageNumber: Int) : Action1<Throwable> {
        override fun call(throwable: Throwable) {
            if (pageNumber == 1) {
                showEmptyState()
            }
        }
    }

    open fun showEmptyState() {
        view.hideLoader()
        view.hideList()
        view.showEmptyState()
    }

    interface View {
        fun hideList()
        fun showEmptyState()
        fun showItems(items: List<UserListItem>)
        fun appendItems(items: List<UserListItem>)
        fun getPageSize(): Int
        fun showLoader()
        fun resetPagination()
        fun showNoNetwork()
        fun hideLoader()
        fun hideNoContent()
        fun showList()
    }
}
