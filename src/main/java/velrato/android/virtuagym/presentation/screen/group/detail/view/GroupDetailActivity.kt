/*
 * Shows a social group's detail screen, with a header image, a paged list of the group header and
 * stream items, and a button or menu entry to join the group, cancel an invite or leave. onCreate
 * injects GroupDetailPresenter, registers this activity as its view and seeds the HEADER and
 * MESSAGES sections. From then on the presenter drives the screen through the View callbacks.
 * Loading restarts on every resume, and the presenter's subscriptions are cleared on pause. A
 * result from the status-update screen reloads the group, and an edited stream item returned from
 * its detail screen is copied into the matching list entry.
 */
package velrato.android.virtuagym.presentation.screen.group.detail.view

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.invisible
import velrato.android.common.extensions.setOnClick
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.OkDialog
import velrato.android.common.presentation.widget.loader.BrandAwareLoader
import velrato.android.common.presentation.widget.recyclerview.pagination.RecyclerViewPaginationHandler
import velrato.android.common.presentation.widget.swiperefreshlayout.BrandAwareSwipeRefreshLayout
import velrato.android.logging.Logger
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.group.detail.presenter.GroupDetailPresenter
import velrato.android.virtuagym.presentation.widget.headerimageview.DimensionRatio
import velrato.android.virtuagym.presentation.widget.headerimageview.HeaderImageViewActivity
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.group_detail_button_layout.*
import javax.inject.Inject

class GroupDetailActivity : HeaderImageViewActivity(), GroupDetailPresenter.View {

    @Inject lateinit var presenter: GroupDetailPresenter
    @Inject lateinit var dialogFactory: DialogFactory

    lateinit var adapter: GroupDetailAdapter
    lateinit var paginationHandler: RecyclerViewPaginationHandler
    /**
     * Read by onPrepareOptionsMenu and set by showJoinedHeader and showNotJoinedHeader, which call
     * invalidateOptionsMenu so the menu is rebuilt with the new value.
     */
    var isLeaveGroupVisible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Injector.activityComponent(this).injectGroupDetailActivity(this)

