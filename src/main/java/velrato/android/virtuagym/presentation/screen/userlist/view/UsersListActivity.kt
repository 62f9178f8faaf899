/*
 * Base screen for user lists: subclasses supply the title, the empty-state content and the
 * presenter. onCreate builds the toolbar, the RecyclerView, the adapter and the pagination
 * handler. The handler forwards each next-page number to the presenter's loadPage. The View
 * callbacks then toggle the loader, list and no-content views, and fill or extend the adapter.
 * onResume starts the presenter's subscriptions and onPause clears them, so bus clicks and pending
 * loads stop while the screen is paused.
 */
package velrato.android.virtuagym.presentation.screen.userlist.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.linkScrollHeightToViewElevation
import velrato.android.common.extensions.animateElevationOnScroll
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.setupAsList
import velrato.android.common.extensions.show
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.loader.BrandAwareLoader
import velrato.android.common.presentation.widget.nocontent.NoContentView
import velrato.android.common.presentation.widget.recyclerview.pagination.RecyclerViewPaginationHandler
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
import velrato.android.virtuagym.presentation.screen.userlist.model.UserListItem
import velrato.android.virtuagym.presentation.screen.userlist.presenter.UserListPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R

abstract class UsersListActivity : BaseActivity(), UserListPresenter.View {

    abstract fun getTitleResId(): Int

    abstract fun getLayoutId(): Int

    lateinit var adapter: UserListItemAdapter
    lateinit var paginationHandler: RecyclerViewPaginationHandler

    /**
     * Called again on each use, so every lifecycle and pagination call reaches whatever presenter
     * the subclass returns.
     */
    abstract fun getPresenter(): UserListPresenter<*>

    override fun onPause() {
        super.onPause()
        getPresenter().clearSubscriptions()
    }

    override fun onResume() {
        super.onResume()
        getPresenter().startListening()
    }

    override fun getPageSize(): Int {
        // The same value sizes the presenter's requests and the pagination handler built in
        // onCreate.
        return 30
    }

    override fun showNoNetwork() {
        findViewById<NoContentView>(R.id.no_content).setContent(null, R.string.error_no_network_connection)
        findViewById<NoContentView>(R.id.no_content).visibility = View.VISIBLE
    }

    override fun showEmptyState() {
        // The empty state passes getLayoutId() as the content for the NoContentView.
        findViewById<NoContentView>(R.id.no_content).setContent(null, getLayoutId())
        findViewById<NoContentView>(R.id.no_content).visibility = View.VISIBLE
    }

    override fun showItems(items: List<UserListItem>) {
        // Copies the list, so later appendItems calls add to the adapter's own ArrayList instead
        // of the presenter's result.
        adapter.items = ArrayList(items)
        adapter.notifyDataSetChanged()
    }

    override fun appendItems(items: List<UserListItem>) {
        // The old count is taken before addAll, so with 30 rows and 30 new ones this notifies an
        // insertion of 30 at position 30.
        val oldItemCount = adapter.items.size
        val newItemCount = items.size
        adapter.items.addAll(items)
        adapter.notifyItemRangeInserted(oldItemCount, newItemCount)
    }

    override fun showLoader() {
        findViewById<BrandAwareLoader>(R.id.loader).show()
    }

    override fun hideLoader() {
        findViewById<BrandAwareLoader>(R.id.loader).hide()
    }

    override fun hideList() {
        findViewById<RecyclerView>(R.id.list).hide()
    }

    override fun showList() {
        findViewById<RecyclerView>(R.id.list).show()
    }

    override fun hideNoContent() {
        findViewById<NoContentView>(R.id.no_content).hide()
    }

    override fun resetPagination() {
        // paginationHandler is lateinit and set in onCreate, so this and the list callbacks must
        // not run before onCreate.
        paginationHandler.reset()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_user_search)
        setSupportActionBar(findViewById(R.id.toolbar))
        // The double bang throws if setSupportActionBar left no action bar.
        supportActionBar!!.setTitle(getTitleResId())
        displayBackArrow(findViewById(R.id.toolbar))

        findViewById<BrandAwareToolbar>(R.id.toolbar).animateElevationOnScroll()
        findViewById<RecyclerView>(R.id.list).linkScrollHeightToViewElevation(findViewById(R.id.toolbar))
        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.list).layoutManager = layoutManager
        adapter = UserListItemAdapter()
        findViewById<RecyclerView>(R.id.list).adapter = adapter

        // Built after the adapter and layout manager are attached, since it takes the same list
        // and layout manager and uses the page size.
        paginationHandler = RecyclerViewPaginationHandler(findViewById(R.id.list), layoutManager, getPageSize())
        paginationHandler.setNextPageListener(object : RecyclerViewPaginationHandler.NextPageListener {
            override fun onNextPage(page: Int) {
                getPresenter().loadPage(page)
            }
        })

        findViewById<RecyclerView>(R.id.list).setupAsList()
    }

    override fun finish() {
        super.finish()
        // The exit animation is set right after finish, which is when Android applies the pending
        // transition.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }
}
