/*
 * Shows one workout's detail screen, with a header image, a list of its activities, an action
 * button, a floating add button and an options menu for edit, duplicate and delete. The activity
 * acts as the presenter's View: the presenter is injected in onCreate and handed this activity. On
 * each onResume it subscribes to sync and loads data, then drives the screen through callbacks
 * such as setTitle, setItems and the show/hide methods. The start date and id live in intent
 * extras, which are also written back to the intent after a state restore. Outcomes such as
 * deletion, scheduling or forwarded results go back to the caller through setResult before the
 * activity closes.
 */
package velrato.android.virtuagym.presentation.screen.workout.detail.view

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.domain.model.user.UserWeight
import velrato.android.common.extensions.setupAsList
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.invisible
import velrato.android.common.extensions.setOnClick
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.permission.PermissionRequester
import velrato.android.common.presentation.widget.button.BrandAwareRaisedButton
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.becomepro.BecomeProController
import velrato.android.common.presentation.widget.dialog.loading.LoadingDialog
import velrato.android.common.presentation.widget.fab.BrandAwareFab
import velrato.android.ui.activity.presentation.screen.workout.detail.model.WorkoutDetailActivityItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolderBuilder
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesItemViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesListItem
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryModifiedActivitiesData
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryViewType
import velrato.android.virtuagym.presentation.screen.workout.detail.presenter.WorkoutDetailPresenter
import velrato.android.virtuagym.presentation.widget.headerimageview.DimensionRatio
import velrato.android.virtuagym.presentation.widget.headerimageview.HeaderImageViewActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

import app.dialogs.ActivityDismissListener

/**
 * Implements both item-click listener interfaces, so taps on plain rows and on linked rows all end
 * in presenter.openActivity.
 */
class WorkoutDetailActivity : HeaderImageViewActivity(), WorkoutDetailPresenter.View, ActivityListItemViewHolderBuilder.OnItemClickedListener<WorkoutDetailActivityItem>, LinkedActivitiesItemViewHolder.OnItemClickedListener<WorkoutDetailActivityItem, LinkedActivitiesListItem<out WorkoutDetailActivityItem>> {

    @Inject
    lateinit var presenter: WorkoutDetailPresenter

    @Inject
    lateinit var dialogFactory: DialogFactory

    @Inject
    lateinit var becomeProController: BecomeProController

    @Inject
    lateinit var dateFormatter: DateFormatter

    @Inject
    lateinit var permissionRequester: PermissionRequester

    private lateinit var adapter: WorkoutDetailAdapter

    /**
     * All three flags start false, so the edit, duplicate and delete menu items stay hidden until
     * the presenter calls the matching show method; onPrepareOptionsMenu reads them after
     * invalidateOptionsMenu.
     */
    private var editVisible: Boolean = false
    private var duplicateVisible: Boolean = false
    private var deleteVisible: Boolean = false
    /**
     * Holds the dialog from the latest showLoading so hideLoading can dismiss it; it is null until
     * showLoading first runs.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * Reads the intent on every call, so a value restored into the intent by
     * onRestoreInstanceState is picked up here.
     */
    override fun getStartDate(): Timestamp {
        val millis = intent.getLongExtra("extra_selected_date", System.currentTimeMillis()) // Default to current time
        return Timestamp.fromMillis(millis)
    }

