/*
 * Runs the workout editor screen as the view half of a presenter pair. onCreate builds the
 * widgets, adapters and click handlers, then calls presenter.attachView, after which the presenter
 * drives the screen through the set, show and hide methods. User input flows the other way: row
 * clicks, checkbox changes, drag events, dropdown taps and dialog choices all become presenter
 * calls. Bus subscriptions are added to presenter.subscriptions in onResume and cleared in
 * onPause. Every picker reuses either the single filterFragment bottom sheet or dialogFactory
 * option dialogs. Closing is routed through presenter.onFinish, and only closeWithResult and
 * closeAsDeleted reach super.finish.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.view

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import velrato.android.common.data.RxBus
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.domain.model.goal.Goal
import velrato.android.common.extensions.linkScrollHeightToViewElevation
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.hideShadow
import velrato.android.common.extensions.makeInvisible
import velrato.android.common.extensions.setOnClick
import velrato.android.common.extensions.show
import velrato.android.common.extensions.showFragment
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.common.presentation.widget.button.BrandAwareRaisedButton
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.feedback.DialogOptionClickListener
import velrato.android.common.presentation.widget.dialog.loading.LoadingDialog
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionAdapter
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionFragment
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionItem
import velrato.android.common.presentation.widget.loader.BrandAwareLoader
import velrato.android.common.presentation.widget.nocontent.NoContentView
import velrato.android.common.presentation.widget.recyclerview.moveable.MovableItemTouchHelperCallback
import velrato.android.common.presentation.widget.recyclerview.moveable.OnStartDragAndDropListener
import velrato.android.common.presentation.widget.switchcompat.BrandAwareSwitch
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
import velrato.android.activity_core.domain.model.elralor.Privacy
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.CheckedChangeListener
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemRecyclerView
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolderBuilder
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.CanSelectLinkedActivitiesItemViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesItemViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesListItem
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.workout.editor.WorkoutEditorBus
import velrato.android.virtuagym.presentation.screen.workout.editor.model.LinkedActivitiesWorkoutEditorListItem
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorActivityItem
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorImageItem
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorConstructionParameters
import velrato.android.virtuagym.presentation.screen.workout.editor.presenter.WorkoutEditorPresenter
import velrato.android.virtuagym.presentation.screen.workout.editor.presenter.WorkoutEditorPresenterActions
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import lorrebex.CancelDispatcher
import ui.options.OptionDialogListener
import javax.inject.Inject

/**
 * Implements click and checkbox listeners for both plain activity rows and linked-activity rows,
 * plus the drag and move listeners, so every list event arrives at this activity and is forwarded
 * to the presenter.
 */
