/*
 * Lets the user pick which body metrics to graph, using a reorderable main list and a separate
 * search-result list, both built on BodyMetricsAdapter. Every checkbox change, search query,
 * search close and search-button tap is forwarded to the injected presenter. The presenter drives
 * the screen back through the View methods: it shows or hides the lists, the empty state and the
 * search bar, and it reads the main adapter's current items. Injection must run before any
 * listener touches the presenter, and bindView comes last in onCreate so that every view is wired
 * first. Closing goes through the presenter: finish only notifies it, and the activity really
 * finishes in showProgress.
 */
package velrato.android.features.progress.presentation.screen.selector.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.addNavigationBarMargin
import velrato.android.common.extensions.applyNavigationBarInsets
import velrato.android.common.extensions.prepareForScrollingBelow
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.linkScrollHeightToViewElevation
import velrato.android.common.extensions.show
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.keyboard.SoftKeyboardController
import velrato.android.common.presentation.widget.recyclerviewdecoration.VerticalSpaceItemDecoration
import velrato.android.common.presentation.widget.search.SearchBar
import velrato.android.features.progress.injection.InjectorProgress
import velrato.android.features.progress.presentation.screen.selector.model.BodyMetricsListItem
import velrato.android.features.progress.presentation.screen.selector.presenter.ProgressMetricsSelectorPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.activity_progress_metrics_selector.*
import javax.inject.Inject

class ProgressMetricsSelectorActivity : BaseActivity(), ProgressMetricsSelectorPresenter.View {

    @Inject
    lateinit var presenter: ProgressMetricsSelectorPresenter

    @Inject
    lateinit var keyboardController: SoftKeyboardController

