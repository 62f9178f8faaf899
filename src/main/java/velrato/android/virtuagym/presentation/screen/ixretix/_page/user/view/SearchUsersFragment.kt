/*
 * Shows the user list as the view of SearchUsersPresenter. onViewCreated injects the presenter,
 * sets up the RecyclerView, adapter and pagination handler, and binds the fragment to the
 * presenter. onResume then starts the presenter listening, and onPause clears its subscriptions.
 * Page results come back through showItems, which replaces the list, or through appendItems, which
 * adds to it. The presenter's calls toggle the loader, list and no-content views, and the two
 * argument flags decide analytics tracking and whether only followed users are listed.
 */
package velrato.android.virtuagym.presentation.screen.ixretix._page.user.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.widget.recyclerview.pagination.RecyclerViewPaginationHandler
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.ixretix._page.user.presenter.SearchUsersPresenter
import velrato.android.virtuagym.presentation.screen.userlist.model.UserListItem
import velrato.android.virtuagym.presentation.screen.userlist.view.UserListItemAdapter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_social_search.*

class SearchUsersFragment : Fragment(), SearchUsersPresenter.View {

    companion object {
        const val EXTRA_IS_IN_FRAGMENT_WRAPPER = "extra_is_in_fragment_wrapper"
        const val EXTRA_SEARCH_FOLLOWING_ONLY = "extra_search_following_only"
    }

    @Inject lateinit var presenter: SearchUsersPresenter

    private lateinit var adapter: UserListItemAdapter
    private lateinit var paginationHandler : RecyclerViewPaginationHandler

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
            R.layout.fragment_social_search,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        presenter.clearSubscriptions()
    }

    override fun onResume() {
        super.onResume()
        presenter.startListening()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Injector.obtain(this).inject(this)

        val layoutManager = LinearLayoutManager(activity)
        with(list) {
            setLayoutManager(layoutManager)
            adapter = UserListItemAdapter()
                .apply { this@SearchUsersFragment.adapter = this }
        }

        paginationHandler = RecyclerViewPaginationHandler(list, layoutManager, 30).apply {
            setNextPageListener { offset ->
                presenter.loadPage(offset)
            }
        }

        presenter.apply {
            // view must be set here, before onResume calls startListening, because the presenter
            // reads it in its query handler and in onViewAttached.
            this.view = this@SearchUsersFragment
            bindView(this@SearchUsersFragment)
        }
    }

    override fun setNoContentText(resId: Int) {
        no_content.setText(resId)
    }

    // Both flags read arguments with !!, so the fragment must be created with an arguments bundle,
    // as SearchUsersActivity does.
    override fun isInFragmentWrapper(): Boolean = arguments!!.getBoolean(EXTRA_IS_IN_FRAGMENT_WRAPPER, false)

    override fun isFollowingOnly(): Boolean = arguments!!.getBoolean(EXTRA_SEARCH_FOLLOWING_ONLY)

    // Matches the 30 given to the pagination handler in onViewCreated.
    override fun getPageSize() = 30

    override fun appendItems(items: List<UserListItem>) {
        // The insert range starts at the old size. With 30 items shown and 30 more arriving,
        // positions 30 to 59 are announced as inserted.
        val positionStart = adapter.items.size

        adapter.items.addAll(items)
        adapter.notifyItemRangeInserted(positionStart, items.size)
    }

    override fun showItems(items: List<UserListItem>) {
        // Copies the list, so later appendItems calls add to the adapter's own list rather than to
        // the one passed in.
        adapter.items = ArrayList(items)
        adapter.notifyDataSetChanged()
    }

    override fun showLoader() {
        loader.visible()
    }

    override fun hideLoader() {
        loader.gone()
    }

    override fun showList() {
        list.visible()
    }

    override fun hideList() {
        list.gone()
    }

    override fun showEmptyState() {
        no_content.visibility = View.VISIBLE
    }

    override fun hideNoContent() {
        no_content.gone()
    }

    override fun showNoNetwork() {
        // Reuses the no-content view with a network icon and message, then makes it visible.
        no_content.setContent(R.drawable.ic_no_network_connection, R.string.error_no_network_connection)
        showEmptyState()
    }

    override fun resetPagination() {
        paginationHandler.reset()
    }
}
