/*
 * Hosts the coach feed as a bottom-navigation tab and acts as the presenter's View, turning its
 * calls into visibility changes on the list, swipe-refresh container, empty-state view and
 * locked-portal text. onViewCreated injects the presenter, wires up the list, adapter and
 * pagination handler, and only then hands the presenter this view. onResume re-checks the client
 * limit. Selecting the tab reloads the feed from page 1 unless that limit blocks it. Views are
 * looked up by id on every call, so each View method needs the fragment's view to exist.
 */
package velrato.android.virtuagym.presentation.screen.coach.home.feed.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.linkScrollHeightToViewElevation
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.widget.nocontent.NoContentView
import velrato.android.common.presentation.widget.recyclerview.pagination.RecyclerViewPaginationHandler
import velrato.android.common.presentation.widget.swiperefreshlayout.BrandAwareSwipeRefreshLayout
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.data.location.MultiCallback
import velrato.android.virtuagym.presentation.screen.coach.home.feed.presenter.CoachHomeFeedPresenter
import velrato.android.virtuagym.presentation.screen.home.community.view.HomeCommunityAdapter
import velrato.android.virtuagym.presentation.widget.bottomnavigation.model.BottomNavigationItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class CoachHomeFeedFragment : Fragment(), BottomNavigationItem.BottomNavItemView, CoachHomeFeedPresenter.View {

    @Inject
    lateinit var presenter: CoachHomeFeedPresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Injection happens here, so presenter stays uninitialized until a view exists; the
        // isInitialized check in onItemSelected depends on this.
        Injector.getComponent(this).inject(this)

        val layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.list).layoutManager = layoutManager
        adapter = HomeCommunityAdapter()
        requireView().findViewById<RecyclerView>(R.id.list).adapter = adapter
        // The handler reports page numbers to the listener below, which forwards them unchanged to
        // the presenter. resetPagination calls its reset before page 1 is requested again.
        paginationHandler = RecyclerViewPaginationHandler(requireView().findViewById(R.id.list), layoutManager, 10)
        paginationHandler.setNextPageListener(object : RecyclerViewPaginationHandler.NextPageListener {
            override fun onNextPage(page: Int) {
                presenter.loadNextPage(page)
            }
        })

        requireView().findViewById<BrandAwareSwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener(MultiCallback(this, 11))

        // This is set last, after the adapter and pagination handler exist, because presenter
        // callbacks such as showItems and resetPagination use them.
        presenter.view = this
    }

    lateinit var adapter: HomeCommunityAdapter

    lateinit var paginationHandler: RecyclerViewPaginationHandler

    companion object {
        const val defaultValue = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_coach_home_feed, container, false)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs after onViewCreated, so the presenter and its view are ready. The client-limit check is
     * repeated on every resume.
     */
    override fun onResume() {
        super.onResume()

        presenter.updateScreenState()
    }

    override fun onItemSelected() {
        // The toolbar becomes the action bar only when the fragment is attached and has a view,
        // because the lines below dereference both.
        if (activity != null && view != null) {
            (activity as AppCompatActivity).setSupportActionBar(requireView().findViewById<BrandAwareToolbar>(R.id.toolbar))
            (activity as AppCompatActivity).supportActionBar!!.setTitle(R.string.bottom_nav_feed)
            requireView().findViewById<RecyclerView>(R.id.list).linkScrollHeightToViewElevation(requireView().findViewById(R.id.toolbar))
        }

        // Covers selection before onViewCreated has injected the presenter; in that case nothing
        // reloads.
        if (::presenter.isInitialized) {
            presenter.reload()
        }
    }

    /**
     * Reselect, unselect, display and click callbacks do nothing on this screen; of the navigation
     * callbacks, only selection has an effect.
     */
    override fun onItemReselected() {

    }

    override fun onItemUnselected() {

    }

    override fun onItemDisplayed() {

    }

    override fun onItemClicked() {

    }

    /**
     * Receives the presenter's whole accumulated list each time, not just the newest page.
     */
    override fun showItems(items: List<ListItem>) {
        adapter.setItems(items)
    }

    override fun showRefreshing() {
        requireView().findViewById<BrandAwareSwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = true
    }

    override fun hideRefreshing() {
        requireView().findViewById<BrandAwareSwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
    }

    override fun resetPagination() {
        paginationHandler.reset()
    }

    override fun setItemTitle(title: String) {

    }

    override fun showNoContent() {
        // The icon, text and primary color are applied on every call before the view is made
        // visible.
        requireView().findViewById<NoContentView>(R.id.no_content).setContent(R.drawable.ic_list, R.string.no_coach_feed)
        requireView().findViewById<NoContentView>(R.id.no_content).applyPrimaryColor()
        requireView().findViewById<NoContentView>(R.id.no_content).visibility = View.VISIBLE
    }

    override fun hideNoContent() {
        requireView().findViewById<NoContentView>(R.id.no_content).gone()
    }

    override fun showList() {
        requireView().findViewById<RecyclerView>(R.id.list).visible()
    }

    override fun hideList() {
        requireView().findViewById<RecyclerView>(R.id.list).gone()
    }

    /**
     * Hides the whole swipe-refresh container rather than only the list, so pull-to-refresh is
     * unavailable while the warning shows. hideMaxClientsWarning restores it. maxClients is
     * formatted into the warning string.
     */
    override fun showMaxClientsWarning(maxClients: Int) {
        requireView().findViewById<TextView>(R.id.portal_locked_text).visible()
        requireView().findViewById<BrandAwareSwipeRefreshLayout>(R.id.swipe_refresh).gone()
        requireView().findViewById<TextView>(R.id.portal_locked_text).text = resources.getString(R.string.freemium_warning_max_clients_for_coaching, maxClients)
    }

    /**
     * This hides the warning text. It also makes the swipe-refresh container visible again
     * after showMaxClientsWarning gone'd it.
     */
    override fun hideMaxClientsWarning() {
        requireView().findViewById<TextView>(R.id.portal_locked_text).gone()
        requireView().findViewById<BrandAwareSwipeRefreshLayout>(R.id.swipe_refresh).visible()
    }
}
