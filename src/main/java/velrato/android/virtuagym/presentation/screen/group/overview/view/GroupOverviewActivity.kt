/*
 * Shows the groups screen: a two-column grid of group cards under full-width sub-headers, driven
 * by a GroupOverviewPresenter that pushes state back through the GroupOverviewView methods.
 * onCreate wires the toolbar, swipe-to-refresh, grid and pagination, then binds the presenter and
 * requests page 1 plus a remote refresh of joined groups. Each onResume subscribes the presenter
 * to card clicks on GroupOverviewBus and reloads joined groups, and onPause clears the presenter's
 * subscriptions, so that click subscription exists only while the screen is resumed. Results from
 * the search screen arrive as JSON and are handed to the navigator.
 */
package velrato.android.virtuagym.presentation.screen.group.overview.view

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.camera.camera2.internal.compat.workaround.SharedCallbacks
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import velrato.android.common.data.RxBus
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.extensions.applyNavigationBarInsets
import velrato.android.common.extensions.applyStatusBarInsets
import velrato.android.common.extensions.linkScrollHeightToViewElevation
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.makeVisible
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.loader.BrandAwareLoader
import velrato.android.common.presentation.widget.nocontent.NoContentView
import velrato.android.common.presentation.widget.recyclerview.pagination.RecyclerViewPaginationHandler
import velrato.android.common.presentation.widget.swiperefreshlayout.BrandAwareSwipeRefreshLayout
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.data.location.MultiCallback
import velrato.android.virtuagym.presentation.screen.group.overview.GroupOverviewBus
import velrato.android.virtuagym.presentation.screen.group.overview.presenter.GroupOverviewPresenter
import velrato.android.virtuagym.presentation.screen.ixretix._page.group.model.SearchGroupsItem
import velrato.android.virtuagym.presentation.screen.userlist.model.UserListItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class GroupOverviewActivity : BaseActivity(), GroupOverviewPresenter.GroupOverviewView {

    @Inject lateinit var presenter: GroupOverviewPresenter

    private lateinit var adapter: GroupOverviewAdapter
    private lateinit var paginationHandler: RecyclerViewPaginationHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_overview)

        // Injection has to run before anything below touches presenter, because reading the
        // lateinit field earlier throws.
        Injector.activityComponent(this).inject(this)

        val toolbar = findViewById(R.id.toolbar) as BrandAwareToolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setTitle(R.string.groups)
        displayBackArrow(toolbar)

        toolbar.applyStatusBarInsets()
        val recyclerView = findViewById(R.id.recycler_view) as RecyclerView
        recyclerView.linkScrollHeightToViewElevation(toolbar)

        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        val swipeRefreshLayout = findViewById(R.id.swipe_refresh) as BrandAwareSwipeRefreshLayout
        // Pull-to-refresh goes through a MultiCallback built around this activity, and
        // hideRefreshing is what turns the spinner off again.
        swipeRefreshLayout.setOnRefreshListener(MultiCallback(this, 14))

        adapter = GroupOverviewAdapter()
        val layoutManager = GridLayoutManager(this, 2)
        // Span size sets how many of the 2 grid columns an item fills. Sub-headers and unknown
        // types take both, and view type 2 (group cards) takes one, so cards pair up. Example:
        // header, card, card, card lays out as rows [header], [card card], [card].
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewType = adapter.getItemViewType(position)
                return when (viewType) {
                    GroupOverviewViewType.subHeaderType -> {
                        2
                    }
                    2 -> {
                        1
                    }
                    else -> {
                        2
                    }
                }
            }
        })
        recyclerView.itemAnimator = null
        recyclerView.addItemDecoration(GroupOverviewItemDecoration())
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        // When the handler reports a next page, the presenter searches that page number. Page 1
        // itself is requested directly at the end of onCreate.
        paginationHandler = RecyclerViewPaginationHandler(recyclerView, layoutManager, 30)
        paginationHandler.setNextPageListener(object : RecyclerViewPaginationHandler.NextPageListener {
            override fun onNextPage(page: Int) {
                presenter.searchGroups(page)
            }
        })

        recyclerView.applyNavigationBarInsets()

        // The view is attached before the first searchGroups call so the presenter has somewhere
        // to deliver results.
        presenter.view = this
        presenter.searchGroups(1)
        presenter.refreshJoinedGroupsFromRemote()
    }

    override fun showLoader() {
        (findViewById(R.id.loader) as BrandAwareLoader).makeVisible()
    }

    override fun hideLoader() {
        (findViewById(R.id.loader) as BrandAwareLoader).hide()
    }

    override fun showList() {
        (findViewById(R.id.recycler_view) as RecyclerView).makeVisible()
    }

    override fun hideList() {
        (findViewById(R.id.recycler_view) as RecyclerView).hide()
    }

    override fun hideEmptyState() {
        (findViewById(R.id.no_content_view) as NoContentView).hide()
    }

    override fun showContent() {
        // Nothing to do.
    }

    override fun clearOtherGroups() {
        paginationHandler.reset()
    }

    /**
     * Flattens the sections into one adapter list in the map's insertion order and records where
     * the joined and other sections start. Example: 3 items under JOINED_GROUPS, then 5 under
     * OTHER_GROUPS, gives joinedGroupsPosition 0, otherGroupsPosition 3 and 8 items. A section
     * absent from the map leaves its old offset unchanged. GroupOverviewItemDecoration reads these
     * offsets to pick card columns.
     */
    override fun showItems(items: LinkedHashMap<GroupOverviewPresenter.MapKey, List<ListItem>>) {
        val newItems = ArrayList<ListItem>()

        for ((key, value) in items) {
            if (key === GroupOverviewPresenter.MapKey.JOINED_GROUPS) {
                adapter.joinedGroupsPosition = newItems.size
            }

            if (key === GroupOverviewPresenter.MapKey.OTHER_GROUPS) {
                adapter.otherGroupsPosition = newItems.size
            }

            newItems.addAll(value as Collection<ListItem>)
        }

        adapter.items = newItems
        adapter.notifyDataSetChanged()
    }

    override fun hideRefreshing() {
        (findViewById(R.id.swipe_refresh) as BrandAwareSwipeRefreshLayout).isRefreshing = false
    }

    /**
     * The menu is inflated into the toolbar view itself rather than into the menu passed in.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val toolbar = findViewById(R.id.toolbar) as BrandAwareToolbar
        toolbar.inflateMenu(R.menu.menu_group_overview)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection

        if (item.itemId == R.id.search) {
            // The search item opens IxreTix through the presenter's navigator, and the call still
            // falls through to the base handler.
            presenter.navigator.openIxreTix(false, false)
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Clearing here drops the bus subscription added in onResume, so card taps reach the presenter
     * only while the screen is resumed and are not subscribed twice after the next resume.
     */
    override fun onPause() {
        super.onPause()
        presenter.subscriptions.clear()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    /**
     * Paired with onPause. Each time the screen returns, the presenter is re-subscribed to item
     * clicks through a SharedCallbacks wrapper, refreshJoinedGroupsFromLocal runs, and the screen
     * is tracked.
     */
    override fun onResume() {
        super.onResume()

        val onGroupOverviewBusEvent = SharedCallbacks(presenter, 20)
        val overviewBusSubscription = RxBus.subscribeSafely(GroupOverviewBus.sGroupOverviewItemClickedObservable, onGroupOverviewBusEvent)
        presenter.subscriptions.add(overviewBusSubscription)

        presenter.refreshJoinedGroupsFromLocal()

        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.GROUP_OVERVIEW)
    }

    /**
     * For request code 8, result 601 carries a UserListItem and 602 a SearchGroupsItem, each as
     * JSON in the extra_social_search_item extra. The decoded id then opens the user profile or
     * the group detail. Every case still reaches the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 8) {
            when (resultCode) {
                601 -> {
                    val gson = Gson()
                    val item = gson.fromJson(data!!.getStringExtra("extra_social_search_item"), UserListItem::class.java)
                    presenter.navigator.openUserProfile(item.id)
                }
                602 -> {
                    val gson = Gson()
                    val item = gson.fromJson(data!!.getStringExtra("extra_social_search_item"), SearchGroupsItem::class.java)
                    presenter.navigator.openGroupDetail(item.groupId)
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Content is set before the view is made visible.
     */
    override fun showEmptyState(@StringRes titleResId: Int, @DrawableRes imageResId: Int) {
        (findViewById(R.id.no_content_view) as NoContentView).setContent(titleResId, imageResId)
        (findViewById(R.id.no_content_view) as NoContentView).visibility = View.VISIBLE
    }

    companion object
}
