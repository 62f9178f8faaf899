/*
 * Shows challenges in a paged RecyclerView list, either as an overview or, when the launch intent
 * sets the history flag, as a challenge history. It also serves as the presenter's View. onCreate
 * injects dependencies and wires the search bar, scroll listener, adapter, pagination handler and
 * swipe refresh to presenter calls. It then assigns itself to presenter.view. The presenter
 * answers through showItems, the loader and empty-state methods and setSearchQuery, while onResume
 * and onPause pass the lifecycle on to it. The options menu opens another instance of this
 * activity in history mode.
 */
package velrato.android.virtuagym.presentation.screen.challenge.overview.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.linkScrollHeightToViewElevation
import velrato.android.common.extensions.applyStatusBarInsets
import velrato.android.common.extensions.show
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.common.presentation.widget.recyclerview.pagination.RecyclerViewPaginationHandler
import velrato.android.common.presentation.widget.search.FixedSearchBar
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.challenge.overview.grid.ChallengeOverviewItemDecoration
import velrato.android.virtuagym.presentation.screen.challenge.overview.grid.ChallengeOverviewListAdapter
import velrato.android.virtuagym.presentation.screen.challenge.overview.presenter.ChallengeOverviewPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_challenge_overview.*

class ChallengeOverviewActivity : BaseActivity(), ChallengeOverviewPresenter.View {

    companion object {
        private const val PARAM_PREFILLED_SEARCH_QUERY = "extra_prefilled_query"
        private const val HISTORY_MODE = "ENABLE_HISTORY_MODE"

        /**
         * Builds the launch intent. A null query is stored as a null extra, and if the history
         * extra is missing it is later read as false.
         */
        fun newInstance(activity: Activity, prefilledSearchQuery: String?, historyModeEnabled: Boolean): Intent {
            val intent = Intent(activity, ChallengeOverviewActivity::class.java)
            intent.putExtra(PARAM_PREFILLED_SEARCH_QUERY, prefilledSearchQuery)
            intent.putExtra(HISTORY_MODE, historyModeEnabled)
            return intent
        }
    }

    private lateinit var adapter: ChallengeOverviewListAdapter

    @Inject
    lateinit var networkDetector: NetworkDetector

    @Inject
    lateinit var presenter: ChallengeOverviewPresenter

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var clubFeatures: ClubFeatures

    private lateinit var recyclerViewPaginationHandler: RecyclerViewPaginationHandler

    // The JvmName keeps this delegated property's getter from clashing on the JVM with the
    // overridden getPrefilledSearchQuery, which would otherwise compile to the same signature.
    @get:JvmName("getPrefilledSearchQueryLazy")
    private val prefilledSearchQuery by lazy { intent.getStringExtra(PARAM_PREFILLED_SEARCH_QUERY) }
    // Both extras are read lazily from the launch intent, so their values stay fixed for the life
    // of this activity.
    private val historyModeEnabled by lazy { intent.getBooleanExtra(HISTORY_MODE, false) }

    override fun finish() {
        // The transition is applied right after super.finish, so the screen slides out to the
        // right instead of using the default exit animation.
        super.finish()
        @Suppress("DEPRECATION")
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_challenge_overview)
        // Injection must come before any use of clubFeatures, userDetails, presenter or
        // networkDetector below, because touching a lateinit field first would throw.
        Injector.obtain(this).injectChallengeOverviewActivity(this)

        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        toolbar.applyStatusBarInsets()

        // Search is offered only when the club has community enabled or the user has coaching
        // features, and never in history mode. In every other case the search bar is hidden and
        // the toolbar shows the history title.
        val isCoach = clubFeatures.isCommunityEnabled() || userDetails.hasCoachingFeatures()
        if (isCoach && !isHistoryModeEnabled()) {
            search_bar.applyColorTheme()
            search_bar.setHint(R.string.search_challenges)
            search_bar.setListener(object : FixedSearchBar.Listener {
                override fun onSearchTextChanged(text: String?) {
                    // Every text change, including null, goes straight to the presenter.
                    presenter.search(text)
                }
            })
        } else {
            search_bar.hide()
            toolbar.setTitle(R.string.challenge_history)
        }