        // With pull-to-refresh enabled, a swipe calls onRefresh, which reloads the group from
        // remote.
        findViewById<BrandAwareSwipeRefreshLayout>(R.id.swipe_refresh).isEnabled = true
        // The view is set before onResume starts the initial load, so the presenter's View calls
        // have a target.
        presenter.view = this
        // Both sections start as empty lists, and put replaces any list already stored under these
        // keys.
        presenter.sections.put(GroupDetailPresenter.MapKey.HEADER, ArrayList<ListItem>())
        presenter.sections.put(GroupDetailPresenter.MapKey.MESSAGES, ArrayList<ListItem>())
    }

    companion object {
        /**
         * A result with this code reloads from remote whatever its resultCode is.
         */
        internal val REQUEST_CODE_STATUS_UPDATE_DETAIL = 9
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    public override fun onResume() {
        super.onResume()
        // This runs on every resume, including a return from another screen, so the initial load
        // runs again each time. It is paired with onPause, which clears the presenter's
        // subscriptions.
        presenter.startInitialLoad()
    }

    override fun onPause() {
        super.onPause()
        presenter.subscriptions.clear()
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_group_details, menu)
        return super.onCreateOptionsMenu(menu)
    }

    public override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.menu_leave_group).isVisible = isLeaveGroupVisible
        return super.onPrepareOptionsMenu(menu)
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_leave_group) {
            // Leaving needs a network connection. Offline, only a dialog is shown, and the item
            // counts as handled (true) either way.
            if (presenter.networkDetector.isConnectedToInternet()) {
                presenter.view.showLoader()
                presenter.leaveGroup()
            } else {
                presenter.view.showActionRequiresNetworkDialog()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when(requestCode) {
            REQUEST_CODE_STATUS_UPDATE_DETAIL -> presenter.reloadDataFromRemote()
            // returning from a stream item detail screen
            17 ->
                if (data != null && data.hasExtra("extra_stream_item") && resultCode == Activity.RESULT_OK) {
                    // The cast is outside the try below, so an extra of another serializable type
                    // throws here.
                    val streamItem = data.getSerializableExtra("extra_stream_item") as StreamItem?
                    if (streamItem != null) {
                        val length = presenter.items.size
                        // This scans presenter.items in order. The first entry equal to the
                        // returned item gets its socialUpdate replaced, only that row is redrawn,
                        // and the method returns. Entries that are not StreamItem throw on the
                        // cast and are logged and skipped. For example, with items [header, a, b]
                        // and b returned, index 0 is logged, index 1 does not match, and index 2
                        // is updated, which calls refreshItem(2).
                        for (i in 0..length - 1) {
                            try {
                                val streamItemFromList = presenter.items[i] as StreamItem?
                                if (streamItemFromList != null && streamItemFromList == streamItem) {
                                    streamItemFromList.socialUpdate = streamItem.socialUpdate
                                    presenter.view.refreshItem(i)
                                    return
                                }
                            } catch (e: Exception) {
                                Logger.log("Unable to cast " + presenter.items[i].javaClass.simpleName + " to a stream item : error - " + e.message)
                            }

                        }
                    }
                }
        }
    }

    override fun showJoinOption() {
        showActionButton(R.string.social_group_join) { presenter.joinGroup() }
    }

    override fun showPendingOption() {
        // Cancelling a pending invite reuses leaveGroup. When online, the button is hidden through
        // showDefaultState before the request is sent.
        showActionButton(R.string.social_group_cancel_invite) {
            if (presenter.networkDetector.isConnectedToInternet()) {
                presenter.view.showLoader()
                presenter.view.showDefaultState()
                presenter.leaveGroup()
            } else {
                presenter.view.showActionRequiresNetworkDialog()
            }
        }
    }

    override fun showNoOption() {
        showActionButton(R.string.social_group_ask_invite) { presenter.joinGroup() }
    }

    /**
     * Shared by the join, pending and no-membership states. It hides the posting FAB, and each
     * call replaces the button's text and click handler.
     */
    fun showActionButton(textResId: Int, onClick: () -> Unit) {
        fab_button.gone()

        action_button.setText(textResId)
        action_button.setOnClick { onClick() }
        action_button.visible()
    }

    override fun showDefaultState() {
        action_button.gone()
    }

    override fun showActionRequiresNetworkDialog() {
        // Any Throwable from creating or showing the dialog is caught and ignored.
        try {
            dialogFactory.createMessageDialogFromResource(R.string.error_action_requires_network).show()
        } catch (exception: Throwable) {
        }

    }

    override fun showPostingDisabled() {
        fab_button.gone()
    }

    override fun showPostingEnabled() {
        fab_button.show()
    }

    override fun showLoader() {
        findViewById<BrandAwareLoader>(R.id.progress_loader).visible()
    }

    /**
     * Unlike hideLoader, this leaves the progress loader untouched.
     */
    fun stopRefreshing() {
        findViewById<BrandAwareSwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
    }

    override fun showJoinedHeader() {
        isLeaveGroupVisible = true
        invalidateOptionsMenu()
    }

    override fun showNotJoinedHeader() {
        isLeaveGroupVisible = false
        invalidateOptionsMenu()
    }

    override fun hideLoader() {
        // This stops both indicators, the swipe-refresh spinner and the progress loader.
        findViewById<BrandAwareSwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
        findViewById<BrandAwareLoader>(R.id.progress_loader).gone()
    }

    override fun showMessage(message: String) {
        val dialog = dialogFactory.createMessageDialog(message)
        dialog.show()
    }

    override fun showConnectionError() {
        val dialog = dialogFactory.createMessageDialogFromResource(R.string.error_no_network_connection)
        // Either pressing OK or dismissing the dialog finishes the activity.
        dialog.okClickedListener = object : OkDialog.OkClickedListener {
            override fun onOkClicked(dialog: Dialog?) {
                finish()
            }
        }
        dialog.setOnDismissListener {
            finish()
        }
        dialog.show()
    }

    override fun showAvatar(imageId: String) {
        loadCoverImage(imageId, R.drawable.placeholder_group)
    }

    override fun showDefaultAvatar() {
        setCoverImageResource(R.drawable.placeholder_group)
    }

    override fun showTitle(groupName: String) {
        setToolbarTitle(groupName)
        setImageTitle(groupName)
    }

    fun resetPagination() {
        paginationHandler.reset()
    }

    override fun getGroupId(): Int {
        // The value is 0 when the extra is missing.
        return intent.getIntExtra("extra_group_id", 0)
    }


    /**
     * The adapter and paginationHandler fields are lateinit and are assigned only here. Calling
     * showItems, refreshList or resetPagination before this runs throws
     * UninitializedPropertyAccessException. Each next-page request from the handler goes to
     * presenter.onLoadNextPage.
     */
    override fun initContent() {
        val recyclerView = showList()
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager

        adapter = GroupDetailAdapter()
        recyclerView.adapter = adapter

        paginationHandler = RecyclerViewPaginationHandler(recyclerView, layoutManager, 10)
        paginationHandler.setNextPageListener(object : RecyclerViewPaginationHandler.NextPageListener {
            override fun onNextPage(nextPage: Int) {
                presenter.onLoadNextPage(nextPage)
            }
        })
    }

    override fun initPostLayout() {
        // The synthetic fab_button, action_button and button_container come from this inflated
        // layout, so every method that uses them depends on this call having run.
        inflateButtonStub(R.layout.group_detail_button_layout)
        button_container.invisible()
        fab_button.setOnClickListener { presenter.goToUnitEditActivity() }
    }

    override fun getDimensionRatio(): DimensionRatio {
        return DimensionRatio.FOUR_BY_THREE
    }

    override fun onRefresh() {
        presenter.reloadDataFromRemote()
    }

    override fun showItems(items: List<ListItem>) {
        // This replaces the whole list instead of appending to it.
        adapter.setItems(items)
    }

    fun refreshList() {
        adapter.notifyDataSetChanged()
    }

    override fun refreshItem(index: Int) {
        adapter.notifyItemChanged(index)
    }

    // Errors are shown as dialogs, so no error state stays on screen.
    override fun clearErrors() {}

    /**
     * showEmptyState reuses this, so an empty group shows an empty list.
     */
    override fun clearItems() = adapter.setItems(emptyList())

    // The member count is part of the group header item in the list.
    override fun showMemberCount(memberCount: Int) {}

    override fun showUserBlocked() = showMessage(getString(R.string.user_is_blocked))

    override fun showEmptyState() = clearItems()
    
}