    /**
     * Returns 0 when the intent carries no id extra.
     */
    override fun getElraLorId(): Long {
        return intent.getLongExtra("extra_plan_definition_local_id", 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the presenter is touched, because reading a lateinit field
        // that was never set throws.
        Injector.getComponent(this).injectWorkoutDetailActivity(this)
        presenter.view = this
    }

    /**
     * The same title is shown both in the toolbar and over the header image.
     */
    override fun setTitle(title: String) {
        setToolbarTitle(title)
        setImageTitle(title)
    }

    override fun hideAddButton() {
        val fabButton = findViewById<BrandAwareFab>(R.id.fab_button)
        fabButton.gone()
    }

    override fun showAddButton() {
        findViewById<BrandAwareFab>(R.id.fab_button).show()
    }

    override fun showEditRestrictionDialog() {
        dialogFactory.createMessageDialogWithIcon(R.string.edit_club_workout_restriction, R.string.edit_not_available).show()
    }

    /**
     * The given id is stored as planInstanceLocalId next to the start date, put into this
     * activity's own intent and returned as an OK result. Calling super.finish() bypasses the
     * overridden finish, so the slide-out animation is not played.
     */
    override fun onPlanScheduled(elraLorId: Long) {
        val diaryData = DiaryModifiedActivitiesData(getStartDate(),
                                                    DiaryViewType.DEFAULT_VIEW_TYPE,
                                                    planInstanceLocalId = elraLorId)

        intent.putExtra("extra_diary_modified_data", diaryData)

        setResult(RESULT_OK, intent)
        super.finish()
    }

    override fun showThumbnail(imageUrl: String) {
        loadCoverImage(imageUrl, R.drawable.workout_fallback_image)
    }

    /**
     * The button stub must be inflated before action_button can be found; otherwise findViewById
     * returns null and setOnClick fails.
     */
    override fun initContent() {
        inflateButtonStub(R.layout.workout_detail_button_layout)
        val actionButton = findViewById<BrandAwareRaisedButton>(R.id.action_button)
        actionButton.setOnClick { presenter.onScheduleButtonClicked() }

        // For non-pro users the button container becomes invisible rather than gone, so it still
        // takes up its layout space.
        if (!userDetails.isPro) {
            findViewById<ConstraintLayout>(R.id.button_container).invisible()
        }

        val fabButton = findViewById<BrandAwareFab>(R.id.fab_button)
        fabButton.setOnClick { presenter.onFabButtonClicked() }
    }

    /**
     * When the user picks an option in the upgrade prompt, the navigator opens the pro screen with
     * that message type's translation.
     */
    override fun showUpgradeMessage() {
        var listener = object : BecomeProController.Listener {
            override fun onMessageTypeSelected(messageType: BecomeProController.BecomeProMessageType) {
                presenter.navigator.openProScreen(messageType.translation)
            }
        }
        becomeProController.show(BecomeProController.BecomeProMessageType.WORKOUT_CREATE, listener)
    }

    override fun showProIcon() {
        val button = findViewById<ImageView>(R.id.pro_icon)
        button.visible()
    }

    override fun showDuplicateOption() {
        duplicateVisible = true
        invalidateOptionsMenu()
    }

    override fun showEditOption() {
        editVisible = true
        invalidateOptionsMenu()
    }

    override fun closeAsDeleted() {
        intent.putExtra("extra_workout_deleted", true)
        setResult(RESULT_OK, intent)
        super.finish()
    }

    override fun hideProIcon() {
        findViewById<ImageView>(R.id.pro_icon).gone()
    }

    /**
     * "Start workout" is shown only when the user is not in coaching access and the date is today.
     * In every other case the formatter builds an add-to-day label; for example, tomorrow's date
     * gets the add-to-day text.
     */
    override fun showStartOrAddToDayText() {
        val date = getStartDate()
        val buttonText = if (!userDetails.isInCoachingAccess && date.isToday()) {
            getResources().getString(R.string.start_workout)
        } else {
            dateFormatter.formatAddToDay(this, date, null)
        }
        findViewById<BrandAwareRaisedButton>(R.id.action_button).setText(buttonText)
    }

    override fun showPlanThisWorkoutText() {
        findViewById<BrandAwareRaisedButton>(R.id.action_button).setText(R.string.plan_this_workout)
    }

    /**
     * Creates the adapter, which is lateinit, so this must run before setItems is called.
     */
    override fun initPostLayout() {
        val recyclerView = showList()
        var adapterBuilder = ActivityListItemViewHolderBuilder<WorkoutDetailActivityItem>()
        adapterBuilder.onItemClickedListener = this
        adapter = WorkoutDetailAdapter(adapterBuilder, this)
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.setupAsList()
    }

    /**
     * The incoming list is copied into a new mutable list before the adapter gets it.
     */
    override fun setItems(items: List<ListItem>) {
        adapter.items = items.toMutableList()
    }

    /**
     * OK asks the presenter to delete and then dismisses the dialog; Cancel only cancels it.
     */
    override fun showDeleteConfirmation() {
        val confirmDeleteDialog = dialogFactory.createPromptDialog(R.string.dialog_workout_confirm_delete_title, R.string.dialog_workout_confirm_delete_message)
        confirmDeleteDialog.okCancelListener = object : OkCancelDialog.Listener {
            override fun onOkClicked(dialog: Dialog?) {
                presenter.deleteWorkout()
                dialog?.dismiss()
            }

            override fun onCancelClicked(dialog: Dialog?) {
                dialog?.cancel()
            }
        }
        confirmDeleteDialog.show()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_workout_details_custom, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The menu is rebuilt from the visibility flags each time invalidateOptionsMenu triggers a new
     * preparation pass.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.menu_edit).isVisible = editVisible
        menu.findItem(R.id.menu_duplicate).isVisible = duplicateVisible
        menu.findItem(R.id.menu_delete).isVisible = deleteVisible
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Delete only shows the confirmation through the presenter's view, which is this activity; the
     * actual delete happens in the dialog's OK handler.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_delete -> {
                presenter.view.showDeleteConfirmation()
                return true
            }
            R.id.menu_duplicate -> {
                presenter.onDuplicateButtonClicked()
                return true
            }
            R.id.menu_edit -> {
                // A user without coaching access who opens a workout with a club id other than
                // null or 0 gets the restriction dialog. In every other case the editor opens; for
                // example, clubId 5 blocks editing, while clubId 0 allows it.
                if (!presenter.userDetails.isInCoachingAccess) {
                    val clubId = presenter.result.elraLor.clubId
                    if (clubId != null && clubId != 0L) {
                        presenter.view.showEditRestrictionDialog()
                        return true
                    }
                }
                // The non-null assertion throws if the loaded workout has no local id.
                presenter.navigator.openWorkoutEditor(presenter.result.elraLor.localId!!, presenter.view.getStartDate())
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * OK dismisses the prompt and then requests the permission. When it is granted, a preference
     * records the grant and scheduling is retried; when it is denied, the presenter is told.
     * Cancel also reports the permission as denied.
     */
    override fun showNotificationPermissionPrompt() {
        val dialog = dialogFactory.createPromptDialogWithIcon(R.string.notifications_fitness_allow_dialog_title, R.string.notifications_fitness_allow_dialog_text, R.string.allow, R.string.cancel)
        dialog.okCancelListener = object : OkCancelDialog.Listener {
            override fun onOkClicked(dialog: Dialog?) {
                dialog?.dismiss()
                permissionRequester.requestNotificationPermission(applicationContext, {
                    VelratoAppBase.prefs.setString("notification_permission", "granted")
                    presenter.onScheduleButtonClicked()
                }, {
                    presenter.onPermissionPermanentlyDenied()
                })
            }

            override fun onCancelClicked(dialog: Dialog?) {
                presenter.onPermissionPermanentlyDenied()
            }
        }
        dialog.setOnDismissListener(ActivityDismissListener(this, 2))
        dialog.show()
    }

    override fun showLoading() {
        loadingDialog = dialogFactory.createLoadingDialog(getString(R.string.assigning_workout))
        loadingDialog?.show()
    }

    /**
     * Dismisses the dialog but keeps the reference, so a later call dismisses the same dialog
     * again.
     */
    override fun hideLoading() {
        loadingDialog?.let {
            it.dismiss()
        }
    }

    override fun showActionButton() {
        val actionButton = findViewById<BrandAwareRaisedButton>(R.id.action_button)
        actionButton.visible()
    }

    /**
     * Clearing the presenter's subscriptions here pairs with subscribing again in onResume, so a
     * paused screen does not react to sync events.
     */
    override fun onPause() {
        super.onPause()
        presenter.subscriptions.clear()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The selected users from request 14 go to the presenter's pending action, if one is set.
        // The cast is unchecked, so data of another type would fail only where it is used.
        if (requestCode == 14 && resultCode == RESULT_OK && data != null && data.hasExtra("extra_selected_users")) {
            val dateList = data.getSerializableExtra("extra_selected_users") as List<UserWeight>
            presenter.pendingAction?.invoke(dateList)
        }

        // A deletion reported by the screen opened with code 16 is passed on through
        // closeAsDeleted(), which marks this screen's result as deleted and closes it.
        if (requestCode == 16 && resultCode == RESULT_OK && data != null && data.hasExtra("extra_workout_deleted")) {
            var workoutDeleted = data.getBooleanExtra("extra_workout_deleted", false)
            if (workoutDeleted) {
                presenter.view.closeAsDeleted()
            }
        }

        // For request 22 the returned data is passed on unchanged as this activity's own OK
        // result, and the activity closes.
        if (requestCode == 22 && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data)
            super.finish()
            overridePendingTransition(0, 0) // Disable activity transition
        }
    }


