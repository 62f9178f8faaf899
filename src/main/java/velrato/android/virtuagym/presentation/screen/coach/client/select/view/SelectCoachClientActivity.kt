/*
 * Lets a coach pick up to ten clients from a paged, searchable list and returns their weights to
 * the caller as the activity result. The activity is also the presenter's View, so its click and
 * load-state callbacks change the presenter's model and interactor and then call the view methods
 * below through presenter.view. Each pick is kept in two places: the interactor's selectedItems
 * and the horizontal strip adapter. Every add or remove path updates both, then calls
 * setSelectAllEnabled so the strip's height follows whether anything is selected. Search text goes
 * into the model and invalidates the paging source, and the load-state listener then chooses
 * between the list, an empty message and the continue button.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.select.view

import android.animation.ValueAnimator
import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.domain.model.user.UserWeight
import velrato.android.common.extensions.linkScrollHeightToViewElevation
import velrato.android.common.extensions.applyNavigationBarInsets
import velrato.android.common.extensions.fadeIn
import velrato.android.common.extensions.fadeOut
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.animateIn
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.search.SearchBar
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.adapter.clientlist.model.CoachClientListItem
import velrato.android.virtuagym.presentation.adapter.clientlist.view.CoachClientListAdapter
import velrato.android.virtuagym.presentation.screen.coach.client.select.presenter.SelectCoachClientPresenter
import velrato.android.virtuagym.presentation.screen.coach.client.select.view.selectedclientlist.SelectedClientListItemAnimator
import velrato.android.virtuagym.presentation.screen.coach.client.select.view.selectedclientlist.SelectedCoachClientAdapter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_select_client.*

class SelectCoachClientActivity : BaseActivity(), SelectCoachClientPresenter.View {

    companion object {
        /**
         * Length in milliseconds of the strip height animation in setSelectAllEnabled.
         */
        private const val ANIMATION_DURATION = 200L
    }

    @Inject
    lateinit var presenter: SelectCoachClientPresenter

    private lateinit var clientAdapter: CoachClientListAdapter
    private lateinit var selectedClientAdapter: SelectedCoachClientAdapter
    // Last value passed to setSelectAllEnabled, so repeated calls with the same value skip the
    // animation.
    private var selectedListVisible: Boolean = false
    // Kept so showAddButton and hideEmptyState can skip making a second snackbar while one is
    // still on screen.
    private var snackbar: Snackbar? = null
    // Read by onPrepareOptionsMenu for the search item's visibility; showError sets it false and
    // clearSelection sets it true.
    private var searchEnabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_client)
        // Injection must run before anything reads presenter, and every listener below reaches it.
        Injector.obtain(this).injectSelectCoachClientActivity(this)

        setSupportActionBar(toolbar)
        displayCancel(toolbar)
        supportActionBar?.title = resources.getString(R.string.select_clients)

        client_list.linkScrollHeightToViewElevation(toolbar)
        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_REGULAR_NAV)

        search_bar.setOnQueryTextChangedListener(object : SearchBar.OnQueryTextChangedListener {
            override fun onQueryTextChanged(query: String?) {
                presenter.model.searchQuery = query
                // Invalidating makes Paging build a fresh source that reads the new query, and the
                // load-state listener then reports the result.
                presenter.model.pagingSource.invalidate()
            }
        })

        selected_clients_list.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Tapping a chip in the strip removes that client from the interactor and from the strip,
        // and clears the selected flag on the matching loaded row.
        selectedClientAdapter = SelectedCoachClientAdapter(object:SelectedCoachClientAdapter.OnClickListener {
            override fun onItemClick(item: CoachClientListItem) {
                presenter.apply {
                    model.coachClientSelectInteractor.deselect(item)
                    view.selectClient(item)
                    view.setSelectAllEnabled(model.coachClientSelectInteractor.selectedItems.isNotEmpty())

                    // Stays -1 if no loaded row has this clientId; if several rows match, the last
                    // one wins.
                    var index = -1
                    view.getClients().forEachIndexed { itemIndex, client ->
                        if (client.clientId == item.clientId) {
                            index = itemIndex
                            client.selected = false
                        }
                    }
                    // Rebinds that row so it is drawn unselected.
                    view.showSelectionCount(index)
                }
            }

        })
        selected_clients_list.itemAnimator = SelectedClientListItemAnimator()
        selected_clients_list.adapter = selectedClientAdapter

        client_list.layoutManager = LinearLayoutManager(this)
        client_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Starting a drag collapses the search bar.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    search_bar.animateSearchBar(false)
                }
                super.onScrollStateChanged(recyclerView, newState)
            }
        })

        val clickListener = object : CoachClientListAdapter.ItemClickListener {

            override fun onItemClicked(item: CoachClientListItem) {
                presenter.apply {
                    // The branch follows item.selected as it arrives: true takes the selection
                    // path and false the deselection path.
                    if (item.selected) {
                        // at most 10 clients can be selected
                        var success = false
                        // Example: with 10 clients already selected, the add is not attempted,
                        // success stays false, and the 11th tap shows the limit snackbar. success
                        // is also false if add itself returns false.
                        if (model.coachClientSelectInteractor.selectedItems.size < 10) {
                            item.selected = true
                            success = model.coachClientSelectInteractor.selectedItems.add(item)
                        }

                        if (!success) {
                            // selection limit reached
                            view.showAddButton()
                            item.selected = false
                            // Resetting the flag does not redraw the row by itself; notifying its
                            // position in the loaded snapshot does. indexOf matches by equality.
                            view.showSelectionCount(view.getClients().indexOf(item))
                        } else {
                            // selection successful
                            view.showClientDetail(item)
                            // The chip has just been appended, so scrolling the strip to its end
                            // brings the new chip into view.
                            view.showLoading()
                        }
                    } else {
                        // deselection
                        model.coachClientSelectInteractor.deselect(item)
                        // Removes the last chip with this clientId from the strip, and does
                        // nothing when there is none.
                        view.selectClient(item)
                    }
                    // Runs on every path, so the strip opens on the first selection and collapses
                    // when the last one is removed.
                    view.setSelectAllEnabled(model.coachClientSelectInteractor.selectedItems.isNotEmpty())
                }
            }

            override fun onItemLongClicked(item: CoachClientListItem) {
                // Intentionally left blank
            }
        }

        clientAdapter = CoachClientListAdapter(true, clickListener)
        clientAdapter.addLoadStateListener { loadStates ->
            if (loadStates.source.refresh is LoadState.NotLoading) {
                // Empty only when appending has nothing more to load and no item is loaded. For
                // example, a search matching no client gives 0 items with the end reached.
                val isEmpty = loadStates.append.endOfPaginationReached && clientAdapter.itemCount < 1
                presenter.apply {
                    if (isEmpty) {
                        // No query means the coach has no clients at all, so the screen shows the
                        // empty message, hides the strip and the continue button, and removes the
                        // search item. With a query, only the no-results message is shown.
                        if (model.searchQuery.isNullOrEmpty()) {
                            // Initial load and there are no clients
                            view.showEmptyState()
                            view.finishScreen()
                            view.showError()
                            view.fadeOutContinueButton()
                        } else {
                            // Searching and there are no clients matching query
                            view.showNoClients()
                        }
                        // In both empty cases the list fades out, and the return skips the
                        // non-empty path.
                        view.hideProgress()
                        return@addLoadStateListener
                    }
                    // Clients found
                    view.clearSelection()
                    view.showConfirmation()
                    view.hideLoading()
                    view.hideAddButton()
                    view.dismiss()
                }
            }
        }
        client_list.adapter = clientAdapter
        fab_continue.setOnClickListener {
            presenter.apply {
                // Continue fades out the strip, then returns the selected weights as the result
                // and finishes the activity.
                view.finishScreen()
                view.showSelectedClients(selectedClientWeights())
            }
        }
        fab_continue.applyNavigationBarInsets()

        // Attached last, after both adapters and listeners are assigned, so any view callback made
        // during attachment finds the lateinit adapters already initialized.
        presenter.attachView(this)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The menu is inflated onto the toolbar; the search item's visibility is set in
        // onPrepareOptionsMenu.
        toolbar.inflateMenu(R.menu.menu_search)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.search -> {
                // Opens the search bar and consumes the event; other items go to the base class.
                search_bar.animateSearchBar(true)
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.findItem(R.id.search)?.let { item ->
            item.isVisible = searchEnabled
        }

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()

        // Tracked on every resume, so coming back to the screen counts again.
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.COACH_SELECT_CLIENTS)
    }

    override fun setSelectAllEnabled(enabled: Boolean) {
        // Example: the first selection passes true while the field is false, so minimumHeight
        // animates from 0 to the list height over 200 ms. A second selection passes true again and
        // does nothing.
        if (enabled != selectedListVisible) {
            selectedListVisible = enabled
            val listHeight = resources.getDimension(R.dimen.selected_client_list_height).toInt()
            val animator = ValueAnimator.ofInt(
                (if (selectedListVisible) 0 else listHeight),
                (if (selectedListVisible) listHeight else 0)
            )
            animator.duration = ANIMATION_DURATION
            animator.addUpdateListener {
                val value = it.animatedValue as Int
                selected_clients_list.minimumHeight = value
            }
            animator.start()
        }
    }

    override fun showSelectedClients(selectedUserList: ArrayList<UserWeight>) {
        // The weights are built into a new ArrayList before they arrive here, so the result extra
        // does not share the interactor's live collection.
        intent.putExtra("extra_selected_users", selectedUserList)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun showAddButton() {
        if (snackbar?.isShown != true) {
            // The limit in the message is the same literal 10 used by the check in the click
            // listener.
            val message = String.format(resources.getString(R.string.action_max_clients_selected), 10)
            showSnackbar(message)
        }
    }

    override fun showSelectionCount(position: Int) {
        // Only rebinds the row; callers must update the item's flag first.
        clientAdapter.notifyItemChanged(position)
    }

    override fun hideProgress() {
        client_list.fadeOut()
    }

    override fun getClients(): List<CoachClientListItem> {
        // Holds only the items loaded so far, without placeholders, so callers never search rows
        // that are not yet paged in.
        return clientAdapter.snapshot().items
    }

    override fun showClientDetail(clientListItem: CoachClientListItem) {
        selectedClientAdapter.apply {
            // Appends at the end, so the strip lists clients in the order they were selected.
            items.add(clientListItem)
            notifyItemInserted(items.size)
        }
    }

    override fun selectClient(clientListItem: CoachClientListItem) {
        selectedClientAdapter.apply {
            // Searches from the end and removes a single chip, the latest one for that clientId.
            val catchedIndex = items.indexOfLast {
                it.clientId == clientListItem.clientId
            }
            if (catchedIndex >= 0 ) {
                items.removeAt(catchedIndex)
                notifyItemRemoved(catchedIndex)
            }
        }
    }

    override fun showLoading() {
        selected_clients_list.smoothScrollToPosition(selectedClientAdapter.itemCount)
    }

    override fun hideLoading() {
        client_list.fadeIn()
    }

    override fun submitPagingData(lifecycle: Lifecycle, pagingData: PagingData<CoachClientListItem>) {
        // The paging adapter collects the data under the given lifecycle, and the load-state
        // listener in onCreate reacts to its loads.
        clientAdapter.submitData(lifecycle, pagingData)
    }

    override fun finishScreen() {
        selected_clients_list.fadeOut()
    }

    override fun showConfirmation() {
        selected_clients_list.fadeIn()
    }

    override fun showError() {
        // Called when the coach has no clients, so the search item is hidden because there is
        // nothing to filter.
        searchEnabled = false
        invalidateOptionsMenu()
    }

    override fun clearSelection() {
        searchEnabled = true
        invalidateOptionsMenu()
    }

    override fun hideAddButton() {
        fab_continue.fadeIn()
    }

    override fun fadeOutContinueButton() {
        fab_continue.fadeOut()
    }

    override fun showEmptyState() {
        val info = resources.getString(R.string.no_active_clients_add_clients_first)
        no_content.setTextAndImage(info, R.drawable.ic_person_toned)
        no_content.visibility = View.VISIBLE
        no_content?.animateIn()
    }

    override fun dismiss() {
        no_content.visibility = View.GONE
    }

    private fun showSnackbar(message: String) {
        // Anchored to layout_holder with the short duration.
        snackbar = Snackbar.make(layout_holder, message, Snackbar.LENGTH_SHORT)
        snackbar?.let {
            it.view.apply {
                layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // Margins are in pixels: 12 on the left, top and right, with the bottom margin
                    // taken from the snackbar_margin_above_fab dimension.
                    setMargins(12,12,12, resources.getDimension(R.dimen.snackbar_margin_above_fab).toInt())
                }
                background = getDrawable(R.drawable.bg_snackbar)
                ViewCompat.setElevation(this, 6f)
            }
            it.show()
        }
    }

    override fun showNoClients() {
        val info = resources.getString(R.string.no_content_coach_clients)
        no_content.setTextAndImage(info, R.drawable.ic_no_search_results)
        no_content.visibility = View.VISIBLE
        no_content.animateIn()
    }

    override fun hideEmptyState() {
        if (snackbar?.isShown != true) {
            // Shows a snackbar rather than hiding anything, with the same one-at-a-time guard as
            // showAddButton.
            val message = resources.getString(R.string.action_requires_client)
            showSnackbar(message)
        }
    }
}