        grid.linkScrollHeightToViewElevation(toolbar)
        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        val layoutManager = LinearLayoutManager(this)
        grid.layoutManager = layoutManager

        val itemSpacing = resources.getDimensionPixelSize(R.dimen.keyline1_minus_4dp)
        grid.addItemDecoration(ChallengeOverviewItemDecoration(itemSpacing))
        grid.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Drop the search focus and hide the keyboard once the user starts dragging the list
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    val searchBar = search_bar
                    // The EditText is looked up by id inside the search bar, so the search layout
                    // must contain a view with R.id.search.
                    searchBar.findViewById<EditText>(R.id.search).clearFocus()
                    val inputMethodManager =
                        searchBar.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(searchBar.windowToken, 0)
                }
                super.onScrollStateChanged(recyclerView, newState)
            }
        })

        // The click handler reads history mode through presenter.view, which is only assigned at
        // the end of onCreate. It therefore relies on clicks arriving after that point.
        adapter = ChallengeOverviewListAdapter { challenge ->
            presenter.navigator.openChallengeDetail(challenge, presenter.view.isHistoryModeEnabled())
        }
        grid.adapter = adapter

        // The pagination handler gets 5 as its third argument. It supplies the page number, and
        // the presenter's current pageType is passed back unchanged, so paging stays in whatever
        // list type the presenter last chose.
        recyclerViewPaginationHandler = RecyclerViewPaginationHandler(grid, layoutManager, 5)
        recyclerViewPaginationHandler.setNextPageListener(object : RecyclerViewPaginationHandler.NextPageListener {
            override fun onNextPage(page: Int) {
                presenter.loadPage(page, presenter.pageType)
            }
        })

        swipe_refresh.setOnRefreshListener { presenter.refreshData() }
        // The view is attached last, once the adapter, the pagination handler and the listeners
        // exist. This way presenter callbacks such as showItems or resetPagination find their
        // lateinit fields initialized.
        presenter.view = this
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        toolbar.inflateMenu(R.menu.menu_challenge_history)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_challenge_history) {
            // The history screen is opened without a prefilled query, through the navigator's
            // activity and a push-in transition.
            val intent = ChallengeOverviewActivity.newInstance(navigator.activity, null, true)
            navigator.startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The history entry is hidden in history mode, so the history screen does not offer to
        // open itself again.
        menu.findItem(R.id.menu_challenge_history).isVisible = !isHistoryModeEnabled()
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onPause() {
        super.onPause()
        // The presenter's subscriptions are cleared on every pause, and presenter.onResume runs on
        // every resume.
        presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun showItems(items: List<ListItem>) {
        // The whole list is replaced with a mutable copy and fully redrawn. No item diffing is
        // done.
        adapter.items = items.toMutableList()
        adapter.notifyDataSetChanged()
    }

    override fun resetPagination() {
        recyclerViewPaginationHandler.reset()
    }

    override fun getPrefilledSearchQuery(): String? {
        return prefilledSearchQuery
    }

    override fun showLoader() {
        loader.show()
    }

    override fun hideLoader() {
        loader.hide()
    }

    override fun hideNoContent() {
        no_content.visibility = View.GONE
    }

    override fun showEmptyState() {
        val drawable = R.drawable.ic_search_toned
        val text = if (isHistoryModeEnabled()) R.string.no_history_yet else R.string.no_results
        // Without a network connection, the no-connection message replaces the empty-state text.
        // For example, an offline history screen shows the connection error rather than the
        // no-history text. The loader is hidden at the same time.
        no_content.setContent(drawable, if (!networkDetector.isNetworkAvailable) R.string.error_no_network_connection else text)
        no_content.visibility = View.VISIBLE
        loader.visibility = View.GONE
    }

    override fun hideRefreshIndicator() {
        swipe_refresh.isRefreshing = false
    }

    override fun setSearchQuery(text: String) {
        // The text is set through a post on the toolbar, so it runs later from the message queue
        // rather than inside the presenter's call.
        toolbar.post {
            search_bar.setText(text)
        }
    }

    // This returns the lazily read intent flag. It is also read through presenter.view in the
    // adapter's click handler.
    override fun isHistoryModeEnabled() = historyModeEnabled

}
