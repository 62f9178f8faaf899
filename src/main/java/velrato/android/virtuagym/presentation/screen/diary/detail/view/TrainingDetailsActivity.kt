/*
 * Shows one diary day's training: an activity list with reorder and multi-select action modes, a
 * heart-rate box, zone-sharing controls, delete and future-planning dialogs, and navigation to the
 * editor, browser, player and summary. The activity is the view of TrainingDetailsPresenter: list,
 * menu and dialog events go to the presenter, and the presenter calls back the display methods
 * here. Screen inputs such as display state, day, workout item, plan instance ids and session guid
 * live in the launching intent's extras. Setters rewrite those extras, and the extras are copied
 * into and out of the saved-instance bundle so they survive recreation. onCreate wires views,
 * injection and the presenter in a fixed order, onResume reloads items and opens subscriptions,
 * and onPause clears them again.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.view

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.CollapsingToolbarLayout
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activity.set.StrengthSet
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.common.data.RxBus
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.data.unit.Weight
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.domain.conversion.DimensionConverter
import velrato.android.common.extensions.subscribeIgnoringResult
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.extensions.capitalize
import velrato.android.common.extensions.getNavigationBarHeight
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.setDebouncedClickListener
import velrato.android.common.extensions.setupAsList
import velrato.android.common.extensions.show
import velrato.android.common.extensions.showBottomSheetFragment
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.common.presentation.navigation.flowconfig.ActivityPlayerFlowConfig
import velrato.android.common.presentation.permission.PermissionRequester
import velrato.android.common.presentation.permission.PermissionResult
import velrato.android.common.presentation.widget.bottomsheet.BottomSheetConfirmationFragment
import velrato.android.common.presentation.widget.button.BrandAwareRaisedButton
import velrato.android.common.presentation.widget.button.BrandAwareRoundedButton
import velrato.android.common.presentation.widget.checkbox.BrandAwareCheckBox
import velrato.android.common.presentation.widget.confirmation.view.ConfirmationView
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.bluetooth.RequestBluetoothEnabledDialog
import velrato.android.common.presentation.widget.dialog.feedback.DialogOptionClickListener
import velrato.android.common.presentation.widget.fab.BrandAwareFab
import velrato.android.common.presentation.widget.menu.BottomMenu
import velrato.android.common.presentation.widget.nocontent.NoContentView
import velrato.android.common.presentation.widget.recyclerview.moveable.MovableItemTouchHelperCallback
import velrato.android.common.presentation.widget.recyclerviewdecoration.TrainingDetailsItemDecoration
import velrato.android.common.presentation.widget.statuslabel.StatusLabelWidget
import velrato.android.common.presentation.widget.swiperefreshlayout.BrandAwareSwipeRefreshLayout
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateSessionService
import velrato.android.features.devices.presentation.deviceconnection.DeviceConnectionBottomSheetContent
import velrato.android.features.devices.presentation.deviceconnection.DeviceConnectionBottomSheetFragment
import velrato.android.features.devices.presentation.widget.fitzone.selection.model.ZoneItem
import velrato.android.features.devices.presentation.widget.fitzone.selection.view.FitzoneSelectionBottomSheetContent
import velrato.android.features.devices.presentation.widget.fitzone.selection.view.FitzoneSelectionBottomSheetFragment
import velrato.android.features.heartrate.domain.model.HeartRateSessionState
import velrato.android.features.heartrate.presentation.widget.HeartRateZoneInfoBottomSheetFragment
import velrato.android.features.heartrate.presentation.widget.clubsharingbutton.ClubSharingButton
import velrato.android.features.heartrate.presentation.widget.fitzone.explanation.FitzoneExplainBottomSheetFragment
import velrato.android.features.heartrate.presentation.widget.heartratebox.HeartRateBoxView
import velrato.android.gps_tracking.service.GpsTrackingSessionService
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserResult
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.ActivityDiaryDayLinkedActivitiesListeners
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.CheckedChangeListener
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.TrainingDetailsActivityItemViewHolderBuilder
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.TrainingDetailsAdapter
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.TrainingDetailsListItemDragTouchHelperCallback
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.TrainingDetailsListItemSwipeTouchHelperCallback
import velrato.android.ui.activity.presentation.screen.activity.editor.presenter.ActivityEditorPresenter
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityActionModeViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityDiaryDayItemAnimator
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolderBuilder
import velrato.android.ui.activity.presentation.widget.activity.listitem.button.add.TrainingDetailsButtonDelegateAdapter
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.CanMoveActivityItemViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.CanSelectLinkedActivitiesItemViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesDiaryDayListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesItemViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesListItem
import velrato.android.ui.activity.presentation.widget.monthcalendar.MonthCalendarBottomSheetFragment
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.data.location.MultiCallback
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.activity.editor.view.ActivityEditorActivity
import velrato.android.virtuagym.presentation.screen.challenge.detail.view.AppBarOffsetListener
import velrato.android.virtuagym.presentation.screen.diary.detail.ActivityDiaryDayBus
import velrato.android.virtuagym.presentation.screen.diary.detail.model.DeleteTrainingOption
import velrato.android.virtuagym.presentation.screen.diary.detail.presenter.TrainingDetailsPresenter
import velrato.android.virtuagym.presentation.screen.diary.detail.presenter.TrainingDetailsPresenterCallback
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryActivitiesItem
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryWorkoutItem
import velrato.android.virtuagym.presentation.screen.settings.training.view.TrainingSettingsActivity
import velrato.android.virtuagym.presentation.widget.appbar.AppBarRatioLayout
import velrato.android.virtuagym.presentation.widget.headerimageview.DimensionRatio
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Implements the presenter's View contract plus every list listener interface used by the adapter,
 * view holder builders and touch helpers, so onCreate can pass this one object wherever a listener
 * is required. The overloads of onItemClicked, onLongClicked, onCheckBoxChanged and
 * onThumbnailClicked are told apart by item type: plain ActivityDiaryDayItem rows versus
 * LinkedActivitiesDiaryDayListItem groups.
 */