    lateinit var adapter: BodyMetricsAdapter
    lateinit var searchAdapter: BodyMetricsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_progress_metrics_selector)

        // Runs after setContentView, so the synthetic view references already resolve. presenter
        // and keyboardController are lateinit, so any use of them before this line throws.
        InjectorProgress.getProgressActivityComponent(this).injectMetricsSelectorActivity(this)

        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        toolbar.setTitle(R.string.add_graphs)

        toolbar.prepareForScrollingBelow()
        select_list.linkScrollHeightToViewElevation(toolbar)

        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val searchListLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        search_list.layoutManager = searchListLayoutManager
        search_list.addItemDecoration(VerticalSpaceItemDecoration(2, false))
        // Once the user starts dragging the search results, the soft keyboard is hidden. Settling
        // and idle scroll states leave the keyboard alone.
        search_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    keyboardController.hideKeyboard(search_bar.windowToken)
                }
                super.onScrollStateChanged(recyclerView, newState)
            }
        })

        // Checkbox changes in the search results go to the same presenter call as those in the
        // main list, so selection is tracked in the presenter and not per list.
        searchAdapter = BodyMetricsAdapter(object : BodyMetricsAdapter.Listener {
            override fun onItemCheckedChanged(item: BodyMetricsListItem, selected: Boolean) {
                presenter.setItemSelected(item, selected)
            }
        })
        search_list.adapter = searchAdapter
        search_list.applyNavigationBarInsets()

        select_list.layoutManager = layoutManager
        select_list.addItemDecoration(VerticalSpaceItemDecoration(2, false))
        // The custom animator is set only on the main list, which is the one changed item by item
        // through updateItem and insertItem.
        select_list.itemAnimator = BodyMetricsItemAnimator()
        select_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    keyboardController.hideKeyboard(search_bar.windowToken)
                }
                super.onScrollStateChanged(recyclerView, newState)
            }
        })

        adapter = BodyMetricsAdapter(object : BodyMetricsAdapter.Listener {
            override fun onItemCheckedChanged(item: BodyMetricsListItem, selected: Boolean) {
                presenter.setItemSelected(item, selected)
            }
        })
        select_list.adapter = adapter

        // Hook up DragHelper to adapter.
        val dragHelper = BodyMetricsDragHelper(adapter)
        // Drag reordering is attached only to the main list. The search results get no touch
        // helper.
        val itemTouchHelper = ItemTouchHelper(dragHelper)
        itemTouchHelper.attachToRecyclerView(select_list)

        // Delegates are keyed by view type. Only the delegate stored under key 1 receives the
        // touch helper, and the cast throws ClassCastException if that key holds any other
        // delegate class.
        val delegateAdapters = adapter.delegates
        for (i in 0 until delegateAdapters.size()) {
            val delegateType = delegateAdapters.keyAt(i)
            val delegateAdapter = delegateAdapters.valueAt(i)

            // View type 1 is the body metric item.
            if (delegateType == 1) {
                val bodyMetricDelegate = delegateAdapter as BodyMetricsItemDelegateAdapter
                bodyMetricDelegate.itemTouchHelper = itemTouchHelper
            }
        }

        select_list.applyNavigationBarInsets()

        search_bar.setOnQueryTextChangedListener(object : SearchBar.OnQueryTextChangedListener {
            override fun onQueryTextChanged(query: String?) {
                presenter.onSearchQueryChanged(query)
            }
        })

        search_bar.setSearchBarClosedListener(object : SearchBar.SearchBarClosedListener {
            override fun onSearchBarClosed() {
                presenter.onSearchClosed()
            }
        })

        fab_search.setOnClickListener { v -> presenter.onSearchIconClicked() }
        fab_search.addNavigationBarMargin()

        // Binding last lets the presenter call back into views that are already fully configured.
        presenter.bindView(this)
    }

    override fun onPause() {
        super.onPause()
        // The presenter is detached on every pause, so its callbacks should not reach this view
        // while it is in the background.
        presenter.unbindView()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResumed()
    }

    /**
     * Reads the adapter's live list rather than a snapshot, so the presenter sees the list's
     * contents as they are at the moment of the call.
     */
    override val items: List<ListItem>
        get() = adapter.items

    override fun showEmptyState() {
        no_content.setContent(R.drawable.ic_no_search_results, R.string.no_metrics_for_display)
        no_content.resetLayout()
        no_content.visibility = View.VISIBLE
    }

    override fun showSearchHeader() {
        search_list.show()
    }

    /**
     * Removes the item from the main list by equality. For items [A, B, C], updateItem(B) finds
     * index 1, removes it and animates that single removal. If the item is absent, indexOf returns
     * -1 and removeAt throws.
     */
    override fun updateItem(item: ListItem) {
        val index = adapter.items.indexOf(item)
        adapter.items.removeAt(index)
        adapter.notifyItemRemoved(index)
    }

    /**
     * position must lie in 0..size. For example, inserting at 3 into [A, B, C] appends the item
     * and animates it as row 3.
     */
    override fun insertItem(item: ListItem, position: Int) {
        adapter.items.add(position, item)
        adapter.notifyItemInserted(position)
    }

    override fun showSearchResults(items: List<ListItem>) {
        searchAdapter.setItems(items)
    }

    override fun showItems(items: List<ListItem>) {
        adapter.setItems(items)
    }

    override fun hideList() {
        select_list.hide()
    }

    /**
     * clearSelection and dismissSearch differ only in the flag passed to animateSearchBar, and
     * SearchBar decides what that flag means.
     */
    override fun clearSelection() {
        search_bar.animateSearchBar(false)
    }

    override fun hideSearchHeader() {
        search_list.hide()
    }

    override fun hideEmptyState() {
        no_content.hide()
    }

    override fun dismissSearch() {
        search_bar.animateSearchBar(true)
    }

    override fun showList() {
        select_list.show()
    }

    /**
     * Calls to finish, whether from the system, the back arrow or anything else, do not close the
     * activity. They only tell the presenter, which can later close it through showProgress.
     */
    override fun finish() {
        presenter.onFinishClicked()
    }

    override fun showProgress() {
        // The super-qualified call skips the override above. A plain finish() would route back
        // into the presenter instead of closing the screen.
        super@ProgressMetricsSelectorActivity.finish() // overriding so need to call the superclass implementation
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    companion object
}
