/*
 * Shows the community tab of the home bottom navigation: a paged, swipe-refreshable list of
 * groups, compose and stream rows fed by an injected presenter. The presenter is injected in
 * onCreate, and the list, adapter and pagination are built in onViewCreated. Only after that does
 * the fragment register as the presenter's view, whose callbacks push items, loading state and
 * errors back. Tab selection drives loading and the ready flag, while content-type subscriptions
 * live only between onResume and onPause.
 */
package velrato.android.virtuagym.presentation.screen.home.community.view

import velrato.android.common.extensions.dropShadow
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.recyclerview.pagination.RecyclerViewPaginationHandler
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.home.community.presenter.HomeCommunityPresenter
import velrato.android.virtuagym.presentation.widget.bottomnavigation.model.BottomNavigationItem
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_home_community.*

class HomeCommunityFragment : Fragment(), HomeCommunityPresenter.HomeCommunityView, BottomNavigationItem.BottomNavItemView {

    @Inject
    lateinit var presenter: HomeCommunityPresenter
    private var snackbar: Snackbar? = null
    private var ready = false
    private lateinit var adapter: HomeCommunityAdapter
    private lateinit var paginationHandler: RecyclerViewPaginationHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // Injection runs here, before any view exists, so presenter is set by the time
        // onViewCreated and the tab callbacks use it.
        Injector.fragmentComponent(this).inject(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        toolbar.inflateMenu(R.menu.menu_group_overview)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.search) {
            presenter.navigator.openIxreTix(false, false)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_home_community, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        swipe_refresh?.setOnRefreshListener { presenter.reload() }
        val layoutManager = LinearLayoutManager(activity)
        list.layoutManager = layoutManager
        adapter = HomeCommunityAdapter()
        list.adapter = adapter
        // The handler calls onNextPage with a page index, which goes to the presenter unchanged;
        // STREAM_ITEM_THRESHOLD is the only tuning value passed in.
        paginationHandler = RecyclerViewPaginationHandler(list, layoutManager, STREAM_ITEM_THRESHOLD).apply {
            setNextPageListener(object : RecyclerViewPaginationHandler.NextPageListener {
                override fun onNextPage(nextPageIndex: Int) {
                    presenter.loadNextPage(nextPageIndex)
                }
            })
        }
        setupToolbar()
        // Assigned last, so any callback from the presenter finds adapter and paginationHandler
        // already set; reading a lateinit field before that throws.
        presenter.view = this
    }

    override fun showItems(items: List<ListItem>) {
        adapter.setItems(items)
    }

    fun reloadStream() = presenter.reload()

    /**
     * Replaces the shown copy of a stream item edited on another screen, matched by its local id.
     */
    fun updateStreamItem(streamItem: StreamItem) {
        // Rows that are not StreamItem are skipped. When nothing matches, indexOfFirst returns -1
        // and the list is left untouched.
        val position = adapter.items.indexOfFirst { it is StreamItem && it.socialUpdate.localId == streamItem.socialUpdate.localId }
        if (position >= 0) {
            adapter.items[position] = streamItem
            adapter.notifyItemChanged(position)
        }
    }

    override fun refreshItems() {
        // Resets the pagination handler whenever the presenter signals a refresh of the list.
        paginationHandler.reset()
    }

    override fun showPageCount(pageCount: Int) {
        adapter.notifyItemChanged(pageCount)
    }

    override fun showLoading() {
        swipe_refresh?.isRefreshing = true
    }

    override fun hideLoading() {
        swipe_refresh?.isRefreshing = false
    }

    override fun showError() {
        // The synthetic root is null once the view is gone, and in that case no snackbar is shown.
        val coordinatorLayout: CoordinatorLayout? = root
        if (coordinatorLayout != null) {
            // LENGTH_INDEFINITE keeps the message up until OK is tapped or the tab is unselected.
            snackbar = Snackbar.make(coordinatorLayout, R.string.error_no_network_connection, Snackbar.LENGTH_INDEFINITE).apply {
                setAction(R.string.dialog_ok) { snackbar?.dismiss() }
                // Show the action text in white
                val whiteColor = ContextCompat.getColor(activity!!, R.color.white)
                // Reaches the action button through the first child of the snackbar's view;
                // activity!! throws if the fragment is detached at this point.
                val contentLayout = (this.view as ViewGroup).getChildAt(0) as SnackbarContentLayout
                contentLayout.getActionView().setTextColor(whiteColor)
                show()
            }
        }
    }

    private fun setupToolbar() {
        // onItemSelected can run before the view exists, and then this check skips the toolbar
        // setup; onViewCreated sets the toolbar up later.
        if (activity != null && view != null) {
            with(activity as AppCompatActivity) {
                setSupportActionBar(toolbar)
                supportActionBar?.setTitle(R.string.community)
            }
            toolbar.dropShadow()
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.subscribeToContentTypeChanges()
    }

    override fun onPause() {
        super.onPause()
        // Clearing here pairs with the subscribe in onResume, so content-type updates only arrive
        // while the fragment is resumed.
        presenter.subscriptions.clear()
    }

    override fun isScreenVisible() : Boolean {
        // ready starts false and follows tab selection, not the fragment lifecycle.
        return ready
    }

    override fun setItemTitle(title: String) = Unit
    override fun onItemDisplayed() {
    }
    override fun onItemSelected() {
        setupToolbar()
        (activity as BaseActivity?)?.setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)
        ready = true
        // Selection can arrive before onCreate has injected the presenter. In that case only ready
        // and the UI are set, and no loading starts.
        if (this::presenter.isInitialized) {
            // hasInitialized lives on the presenter. The first selection starts joined-groups sync
            // and a full reload, and later selections only reload groups; a screen view is tracked
            // on every selection.
            if (presenter.hasInitialized) {
                presenter.reloadGroups()
            } else {
                presenter.startJoinedGroupsSync()
                presenter.reload()
            }
            presenter.hasInitialized = true
            presenter.trackScreenView()
        }
    }
    override fun onItemUnselected() {
        // Leaving the tab makes the screen not visible; only selection sets ready to true again.
        ready = false
        // Dismissing here keeps an indefinite error snackbar from staying on screen after the tab
        // changes.
        snackbar?.dismiss()
    }

    override fun onItemReselected() {
        list?.run {
            // Jumps to the top, then flings upward (negative y velocity, 5000 px/s) as the
            // reselect gesture; list is null before the view exists, so nothing happens then.
            scrollToPosition(0)
            fling(0, -5000)
        }
    }
    override fun onItemClicked() = Unit

    companion object {
        private const val STREAM_ITEM_THRESHOLD = 10
    }
}