class TrainingDetailsActivity : BaseActivity(), TrainingDetailsPresenter.View,
    ActivityDiaryDayLinkedActivitiesListeners.OnThumbnailClickedListener<ActivityDiaryDayItem, LinkedActivitiesDiaryDayListItem>,
    ActivityDiaryDayLinkedActivitiesListeners.OnLongClickedListener<ActivityDiaryDayItem, LinkedActivitiesDiaryDayListItem>,
    CanSelectLinkedActivitiesItemViewHolder.OnCheckBoxChangedListener<ActivityDiaryDayItem, LinkedActivitiesDiaryDayListItem>, LinkedActivitiesItemViewHolder.OnItemClickedListener<ActivityDiaryDayItem, LinkedActivitiesDiaryDayListItem>,
    TrainingDetailsActivityItemViewHolderBuilder.OnPartialSwipeListener, TrainingDetailsActivityItemViewHolderBuilder.OnAdvanceStateClickedListener,
    TrainingDetailsActivityItemViewHolderBuilder.OnThumbnailClickedListener,
    TrainingDetailsActivityItemViewHolderBuilder.OnLongClickedListener, MovableItemTouchHelperCallback.Listener,
    TrainingDetailsButtonDelegateAdapter.OnTrainingDetailsButtonClickedListener, ActivityActionModeViewHolder.OnDragListener,
    ActivityListItemViewHolderBuilder.OnItemClickedListener<ActivityDiaryDayItem>, ActivityListItemViewHolderBuilder.OnCheckBoxChangedListener<ActivityDiaryDayItem> {

    /**
     * Injected fields are assigned by the Injector call in onCreate, and reading any of them
     * earlier throws UninitializedPropertyAccessException. This is why injection runs before
     * setupToolbar, whose title formatting needs dateFormatter.
     */
    @Inject
    lateinit var presenter: TrainingDetailsPresenter
    @Inject
    lateinit var navigator: Navigator
    @Inject
    lateinit var dateFormatter: DateFormatter
    @Inject
    lateinit var dialogFactory: DialogFactory
    @Inject
    lateinit var dimensionConverter: DimensionConverter
    @Inject
    lateinit var userDetails: UserDetails
    @Inject
    lateinit var primaryColor: PrimaryColor
    @Inject
    lateinit var accentColor: AccentColor
    @Inject
    lateinit var imageLoader: ImageLoader
    @Inject
    lateinit var permissionRequester: PermissionRequester
    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    /**
     * True only during the REORDER action mode, when onCreateOptionsMenu inflates the done menu.
     * It is set in setActionModeState and cleared in exitActionMode.
     */
    private var reorderModeActive = false
    /**
     * True only during the SELECT action mode, when onCreateOptionsMenu inflates the cancel menu
     * instead of the default one.
     */
    private var selectModeActive = false
    /**
     * Read in onPrepareOptionsMenu to show or hide the select-activities item.
     * showSelectionActions and showNoSelection toggle it, and each then calls
     * invalidateOptionsMenu.
     */
    private var selectActivitiesVisible = false
    /**
     * True during any action mode. It also backs isHeartRateConnected, so finish leaves the mode
     * instead of closing. It blocks the heart-rate box's sheet and record button while rows are
     * being reordered or selected.
     */
    internal var selectionModeActive = false
    /**
     * Read in onPrepareOptionsMenu for the delete-training item. showSelectAllButton sets it and
     * hideSelectAllButton clears it.
     */
    private var deleteTrainingVisible = false
    /**
     * Limits the Bluetooth permission prompt to one showing per activity instance. Being a plain
     * field, it resets when the activity is recreated.
     */
    private var bluetoothPermissionRequested = false
    /**
     * The same one-shot guard, for the location permission request in showActivating.
     */
    private var locationPermissionRequested = false
    /**
     * Holds the last guid passed to setSessionId, which trainingSessionIdFromView returns when
     * neither intent item carries a guid. It lives only in memory and is not put in the saved
     * bundle.
     */
    private var workoutTitleOverride: String? = null
    /**
     * Mirrors whether the no-content view is on screen: showContent sets it, and the other
     * content-state methods clear it. While it is true the default menu is not inflated, and later
     * heart-rate updates keep the box's touch handling off.
     */
    private var noContentShown = false

    /**
     * Created in onCreate; the presenter-driven list methods below change its items and notify it.
     */
    internal lateinit var adapter: TrainingDetailsAdapter
    /**
     * Built in onCreate rather than at declaration, because its callback needs the 72dp swipe
     * width from the injected dimensionConverter.
     */
    private lateinit var swipeItemTouchHelper: ItemTouchHelper
    /**
     * Can be built at construction because its callback takes only this. It is attached to the
     * list in onCreate and started from onStartDrag.
     */
    private val dragItemTouchHelper = ItemTouchHelper(TrainingDetailsListItemDragTouchHelperCallback(this))

    /**
     * Cleared whenever an action mode starts. exitActionMode sets it back at once when the play
     * button has no Int tag; otherwise it hands HeaderFabsEnabler to the scale-up animation.
     */
    var fabsEnabled = true

    /**
     * Each bottom sheet is a single instance reused for every showing, and the show methods
     * replace its listener before displaying it.
     */
    private val deviceConnectionSheet = DeviceConnectionBottomSheetFragment()
    private val heartRateZoneInfoSheet = HeartRateZoneInfoBottomSheetFragment()
    private val confirmationSheet = BottomSheetConfirmationFragment()
    private val fitzoneExplainSheet = FitzoneExplainBottomSheetFragment()
    private val fitzoneSelectionSheet = FitzoneSelectionBottomSheetFragment()

    /**
     * Display state from the launching intent. The unchecked cast throws if the extra is absent,
     * so every caller must put extra_display_state. It picks the header ratio in onCreate and
     * hides the default menu for EXTERNAL.
     */
    override val state: TrainingDetailsPresenter.DisplayState
        get() = intent.getSerializableExtra("extra_display_state") as TrainingDetailsPresenter.DisplayState

    /**
     * The diary day shown. Without a timestamp extra the current time is used, so two reads may
     * give slightly different instants.
     */
    override val day: Timestamp
        get() = intent!!.getSerializableExtra("extra_timestamp") as Timestamp? ?: Timestamp.Factory.now()

    /**
     * Read from the intent on every access, so values written by setWorkout, setSessionId and
     * setPlanInstanceIds are seen at once. A missing or wrongly typed extra gives null.
     */
    override val workoutItem: DiaryWorkoutItem?
        get() = intent.getSerializableExtra("extra_diary_workout_item") as? DiaryWorkoutItem

    /**
     * Zero when the extra is absent; planInstanceIds treats any value not above 0 as no plan
     * instance.
     */
    override val planInstanceLocalId: Long
        get() = intent.getLongExtra("extra_plan_instance_local_id", 0L)

    override val completedCount: Int
        get() = intent.getIntExtra("extra_amount_of_new_activities", 0)

    /**
     * Resolves the session guid in priority order: the workout item's guid, then the
     * single-activities item's guid, then workoutTitleOverride. For example, a workout item with a
     * null guid and no activities item returns whatever setSessionId stored last, or null if it
     * was never called.
     */
    override val trainingSessionIdFromView: String?
        get() {
            val sessionGuid = workoutItem?.trainingSessionGuid
            if (sessionGuid != null) {
                return sessionGuid
            }
            val activitiesItem = intent.getSerializableExtra("extra_diary_single_activities_item") as? DiaryActivitiesItem
            return activitiesItem?.trainingSessionGuid ?: workoutTitleOverride
        }

    /**
     * With a workout item, returns that item's local and remote ids. Without one, it returns the
     * intent's ids, but only when the local id is positive. For example, no item with local 7 and
     * remote 42 gives (7, 42), while local 0 gives (0, 0) even if a remote id is stored.
     */
    override val planInstanceIds: Pair<Long, Long>
        get() {
            val workoutItem = workoutItem
            return if (workoutItem != null) {
                Pair.create(workoutItem.planInstanceLocalId, workoutItem.planInstanceRemoteId)
            } else {
                if (planInstanceLocalId > 0L) {
                    Pair.create(planInstanceLocalId, planInstanceRemoteId)
                } else {
                    Pair.create(0L, 0L)
                }
            }
        }

    override val planInstanceRemoteId: Long
        get() = intent.getLongExtra("extra_plan_instance_remote_id", 0L)

    /**
     * Looked up on each access, so it cannot be read before setContentView.
     */
    override val bottomMenu: BottomMenu
        get() = findViewById<BottomMenu>(R.id.bottom_menu)

    /**
     * Zero-based plan day taken from the workout item, or 0 without one; planDayName adds 1 for
     * display.
     */
    override val planDay: Int
        get() = workoutItem?.planDayId ?: 0

    /**
     * Builds a label only for a workout item in PLAN state and returns an empty string otherwise.
     * With planDayId 2 and dayName "Legs", the result is the capitalized day word, a space, 3,
     * then ": Legs". A null or empty day name drops the colon part.
     */
    override val planDayName: String
        get() {
            val workoutItem = workoutItem
            var label = ""
            if (workoutItem != null && state == TrainingDetailsPresenter.DisplayState.PLAN) {
                label = resources.getString(R.string.day).capitalize() + " " + (workoutItem.planDayId + 1)
                val dayName = workoutItem.dayName
                if (!dayName.isNullOrEmpty()) {
                    label = "$label: $dayName"
                }
            }
            return label
        }

    /**
     * Returns selectionModeActive, so in this view it is true exactly while an action mode is
     * active, whatever the state of the heart-rate device.
     */
    override val isHeartRateConnected: Boolean
        get() = selectionModeActive

    /**
     * Joins the capitalized localized date of the day and the lowercased activities string, with a
     * space between them.
     */
    override val activitiesTitle: String
        get() {
            val timestamp = day
            val dayName = dateFormatter.formatLocalizedDate(DateFormatter.DateFormat._THURSDAY, timestamp, false).capitalize()
            return "$dayName " + resources.getString(R.string.activities).lowercase(Locale.getDefault())
        }

    /**
     * Maps an app bar offset to a play button scale. The pivot is 90% of the scroll range: up to
     * it the scale stays 1, and beyond it the scale falls linearly to 0 at the full range. With a
     * range of 200 the pivot is 180, so offset 100 gives 1, offset 190 gives 1 - 10/20 = 0.5, and
     * offset 200 gives 0. Offsets past the range clamp to 0, and a range of 0 turns any positive
     * offset into 0.
     */
    fun calculateFabScale(offset: Int): Float {
        val pivot = findViewById<AppBarRatioLayout>(R.id.appbar).totalScrollRange * 0.9f
        val position = offset.toFloat()

        return if (position > pivot) {
            Math.max(0f, 1f - (position - pivot) / (findViewById<AppBarRatioLayout>(R.id.appbar).totalScrollRange - pivot))
        } else {
            1f
        }
    }

    /**
     * Scales only the play button, over 200ms with linear timing and no start delay. The optional
     * listener is wrapped in HeaderFabsAnimationEndListener, and callers pass null when nothing
     * needs to follow.
     */
    fun animateHeaderFabs(scale: Float, listener: (() -> Unit)?) {
        val play = findViewById<BrandAwareFab>(R.id.play_fab)

        play.animate().scaleY(scale).scaleX(scale).setDuration(200).setInterpolator(LinearInterpolator())
            .setStartDelay(0).setListener(HeaderFabsAnimationEndListener(listener)).start()
    }

    /**
     * Shows or hides the selection header, the select-all container and its label together. Hiding
     * also unchecks select-all, so the box is not left checked for the next selection.
     */
    fun setListHeaderVisible(visible: Boolean) {
        if (!visible) {
            updateSelectAllCheckbox(false)
        }

        val visibility = if (visible) View.VISIBLE else View.GONE
        findViewById<ConstraintLayout>(R.id.list_header_select).setVisibility(visibility)
        findViewById<FrameLayout>(R.id.select_all_action_container).setVisibility(visibility)
        findViewById<TextView>(R.id.select_all_label).setVisibility(visibility)
    }

    /**
     * The new checked state is applied 100ms later through the checkbox's message queue, not at
     * once. Calls made in quick succession take effect in the order they were posted, so the last
     * one wins.
     */
    fun updateSelectAllCheckbox(selectAll: Boolean) {
        findViewById<BrandAwareCheckBox>(R.id.select_all_checkbox).postDelayed({ findViewById<BrandAwareCheckBox>(R.id.select_all_checkbox).isChecked = selectAll }, 100L)
    }

    /**
     * Enters an action mode: it marks selection active, turns off the FABs and pull-to-refresh,
     * removes the home and up affordances, hides the done label and both bottom buttons, and
     * blocks the heart-rate record button. REORDER only sets its flag, while SELECT also shows the
     * list header and slides in the bottom menu. The menu is then rebuilt, the play button shrinks
     * to 0, and the adapter switches mode for the visible range of rows.
     */
    override fun setActionModeState(actionMode: ActivityDiaryDayItem.ActionMode) {
        selectionModeActive = true
        fabsEnabled = false
        findViewById<BrandAwareSwipeRefreshLayout>(R.id.swipe_refresh).setEnabled(false)

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(false)
            actionBar.setDisplayHomeAsUpEnabled(false)
            actionBar.setDisplayShowHomeEnabled(false)
        }

        findViewById<StatusLabelWidget>(R.id.activity_list_header_done_label).gone()
        findViewById<BrandAwareRoundedButton>(R.id.finish_training_button).gone()
        findViewById<BrandAwareRaisedButton>(R.id.training_summary_button).gone()
        suppressHeartRateBoxTouch(true)

        if (actionMode === ActivityDiaryDayItem.ActionMode.REORDER) {
            reorderModeActive = true
        } else if (actionMode === ActivityDiaryDayItem.ActionMode.SELECT) {
            setListHeaderVisible(true)
            selectModeActive = true
            var displacement = findViewById<BottomMenu>(R.id.bottom_menu).height.toFloat()
            // The menu has not been laid out yet, so estimate its height
            if (displacement == 0f) {
                displacement = (getNavigationBarHeight() + dimensionConverter.dpToPx(72f)).toFloat()
            }

            // The menu starts one displacement below its place, and its translationY animates to 0
            // over 200ms. For example, with a 63px navigation bar and 72dp converting to 189px, a
            // menu that has not been measured starts 252px down.
            findViewById<BottomMenu>(R.id.bottom_menu).translationY = displacement
            findViewById<BottomMenu>(R.id.bottom_menu).visible()
            findViewById<BottomMenu>(R.id.bottom_menu).animate().translationY(0f).setListener(BottomMenuSlideInEndListener(this)).
                setDuration(200).setInterpolator(DecelerateInterpolator()).start()
        }

        // Rebuilds the menu so that onCreateOptionsMenu picks the done or cancel menu from the
        // flags just set.
        invalidateOptionsMenu()

        animateHeaderFabs(0f, null)

        // The cast relies on the LinearLayoutManager installed in onCreate; the first and last
        // visible positions tell the adapter which on-screen rows to switch.
        val listLayoutManager = findViewById<RecyclerView>(R.id.list).layoutManager as LinearLayoutManager
        val firstVisiblePos = listLayoutManager.findFirstVisibleItemPosition()
        val lastVisiblePos = listLayoutManager.findLastVisibleItemPosition()

        adapter.setActionMode(actionMode, firstVisiblePos, lastVisiblePos)
    }

    /**
     * Handles the action mode and heart rate recording states before closing the screen.
     */
    public override fun finish() {
        // isHeartRateConnected mirrors selectionModeActive, so while an action mode is open the
        // back action only leaves that mode and the screen stays.
        if (isHeartRateConnected) {
            presenter.exitActionMode(0L)
        } else if (presenter.heartRateSessionState.isRecording) {
            showDiscardRecording()
        } else {
            // Any Bluetooth session past INITIAL has its services stopped and the heart-rate
            // service turned off before the screen closes.
            if (presenter.heartRateSessionState.bluetoothSessionState !== HeartRateSessionState.BluetoothSessionState.INITIAL) {
                presenter.stopServices()
                presenter.toggleHeartRateService(false)
            }
            // With changes, the caller receives RESULT_OK together with the updated intent;
            // otherwise the screen closes without setting a result.
            if (presenter.hasChanges) {
                finishWithResult()
            } else {
                finishWithTransition()
            }
        }
    }

    /**
     * Leaves any action mode and undoes most of setActionModeState: it clears the flags, turns
     * refresh back on, rebuilds the menu and hides the header. It also slides the bottom menu out
     * by its own height over 200ms, lets the record button respond to touch again, and sets the
     * adapter back to DEFAULT for the visible rows.
     */
    fun exitActionMode() {
        selectionModeActive = false
        reorderModeActive = false
        selectModeActive = false
        findViewById<BrandAwareSwipeRefreshLayout>(R.id.swipe_refresh).setEnabled(true)
        invalidateOptionsMenu()

        setListHeaderVisible(false)

        // When the play button's tag holds an Int, it is used as the app bar offset whose scale
        // the button animates back to. Without one there is no animation, and the FABs are turned
        // back on at once.
        val oldScale = findViewById<BrandAwareFab>(R.id.play_fab).tag as? Int
        if (oldScale != null) {
            animateHeaderFabs(calculateFabScale(oldScale), HeaderFabsEnabler(this))
        } else {
            fabsEnabled = true
        }

        findViewById<BottomMenu>(R.id.bottom_menu).animate().translationY(findViewById<BottomMenu>(R.id.bottom_menu).height.toFloat()).setListener(BottomMenuSlideOutEndListener(this)).setDuration(200).setInterpolator(AccelerateInterpolator()).start()

        suppressHeartRateBoxTouch(false)

        val listLayoutManager = findViewById<RecyclerView>(R.id.list).layoutManager as LinearLayoutManager
        val firstVisiblePos = listLayoutManager.findFirstVisibleItemPosition()
        val lastVisiblePos = listLayoutManager.findLastVisibleItemPosition()

        adapter.setActionMode(ActivityDiaryDayItem.ActionMode.DEFAULT, firstVisiblePos, lastVisiblePos)
    }

    /**
     * Null ids are stored as 0. The extras are written first because the copy below reads
     * planInstanceLocalId and planInstanceRemoteId back from the intent. A present workout item is
     * replaced with these ids and a cleared session guid; without one, only the extras change.
     */
    override fun setPlanInstanceIds(localId: Long?, remoteId: Long?) {
        intent.putExtra("extra_plan_instance_local_id", localId ?: 0L)
        intent.putExtra("extra_plan_instance_remote_id", remoteId ?: 0L)
        val diaryWorkoutItem = workoutItem
        if (diaryWorkoutItem != null) {
            setWorkout(
                diaryWorkoutItem.copy(
                    planInstanceLocalId = planInstanceLocalId,
                    planInstanceRemoteId = planInstanceRemoteId,
                    trainingSessionGuid = null
                )
            )
        }
    }

    /**
     * One of four content states, with showEmptyState, updateFooter and showContent. Each sets the
     * refresh layout, play button, no-content view and noContentShown, then rebuilds the menu.
     * This is the only one of them that shows the play button.
     */
    override fun showNothing() {
        findViewById<BrandAwareSwipeRefreshLayout>(R.id.swipe_refresh).visible()
        findViewById<BrandAwareFab>(R.id.play_fab).show()
        findViewById<NoContentView>(R.id.no_content).gone()
        noContentShown = false
        invalidateOptionsMenu()
    }

    /**
     * Checking a box selects the row through the presenter. Unchecking goes to the selector
     * directly and is followed by refreshAfterSelection, the same pair onItemClicked uses.
     */
    override fun onCheckBoxChanged(item: ActivityDiaryDayItem, checked: Boolean) {
        val activityDiaryDayItem = item as ActivityDiaryDayItem

        if (checked) {
            presenter.selectItem(activityDiaryDayItem)
        } else {
            presenter.selectInteractor.selector.deselect(activityDiaryDayItem)

            presenter.refreshAfterSelection()
        }
    }

    /**
     * Every drag on this list begins here. The from and to positions start equal, so a drag
     * released without moving records no displacement, and onItemMoved advances the to position.
     * Null holders are ignored.
     */
    override fun onStartDrag(holder: RecyclerView.ViewHolder?) {
        if (holder != null) {
            dragItemTouchHelper.startDrag(holder)
            presenter.dragFromPosition = holder.adapterPosition
            presenter.dragToPosition = presenter.dragFromPosition
            presenter.isCustomOrder = true
        }
    }

    /**
     * While any item is selected, a tap toggles this row's selection; with no selection it opens
     * the activity player for the row.
     */
    override fun onItemClicked(item: ActivityDiaryDayItem) {
        val activityDiaryDayItem = item as ActivityDiaryDayItem

        if (presenter.hasSelectedItems()) {
            if (activityDiaryDayItem.selected) {
                presenter.selectInteractor.selector.deselect(activityDiaryDayItem)

                presenter.refreshAfterSelection()
            } else {
                presenter.selectItem(activityDiaryDayItem)
            }
        } else {
            presenter.openActivityPlayer(activityDiaryDayItem, false)
        }
    }

    /**
     * A long press selects the row first and then switches to SELECT mode.
     */
    override fun onLongClicked(item: ActivityDiaryDayItem) {
        presenter.selectItem(item)
        presenter.toggleMode(ActivityDiaryDayItem.ActionMode.SELECT)
    }

    /**
     * For linked groups, one presenter call handles selecting and deselecting alike, unlike single
     * rows.
     */
    override fun onCheckBoxChanged(item: LinkedActivitiesDiaryDayListItem, checked: Boolean) {
        val linkedItem = item as LinkedActivitiesDiaryDayListItem

        presenter.onLinkedItemSelectionChanged(linkedItem, checked)
    }

    /**
     * With a selection active, the tap flips the group's selection. Otherwise itemPosition indexes
     * the group's linkedActivities, so it must lie within that list, and that activity opens in
     * the player.
     */
    override fun onItemClicked(item: LinkedActivitiesDiaryDayListItem, itemPosition: Int) {
        val linkedItem = item as LinkedActivitiesDiaryDayListItem

        if (presenter.hasSelectedItems()) {
            presenter.onLinkedItemSelectionChanged(linkedItem, !linkedItem.isSelected())
        } else {
            presenter.openActivityPlayer(linkedItem.linkedActivities[itemPosition], false)
        }
    }

    /**
     * Follows the same order as for single rows: select the group, then enter SELECT mode.
     */
    override fun onLongClicked(item: LinkedActivitiesDiaryDayListItem) {
        presenter.onLinkedItemSelectionChanged(item, true)
        presenter.toggleMode(ActivityDiaryDayItem.ActionMode.SELECT)
    }

    override fun onThumbnailClicked(item: ActivityDiaryDayItem) {
        presenter.onActivityItemThumbClicked(item)
    }

    /**
     * Replaces the whole list and redraws every row; removeItems is the targeted path that keeps
     * per-item animations.
     */
    override fun setItems(items: List<ListItem>) {
        adapter.items = items
        adapter.notifyDataSetChanged()
    }

    override fun refreshList() {
        adapter.notifyDataSetChanged()
    }

    /**
     * The subtitle shows done over total; for example 3 and 8 give "3/8" inside the
     * activities-done string.
     */
    override fun showActivityCounts(activitiesDone: Int, totalActivities: Int) {
        val activitiesDoneMessage = resources.getString(R.string.training_details_activities_done,
                                                        "$activitiesDone/$totalActivities")
        findViewById<BrandAwareRoundedButton>(R.id.finish_training_button).setSubtitle(activitiesDoneMessage)
    }

    override fun setTotalCalories(calories: Int) {
        // Shows the number, a space, and the localized kcal unit.
        findViewById<TextView>(R.id.calories_text).setText("$calories " + resources.getString(R.string.kcal))
    }

    /**
     * Order matters here. The layout must be set before any findViewById, and injection must come
     * before setupToolbar, which needs dateFormatter. The presenter gets this view only at the
     * end, after the list, touch helpers and buttons exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_training_details)

        Injector.getActivityComponent(this).injectTrainingDetailsActivity(this)

        setupToolbar(false)

        // Single and external days get a 4:3 header, and all other states a square one.
        findViewById<AppBarRatioLayout>(R.id.appbar).ratio =
            when (state) {
                TrainingDetailsPresenter.DisplayState.SINGLE, TrainingDetailsPresenter.DisplayState.EXTERNAL -> DimensionRatio.FOUR_BY_THREE
                else -> DimensionRatio.ONE_BY_ONE
            }

        findViewById<AppBarRatioLayout>(R.id.appbar).addOnOffsetChangedListener(AppBarOffsetListener(this, 1))

        findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar).setStatusBarScrimColor(Color.TRANSPARENT)
        findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar).setContentScrimColor(Color.TRANSPARENT)

        findViewById<BrandAwareCheckBox>(R.id.select_all_checkbox).setOnCheckedChangeListener(CheckedChangeListener(this, 6))
        findViewById<BrandAwareFab>(R.id.play_fab).setDebouncedClickListener(2500, TrainingDetailsPlayButtonClickAction(this))
        findViewById<BrandAwareSwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener(MultiCallback(this, 13))

        // Launched in lifecycleScope, so the coroutine is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch(block = TrainingDetailsListContentSizeFixer(this))

        // The builder takes this activity for each of its five listener slots, plus the checkbox
        // and item click listeners; showCheckBox lets rows display a selection box.
        val itemViewHolderBuilder =
            TrainingDetailsActivityItemViewHolderBuilder(this, this, this, this, this)
        itemViewHolderBuilder.checkBoxChangedListener = this
        itemViewHolderBuilder.showCheckBox = true
        itemViewHolderBuilder.onItemClickedListener = this
        // The linked-group listeners likewise all point back to this activity.
        val linkedItemViewHolderBuilderListeners =
            ActivityDiaryDayLinkedActivitiesListeners<ActivityDiaryDayItem, LinkedActivitiesDiaryDayListItem>(this,
                                                                                                             this,
                                                                                                             this,
                                                                                                             this,
                                                                                                             this,
                                                                                                             this)
        adapter = TrainingDetailsAdapter(itemViewHolderBuilder,
                                         linkedItemViewHolderBuilderListeners, this)
        findViewById<RecyclerView>(R.id.list).setLayoutManager(LinearLayoutManager(this))

        findViewById<RecyclerView>(R.id.list).setItemAnimator(ActivityDiaryDayItemAnimator())
        // The decoration receives 12dp converted to pixels and the secondary screen background
        // color.
        findViewById<RecyclerView>(R.id.list).addItemDecoration(TrainingDetailsItemDecoration(dimensionConverter.dpToPx(12f).toInt(),
                                                                                              ContextCompat.getColor(this,
                                                                                                                     R.color.bg_screen_secondary)))
        // Two ItemTouchHelpers share the list: drag for reordering, started from onStartDrag, and
        // the swipe helper below, which onPartialSwipe can start.
        dragItemTouchHelper.attachToRecyclerView(findViewById<RecyclerView>(R.id.list))

        findViewById<RecyclerView>(R.id.list).setAdapter(adapter)
        findViewById<RecyclerView>(R.id.list).setupAsList()

        val swipeListener = TrainingDetailsActivitySwipeListener(this)
        // The swipe callback gets a 72dp distance in pixels and the listener for swipe outcomes.
        swipeItemTouchHelper = ItemTouchHelper(TrainingDetailsListItemSwipeTouchHelperCallback(this, dimensionConverter.dpToPx(72f).toInt(),
                                                                                               swipeListener))
        swipeItemTouchHelper.attachToRecyclerView(findViewById<RecyclerView>(R.id.list))

        // The no-content view offers an action button handled by TrainingDetailsNoContentAction;
        // it becomes visible only through showContent.
        findViewById<NoContentView>(R.id.no_content).setContentWithAction(R.drawable.ic_kettlebell_toned, getString(R.string.activitylist_no_activities), getString(R.string.activitylist_no_activities_action), TrainingDetailsNoContentAction(this))
        findViewById<NoContentView>(R.id.no_content).showActionButton()
        findViewById<NoContentView>(R.id.no_content).centerContent()

        // Keep the bottom buttons above the navigation bar
        if (!userDetails.hasLocalCoachClient()) {
            // The same LayoutParams object, with the navigation bar height added to its bottom
            // margin, is assigned to both buttons, so they end up with identical layout
            // parameters. For users with a local coach client the margins stay as laid out.
            val buttonParams = findViewById<BrandAwareRoundedButton>(R.id.finish_training_button).layoutParams as FrameLayout.LayoutParams
            buttonParams.bottomMargin += getNavigationBarHeight()
            findViewById<BrandAwareRoundedButton>(R.id.finish_training_button).layoutParams = buttonParams
            findViewById<BrandAwareRaisedButton>(R.id.training_summary_button).layoutParams = buttonParams
        }

        // Both bottom buttons share TrainingDetailsClickListener and are told apart by its second
        // argument.
        findViewById<BrandAwareRoundedButton>(R.id.finish_training_button).setOnClickListener(TrainingDetailsClickListener(this, 0))
        findViewById<BrandAwareRaisedButton>(R.id.training_summary_button).setOnClickListener(TrainingDetailsClickListener(this, 1))

        presenter.view = this
    }

    /**
     * Undoes what onResume set up. It clears all presenter subscriptions, including the bus
     * subscription added there, and cancels the heart-rate session job. It also queues a
     * dirty-activity sync, closes any action mode and resets the confirmation view, so the screen
     * comes back in its default mode.
     */
    override fun onPause() {
        super.onPause()
        presenter.subscriptions.clear()
        presenter.heartRateSessionStateHelper.sessionJob?.cancel()
        presenter.syncWorkerManager.enqueueSync(FitnessSyncWorkerType.ACTIVITY_DIRTY_SYNC.type)

        presenter.exitActionMode(0L)
        findViewById<ConfirmationView>(R.id.confirmation_view).resetState()
    }

    /**
     * Runs on every return to the screen: it reloads items, reopens the day-timestamp bus
     * subscription and heart-rate session updates, and tracks the screen for analytics.
     * Subscriptions added here are dropped in onPause, so each resume starts with a fresh set.
     */
    override fun onResume() {
        super.onResume()
        setSystemUI(BaseActivity.SystemUiDisplayOptions.LIGHT_TRANSPARENT_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        presenter.loadItems(true)

        val scrollToBottomCallback = TrainingDetailsPresenterCallback(presenter, 1)
        presenter.subscriptions.add(RxBus.subscribe(ActivityDiaryDayBus.dayTimestampSubject, scrollToBottomCallback))

        presenter.heartRateSessionStateHelper.subscribeToHeartRateSessionChanges(presenter.view, presenter.scope)

        // If FitZone is active subscribe to changes from the websocket
        if (presenter.heartRateSessionState.websocketSessionState == HeartRateSessionState.WebsocketConnectionState.ACTIVE) {
            // Both conditions must hold: the websocket session is already active, and the club has
            // the feature enabled.
            if (presenter.clubFeatures.isFitzoneEnabled()) {
                presenter.heartRateSessionStateHelper.subscribeToWebSocketSessionChanges(presenter.view, presenter.scope)
            }
        }

        // Restart the timer when the session is still active
        val isHeartRateSessionActive = listOf(
            HeartRateSessionState.BluetoothSessionState.ACTIVATING,
            HeartRateSessionState.BluetoothSessionState.ACTIVE_PENDING_RECORD,
            HeartRateSessionState.BluetoothSessionState.ACTIVE_RECORDING
        ).contains(presenter.heartRateSessionState.bluetoothSessionState)
        // Only ACTIVATING, ACTIVE_PENDING_RECORD and ACTIVE_RECORDING count as active, and the
        // timer is updated only when it is not already running.
        if (!presenter.isHeartRateTimerRunning && isHeartRateSessionActive) {
            presenter.updateHeartRateTimer()
        }

        // The toolbar shows cancel while recording and the back arrow otherwise.
        presenter.view.setupToolbar(presenter.heartRateSessionState.isRecording)

        // The screen event carries the display state's technical name and the current list
        // density's technical name.
        val parameterBuilder = AnalyticsParameterBuilder()
        parameterBuilder.putParameter(AnalyticsParameterEvent.CONTENT_TYPE, presenter.view.state.technicalName)
        parameterBuilder.putParameter(AnalyticsParameterEvent.VIEW_MODE, presenter.displayDensityInteractor.displayDensity.technicalName)
        presenter.analyticsInteractor.trackScreenWithParameters(AnalyticsScreen.TRAINING_DETAILS, parameterBuilder)
    }

    /**
     * Starts the swipe helper only for a non-null holder when toggle is true; a false toggle does
     * nothing here.
     */
    override fun onPartialSwipe(holder: CanMoveActivityItemViewHolder?, toggle: Boolean) {
        if (holder != null && toggle) {
            swipeItemTouchHelper.startSwipe(holder)
        }
    }

    override fun onAddActivityClicked() {
        openActivityBrowser()
    }

    override fun onQrCodeClicked() {
        navigator.openQrCapture(day)
    }

    /**
     * Each of these editor callbacks opens the activity editor on a fixed input field, in this
     * order: SPEED; SET at the given position; DISTANCE; DURATION; REST at the given position; and
     * REST at position 0. Each passes the row's editable data unchanged.
     */
    override fun onItemSelected(item: ActivityDiaryDayItem) {
        presenter.openActivityEditor(ActivityEditorPresenter.InputFieldType.SPEED, 0, item.editableData)
    }

    override fun onStateChanged(item: ActivityDiaryDayItem, position: Int) {
        presenter.openActivityEditor(ActivityEditorPresenter.InputFieldType.SET, position, item.editableData)
    }

    override fun onItemEdited(item: ActivityDiaryDayItem) {
        presenter.openActivityEditor(ActivityEditorPresenter.InputFieldType.DISTANCE, 0, item.editableData)
    }

    override fun onItemCopied(item: ActivityDiaryDayItem) {
        presenter.openActivityEditor(ActivityEditorPresenter.InputFieldType.DURATION, 0, item.editableData)
    }

    override fun onProgressChanged(item: ActivityDiaryDayItem, position: Int) {
        presenter.openActivityEditor(ActivityEditorPresenter.InputFieldType.REST, position, item.editableData)
    }

    override fun onItemDeleted(item: ActivityDiaryDayItem) {
        presenter.openActivityEditor(ActivityEditorPresenter.InputFieldType.REST, 0, item.editableData)
    }

    /**
     * Image thumbnails open the zoom view; anything else opens as a video by the same URL.
     */
    fun openThumbnail(title: String, thumbUrl: String, isImage: Boolean, eventSource: AnalyticsScreen) {
        if (isImage) navigator.openImageZoom(thumbUrl) else navigator.openYoutubeVideo(thumbUrl)
    }

    /**
     * Forwards the video flag and a "thumb" source tag to the presenter.
     */
    override fun onThumbnailClicked(item: LinkedActivitiesDiaryDayListItem, isVideo: Boolean) {
        presenter.toggleLinkedItems(item, isVideo, "thumb")
    }

    override fun onDragEnded() {
        // Saving the order is left to this callback, not to each individual move.
        presenter.saveItemOrder()
    }

    /**
     * The drag's start positions are stored by onStartDrag, which begins every drag on this list.
     */
    override fun onDragStarted(viewHolder: RecyclerView.ViewHolder?) {
    }

    /**
     * Each move updates the drag target and takes isCustomOrder from moveItem's result, so the
     * last move decides whether the order counts as custom.
     */
    override fun onItemMoved(from: Int, to: Int) {
        presenter.dragToPosition = to
        presenter.isCustomOrder = presenter.moveItem(from, to)
    }

    fun openActivityBrowser() {
        presenter.openAddActivity()
    }

    /**
     * Uses the words for today, yesterday or tomorrow, otherwise a localized date. It then pushes
     * the toolbar down by the status bar height, installs it as the action bar and shows cancel or
     * back. It runs from onCreate, onResume and resetToolbar, so the top margin is assigned each
     * time rather than added to.
     */
    override fun setupToolbar(showCancel: Boolean) {
        val diaryDay = day
        val toolbarTitle: String
        when {
            diaryDay.isToday -> toolbarTitle = resources.getString(R.string.today)
            diaryDay.isYesterday -> toolbarTitle = resources.getString(R.string.yesterday)
            diaryDay.isTomorrow -> toolbarTitle = resources.getString(R.string.tomorrow)
            else -> toolbarTitle = dateFormatter.formatLocalizedDate(DateFormatter.DateFormat._1_JAN, diaryDay, false)
        }
        findViewById<Toolbar>(R.id.toolbar).title = toolbarTitle

        val topMarginParams = findViewById<Toolbar>(R.id.toolbar).layoutParams as FrameLayout.LayoutParams
        topMarginParams.topMargin = getStatusBarHeight()
        findViewById<Toolbar>(R.id.toolbar).layoutParams = topMarginParams

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        if (showCancel) {
            displayCancel(findViewById<Toolbar>(R.id.toolbar), true)
        } else {
            displayBackArrow(findViewById<Toolbar>(R.id.toolbar), true)
        }
    }

    fun resetToolbar() {
        setupToolbar(false)
    }

    /**
     * Only one menu is inflated, by precedence: done while reordering, cancel while selecting,
     * otherwise the default menu. The default menu is skipped while the no-content view is shown
     * or the state is EXTERNAL, and the bar then stays empty.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (reorderModeActive) {
            menuInflater.inflate(R.menu.menu_done, menu)
        } else if (selectModeActive) {
            menuInflater.inflate(R.menu.menu_cancel, menu)
        } else if (!noContentShown && state !== TrainingDetailsPresenter.DisplayState.EXTERNAL) {
            menuInflater.inflate(R.menu.menu_training_details, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // findItem returns null when the current menu lacks the item, so in the done or cancel
        // menus these flags change nothing.
        menu?.findItem(R.id.menu_select_activities)?.isVisible = selectActivitiesVisible
        menu?.findItem(R.id.menu_delete_training)?.isVisible = deleteTrainingVisible

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Every item, handled or not, is reported as not consumed by returning false.
        val id = item.itemId
        when (id) {
            // Cancel and done both leave the current action mode; reorder enters REORDER mode.
            R.id.menu_cancel -> presenter.exitActionMode(0L)
            R.id.menu_done -> presenter.exitActionMode(0L)
            R.id.menu_reorder_activities -> presenter.toggleMode(ActivityDiaryDayItem.ActionMode.REORDER)
            R.id.menu_select_activities -> {
                // Selects every item first, then enters SELECT mode and checks the select-all box,
                // so the mode starts fully selected.
                presenter.selectAllItems()

                presenter.toggleMode(ActivityDiaryDayItem.ActionMode.SELECT)

                presenter.view.showSelectionBar()
            }
            R.id.menu_delete_training -> {
                // A plan instance spanning more than one day gets an options dialog; everything
                // else goes straight to a confirmation for DELETE_THIS_DAY. dayCount is asserted
                // non-null, so a plan instance is expected to come with a workout item.
                var deleteOptionsShown = false
                if (presenter.isPlanInstance()) {
                    val dayCount = presenter.view.workoutItem?.planTotalDays
                    if (dayCount!! > 1) {
                        deleteOptionsShown = true
                        val resIds = ArrayList<Int>()
                        // The options are built once and reused afterwards
                        if (presenter.actionItems.isEmpty()) {
                            // Options come in this order: this day; then today-and-future when the
                            // workout is dated today, or this-day-and-future otherwise, including
                            // when it has no timestamp; then all days. For example, a 4-day plan
                            // opened today lists three titles in that order.
                            presenter.actionItems.add(DeleteTrainingOption.DELETE_THIS_DAY)

                            if (presenter.view.workoutItem?.timestamp != null) {
                                if (presenter.view.workoutItem?.timestamp!!.isToday) {
                                    presenter.actionItems.add(DeleteTrainingOption.DELETE_TODAY_AND_FUTURE_DAYS)
                                } else {
                                    presenter.actionItems.add(DeleteTrainingOption.DELETE_THIS_DAY_AND_FUTURE_DAYS)
                                }
                            } else {
                                presenter.actionItems.add(DeleteTrainingOption.DELETE_THIS_DAY_AND_FUTURE_DAYS)
                            }

                            presenter.actionItems.add(DeleteTrainingOption.DELETE_ALL_DAYS)
                        }

                        for (option in presenter.actionItems) {
                            resIds.add(option.nameResId)
                        }
                        showDeleteOptions(resIds)
                    }
                }

                if (!deleteOptionsShown) {
                    // The single-day option is stored on the presenter before the prompt appears.
                    val option = DeleteTrainingOption.DELETE_THIS_DAY
                    presenter.selectedDeleteTrainingOption = option
                    showDeleteConfirmation(option.confirmationResId)
                }
            }
            R.id.menu_training_settings -> {
                // Opens training settings through the presenter's navigator, with a
                // push-in-from-right transition.
                val navigator = presenter.navigator
                navigator.startActivityWithTransition(Intent(navigator.activity, TrainingSettingsActivity::class.java),
                                       ActivityTransition.PUSH_IN_FROM_RIGHT)
            }
            else -> {
            }
        }

        return false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // All intent extras go into the saved state. Values the setters wrote into the intent,
        // such as the workout item, session guid and plan ids, therefore survive recreation.
        outState.putAll(intent.extras)
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // This runs after onCreate, so onCreate reads the launching intent. The restored extras
        // apply to later reads, such as those in onResume.
        intent.putExtras(savedInstanceState)

        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        var editableData: ActivityEditableData? = null
        // Dispatches results by request code; unknown codes go to the superclass.
        when (requestCode) {
            5 -> {
                // QR scanner results go to the presenter's handler, and the returned Single is
                // subscribed with its result ignored. The subscription joins those that onPause
                // clears.
                val single = presenter.qrScannerResultHandler.onActivityResult(requestCode, resultCode, data)
                presenter.subscriptions.add(single.subscribeIgnoringResult())
            }
            37 -> {
                // The player returns its flow config, which holds the finished training session
                if (data != null && resultCode == Activity.RESULT_OK) {
                    val flowConfig = data.getSerializableExtra("extra_activity_player_flow_config") as ActivityPlayerFlowConfig

                    // A flow config without a guid is ignored. With one, the cached training
                    // session is dropped, setSessionId stores the guid so
                    // trainingSessionIdFromView returns it, and the summary opens with the player
                    // as source.
                    val sessionId = flowConfig.trainingSessionGuid
                    if (sessionId != null) {
                        presenter.trainingSession = null
                        presenter.view.setSessionId(sessionId)

                        presenter.openTrainingSummary(false, AnalyticsScreen.ACTIVITY_PLAYER)
                    }
                }
            }
            31 -> {
                if (data != null && resultCode == Activity.RESULT_OK) {
                    val activityBrowserResult = data.getSerializableExtra("extra_activity_browser_result") as ActivityBrowserResult
                    // Any add-action analytics event in the browser result is sent first. A single
                    // activity goes to onActivityCreated and a multi-select to
                    // onActivitiesSelected; each payload is asserted non-null for its type, and
                    // other types are ignored.
                    activityBrowserResult.addActionEvent?.let {
                        analyticsInteractor.trackActionWithParameters(it.event, it.parameterBuilder)
                    }
                    when (activityBrowserResult.resolveType()) {
                        ActivityBrowserResult.Type.SINGLE_ACTIVITY -> presenter.onActivityCreated(activityBrowserResult.editableData!!)
                        ActivityBrowserResult.Type.MULTI_SELECT -> presenter.onActivitiesSelected(activityBrowserResult.selection!!)
                        else -> {
                        }
                    }
                }
            }
            32 -> {
                // Codes 32 and 29 both carry editable data: 32 adds it as a new activity, and 29,
                // which openEditor uses, modifies an existing one. A cancelled result, missing
                // data or an extra of another type leaves editableData null, and nothing happens.
                if (data != null && resultCode == Activity.RESULT_OK) {
                    editableData = data.getSerializableExtra("extra_editable_data") as? ActivityEditableData
                }
                if (editableData != null) {
                    presenter.onActivityCreated(editableData)
                }
            }
            29 -> {
                if (data != null && resultCode == Activity.RESULT_OK) {
                    editableData = data.getSerializableExtra("extra_editable_data") as? ActivityEditableData
                }
                if (editableData != null) {
                    presenter.onModifyActivity(editableData)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun notifyItemMoved(fromPosition: Int, toPosition: Int) {
        // Lets the presenter move a single row without rebuilding the list.
        adapter.notifyItemMoved(fromPosition, toPosition)
    }

    fun showDeleteOptions(options: ArrayList<Int>) {
        // Each resource id is turned into its string, in list order, before the options dialog is
        // built.
        val optionTitles = ArrayList<String>()
        for (title in options) {
            optionTitles.add(resources.getString(title))
        }
        dialogFactory.createOptionsDialog(optionTitles, DialogOptionClickListener(this, 5),
                                          resources.getString(R.string.delete_workout_plan)).show()
    }

    /**
     * Appends a set and opens the editor on it. The first existing set is copied; with no sets, a
     * default StrengthSet in the user's weight unit is created. The position is the new set's
     * index: 3 existing sets become 4 and open at position 3, and with none it is 0.
     */
    override fun onItemShared(item: ActivityDiaryDayItem) {
        val data = item.editableData

        val oldSet = data.sets.firstOrNull()

        val newSet = oldSet?.copy()
            ?: StrengthSet(12, Weight(0.0f, presenter.userDetails.weightUnit), SetType.REPS, 30)

        val sets = ArrayList<StrengthSet>()
        sets.addAll(data.sets)
        sets.add(newSet)

        val position = Math.max(0, sets.size - 1)

        val updatedData = data.copy(sets = sets)
        presenter.openActivityEditor(ActivityEditorPresenter.InputFieldType.SET, position, updatedData)
    }

    override fun setPlanDayName(imageId: String) {
        // Loads the image by id at workout-thumb quality into the cover, center-cropped and with
        // the fallback drawable on error, then shows the overlay.
        val builder = imageLoader.load(imageId, ImageQualityPath.WORKOUT_THUMB_800_380)
        builder.setErrorResource(R.drawable.workout_fallback_image)
        builder.centerCrop()
        builder.into(findViewById<ImageView>(R.id.cover_image))

        findViewById<ImageView>(R.id.picture_overlay).visible()
    }

    override fun clearItems() {
        // Paints the cover's background in the brand primary color.
        findViewById<ImageView>(R.id.cover_image).setBackgroundColor(primaryColor.getColor())
    }

    override fun setCompletedDescription(description: String) {
        findViewById<TextView>(R.id.training_description).text = description
        findViewById<TextView>(R.id.training_description).visible()
    }

    override fun setSessionId(title: String?) {
        // Stores the guid in all three places trainingSessionIdFromView reads. These are a new
        // single-activities item with only the guid changed, a copy of the workout item, and
        // workoutTitleOverride. Items absent from the intent stay absent, and the override covers
        // that case.
        val workoutIntent = intent.getSerializableExtra("extra_diary_single_activities_item") as? DiaryActivitiesItem
        if (workoutIntent != null) {
            intent.putExtra(
                "extra_diary_single_activities_item",
                DiaryActivitiesItem(
                    workoutIntent.hasMenuActions,
                    workoutIntent.timestamp,
                    workoutIntent.amountOfActivities,
                    workoutIntent.amountOfDoneActivities,
                    workoutIntent.amountOfExternalActivities,
                    workoutIntent.thumbs,
                    workoutIntent.activityName,
                    title,
                    workoutIntent.trainingSessionCompleted,
                    workoutIntent.trainingSessionHasHeartRate,
                    workoutIntent.hasUpdatedData,
                    workoutIntent.isFullGrid,
                    workoutIntent.isNewAdded
                )
            )
        }

        val diaryWorkoutItem = workoutItem
        if (diaryWorkoutItem != null) {
            intent.putExtra("extra_diary_workout_item", diaryWorkoutItem.copy(trainingSessionGuid = title))
        }
        workoutTitleOverride = title
    }

    override fun setWorkoutTitle(planDayName: String) {
        findViewById<TextView>(R.id.plan_day_name).text = planDayName
        findViewById<TextView>(R.id.plan_day_name).visible()
    }

    override fun showCompletedCount(total: Int, done: Int) {
        val labelString: String
        // Reaching or passing the total shows the all-done text, otherwise done/total. For
        // example, 8 of 8 and 9 of 8 read as all done, 3 of 8 as "3/8", and 0 of 0 also counts as
        // all done. In every case the label is set to the positive color with a check icon.
        if (done >= total) {
            labelString = resources.getString(R.string.all_activities_done)
        } else {
            labelString = resources.getString(R.string.training_details_activities_done, "$done/$total")
        }

        findViewById<StatusLabelWidget>(R.id.activity_list_header_done_label).setStatusColor(StatusLabelWidget.StatusColor.POSITIVE)
        findViewById<StatusLabelWidget>(R.id.activity_list_header_done_label).message = labelString
        findViewById<StatusLabelWidget>(R.id.activity_list_header_done_label).iconRes = R.drawable.ic_check
        findViewById<StatusLabelWidget>(R.id.activity_list_header_done_label).updateLabel()
    }

    override fun setTotalDurationMinutes(minutes: Int) {
        // The count picks the plural form and is also the formatted value.
        findViewById<TextView>(R.id.duration_text).text = resources.getQuantityString(R.plurals.duration_minutes, minutes, minutes)
    }

    override fun showHeartRateTimer(durationFormatted: String) {
        findViewById<HeartRateBoxView>(R.id.heart_rate_box).setTimerText(durationFormatted)
    }

    override fun setTitle(title: String) {
        findViewById<TextView>(R.id.training_title).text = title
    }

    override fun showConnectedDevice(heartRate: String) {
        // The box's maximum comes from the user's profile before the value is set. A reading that
        // is not an integer shows as 0.
        findViewById<HeartRateBoxView>(R.id.heart_rate_box).maxHeartRate = userDetails.getProfileMaxHeartRate()
        findViewById<HeartRateBoxView>(R.id.heart_rate_box).updateHeartRate(heartRate.toIntOrNull() ?: 0)
    }

    fun showErrorDialog(messageResId: Int) {
        dialogFactory.createMessageDialogFromResource(messageResId).show()
    }

    /**
     * Scrolls to the row whose input needs attention.
     */
    override fun showInputError(position: Int) {
        findViewById<RecyclerView>(R.id.list).smoothScrollToPosition(position)
    }

    override fun openTrainingSummary(completedTrainingId: String, imagePath: String, currentStartingTraining: Boolean, screen: AnalyticsScreen) {
        navigator.openTrainingScreen(completedTrainingId, imagePath, currentStartingTraining, false, screen)
    }

    override fun showLoading() {
        // Shows the unable-to-delete-activities message dialog with its title.
        dialogFactory.createMessageDialogWithTitle(getString(R.string.dialog_unable_to_delete_activities_title),
                                          getString(R.string.dialog_unable_to_delete_activities_message)).show()
    }

    override fun showSyncError() {
        // Stops the pull-to-refresh spinner.
        findViewById<BrandAwareSwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
    }

    override fun showSelectionActions() {
        // These four methods flip the flags read in onPrepareOptionsMenu and rebuild the menu so
        // that the change shows at once.
        selectActivitiesVisible = true
        invalidateOptionsMenu()
    }

    override fun showNoSelection() {
        selectActivitiesVisible = false
        invalidateOptionsMenu()
    }

    override fun showSelectAllButton() {
        deleteTrainingVisible = true
        invalidateOptionsMenu()
    }

    override fun hideSelectAllButton() {
        deleteTrainingVisible = false
        invalidateOptionsMenu()
    }

    override fun showSelectionBar() {
        // Checks select-all through the delayed update in updateSelectAllCheckbox; hideSelection
        // unchecks it the same way.
        updateSelectAllCheckbox(true)
    }

    override fun hideSelection() {
        updateSelectAllCheckbox(false)
    }

    override fun setWorkout(item: DiaryWorkoutItem?) {
        // Stored in the intent, so workoutItem and the getters derived from it see the new item,
        // and it is saved with the instance state.
        intent.putExtra("extra_diary_workout_item", item)
    }

    override fun getExternalActivitiesTitle(amount: Int): String {
        // Only the quantity selects the plural form; no format argument is passed.
        return resources.getQuantityString(R.plurals.external_activities, amount)
    }

    override fun showEmptyState() {
        // Keeps the list, and hides the play button, the done label and the no-content view.
        findViewById<BrandAwareSwipeRefreshLayout>(R.id.swipe_refresh).visible()
        findViewById<BrandAwareFab>(R.id.play_fab).gone()
        findViewById<StatusLabelWidget>(R.id.activity_list_header_done_label).gone()
        findViewById<NoContentView>(R.id.no_content).gone()
        noContentShown = false
        invalidateOptionsMenu()
    }

    override fun updateFooter() {
        // Like showEmptyState, but it refreshes the done label instead of hiding it.
        findViewById<BrandAwareSwipeRefreshLayout>(R.id.swipe_refresh).visible()
        findViewById<BrandAwareFab>(R.id.play_fab).gone()
        findViewById<StatusLabelWidget>(R.id.activity_list_header_done_label).updateLabel()
        findViewById<NoContentView>(R.id.no_content).gone()
        noContentShown = false
        invalidateOptionsMenu()
    }

    override fun showContent() {
        // The only state that hides the list and shows the no-content view. Setting noContentShown
        // then affects the menu and later heart-rate updates.
        findViewById<BrandAwareSwipeRefreshLayout>(R.id.swipe_refresh).gone()
        findViewById<BrandAwareFab>(R.id.play_fab).gone()
        findViewById<StatusLabelWidget>(R.id.activity_list_header_done_label).gone()
        findViewById<NoContentView>(R.id.no_content).visibility = View.VISIBLE
        noContentShown = true
        invalidateOptionsMenu()
    }

    override fun showWorkoutCompleted() {
        findViewById<BrandAwareRaisedButton>(R.id.training_summary_button).visible()
    }

    override fun hideTrainingSummaryButton() {
        findViewById<BrandAwareRaisedButton>(R.id.training_summary_button).gone()
    }

    override fun showFooter() {
        // This and hideAddButton toggle the finish-training button.
        findViewById<BrandAwareRoundedButton>(R.id.finish_training_button).visible()
    }

    override fun hideAddButton() {
        findViewById<BrandAwareRoundedButton>(R.id.finish_training_button).gone()
    }

    /**
     * The bottom buttons give way to the selection menu.
     */
    override fun hideMenuBar() {
        findViewById<BrandAwareRoundedButton>(R.id.finish_training_button).gone()
        findViewById<BrandAwareRaisedButton>(R.id.training_summary_button).gone()
    }

    fun showFitzoneExplanation() {
        // Shows the reused explanation sheet over the content frame.
        val contentView = findViewById<FrameLayout>(androidx.mediarouter.R.id.content)

        fitzoneExplainSheet.showBottomSheetFragment(contentView)
    }

    override fun setClubSharingVisible(addListener: Boolean) {
        // With addListener false, the button's listener is cleared. Otherwise the click path
        // depends on the Bluetooth session. Recording with an active websocket stops club sharing,
        // recording without one tracks the click and opens zone selection, and not recording shows
        // the explanation sheet.
        val listener = if (addListener) object : ClubSharingButton.Listener {
            override fun onClick() {
                if (presenter.heartRateSessionState.bluetoothSessionState === HeartRateSessionState.BluetoothSessionState.ACTIVE_RECORDING) {
                    // A running FitZone session is stopped, otherwise a zone has to be selected first
                    if (presenter.heartRateSessionState.websocketSessionState === HeartRateSessionState.WebsocketConnectionState.ACTIVE) {
                        BluetoothDeviceHeartRateSessionService.stopClubShare(presenter.activity)
                    } else {
                        val parameterBuilder = AnalyticsParameterBuilder()
                        parameterBuilder.putParameter(AnalyticsParameterEvent.CONTENT_TYPE, "training_session")
                        presenter.analyticsInteractor.trackActionWithParameters(AnalyticsEvent.ACTION_FITZONE_CLICKED, parameterBuilder)

                        showFitzoneSelection()
                    }
                } else {
                    showFitzoneExplanation()
                }
            }
        } else {
            null
        }

        findViewById<ClubSharingButton>(R.id.club_sharing_button).setListener(listener)
    }

    override fun setClubSharingState(state: ClubSharingButton.ClubSharingButtonState) {
        findViewById<ClubSharingButton>(R.id.club_sharing_button).updateState(state, true)
    }

    fun showFitzoneSelection() {
        // A fresh listener is installed on the reused selection sheet before each showing.
        val fitzoneListener = object : FitzoneSelectionBottomSheetContent.Listener {
            override fun onZoneSelected(item: ZoneItem) {
                // Start ble service and open websocket
                presenter.heartRateSessionStateHelper.subscribeToWebSocketSessionChanges(presenter.view, presenter.scope)
                presenter.view.setClubSharingState(ClubSharingButton.ClubSharingButtonState.LOADING)
                BluetoothDeviceHeartRateSessionService.startClubShare(presenter.activity, item.zoneId, HeartRateSessionState.Content(
                    HeartRateSessionState.Content.Type.TRAINING_SESSION, null), null)

                val parameterBuilder = AnalyticsParameterBuilder()
                parameterBuilder.putParameter(AnalyticsParameterEvent.CONTENT_TYPE, "training_session")

                presenter.analyticsInteractor.trackActionWithParameters(AnalyticsEvent.ACTION_FITZONE_STARTED, parameterBuilder)

                fitzoneSelectionSheet.dismiss()
            }

            override fun onCancelButtonClicked() {
                fitzoneSelectionSheet.dismiss()
            }
        }

        fitzoneSelectionSheet.listener = fitzoneListener

        val contentView = findViewById<FrameLayout>(androidx.mediarouter.R.id.content)

        fitzoneSelectionSheet.showBottomSheetFragment(contentView)
    }

    override fun showWebsocketConnectionState(state: HeartRateSessionState.WebsocketConnectionState) {
        // Maps each websocket state to a button state. CONNECTING shows loading; ACTIVE shows
        // connected with the enabled message. DISCONNECTED and FAILED both show disconnected, each
        // with its own message, and INITIAL shows disconnected with no message.
        when (state) {
            HeartRateSessionState.WebsocketConnectionState.CONNECTING -> presenter.view.setClubSharingState(
                ClubSharingButton.ClubSharingButtonState.LOADING)
            HeartRateSessionState.WebsocketConnectionState.ACTIVE -> {
                presenter.view.setClubSharingState(ClubSharingButton.ClubSharingButtonState.CONNECTED)
                presenter.showConfirmation(presenter.activity.getString(R.string.fitzone_connect_enabled))
            }
            HeartRateSessionState.WebsocketConnectionState.DISCONNECTED -> {
                presenter.view.setClubSharingState(ClubSharingButton.ClubSharingButtonState.DISCONNECTED)
                presenter.showConfirmation(presenter.activity.getString(R.string.fitzone_connect_disabled))
            }
            HeartRateSessionState.WebsocketConnectionState.FAILED -> {
                presenter.view.setClubSharingState(ClubSharingButton.ClubSharingButtonState.DISCONNECTED)
                presenter.view.showConfirmation(presenter.activity.getString(R.string.fitzone_connect_failed))
            }
            HeartRateSessionState.WebsocketConnectionState.INITIAL -> {
                presenter.view.setClubSharingState(ClubSharingButton.ClubSharingButtonState.DISCONNECTED)
            }
            else -> {
            }
        }
    }

    override fun showInitialState() {
        // The start action checks for a bonded heart-rate device: with one the service starts, and
        // without one the device connection sheet offers setup.
        findViewById<HeartRateBoxView>(R.id.heart_rate_box).showInitialState(accentColor, false) {
            if (presenter.bluetoothDeviceHeartRateInteractor.isHeartRateDeviceBonded()) {
                presenter.startHeartRateService()
            } else {
                showDeviceConnection()
            }
        }
    }

    override fun showHeartRateValue(bpm: Int) {
        findViewById<HeartRateBoxView>(R.id.heart_rate_box).updateHeartRate(bpm)

        // The box opens the zone info sheet on tap only for a positive reading outside action
        // modes and the no-content state; otherwise its listener is null. The sheet gets every
        // reading either way.
        val openRecordingBottomSheetListener: ((View) -> Unit)? = if (bpm > 0 && !selectionModeActive && !noContentShown) {
            { _: View ->
                heartRateZoneInfoSheet.showBottomSheetFragment(findViewById<FrameLayout>(androidx.mediarouter.R.id.content))
            }
        } else {
            null
        }

        findViewById<HeartRateBoxView>(R.id.heart_rate_box).showActiveState(openRecordingBottomSheetListener)
        heartRateZoneInfoSheet.updateHeartRate(bpm)
    }

    override fun showSessionProgress(bpm: Int) {
        // Record button touches are blocked during action modes and the no-content state. The
        // connected-state action starts recording: it shows the current value, switches the
        // toolbar to cancel, updates the timer and activates heart-rate recording. GPS recording
        // follows only with location permission, and both services receive the same timestamp so
        // their start times match.
        suppressHeartRateBoxTouch(selectionModeActive || noContentShown)

        findViewById<HeartRateBoxView>(R.id.heart_rate_box).showConnectedState {
            presenter.view.showHeartRateValue(presenter.heartRateSessionState.hrValue)
            presenter.view.setupToolbar(true)

            presenter.updateHeartRateTimer()

            // Start ble service
            val now = Timestamp.Factory.now()
            BluetoothDeviceHeartRateSessionService.activateRecording(presenter.activity, now)
            val parameterBuilder = AnalyticsParameterBuilder()
            parameterBuilder.putParameter(AnalyticsParameterEvent.CONTENT_TYPE, "training_session")
            presenter.analyticsInteractor.trackActionWithParameters(AnalyticsEvent.ACTION_HEART_RATE_STARTED, parameterBuilder)

            // GPS tracking only runs when location access was granted
            if (presenter.permissionChecker.hasLocationPermission()) {
                GpsTrackingSessionService.activateRecording(presenter.activity, now)
            }
        }

        findViewById<HeartRateBoxView>(R.id.heart_rate_box).updateHeartRate(bpm)
        findViewById<HeartRateBoxView>(R.id.heart_rate_box).updateRecordButton()
    }

    override fun showHeartRateView() {
        findViewById<HeartRateBoxView>(R.id.heart_rate_box).visible()
    }

    override fun hideHeartRateView() {
        findViewById<HeartRateBoxView>(R.id.heart_rate_box).gone()
    }

    /**
     * Connecting only makes the box visible; pending-record redraws progress with the session's
     * current heart rate.
     */
    override fun showConnectingState() = showHeartRateView()

    override fun showPendingRecord() = showSessionProgress(presenter.heartRateSessionState.hrValue)

    private fun suppressHeartRateBoxTouch(suppress: Boolean) {
        // The flag alone does not redraw the button; updateRecordButton applies it.
        findViewById<HeartRateBoxView>(R.id.heart_rate_box).isRecordButtonSuppressed = suppress
        findViewById<HeartRateBoxView>(R.id.heart_rate_box).updateRecordButton()
    }

    override fun resetView() {
        showInitialState()
    }

    override fun updateListSpacing() {
        // These methods run TrainingDetailsRunnable actions. The first two post to the list's
        // message queue. The next two use runOnUiThread, which runs at once on the main thread and
        // posts otherwise.
        findViewById<RecyclerView>(R.id.list).post(TrainingDetailsRunnable(this, 3))
    }

    override fun showPlayerStart() {
        findViewById<RecyclerView>(R.id.list).post(TrainingDetailsRunnable(this, 1))
    }

    override fun showDeviceNotFound() {
        runOnUiThread(TrainingDetailsRunnable(this, 2))
    }

    override fun showReconnecting() {
        runOnUiThread(TrainingDetailsRunnable(this, 0))
    }

    override fun removeItems(items: List<ListItem>) {
        // Removes each given item that is present, notifying one removal per index so rows
        // animate. Indices are looked up again for each item, so earlier removals are accounted
        // for. Items not found are skipped, and for duplicates each entry removes only the first
        // match. The cast requires adapter.items to be a mutable list at runtime.
        for (item in items) {
            val index = adapter.items.indexOf(item)
            if (index >= 0) {
                (adapter.items as MutableList).removeAt(index)
                adapter.notifyItemRemoved(index)
            }
        }
    }

    override fun openEditor(selectedInputFieldType: ActivityEditorPresenter.InputFieldType, editablePosition: Int, editableData: ActivityEditableData) {
        // Request code 29 routes the editor's result to presenter.onModifyActivity in
        // onActivityResult.
        startActivityForResult(ActivityEditorActivity.createIntent(this,
                                                                   selectedInputFieldType,
                                                                   editablePosition,
                                                                   editableData),
                               29)
    }

    override fun showNoActivitiesDialog() {
        // The shared confirmation sheet is set up anew, replacing any earlier text and listener.
        // Mark everything done calls the presenter, and mark manually only closes the sheet.
        val listener = object : BottomSheetConfirmationFragment.Listener {
            override fun onPositiveButtonClicked() {
                presenter.onNoActivitiesDonePrimaryClicked()
                confirmationSheet.dismiss()
            }

            override fun onNegativeButtonClicked() {
                confirmationSheet.dismiss()
            }
        }

        val title = resources.getString(R.string.confirmation_done_working_out)
        val description = getString(R.string.confirmation_subtitle_no_activities_done)

        val positive = resources.getString(R.string.mark_everything_done)
        val negative = resources.getString(R.string.mark_manually)

        confirmationSheet.setup(title, description, positive, negative, listener)

        val contentView = findViewById<RelativeLayout>(R.id.screen_container)
        confirmationSheet.show(contentView)
    }

    override fun showConfirmationNoActivitiesDone(total: Int, done: Int) {
        val listener = object : BottomSheetConfirmationFragment.Listener {
            override fun onPositiveButtonClicked() {
                presenter.onSomeActivitiesDonePrimaryClicked()
                confirmationSheet.dismiss()
            }

            override fun onNegativeButtonClicked() {
                presenter.onSomeActivitiesDoneSecondaryClicked()
                confirmationSheet.dismiss()
            }
        }

        // The positive button ends the training at the completed percentage rounded down, shown as
        // at least 1. For example, 3 of 8 gives 37, 0 of 8 gives 1, and 0 of 0 gives NaN, which
        // converts to 0 and then becomes 1. The negative button marks everything done.
        val percentageDone = Math.max(1, (done.toFloat() / total * 100).toInt())

        val title = resources.getString(R.string.confirmation_done_working_out)
        val description = resources.getString(R.string.confirmation_subtitle_some_activities_done)

        val positive = resources.getString(R.string.end_training_at_x, percentageDone)
        val negative = resources.getString(R.string.mark_everything_done)

        confirmationSheet.setup(title, description, positive, negative, listener)

        val contentView = findViewById<RelativeLayout>(R.id.screen_container)
        confirmationSheet.show(contentView)
    }

    override fun refreshHeartRate(delay: Long) {
        // A positive delay posts the runnable on the list after that many milliseconds; zero or a
        // negative delay leaves the action mode immediately.
        if (delay > 0L) {
            findViewById<RecyclerView>(R.id.list).postDelayed(TrainingDetailsRunnable(this, 4), delay)
        } else {
            exitActionMode()
        }
    }

    fun showDiscardRecording() {
        // finish shows this while recording. Discard goes to the presenter's stop-workout handler,
        // continue only closes the sheet, and the description embeds the finish-training button's
        // label.
        val listener = object : BottomSheetConfirmationFragment.Listener {
            override fun onPositiveButtonClicked() {
                presenter.onStopWorkoutConfirmationOkClicked()
                confirmationSheet.dismiss()
            }

            override fun onNegativeButtonClicked() {
                confirmationSheet.dismiss()
            }
        }

        val finishTrainingButtonText = resources.getString(R.string.finish_training)
        val title = resources.getString(R.string.discard_recording)
        val description =
            resources.getString(R.string.stop_workout_confirmation_description, finishTrainingButtonText)
        val positive = resources.getString(R.string.discard_recording_positive)
        val negative = resources.getString(R.string.continue_training)

        confirmationSheet.setup(title, description, positive, negative, listener)
        confirmationSheet.show(findViewById<RelativeLayout>(R.id.screen_container))
    }

    override fun showActivating() {
        // Asks for fine and coarse location once per instance, and later calls do nothing.
        // Whatever the user answers, the callback asks the presenter to start GPS tracking.
        if (!locationPermissionRequested) {
            permissionRequester.requestPermissionsWithCallback({ _: PermissionResult -> presenter.startGpsTracking() },
                                                               arrayOf(Manifest.permission.ACCESS_FINE_LOCATION,
                                                               Manifest.permission.ACCESS_COARSE_LOCATION))
            locationPermissionRequested = true
        }
    }

    override fun showNoBluetoothPermission() {
        // Runtime Bluetooth connect, scan and advertise permissions exist from Android 12 (API
        // 31), so older versions skip the request. It is asked at most once per instance, and the
        // callback does nothing with the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !bluetoothPermissionRequested) {
            permissionRequester.requestPermissionsWithCallback({ _: PermissionResult -> },
                                                               arrayOf(Manifest.permission.BLUETOOTH_CONNECT,
                                                               Manifest.permission.BLUETOOTH_SCAN,
                                                               Manifest.permission.BLUETOOTH_ADVERTISE))
            bluetoothPermissionRequested = true
        }
    }

    override fun showBluetoothEnableFailed() {
        RequestBluetoothEnabledDialog(this).show()
    }

    override fun showConfirmation(confirmationText: String) {
        // Sets the text and shows the confirmation view; onPause resets it.
        findViewById<ConfirmationView>(R.id.confirmation_view).setTitle(confirmationText)
        findViewById<ConfirmationView>(R.id.confirmation_view).show()
    }

    fun showDeviceConnection() {
        // Explore opens the shop with either a value from the presenter's device configuration,
        // when enabled for the user, or a URL string resource. Connect starts the heart-rate
        // service and closes the sheet.
        val listener = object : DeviceConnectionBottomSheetContent.Listener {
            override fun onExploreClicked() {
                val neoHealthBeatUrl = if (presenter.neoHealthBeat.isEnabledForUser)
                    presenter.neoHealthBeat.serialNumber
                else
                    presenter.activity.getString(R.string.neo_health_heart_rate_monitors_url)

                presenter.navigatorExternalDevices.openShop(neoHealthBeatUrl)
            }

            override fun onConnectDeviceClicked() {
                presenter.startHeartRateService()
                deviceConnectionSheet.dismiss()
            }
        }

        deviceConnectionSheet.listener = listener

        val contentView = findViewById<FrameLayout>(androidx.mediarouter.R.id.content)
        deviceConnectionSheet.showBottomSheetFragment(contentView)
    }

    fun showDeleteConfirmation(message: Int) {
        // OK hands the deletion to the presenter; cancel only closes the dialog.
        val dialog = dialogFactory.createPromptDialogFromResources(message, R.string.dialog_button_ok)

        dialog.okCancelListener = object : OkCancelDialog.Listener {
            override fun onOkClicked(dialog: Dialog?) {
                presenter.onConfirmDeleteOkClicked()
                dialog?.dismiss()
            }

            override fun onCancelClicked(dialog: Dialog?) {
                dialog?.dismiss()
            }
        }

        dialog.show()
    }

    override fun showTags(removedActivitiesNames: List<String>) {
        // Expects at least one name, since the first is read unconditionally. The plural string
        // gets the first name and the count of the others, so three names use quantity 3 with the
        // first name and 2. Exactly two names use a dedicated string naming both. Yes starts
        // removal from future plan days, sending its result and error to presenter callbacks and
        // keeping the subscription where onPause clears it.
        val amountOfRemovedActivities = removedActivitiesNames.size
        val firstActivityName = removedActivitiesNames[0]
        var message = resources.getQuantityString(R.plurals.dialog_also_delete_activity_future_day,
                                                  amountOfRemovedActivities, firstActivityName, amountOfRemovedActivities - 1)
        if (amountOfRemovedActivities == 2) {
            val secondActivityName = removedActivitiesNames[1]
            message = resources.getString(R.string.dialog_also_delete_two_activities_future_day,
                                          firstActivityName, secondActivityName)
        }

        val dialog = dialogFactory.createPromptDialogFromText(message)
        dialog.negativeText = resources.getString(R.string.no)
        dialog.positiveText = resources.getString(R.string.yes)
        dialog.okCancelListener = object : OkCancelDialog.Listener {
            override fun onOkClicked(dialog: Dialog?) {
                val single = presenter.futurePlanDayRemoveInteractor.removeActivitiesFromFuturePlanDays()
                val subscription = single.applySchedulers()
                    .subscribe(TrainingDetailsPresenterCallback(presenter, 2), { TrainingDetailsPresenterCallback(presenter, 3).call(it) })
                presenter.subscriptions.add(subscription)
                dialog?.dismiss()
            }

            override fun onCancelClicked(dialog: Dialog?) {
                dialog?.dismiss()
            }
        }
        dialog.show()
    }

    override fun showAlsoPlanInFutureDaysDialog(amountOfActivities: Int) {
        // The plural form follows the activity count; yes adds the activities to future days
        // through the presenter.
        val message = resources.getQuantityString(R.plurals.dialog_also_plan_activity_future_day, amountOfActivities)
        val dialog = dialogFactory.createPromptDialogFromText(message)
        dialog.okCancelListener = object : OkCancelDialog.Listener {
            override fun onOkClicked(dialog: Dialog?) {
                presenter.onAlsoAddToFutureDialogOkClicked()
                dialog?.dismiss()
            }

            override fun onCancelClicked(dialog: Dialog?) {
                dialog?.dismiss()
            }
        }
        dialog.negativeText = resources.getString(R.string.no)
        dialog.positiveText = resources.getString(R.string.yes)
        dialog.show()
    }

    override fun setModifyModeListener(onDateSelected: (Timestamp) -> Unit) {

        // Opens a month calendar preselected on the shown day, and the chosen date is forwarded to
        // onDateSelected.
        val selectedTimestamp = day
        val datePickerDialogListener = TrainingDetailsDateSelectedForwarder(onDateSelected)

        val monthCalendarBottomSheet = MonthCalendarBottomSheetFragment.newInstance(selectedTimestamp, datePickerDialogListener)

        monthCalendarBottomSheet.showBottomSheetFragment(findViewById<RelativeLayout>(R.id.screen_container))
    }

    override fun finishWithResult() {
        // The intent itself, carrying all extras the setters wrote, is returned as the result
        // data.
        setResult(Activity.RESULT_OK, intent)
        finishWithTransition()
    }

    override fun finishWithTransition() {
        // Calls the superclass finish directly, bypassing this class's finish checks, then plays
        // the slide-out transition.
        super.finish()
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    companion object
}