class WorkoutEditorActivity : BaseActivity(), WorkoutEditorView,
    ActivityListItemViewHolderBuilder.OnItemClickedListener<WorkoutEditorActivityItem>,
    OnStartDragAndDropListener,
    ActivityListItemViewHolderBuilder.OnCheckBoxChangedListener<WorkoutEditorActivityItem>,
    MovableItemTouchHelperCallback.Listener,
    LinkedActivitiesItemViewHolder.OnItemClickedListener<WorkoutEditorActivityItem, LinkedActivitiesWorkoutEditorListItem>,
    CanSelectLinkedActivitiesItemViewHolder.OnCheckBoxChangedListener<WorkoutEditorActivityItem, LinkedActivitiesWorkoutEditorListItem> {

    companion object

    /**
     * These three are filled by the Injector call in onCreate, so nothing may read them before
     * that call runs.
     */
    @Inject lateinit var accentColor: AccentColor
    @Inject lateinit var presenter: WorkoutEditorPresenter
    @Inject lateinit var dialogFactory: DialogFactory

    /**
     * Assigned only in showSavingDialog. dismissSavingDialog checks isInitialized, so a dismiss
     * before any save is a no-op.
     */
    lateinit var loadingDialog: LoadingDialog
    /**
     * The three adapters are created in onCreate before presenter.attachView, so the presenter's
     * first showDays, showItems or showImages call finds them ready.
     */
    lateinit var dayAdapter: WorkoutEditorDayItemAdapter
    lateinit var activityAdapter: WorkoutEditorActivityAdapter
    lateinit var imageAdapter: WorkoutEditorImagesAdapter

    /**
     * One instance serves every bottom-sheet picker. Each showOptionsBottomSheet call runs setup
     * again and replaces its title, options and listener.
     */
    val filterFragment = BottomSheetFilterOptionFragment()

    /**
     * Read lazily from the launch intent on first access, and false when the extra is absent.
     */
    private val isNewWorkout: Boolean by lazy {
        intent.getBooleanExtra("extra_is_new_workout", false)
    }

    /**
     * Read lazily from the launch intent, and 0 when the extra is absent.
     */
    private val openingMessageResId: Int by lazy {
        intent.getIntExtra("extra_opening_message", 0)
    }

    /**
     * Returns the same int as openingMessageResId, the "extra_opening_message" extra, so it is 0
     * when that extra is missing.
     */
    override val dayIndex: Int
        get() = openingMessageResId
    /**
     * Read fresh from the field on every access. A null Editable becomes an empty string.
     */
    override val description: String get() = findViewById<AppCompatEditText>(R.id.workout_editor_description).text?.toString().orEmpty()

    /**
     * Cast from the intent on every access, so the launching intent must carry this serializable
     * extra. onSaveInstanceState writes it back under the same key.
     */
    override val constructionParameters: WorkoutEditorConstructionParameters
        get() = intent.getSerializableExtra("extra_construction_parameters") as WorkoutEditorConstructionParameters

    /**
     * The field itself holds this value, so the getter reads whatever the user last typed and the
     * setter overwrites the field's text.
     */
    override var name: String
        get() = findViewById<AppCompatEditText>(R.id.workout_editor_name).text?.toString().orEmpty()
        set(name) {
            findViewById<AppCompatEditText>(R.id.workout_editor_name).setText(name)
        }


    /**
     * If presenter.isEdited is set, the workout is reloaded before the bus handlers are attached
     * again.
     */
    override fun onResume() {
        super.onResume()

        if (presenter.isEdited) {
            presenter.reloadWorkout()
        }

        // The bus subscriptions are added on every resume and released in `onPause` through
        // `subscriptions.clear()`. This pairing stops handlers from piling up over several pause and
        // resume cycles.
        presenter.subscriptions.add(
            RxBus.safeSubscribe(WorkoutEditorBus.dayItemClickedObservable, WorkoutEditorPresenterActions(presenter, 1)))
        // The same action class serves both buses. Only the second argument differs between the
        // two subscriptions.
        presenter.subscriptions.add(
            RxBus.safeSubscribe(WorkoutEditorBus.addDayItemClickedObservable, WorkoutEditorPresenterActions(presenter, 2)))

        // Runs on every resume, so coming back to the screen records another screen view.
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.WORKOUT_EDITOR)
    }

    override fun onPause() {
        super.onPause()

        // Modify mode is paused before the subscriptions are cleared, while the presenter still
        // holds them.
        presenter.modifyModePresenter.pause()
        presenter.subscriptions.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be inflated before any findViewById below. Injection must come before
        // any use of presenter, dialogFactory or accentColor.
        setContentView(R.layout.activity_workout_editor)
        Injector.component(this).injectWorkoutEditorActivity(this)

        setSupportActionBar(findViewById(R.id.toolbar))
        // The title is cleared here and is later set by the presenter through setTitle(String).
        supportActionBar?.setTitle(null)

        displayBackArrow(findViewById(R.id.toolbar))
        findViewById<BrandAwareToolbar>(R.id.toolbar).setTitleTextColor(ContextCompat.getColor(this, R.color.fg_text_primary))
        findViewById<BrandAwareToolbar>(R.id.toolbar).hideShadow()
        // The toolbar's static shadow is removed first, and its elevation then follows the scroll
        // position of the form.
        findViewById<NestedScrollView>(R.id.scroll_view).linkScrollHeightToViewElevation(findViewById(R.id.toolbar))
        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        // Images scroll horizontally. Each tap goes through WorkoutImageClickListener, which holds
        // this activity.
        findViewById<RecyclerView>(R.id.workout_images_list).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        imageAdapter = WorkoutEditorImagesAdapter(WorkoutImageClickListener(this))
        findViewById<RecyclerView>(R.id.workout_images_list).adapter = imageAdapter

        // Each of the four dropdowns gets its own action object that holds this activity. The
        // action presumably asks the presenter, which then opens the matching picker below.
        findViewById<ImageView>(R.id.level_dropdown_background).setOnClick(LevelDropdownClickAction(this))
        findViewById<ImageView>(R.id.goal_dropdown_background).setOnClick(GoalDropdownClickAction(this))
        findViewById<ImageView>(R.id.days_dropdown_background).setOnClick(DaysPerWeekDropdownClickAction(this))
        findViewById<ImageView>(R.id.privacy_dropdown_background).setOnClick(PrivacyDropdownClickAction(this))

        // Text is set once here. Later calls only show or hide the view.
        findViewById<NoContentView>(R.id.no_content).setContent(null, R.string.workout_editor_no_activities_on_day)

        dayAdapter = WorkoutEditorDayItemAdapter()
        findViewById<RecyclerView>(R.id.workout_editor_list_days).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.workout_editor_list_days).adapter = dayAdapter

        // The builder shows a checkbox on every row and routes row clicks and checkbox changes
        // back to this activity. The activity is also passed as the adapter's other two arguments.
        activityAdapter = WorkoutEditorActivityAdapter(
            ActivityListItemViewHolderBuilder<WorkoutEditorActivityItem>().apply {
                onItemClickedListener = this@WorkoutEditorActivity
                checkBoxChangedListener = this@WorkoutEditorActivity
                showCheckBox = true
            }, this, this)

        // The drag listener is attached before the adapter, so onDragStarted can be raised as soon
        // as rows are bound.
        findViewById<ActivityListItemRecyclerView>(R.id.workout_editor_list_activities).setDragAndDropListener(this)
        findViewById<ActivityListItemRecyclerView>(R.id.workout_editor_list_activities).adapter = activityAdapter

        // One click listener class covers the overflow menu and the add button. They differ only
        // in the integer argument.
        findViewById<FrameLayout>(R.id.overflow_menu).setOnClickListener(WorkoutEditorClickListener(this, 0))
        findViewById<BrandAwareRaisedButton>(R.id.button_add).setOnClickListener(WorkoutEditorClickListener(this, 1))

        // The watcher holds this activity and reacts to each edit of the description.
        findViewById<AppCompatEditText>(R.id.workout_editor_description).addTextChangedListener(
            DescriptionCharacterCounterWatcher(this))

        // Attached last, so every widget and adapter above exists when the presenter starts
        // calling view methods.
        presenter.attachView(this)
    }

    /**
     * Results from screens opened by the navigator go to the presenter after the platform has
     * handled them.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Answers from the launch flag alone. It is true only when the screen was opened for a new
     * workout.
     */
    override fun hasUnsavedChanges(): Boolean {
        return isNewWorkout
    }

    /**
     * Handles a tap on one entry inside a linked-activities row. In modify mode it flips the whole
     * row's selection. Otherwise it opens the entry at position within that row's
     * linkedActivities.
     */
    override fun onItemClicked(linkedActivitiesListItem: LinkedActivitiesWorkoutEditorListItem, position: Int) {
        val workoutActivityItem = linkedActivitiesListItem as LinkedActivitiesWorkoutEditorListItem

        if (presenter.modifyModePresenter.isActive()) {
            if (!workoutActivityItem.isSelected()) {
                presenter.onActivityItemSelected(workoutActivityItem)
            } else {
                presenter.onActivityItemDeselected(workoutActivityItem)
            }
        } else {
            // The detail screen always opens as premium. When presenter.daysLoaded is false, the
            // builder also gets isVisible = false; when it is true, the builder passes through
            // unchanged.
            val flowConfig: ActivityFlowConfig = ActivityFlowConfig.Builder()
                .apply { isPremium = true }
                .let { builder ->
                    return@let if (!presenter.daysLoaded) {
                        builder.apply { isVisible = false }
                    } else {
                        builder
                    }
                }
                .build()

            presenter.navigator.openActivityDetail(workoutActivityItem.linkedActivities[position].activityId,
                workoutActivityItem.linkedActivities[position].dayMillis,
                flowConfig)
        }
    }

    /**
     * A checked box selects the whole linked row and an unchecked one deselects it. Unlike the
     * plain-row click below, this does not force a list refresh.
     */
    override fun onCheckBoxChanged(linkedActivitiesListItem: LinkedActivitiesWorkoutEditorListItem, isChecked: Boolean) {
        val workoutActivityItem = linkedActivitiesListItem as LinkedActivitiesWorkoutEditorListItem

        if (isChecked) {
            presenter.onActivityItemSelected(workoutActivityItem)
        } else {
            presenter.onActivityItemDeselected(workoutActivityItem)
        }
    }

    /**
     * Copies the two saved longs into the intent before super runs, so later intent reads see
     * them. getLong yields 0 for a key that is absent.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        val elraLorId = savedInstanceState.getLong("extra_plan_definition_local_id")
        val selectedPlanDay = savedInstanceState.getLong("extra_selected_plan_day")

        intent.putExtra("extra_plan_definition_local_id", elraLorId)
        intent.putExtra("extra_selected_plan_day", selectedPlanDay)

        super.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * Keeps the construction parameters in the saved state under the same key the intent uses.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("extra_construction_parameters", constructionParameters)

        super.onSaveInstanceState(outState)
    }

    override fun setTitle(title: String) {
        supportActionBar?.setTitle(title)
    }

    // The presenter decides whether the screen may close; the actual close goes through super.finish()
    override fun finish() {
        // Calls only the presenter. The screen closes when the presenter calls closeWithResult or
        // closeAsDeleted.
        presenter.onFinish()
    }

    /**
     * Calls super.finish directly. Calling this.finish would send control back to
     * presenter.onFinish instead of closing.
     */
    override fun closeWithResult() {
        // Returns the launching intent, with any extras added while the screen ran, as the result
        // data.
        setResult(RESULT_OK, intent)
        super.finish()
    }

    /**
     * Targets the last index, so with four days it scrolls to position 3.
     */
    override fun scrollToLastDay() {
        scrollToDay(dayAdapter.itemCount - 1)
    }

    override fun closeAsDeleted() {
        // The caller reads this extra to tell a deletion apart from an ordinary save, since both
        // return RESULT_OK.
        intent.putExtra("extra_workout_deleted", true)
        setResult(RESULT_OK, intent)

        super.finish()
    }

    /**
     * The section always opens with the toggle off. setStartingWeightsChecked changes it without
     * firing the toggle's listener.
     */
    override fun showStartingWeightsSection() {
        findViewById<LinearLayoutCompat>(R.id.starting_weights_containers).show()
        setStartingWeightsChecked(false)
    }

    /**
     * Anchored to the root container, so it appears over the whole screen.
     */
    override fun showSnackbarMessage(messageResId: Int) {
        Snackbar.make(findViewById<RelativeLayout>(R.id.screen_container), messageResId, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Labels come from a string array resource. The chosen index goes to a listener built with
     * this activity and tag 10.
     */
    override fun showImageSourceDialog() {
        val filterOptions = resources.getStringArray(R.array.image_pick_options).toList()
        dialogFactory
            .createOptionsDialog(filterOptions,
                DialogOptionClickListener(this, 10), null)
            .show()
    }

    override fun hidePrivacyHolder() {
        findViewById<ConstraintLayout>(R.id.privacy_holder).hide()
    }

    override fun showPrivacyHolder() {
        findViewById<ConstraintLayout>(R.id.privacy_holder).show()
    }

    override fun hideEditorLoader() {
        findViewById<BrandAwareLoader>(R.id.loader).hide()
    }

    override fun hideNoContentView() {
        findViewById<NoContentView>(R.id.no_content).hide()
    }

    /**
     * Sets visibility directly rather than using the show extension.
     */
    override fun showNoContentView() {
        findViewById<NoContentView>(R.id.no_content).visibility = View.VISIBLE
    }

    /**
     * Offers one option per Difficulty constant, using its id as uniqueId. Only the constant equal
     * to currentDifficulty is preselected.
     */
    override fun showDifficultyPicker(currentDifficulty: Difficulty, onDifficultySelected: (selectedDifficulty: BottomSheetFilterOptionItem) -> Unit) {
        val options = Difficulty.values().mapTo(ArrayList()) { difficulty ->
            BottomSheetFilterOptionItem(uniqueId = difficulty.id.toLong(),
                name = resources.getString(difficulty.titleResId),
                isSelected = difficulty == currentDifficulty)
        }
        showOptionsBottomSheet(R.string.level, options, onDifficultySelected)
    }

    /**
     * Goal ids serve as option ids unchanged, and the option equal to currentGoal is preselected.
     */
    override fun showGoalPicker(goals: ArrayList<Goal>,
        currentGoal: Goal,
        onGoalSelected: (selectedGoal: BottomSheetFilterOptionItem) -> Unit) {
        val options = goals.mapTo(ArrayList()) { goal ->
            BottomSheetFilterOptionItem(uniqueId = goal.id, name = goal.name, isSelected = goal == currentGoal)
        }
        showOptionsBottomSheet(R.string.goal, options, onGoalSelected)
    }

    override fun showPrivacyPicker(currentPrivacy: Privacy,
        onPrivacyOptionSelected: (selectedPrivacyOption: BottomSheetFilterOptionItem) -> Unit) {
        // Only the Privacy.WORKOUT entries are offered. Each entry's ordinal becomes its option
        // id, so the callback can map an id back to a position in the enum.
        val options = Privacy.WORKOUT.mapTo(ArrayList()) { privacy ->
            BottomSheetFilterOptionItem(uniqueId = privacy.ordinal.toLong(),
                name = resources.getString(privacy.nameResId),
                isSelected = privacy == currentPrivacy)
        }
        showOptionsBottomSheet(R.string.workout_visibility, options, onPrivacyOptionSelected)
    }

    /**
     * Uses the count both to pick the plural form and as the format argument. For example, 3
     * selects the "other" form in English and fills in 3.
     */
    override fun setDaysPerWeek(weeks: Int) {
        findViewById<TextView>(R.id.days_dropdown_value).text =
            resources.getQuantityString(R.plurals.day_per_week_plural, weeks, weeks)
    }

    override fun showDaysPerWeekPicker(currentWeeks: Int,
        onDurationOptionSelected: (selectedDurationOption: BottomSheetFilterOptionItem) -> Unit) {
        val options = ArrayList<BottomSheetFilterOptionItem>()
        // Produces seven options whose ids equal the day count. If currentWeeks is 3, the option
        // with id 3 is preselected. A value outside 1 to 7 leaves none selected.
        val range = 1..7 // 1 to 7
        for (number in range) {
            options.add(BottomSheetFilterOptionItem(uniqueId = number.toLong(),
                name = resources.getQuantityString(R.plurals.day_per_week_plural, number, number),
                isSelected = number == currentWeeks))
        }
        showOptionsBottomSheet(R.string.days_per_week, options, onDurationOptionSelected)
    }

    override fun setDifficulty(difficulty: Difficulty) {
        findViewById<TextView>(R.id.level_dropdown_value).text = resources.getString(difficulty.titleResId)
    }

    override fun setGoal(goal: Goal) {
        findViewById<TextView>(R.id.goal_dropdown_value).text = goal.name
    }

    override fun setPrivacy(privacy: Privacy) {
        findViewById<TextView>(R.id.privacy_dropdown_value).text = resources.getString(privacy.nameResId)
    }

    override fun showCopyToDayPicker(numberOfDays: Int) {
        // The same day picker feeds a copy action here and a move action in `showMoveToDayPicker`.
        showDayPicker(numberOfDays) { day ->
            presenter.onCopyActivitiesToDayOptionsDaySelected(day)
        }
    }

    override fun showMoveToDayPicker(numberOfDays: Int) {
        showDayPicker(numberOfDays) { day ->
            presenter.onMoveActivitiesToDayOptionsDaySelected(day)
        }
    }

    override fun setDaysLabel(text: String) {
        findViewById<TextView>(R.id.workouts_days_label).text = text
    }

    override fun setDescriptionText(description: String) {
        findViewById<AppCompatEditText>(R.id.workout_editor_description).setText(description)
    }

    /**
     * The full notifyDataSetChanged after submitList forces every image cell to rebind.
     */
    override fun showImages(workoutImages: ArrayList<WorkoutEditorImageItem>) {
        imageAdapter.submitList(workoutImages)
        imageAdapter.notifyDataSetChanged()
    }

    /**
     * Replaces the whole activity list with the presenter's items, which may mix plain and linked
     * rows.
     */
    override fun showItems(items: List<ListItem>) {
        activityAdapter.setItems(items)
    }

    override fun showActivityList() {
        findViewById<ActivityListItemRecyclerView>(R.id.workout_editor_list_activities).show()
    }

    /**
     * makeInvisible keeps the list's space in the layout.
     */
    override fun hideActivities() {
        findViewById<ActivityListItemRecyclerView>(R.id.workout_editor_list_activities).makeInvisible()
    }

    /**
     * Labels are 1-based and the callback receives the chosen index, which the copy and move
     * handlers take as the day. With numberOfDays 3, the labels use 1, 2 and 3. With 0, the dialog
     * has no options.
     */
    fun showDayPicker(numberOfDays: Int, onDaySelected: (selectedIndex: Int) -> Unit) {
        val optionsDays: List<String> = ArrayList<Int>().apply {
            for (index: Int in 0 until numberOfDays) {
                add(index + 1)
            }
        }.map { day ->
            resources.getString(R.string.workoutdetails_day, day)
        }

        dialogFactory
            .createOptionsDialog(optionsDays,
                DialogOptionClickListener(onDaySelected, 9), null)
            .show()
    }

    override fun scrollToDay(position: Int) {
        findViewById<RecyclerView>(R.id.workout_editor_list_days).smoothScrollToPosition(position)
    }

    override fun showDays(items: ArrayList<ListItem>) {
        dayAdapter.setItems(items)
    }

    /**
     * Labels are built in the same order as dayOptions, so an index picked in the dialog points at
     * the matching option in the list handed to the listener.
     */
    override fun showDayOptions(dayOptions: ArrayList<WorkoutEditorDayMenuOption>) {
        val dayLabels = ArrayList<String>().apply {
            dayOptions.forEach { dayOption ->
                add(getString(dayOption.nameResId))
            }
        }

        dialogFactory
            .createOptionsDialog(dayLabels,
                OptionDialogListener(4, this, dayOptions), null)
            .show()
    }

    /**
     * The touch helper reports each step of a drag here. The presenter updates its data and may
     * answer through moveActivityItem.
     */
    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        presenter.moveItem(fromPosition, toPosition)
    }

    override fun hideKeyboard() {
        // Does nothing when no view has focus, because there is no window token to hide the
        // keyboard from.
        currentFocus?.let { focused ->
            (getSystemService(INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager)
                .hideSoftInputFromWindow(focused.windowToken, 0)
        }
    }

    /**
     * Only animates the move in the adapter. The item data itself is reordered on the presenter's
     * side.
     */
    override fun moveActivityItem(fromPosition: Int, toPosition: Int) {
        activityAdapter.notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * The presenter is told once, when the drag ends, to apply the order that the single-step
     * moves produced.
     */
    override fun onDragEnded() {
        presenter.updateOrder()
    }

    /**
     * Called by a row's drag handle. The drag starts only if the list has an itemTouchHelper.
     */
    override fun onDragStarted(holder: RecyclerView.ViewHolder?) {
        findViewById<ActivityListItemRecyclerView>(R.id.workout_editor_list_activities).itemTouchHelper?.startDrag(holder!!)
    }

    /**
     * Handles a tap on a plain activity row. In modify mode it toggles the row's selection.
     * Otherwise it opens the activity's detail for its day.
     */
    override fun onItemClicked(activityListItem: WorkoutEditorActivityItem) {
        val workoutActivityItem = activityListItem as WorkoutEditorActivityItem

        if (presenter.modifyModePresenter.isActive()) {
            if (workoutActivityItem.isSelected()) {
                presenter.onActivityItemDeselected(workoutActivityItem)
            } else {
                presenter.onActivityItemSelected(workoutActivityItem)
            }
            // After a selection toggle in modify mode, `refreshActivities()` is called. In this
            // class that method only refreshes the whole activity list.
            presenter.view.refreshActivities()
        } else {
            // Builds the same config as the linked-row click. The premium flag is always set, and
            // isVisible is false while presenter.daysLoaded is false.
            val flowConfig: ActivityFlowConfig = ActivityFlowConfig.Builder()
                .apply { isPremium = true }
                .let { builder ->
                    return@let if (!presenter.daysLoaded) {
                        builder.apply { isVisible = false }
                    } else {
                        builder
                    }
                }
                .build()

            presenter.navigator.openActivityDetail(workoutActivityItem.activityId,
                workoutActivityItem.dayMillis,
                flowConfig)
        }
    }

    /**
     * Maps the checkbox state straight to select or deselect. Repeating the same state calls the
     * same presenter method again.
     */
    override fun onCheckBoxChanged(activityListItem: WorkoutEditorActivityItem, isChecked: Boolean) {
        val workoutActivityItem = activityListItem as WorkoutEditorActivityItem

        if (isChecked) {
            presenter.onActivityItemSelected(workoutActivityItem)
        } else {
            presenter.onActivityItemDeselected(workoutActivityItem)
        }
    }

    /**
     * Rebinds every row, so selection marks drawn by the view holders match the presenter's state.
     */
    override fun refreshActivities() {
        activityAdapter.notifyDataSetChanged()
    }

    override fun showSavingDialog() {
        // Each call builds a new dialog and overwrites the field. The dialog cannot be cancelled
        // by the user and uses the brand accent for its progress color.
        loadingDialog = LoadingDialog(this, R.string.save_loading).apply {
            progressColor = accentColor.getColor()
            setCancelable(false)
            show()
        }
    }

    override fun dismissSavingDialog() {
        if (::loadingDialog.isInitialized) {
            loadingDialog.dismiss()
        }
    }

    fun showOptionsBottomSheet(titleResId: Int,
        options: ArrayList<BottomSheetFilterOptionItem>,
        onOptionSelected: (selectedOption: BottomSheetFilterOptionItem) -> Unit) {
        // Single selection with a confirm button. OptionsBottomSheetListener holds the callback
        // for the chosen option.
        filterFragment.setup(resources.getString(titleResId),
            BottomSheetFilterOptionAdapter.SelectionType.SINGLE,
            options,
            OptionsBottomSheetListener(this, onOptionSelected),
            resources.getString(R.string.confirm))
        // Shown inside the root container of this layout.
        filterFragment.showFragment(findViewById<RelativeLayout>(R.id.screen_container))
    }

    override fun showStartingWeightsInfo() {
        val firstText = getString(R.string.enable_starting_weights_info_section_1)
        val secondText = getString(R.string.enable_starting_weights_info_section_2)

        val dialog = dialogFactory
            .createPromptDialogWithMessage(drawableId = null,
                message = buildString {
                    append(firstText)
                    append("<br><br>")
                    append(secondText)
                }, buttonId = R.string.enable)
            .apply {
                // OK sets presenter.daysLoaded to true. Cancel sets it to false and turns the
                // toggle off without firing its listener.
                okCancelListener = object : OkCancelDialog.Listener {
                    override fun onOkClicked(dialog: Dialog?) {
                        presenter.daysLoaded = true
                        dialog?.dismiss()
                    }

                    override fun onCancelClicked(dialog: Dialog?) {
                        presenter.daysLoaded = false
                        presenter.view.setStartingWeightsChecked(false)
                        dialog?.cancel()
                    }
                }
                // Back presses or outside taps go to CancelDispatcher with tag 4, not to
                // onCancelClicked.
                setOnCancelListener(CancelDispatcher(this@WorkoutEditorActivity, 4))
            }

        dialog.show()
    }

    /**
     * The listener is removed while the switch is set, so this change does not reach
     * CheckedChangeListener. A new listener with tag 9 is then attached.
     */
    override fun setStartingWeightsChecked(checked: Boolean) {
        findViewById<BrandAwareSwitch>(R.id.starting_weights_toggle).setOnCheckedChangeListener(null)
        findViewById<BrandAwareSwitch>(R.id.starting_weights_toggle).isChecked = checked
        findViewById<BrandAwareSwitch>(R.id.starting_weights_toggle)
            .setOnCheckedChangeListener(CheckedChangeListener(this, 9))
    }
}