    /**
     * The count both selects the plural form and fills the number in the message; for example, 3
     * gives the plural text with "3".
     */
    override fun showAssignedMessage(count: Int) {
        val message = getResources().getQuantityString(R.plurals.workout_assigned_successfully, count, count)
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun showDeleteOption() {
        deleteVisible = true
        invalidateOptionsMenu()
    }

    /**
     * Passes the tapped row's item to the presenter, which decides what to open.
     */
    override fun onItemClicked(item: WorkoutDetailActivityItem) {
        presenter.openActivity(item as WorkoutDetailActivityItem)
    }

    /**
     * The index picks which of the row's linked activities was tapped.
     */
    override fun onItemClicked(item: LinkedActivitiesListItem<out WorkoutDetailActivityItem>, index: Int) {
        presenter.openActivity(item.linkedActivities[index] as WorkoutDetailActivityItem)
    }

    override fun getDimensionRatio(): DimensionRatio {
        return DimensionRatio.FOUR_BY_THREE
    }

    /**
     * Every close that goes through this override slides out to the right; paths that call
     * super.finish() directly skip this animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    /**
     * Saves both intent values so they survive the activity being recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong("extra_selected_date", getStartDate().toMillis())
        outState.putLong("extra_plan_definition_local_id", getElraLorId())
        super.onSaveInstanceState(outState)
    }

    /**
     * getLong returns 0 for any key that was not saved.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        val selectedDate = savedInstanceState.getLong("extra_selected_date")
        val elraLorLocalId = savedInstanceState.getLong("extra_plan_definition_local_id")
        // The values are put back into the intent because getStartDate() and getElraLorId()
        // read only from the intent.
        intent.putExtra("extra_selected_date", selectedDate)
        intent.putExtra("extra_plan_definition_local_id", elraLorLocalId)
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        // Subscribe to sync
        presenter.subscribeToOnSyncFinished()

        // Data is reloaded each time the screen returns to the foreground, not only on first
        // creation.
        presenter.loadData()
    }

    companion object
}
