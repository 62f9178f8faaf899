/*
 * Hosts the group search list: it wires up a RecyclerView, its adapter and a pagination handler,
 * then implements the presenter's View to render pages and to switch between the list and the
 * empty-state text. Control starts in onViewCreated, which registers this fragment with the
 * presenter and loads page 1. After that, the pagination handler requests later pages, and query
 * events restart the search from page 1. Every presenter subscription, including the query
 * listener, lives in presenter.subscriptions, which onPause clears and onResume refills, so query
 * events are handled only while the fragment is resumed.
 */
package velrato.android.virtuagym.presentation.screen.ixretix._page.group.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import velrato.android.common.data.RxBus
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.widget.recyclerview.pagination.RecyclerViewPaginationHandler
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.ixretix.IxreTixBus
import velrato.android.virtuagym.presentation.screen.ixretix._page.group.model.SearchGroupsItem
import velrato.android.virtuagym.presentation.screen.ixretix._page.group.presenter.SearchGroupsPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.fragment_social_search.*
import javax.inject.Inject

class SearchGroupsFragment : Fragment(), SearchGroupsPresenter.View {

    @Inject
    lateinit var presenter: SearchGroupsPresenter

    private lateinit var adapter: SearchGroupsItemAdapter
    private lateinit var paginationHandler: RecyclerViewPaginationHandler
    private var showOnlyGroupsAllowedToPost: Boolean = false

    companion object {
        const val EXTRA_SHOW_ONLY_GROUPS_ALLOWED_TO_POST = "extra_show_only_groups_allowed_to_post"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments bundle is required; a fragment created without one throws here.
        showOnlyGroupsAllowedToPost = arguments!!.getBoolean(EXTRA_SHOW_ONLY_GROUPS_ALLOWED_TO_POST)
        // Injection runs after reading the arguments and before onViewCreated uses the presenter.
        Injector.fragmentComponent(this).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_social_search, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // clear() unsubscribes in-flight requests and the query listener but keeps the composite
        // usable for the subscriptions that onResume adds.
        presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()

        // Restart the search from the first page whenever the query changes
        val queryChanged = RxBus.subscribeSafely(IxreTixBus.sOnQueryChangedObservable) { query: String ->
            presenter.searchQuery = query
            // presenter.view is this fragment, set in onViewCreated, which runs before onResume.
            presenter.view.resetPagination()
            presenter.searchGroups(1)
        }
        presenter.subscriptions.add(queryChanged)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = LinearLayoutManager(activity)
        list.layoutManager = layoutManager
        adapter = SearchGroupsItemAdapter()
        list.adapter = adapter

        // The threshold of 30 matches the presenter's page size.
        paginationHandler = RecyclerViewPaginationHandler(list, layoutManager, 30)
        paginationHandler.setNextPageListener(object : RecyclerViewPaginationHandler.NextPageListener {
            override fun onNextPage(nextPage: Int) {
                presenter.searchGroups(nextPage)
            }
        })

        presenter.view = this
        presenter.searchGroups(1)
    }

    override fun appendItems(items: List<SearchGroupsItem>) {
        // Insertion starts at the old size: with 30 items shown and 30 arriving, positions 30 to
        // 59 are notified.
        val startIndex = adapter.items.size
        val itemCount = items.size
        adapter.items.addAll(items)
        adapter.notifyItemRangeInserted(startIndex, itemCount)
    }

    override fun setItems(items: List<SearchGroupsItem>) {
        // The adapter keeps this list itself, and later appendItems calls add to it in place.
        adapter.items = items as MutableList<SearchGroupsItem>
        adapter.notifyDataSetChanged()
    }

    override fun showList() {
        list.visible()
    }

    override fun hideList() {
        list.gone()
    }

    override fun showEmptyState() {
        no_content.visibility = View.VISIBLE
        // The message differs when only postable groups are listed, as set by the fragment
        // argument.
        if (showOnlyGroupsAllowedToPost) {
            no_content.setText(R.string.social_group_not_found_post)
        } else {
            no_content.setText(R.string.social_group_not_found)
        }
    }

    override fun hideNoContent() {
        no_content.gone()
    }

    override fun resetPagination() {
        paginationHandler.reset()
    }

    override fun isOnlyPostableGroups() = showOnlyGroupsAllowedToPost
}
