/*
 * Runs the editor screen for one strength or cardio activity entry. The entry's
 * ActivityEditableData arrives as an intent extra and goes back with RESULT_OK when the screen
 * finishes. onCreate injects dependencies, wires the keyboard helper, notes, RPE picker and
 * type-specific editor, hands the data to the presenter, then opens whichever input the caller
 * preselected. Editor callbacks mostly change presenter.activityEditableData in place and redraw
 * through showActivityData or updateActivityData. One reused rest bottom sheet edits rest values,
 * with selectedSetPosition telling its callbacks which set to change, while keyboard callbacks
 * scroll the note or set row into view using selectedInputField and the scroll view's tag.
 */
package velrato.android.virtuagym.presentation.screen.activity.editor.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AfterLayoutWork
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.res.StrengthSetRowRebind
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import velrato.android.activity_core.domain.model.activity.ActivityRpe
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activity.set.StrengthSet
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Distance
import velrato.android.common.data.unit.Speed
import velrato.android.common.data.unit.Weight
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.extensions.dpToPx
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.linkScrollHeightToViewElevation
import velrato.android.common.extensions.show
import velrato.android.common.extensions.dropShadow
import velrato.android.common.extensions.showFragment
import velrato.android.common.extensions.screenY
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.keyboard.SoftKeyboardController
import velrato.android.common.presentation.widget.confirmation.view.DispatchingTouchListener
import velrato.android.common.presentation.widget.statuslabel.StatusLabelWidget
import velrato.android.ui.activity.presentation.screen.activity.editor.presenter.ActivityEditorPresenter
import velrato.android.ui.activity.presentation.screen.activity.editor.view.ActivityEditorStrengthView
import velrato.android.ui.activity.presentation.screen.activity.editor.view.StrengthSetRowView
import velrato.android.ui.activity.presentation.screen.activity.editor_strength.view.AdjustResizeKeyboardScrollViewHelper
import velrato.android.ui.activity.presentation.screen.activity.editor_strength.view.KeyboardInsetsListener
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.android.synthetic.main.activity_activity_editor.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Acts as the presenter's View, receives keyboard show and hide from
 * AdjustResizeKeyboardScrollViewHelper once onCreate registers it, and receives results from the
 * rest selection sheet.
 */
class ActivityEditorActivity : BaseActivity(), ActivityEditorPresenter.View,
        AdjustResizeKeyboardScrollViewHelper.OnKeyboardChangeListener,
        ActivityRestSelectionBottomSheetFragment.Listener {

    /**
     * Set to true and false only by the strength editor's focus callbacks in setupStrengthEditor.
     */
    var isKeyboardVisible = false
    /**
     * Tells onKeyboardShown what to scroll to: NOTE scrolls to the note, SET scrolls to row
     * selectedSetPosition, and any other value or null leaves the scroll alone.
     */
    var selectedInputField: ActivityEditorPresenter.InputFieldType? = null

    @Inject
    lateinit var presenter: ActivityEditorPresenter

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var softKeyboardController: SoftKeyboardController

    @Inject
    lateinit var keyboardScrollViewHelper: AdjustResizeKeyboardScrollViewHelper

    @Inject
    lateinit var clubFeatures: ClubFeatures

    /**
     * Read once from the extra that createIntent writes. The cast throws if the extra is missing,
     * so the screen must be started with that intent. The same object is handed to the presenter
     * in onCreate.
     */
    val activityEditableData: ActivityEditableData by lazy {
        intent.getSerializableExtra("extra_editable_data") as ActivityEditableData
    }

    /**
     * Stays -1 when the caller passed no position. getSelectedSetIndex returns it.
     */
    private val preSelectedSetPosition: Int by lazy {
        intent.getIntExtra("extra_selected_set_position", -1)
    }

    /**
     * The safe cast gives null when the extra is absent or of another type, and then onCreate
     * selects no field.
     */
    private val preSelectedInputField: ActivityEditorPresenter.InputFieldType? by lazy {
        intent.getSerializableExtra("extra_selected_input_field") as? ActivityEditorPresenter.InputFieldType
    }

    /**
     * Index of the set whose rest the sheet edits or whose row the keyboard scroll targets. A
     * negative value means the activity-level rest. showSetCount and the set row callbacks write
     * it; onKeyboardShown and onRestSecondsDecremented read it.
     */
    var selectedSetPosition = -1
    /**
     * A single sheet instance is reused for every rest edit. showSetCount reconfigures it before
     * each show, and both result callbacks dismiss it.
     */
    val restSelectionFragment = ActivityRestSelectionBottomSheetFragment()

    // Delay in milliseconds before the personal note gets focus
    val selectPersonalNoteDelay = 200L

    /**
     * The scroll view's tag holds the scrollY that scrollToOffset saved before its last scroll, or
     * null if it did not scroll, so the view moves back up only if the keyboard pushed it further
     * down. Example: saved 100 and now at 400 scrolls back to 100; saved 400 and now at 100 stays
     * put.
     */
    override fun onKeyboardHidden() {
        val scrollView = scroll_view
        val oldScrollY = scrollView.tag as? Int
        if (oldScrollY != null && oldScrollY < scrollView.scrollY) {
            scrollView.smoothScrollTo(0, oldScrollY)
        }
        // Moves focus onto the screen container, off the input that was being edited.
        screen_container?.requestFocus()

        apply_to_all_sets_container.gone()
        // Undoes the 40dp minimum height that scrollToPersonalNote sets.
        editable_note_container.minHeight = 0
    }

    /**
     * visible comes from the keyboard helper and is passed to the scroll helpers as their
     * keyboardHeight, which they compare with on-screen positions.
     */
    override fun onKeyboardShown(visible: Int) {
        when(selectedInputField) {
            ActivityEditorPresenter.InputFieldType.NOTE -> {
                apply_to_all_sets_container.gone()
                scrollToPersonalNote(visible)
            }
            ActivityEditorPresenter.InputFieldType.SET -> {
                // No row is scrolled to while no set is selected (position -1).
                if (selectedSetPosition >= 0) {
                    apply_to_all_sets_container.show()
                    // The apply-to-all bar is shown first because scrollToSetRow reserves its
                    // height. The scroll is not smooth, so the row is placed at once while the
                    // keyboard opens.
                    scrollToSetRow(selectedSetPosition, visible, false)
                }
            }
            else -> {}
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activity_editor)
        // Injection comes after setContentView and before any use of the lateinit fields below,
        // which throw if read before being set.
        Injector.getActivityComponent(this).injectActivityEditorActivity(this)

        val wrapper = findViewById<FrameLayout>(android.R.id.content)
        // The first child of android.R.id.content is the inflated layout root, which the helper
        // receives. The insets listener on the content frame feeds the helper, and this activity
        // registers as its keyboardChangeListener to get onKeyboardShown and onKeyboardHidden.
        val childOfContent: View = wrapper.getChildAt(0)
        keyboardScrollViewHelper.childOfContent = childOfContent
        ViewCompat.setOnApplyWindowInsetsListener(wrapper, KeyboardInsetsListener(keyboardScrollViewHelper))
        keyboardScrollViewHelper.keyboardChangeListener = this

        // Tapping empty space inside the scroll content runs the hide-keyboard action.
        scroll_view_inner_container.onClick(ActivityEditorHideKeyboardClickAction(this))
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        supportActionBar?.setTitle(R.string.editor)
        toolbar.dropShadow()
        scroll_view.linkScrollHeightToViewElevation(toolbar)
        scroll_view.setOnTouchListener(DispatchingTouchListener(this, 6))

        apply_to_all_sets_button.onClick(ActivityEditorApplyToAllSetsClickAction(this))

        // Premium flows allow 500 note characters and others 200, matching the length filters that
        // showPersonalNote and showNoteHint set.
        val maxCharacters = if (activityEditableData.flowConfig.isPremium) 500 else 200
        editable_note_text.addTextChangedListener(
                ActivityEditorNoteTextWatcher(this, maxCharacters))

        // Marks the note as the selected field, so the next onKeyboardShown scrolls to the note
        // instead of a set row.
        editable_note_text.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                selectedInputField = ActivityEditorPresenter.InputFieldType.NOTE
                selectedSetPosition = 0
            }
        }

        editable_note_container.onClick(ActivityEditorPersonalNoteClickAction(this))

        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        // The activity counts as in the future if either the flow's last update or the activity's
        // planned date is after today. A null date counts as not in the future.
        val isInFuture = activityEditableData.flowConfig.lastUpdated?.isAfterToday() == true ||
                activityEditableData.activity.plannedFor?.isAfterToday() == true
        // The RPE picker appears only when the club enables RPE, the activity is not in the future
        // and the flow is not premium. Otherwise its container is hidden and no icons are built.
        val showRpePicker = clubFeatures.isRpeEnabled() &&
                !isInFuture &&
                !activityEditableData.flowConfig.isPremium
        if (!showRpePicker) {
            rpe_container.gone()
        } else {
            // Adds one icon per ActivityRpe value, in values() order and with equal weight, so
            // they share the row. updateRpeSelection depends on child index matching that order.
            ActivityRpe.values().forEach {
                val imageView = ImageView(this)
                imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                imageView.adjustViewBounds = true

                val layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                imageView.layoutParams = layoutParams
                // The stored RPE, if any, starts with its selected drawable. A null RPE leaves
                // every icon unselected.
                if (activityEditableData.rpe == it) {
                    imageView.setImageResource(it.selectedDrawableResId)
                } else{
                    imageView.setImageResource(it.unselectedDrawableResId)
                }

                imageView.onClick(ActivityEditorRpeToggleClickAction(this, it))

                rpe_picker.addView(imageView)
            }
            updateRpeDescription()
        }

        // The presenter gets the view and the data before the display calls below, because the
        // callbacks and the presenter's own methods read presenter.activityEditableData.
        with(presenter) {
            view = this@ActivityEditorActivity
            activityEditableData = this@ActivityEditorActivity.activityEditableData
            // Records whether a personal note existed at opening. finish compares against this to
            // decide whether a note was newly added.
            isEditing = !activityEditableData.personalNote.isNullOrEmpty()

            with(activityEditableData.definitionInfo) {
                this@ActivityEditorActivity.loadImage(selectedAvatarThumb)

                this@ActivityEditorActivity.showName(name)
                this@ActivityEditorActivity.showDifficulty(difficulty)

                // For cardio, the cardio editor is shown and filled. Distance and speed inputs
                // appear only when the definition has distance; calorie inputs always appear.
                if (isTypeCardio) {
                    this@ActivityEditorActivity.showCardioEditor()
                    this@ActivityEditorActivity.updateActivityData(activityEditableData)
                    if (hasDistance) {
                        this@ActivityEditorActivity.showCardioDistanceInputs()
                        this@ActivityEditorActivity.showCardioSpeedInputs()
                    }
                    this@ActivityEditorActivity.showCardioCaloriesInputs()
                }

                // For strength, the listener and layout are set first. The slider and amount label
                // follow the set type, with SECONDS meaning time. Then the rows are bound and the
                // presenter updates the add-set button.
                if (isTypeStrength) {
                    this@ActivityEditorActivity.showStrengthEditor()
                    this@ActivityEditorActivity.setupStrengthEditor(activityEditableData)
                    this@ActivityEditorActivity.initSliderType(activityEditableData.setType == SetType.SECONDS)
                    this@ActivityEditorActivity.setWorkoutNoteVisible(activityEditableData.setType == SetType.SECONDS)
                    this@ActivityEditorActivity.showActivityData(activityEditableData)
                    updateAddSetVisibility()
                }

                // The explanation is shown only when there are valid sets and the last update date
                // is after today.
                if (activityEditableData.hasValidSets() && activityEditableData.flowConfig.lastUpdated?.isAfterToday() == true) {
                    this@ActivityEditorActivity.showWeightCalculatedExplanation()
                }
            }

            // Premium flows show an editable note, limited to 500 characters, holding workoutNote.
            // Otherwise a non-empty workoutNote is shown read-only.
            if (activityEditableData.flowConfig.isPremium) {
                view.showPersonalNote(activityEditableData.workoutNote ?: "")
            } else if (activityEditableData.workoutNote?.isNotEmpty() == true) {
                view.showWorkoutNote(activityEditableData.workoutNote ?: "")
            }

            // Downloaded flows edit personalNote with a 200 character limit. When the flow is also
            // premium, this runs after showPersonalNote and replaces its title, filter and text.
            if (activityEditableData.flowConfig.isDownloaded) {
                view.showNoteHint(activityEditableData.personalNote ?: "")
            }

            // Opens the input the caller preselected. focusedInputField returns the intent value,
            // and the set-based branches use the intent's set index, which may be -1.
            when (view.focusedInputField) {
                ActivityEditorPresenter.InputFieldType.SET -> {
                    // SET calls showRestTime with the preselected set index.
                    view.showRestTime(view.getSelectedSetIndex())
                }
                // REST opens the rest sheet for the preselected set, or for the activity-level
                // rest when the index is -1.
                ActivityEditorPresenter.InputFieldType.REST -> {
                    view.showSetCount(view.getSelectedSetIndex())
                }
                ActivityEditorPresenter.InputFieldType.NOTE -> {
                    view.selectPersonalNote()
                }
                ActivityEditorPresenter.InputFieldType.PERSONAL_NOTE -> {
                    view.selectPersonalNote()
                }
                ActivityEditorPresenter.InputFieldType.DURATION -> {
                    // Durations of one hour or more start at the hours input; shorter ones start
                    // at the minutes input, which showSpeedUnit launches.
                    if (activityEditableData.duration.hours >= 1) {
                        view.showDurationField()
                    } else {
                        view.showSpeedUnit()
                    }
                }
                ActivityEditorPresenter.InputFieldType.DISTANCE -> {
                    view.showDistanceField()
                }
                ActivityEditorPresenter.InputFieldType.SPEED -> {
                    view.showSpeedField()
                }
                else -> {}
            }
        }
    }

    override fun onResume() {
        super.onResume()
        with(presenter) {
            // Each time the screen resumes, it tracks the definition's remote id and "strength" or
            // "cardio" as the view mode.
            val contentId = activityEditableData.definitionInfo.remoteId.toString()
            val viewMode = if (activityEditableData.definitionInfo.isTypeStrength) "strength" else "cardio"
            val builder = AnalyticsParameterBuilder()
            builder.putParameter(AnalyticsParameterEvent.CONTENT_ID, contentId)
            builder.putParameter(AnalyticsParameterEvent.VIEW_MODE, viewMode)
            analyticsInteractor.trackScreenWithParameters(AnalyticsScreen.ACTIVITY_EDITOR, builder)
        }
    }

    /**
     * The description depends on both the RPE and whether the activity is strength or cardio. A
     * null RPE clears the text.
     */
    fun updateRpeDescription() {
        val rpe = activityEditableData.rpe
        val description = if (rpe != null) {
            if (activityEditableData.definitionInfo.isTypeStrength) {
                rpe.descriptionStrengthResId
            } else{
                rpe.descriptionCardioResId
            }
        } else {
            null
        }
        rpe_description.text = description?.let { resources.getString(it) }
    }

    override fun updateRpeSelection() {
        // Child index maps straight to ActivityRpe.values(). This holds because onCreate adds
        // exactly one icon per value, in that order.
        rpe_picker.children.forEachIndexed { index, view ->
            val rpe = ActivityRpe.values()[index]
            val imageView = view as ImageView
            if (rpe == activityEditableData.rpe) {
                imageView.setImageResource(rpe.selectedDrawableResId)
            } else {
                imageView.setImageResource(rpe.unselectedDrawableResId)
            }
        }
        updateRpeDescription()
    }

    /**
     * Builds a new cardio listener and refills every cardio field from activity. The listener's
     * callbacks call back into this method, so each edit redraws all fields.
     */
    override fun updateActivityData(activity: ActivityEditableData) {
        val cardioListener = object : CardioEditorView.Listener {
            override fun onEditingFinished() {
                // Finishing cardio editing opens the rest sheet with -1, which means the
                // activity-level rest.
                showSetCount(-1)
            }

            override fun onDistanceChanged(distance: Float) {
                presenter.activityEditableData.let {
                    // Distance is capped at 120 and keeps its unit. The presenter then recomputes
                    // speed from it.
                    val cappedDistance = min(distance, 120f)
                    it.distance = Distance(cappedDistance, it.distance.unit)
                    presenter.view.updateActivityData(it)
                    presenter.updateSpeed()
                }
            }

            override fun onSpeedChanged(speed: Float) {
                presenter.activityEditableData.let {
                    // Speed is capped at 80. Distance is then derived as the speed value divided
                    // by 3600 times the duration in seconds, capped at 120. Example: speed 10 over
                    // 1800 s gives 10 / 3600 * 1800 = 5.
                    val cappedSpeed = min(speed, 80f)
                    it.speed = Speed(cappedSpeed, it.speed.unit)
                    presenter.view.updateActivityData(it)

                    val distance: Float = min(it.speed.value / 3600 * it.duration.totalSeconds, 120f)
                    it.distance = Distance(distance, it.distance.unit)

                    // The fields are redrawn twice: once with the new speed, and again with the
                    // derived distance.
                    presenter.view.updateActivityData(it)
                }
            }

            override fun onCaloriesChanged(calories: Int) {
                presenter.updateCalories(calories)
            }

            override fun onDurationChanged(duration: Duration) {
                presenter.activityEditableData.let {
                    it.duration = duration
                    // A duration change recomputes calories from the whole edited data. For
                    // activities with distance, it also updates speed.
                    presenter.updateCalories(presenter.calorieCalculator.calculateEditableCalories(it))
                    if (it.definitionInfo.hasDistance) {
                        presenter.updateSpeed()
                    }
                    presenter.view.updateActivityData(it)
                }
            }
        }

        cardio_editor_view.apply {
            data = activity
            listener = cardioListener

            // The time fields are clamped to 59 seconds, 59 minutes and 23 hours before display.
            // setTextKeepState keeps the cursor in a field that is being typed into.
            seconds = min(activity.duration.seconds, 59)
            minutes = min(data.duration.minutes, 59)
            hours = min(data.duration.hours, 23)
            findViewById<AppCompatEditText>(R.id.seconds_text).setTextKeepState(seconds.toString())
            findViewById<AppCompatEditText>(R.id.minutes_text).setTextKeepState(minutes.toString())
            findViewById<AppCompatEditText>(R.id.hours_text).setTextKeepState(hours.toString())

            // The rest text is formatted from restPeriodAfterExercise through a string resource.
            findViewById<TextView>(R.id.rest_value).text =
                    resources.getString(R.string.rest_as_unit, data.restPeriodAfterExercise)

            findViewById<TextView>(R.id.distance_input_label).setText(data.distance.unit.nameResId)
            findViewById<AppCompatEditText>(R.id.distance_input_text).setText(data.distance.value.toString())

            findViewById<TextView>(R.id.speed_input_label).setText(data.speed.unit.nameResId)
            findViewById<AppCompatEditText>(R.id.speed_input_text).setText(data.speed.value.toString())

            // Calories show "0" when kcal or its value is null.
            findViewById<AppCompatEditText>(R.id.calories_input_text).setText(data.kcal?.value?.toString() ?: "0")
        }
    }

    /**
     * Every close goes through here. The note-added event is logged only if no note existed at
     * opening and one exists now. Then the cardio inputs lose focus and finishWithResult ends the
     * screen.
     */
    override fun finish() {
        with(presenter) {
            if (!isEditing && !activityEditableData.personalNote.isNullOrEmpty()) {
                analyticsInteractor.trackAction(AnalyticsEvent.ACTION_ACTIVITY_PERSONAL_NOTE_ADDED)
            }
            view.showCaloriesField()
            view.finishWithResult()
        }
    }

    override fun finishWithResult() {
        // Returns the launching intent as the result, with RESULT_OK.
        setResult(RESULT_OK, intent)
        // Calls super.finish directly, because calling finish() here would re-enter the override
        // above and loop.
        super.finish()
    }

    override fun getSelectedSetIndex(): Int {
        return preSelectedSetPosition
    }

    /**
     * Opens the shared rest sheet. An index of 0 or more loads that set's position value as the
     * rest seconds and enables apply-to-all. A negative index loads the activity rest, or 0 when
     * there is none. Example: showSetCount(2) edits set 2; showSetCount(-1) edits the activity
     * rest.
     */
    override fun showSetCount(selectedSetPosition: Int) {
        // Stored first, because the sheet's callbacks read selectedSetPosition to decide which
        // value to write.
        this.selectedSetPosition = selectedSetPosition

        val fragment = restSelectionFragment
        if (selectedSetPosition >= 0) {
            // The index must be below sets.size, or the list access throws.
            fragment.restSeconds = activityEditableData.sets[selectedSetPosition].position
            fragment.showApplyToAll = true
        } else {
            fragment.restSeconds = activityEditableData.restPeriodAfterExercise ?: 0
        }
        fragment.showFragment(screen_container)
    }

    override fun showRestTime(selectedSetPosition: Int) {
        val setsContainer: View = strength_editor_view.setsContainer
        // post defers the work until after the current call returns, for example after
        // showActivityData has added the rows.
        setsContainer.post(StrengthSetRowRebind(setsContainer, selectedSetPosition, 2))
    }

    override fun showNoteHint(note: String) {
        editable_note_title.setText(R.string.personal_note_title)
        // Each call replaces the filter array, so whichever of showNoteHint and showPersonalNote
        // runs last sets the limit.
        editable_note_text.filters = arrayOf(
                InputFilter.LengthFilter(200))
        editable_note_text.setText(note)
        editable_note_container.show()
    }

    override fun showPersonalNote(note: String) {
        editable_note_title.setText(R.string.workout_note_title)
        editable_note_text.filters = arrayOf(
                InputFilter.LengthFilter(500))
        editable_note_text.setText(note)
        editable_note_container.show()
    }

    override fun showWorkoutNote(note: String) {
        // A 40dp minimum height, converted to pixels with dpToPx.
        static_note_container.minHeight = 40.dpToPx(this)
        static_note_container.show()
        static_note_text.text = note
    }

    // The sheet's apply-to-all button.
    override fun onRestSecondsIncremented(restSeconds: Int) {
        // Every set's position field receives the chosen seconds; showSetCount reads this same
        // field as a set's rest. The rows are then redrawn and the sheet closed.
        with(presenter) {
            analyticsInteractor.trackAction(AnalyticsEvent.ACTION_ACTIVITY_REST_MODIFY)
            for (set in activityEditableData.sets) {
                set.position = restSeconds
            }
            view.showActivityData(activityEditableData)
        }
        restSelectionFragment.dismiss()
    }

    // The sheet's ok button: the rest of the selected set (or of a cardio activity).
    override fun onRestSecondsDecremented(restSeconds: Int) {
        // The index is captured before the presenter block. Cardio takes priority over the index.
        // Otherwise a negative index means the activity-level rest, and any other index changes
        // that set.
        val setPosition = selectedSetPosition
        with(presenter) {
            analyticsInteractor.trackAction(AnalyticsEvent.ACTION_ACTIVITY_REST_MODIFY)
            if (activityEditableData.definitionInfo.isTypeCardio) {
                activityEditableData.restPeriodAfterExercise = restSeconds
                view.updateActivityData(activityEditableData)
            } else if (setPosition < 0) {
                activityEditableData.restPeriodAfterExercise = restSeconds
                view.showActivityData(activityEditableData)
            } else {
                activityEditableData.sets[setPosition].position = restSeconds
                view.showActivityData(activityEditableData)
            }
        }
        restSelectionFragment.dismiss()
    }

    /**
     * Scrolls to set row to ensure the editor for set cannot be hidden below the keyboard
     *
     * @param selectedSetPosition position of the set row we scroll to
     * @param keyboardHeight height of the keyboard
     */
    fun scrollToSetRow(selectedSetPosition: Int, keyboardHeight: Int, smooth: Boolean) {
        // If there is no row at that index, getChildAt gives null and nothing scrolls.
        strength_editor_view.setsContainer.getChildAt(selectedSetPosition)?.let { set ->
            val minScrollOffset = (set.screenY - resources.getDimension(R.dimen.keyline1)).roundToInt() - scroll_view.top
            val size = activityEditableData.sets.size
            // For the last row while fewer than 10 sets exist, the add-set button sits below it.
            // The bottom limit then uses the button's bottom so both stay visible; 10 matches the
            // count below which onCloseClicked shows the button again.
            val setEditor = if (selectedSetPosition == size - 1 && size < 10) {
                strength_editor_view.addSetButton.screenY + strength_editor_view.addSetButton.height
            } else {
                set.screenY + set.height
            }

            val applyToAllSetsOffset = resources.getDimension(R.dimen.apply_to_all_sets_height).roundToInt()
            // Callers pass the visible height as keyboardHeight. A negative result means the
            // bottom edge plus the apply-to-all bar reaches below the visible area. Example:
            // visible 1200, bar 100 and bottom at 1400 give -300, a 300 px scroll down.
            val maxScrollOffset = keyboardHeight - applyToAllSetsOffset - setEditor

            scrollToOffset(minScrollOffset, maxScrollOffset, smooth)
        }
    }

    fun scrollToPersonalNote(keyboardHeight: Int) {
        // The note container gets a 40dp minimum height before being measured. onKeyboardHidden
        // resets it to 0.
        editable_note_container.minHeight = 40.dpToPx(this)
        val personalNote: View = editable_note_container
        val noteTop = personalNote.screenY
        // Uses the same bounds as scrollToSetRow but without the apply-to-all bar, which
        // onKeyboardShown hides for the note. The scroll view's top is subtracted at the call.
        val minScrollOffset = noteTop - resources.getDimension(R.dimen.keyline1).roundToInt()
        val noteBottomOffset = personalNote.height + noteTop
        val maxScrollOffset = keyboardHeight - noteBottomOffset

        scrollToOffset(minScrollOffset - scroll_view.top, maxScrollOffset, true)
    }

    /**
     * Scrolls so that given offset won't be hidden below the keyboard if keyboard is visible.
     * Offset values should be given as deltas to the current scroll offset, starting at top (most negative)
     * and going towards bottom (most positive). Top and bottom here refer to borders of the visible are
     * in case the scroll view has been scrolled to the top or bottom respectively.
     *
     * @param minScrollOffset min delta compared to current scroll offset
     * @param maxScrollOffset max delta compared to current scroll offset
     */
    fun scrollToOffset(minScrollOffset: Int, maxScrollOffset: Int, smooth: Boolean)  = with(scroll_view) {
        // Whether we want to scroll towards the top or bottom of the screen. We scroll to min/max
        // that's closest to current scroll offset
        val deltaTarget = if (maxScrollOffset < 0) {
            // Max scroll offset appears above current scroll offset, we need to scroll to top of visible area
            val target = scrollY + abs(maxScrollOffset)
            // A negative max means the bottom edge is hidden by that many pixels, so scrolling
            // down by its size uncovers it. Example: scrollY 100 and max -50 give target 150. This
            // case wins even when min is also negative.
            target
        } else if (minScrollOffset < 0 ) {
            // Min scroll position is under top of the screen -> we want to scroll up only so that it's not cut off
            val target = max(0, scrollY - abs(minScrollOffset))
            // Otherwise, a negative min means the top edge is above the view, so scrolling up by
            // its size, floored at 0, uncovers it. Example: scrollY 100 and min -30 give 70;
            // scrollY 20 and min -30 give 0.
            target
        } else -1

        // Only scroll to offset if the min/max edges of the view require us to do so
        if (deltaTarget >= 0) {
            // The scrollY from before this scroll is kept in the tag, so onKeyboardHidden can
            // return to it.
            tag = scrollY
            if (smooth) {
                smoothScrollTo(0, deltaTarget)
            } else {
                scrollTo(0, deltaTarget)
            }
        } else {
            // Clearing the tag stops onKeyboardHidden from restoring an older position when
            // nothing was scrolled.
            tag = null
        }
    }

    fun loadImage(imageName: String?) {
        // Loads the image at the ACTIVITY_THUMB_180_180 quality into the header image,
        // center-cropped, and passes the default activity drawable to the loader.
        imageLoader.load(imageName, ImageQualityPath.ACTIVITY_THUMB_180_180, R.drawable.ic_activity_default)
                .centerCrop()
                .into(image)
    }

    fun showName(name: String) {
        // this.name is the header view, which is different from the parameter of the same name.
        this.name.text = name
    }

    fun showDifficulty(difficulty: Difficulty) {
        level.text = resources.getString(difficulty.titleResId)
    }

    // region -------- Strength view -------------

    fun setupStrengthEditor(data: ActivityEditableData) {
        // This listener changes presenter.activityEditableData and redraws through the presenter's
        // view.
        val strengthEditorListener = object : StrengthEditorView.Listener {
            override fun onAddSetClicked() {
                with(presenter) {
                    // A new set copies the last set. When the list is empty, it is a default set
                    // with zero weight in the user's weight unit and the REPS type.
                    val lastSet = activityEditableData.sets.lastOrNull()
                    val newSet = if (lastSet != null) {
                        lastSet.copy()
                    } else {
                        StrengthSet(12, Weight(0f, userDetails.getWeightUnit()), SetType.REPS, 30)
                    }
                    activityEditableData.sets.add(newSet)
                    view.showActivityData(activityEditableData)
                    // The new row is last, and max(0, …) keeps the index non-negative.
                    // showRestTime then targets that row, and the presenter updates add-set
                    // visibility.
                    val lastPosition = max(0, activityEditableData.sets.size - 1)
                    view.showRestTime(lastPosition)
                    updateAddSetVisibility()
                }
            }

            override fun onSetTypeSelected(position: Int) {
                with(presenter) {
                    // The selected position indexes SetType.values(), so the option order must
                    // match the enum order.
                    val type = SetType.values()[position]
                    // Selecting the current type does nothing. A new type is written to the
                    // activity and every set, the rows are redrawn, and the amount label follows
                    // whether the type is SECONDS.
                    if (type != activityEditableData.setType) {
                        activityEditableData.setType = type
                        for (set in activityEditableData.sets) {
                            set.setType = type
                        }
                        view.showActivityData(activityEditableData)
                        view.setWorkoutNoteVisible(type == SetType.SECONDS)
                    }
                }
            }

            override fun onFocusGained() {
                isKeyboardVisible = true
            }

            override fun onFocusLost() {
                isKeyboardVisible = false
            }
        }

        strength_editor_view.apply {
            listener = strengthEditorListener

            // Without weights, or when sets cannot be edited, the amount label loses its side
            // margins and the middle guideline moves to 100%, so the amount side takes the full
            // width.
            if (!data.definitionInfo.usesWeights || !data.canEditSets) {
                val params = findViewById<TextView>(R.id.set_amount_label).layoutParams as ConstraintLayout.LayoutParams
                params.marginStart = 0
                params.marginEnd = 0
                findViewById<Guideline>(R.id.middle).setGuidelinePercent(1.0f)
            }
        }
    }

    override fun showAddSetButton() {
        strength_editor_view.addSetButton.show()
    }

    override fun hideAddSetButton() {
        strength_editor_view.addSetButton.gone()
    }

    fun initSliderType(isTime: Boolean) {
        strength_editor_view.setInitialSliderType(isTime)
    }

    override fun setWorkoutNoteVisible(isTime: Boolean) {
        // Passes the time flag through to setAmountLabel.
        strength_editor_view.setAmountLabel(isTime)
    }

    fun showStrengthEditor() {
        strength_editor_view.show()
    }

    /**
     * Gives the sets container the data and a new listener, then binds one row per set. Existing
     * children are rebound by index, and missing ones are created.
     */
    override fun showActivityData(activity: ActivityEditableData) {
        val strengthListener = object : ActivityEditorStrengthView.Listener {
            override fun onValueChanged(setIndex: Int, amount: Int) {
                val activity = presenter.activityEditableData
                // Amount and weight edits for indexes outside the current set list are ignored.
                if (setIndex in 0 until activity.sets.size) {
                    activity.sets[setIndex].amount = amount
                }
            }

            override fun onWeightChanged(setIndex: Int, weight: Weight) {
                val activity = presenter.activityEditableData
                if (setIndex in 0 until activity.sets.size) {
                    val set = activity.sets[setIndex]
                    set.weight = weight
                }
            }

            override fun onSetValueClicked(setPosition: Int) {
                selectedInputField = ActivityEditorPresenter.InputFieldType.SET
                selectedSetPosition = setPosition
                // Click and focus both select the row and store the selection in the presenter;
                // they differ only in the boolean of SetSelectionState. The row is scrolled into
                // view only while the keyboard is up.
                presenter.setSelectionState = ActivityEditorPresenter.SetSelectionState(setPosition, true)
                if (keyboardScrollViewHelper.keyboardVisible) {
                    scrollToSetRow(setPosition, keyboardScrollViewHelper.visibleHeight, true)
                }
            }

            override fun onSetValueFocused(setPosition: Int) {
                selectedInputField = ActivityEditorPresenter.InputFieldType.SET
                selectedSetPosition = setPosition
                presenter.setSelectionState = ActivityEditorPresenter.SetSelectionState(setPosition, false)
                if (keyboardScrollViewHelper.keyboardVisible) {
                    scrollToSetRow(setPosition, keyboardScrollViewHelper.visibleHeight, true)
                }
            }

            override fun onNextRequested(fromPosition: Int) {
                val nextPosition = fromPosition + 1
                // The size comes from the activity passed to this showActivityData call. Past the
                // last set, the keyboard is hidden instead.
                val maxPosition = activity.sets.size
                val hasNext = nextPosition < maxPosition

                if (hasNext) {
                    showRestTime(nextPosition)
                } else {
                    screen_container?.let {
                        softKeyboardController.hideKeyboard(it.windowToken)
                    }
                }
            }

            override fun onRestValueClicked(setPosition: Int) {
                selectedSetPosition = setPosition
                // Selects the row, then opens the rest sheet for it.
                presenter.view.showSetCount(setPosition)
            }

            override fun onCloseClicked(position: Int) {
                with(presenter) {
                    // After removal, the presenter's selected index is adjusted. Removing an
                    // earlier set moves it down by one, and removing the selected set clamps it to
                    // the new last index. Example: selected 3 and removing 1 gives 2; selected 3
                    // of 4 and removing 3 gives 2; removing the only set gives -1.
                    activityEditableData.sets.removeAt(position)
                    val size = activityEditableData.sets.size
                    setSelectionState?.let {
                        var selectedPosition = it.setIndex
                        if (position < selectedPosition) {
                            selectedPosition--
                        } else if (position <= selectedPosition) {
                            selectedPosition = min(selectedPosition, size - 1)
                        }
                        view.showRestTime(selectedPosition)
                    }
                    view.showActivityData(activityEditableData)
                    // With fewer than 10 sets, the add-set button is shown again.
                    if (size < 10) {
                        view.showAddSetButton()
                    }
                }
            }
        }

        strength_editor_view.setsContainer.apply {
            activityEditableData = activity
            listener = strengthListener
            for (position in activity.sets.indices) {
                // Rows already present are rebound by position. New rows get the context,
                // position, set list, edit permission and listener.
                if (position < this.childCount) {
                    val setRow: StrengthSetRowView = this.getChildAt(position) as StrengthSetRowView
                    setRow.bindSet(position)
                } else {
                    val row = StrengthSetRowView(context, position, activityEditableData.sets, activityEditableData.canEditSets, listener)
                    this.addView(row)
                }
            }

            // Queued on the container's message queue, so it runs after this binding pass.
            post(AfterLayoutWork(this, 20))
        }
    }

    override fun selectPersonalNote() {
        // Runs on lifecycleScope, so the delayed focus is cancelled if the activity is destroyed
        // first. After selectPersonalNoteDelay it marks the note selected, focuses it, puts the
        // cursor at the end and shows the keyboard.
        lifecycleScope.launch {
            delay(selectPersonalNoteDelay)
            selectedInputField = ActivityEditorPresenter.InputFieldType.NOTE
            editable_note_text?.requestFocus()
            editable_note_text?.setSelection(editable_note_text.text.length)
            softKeyboardController.showKeyboard(editable_note_text)
        }
    }


    // endregion

    // region -------- Cardio view -------------

    fun showCardioDistanceInputs() {
        // onCreate calls this only when the definition has distance. It shows all four distance
        // views.
        val cardioEditorView = cardio_editor_view
        cardioEditorView.findViewById<TextView>(R.id.distance_label).show()
        cardioEditorView.findViewById<AppCompatEditText>(R.id.distance_input_text).show()
        cardioEditorView.findViewById<ImageView>(R.id.distance_input_background).show()
        cardioEditorView.findViewById<TextView>(R.id.distance_input_label).show()
    }

    fun showCardioSpeedInputs() {
        val cardioEditorView = cardio_editor_view
        cardioEditorView.findViewById<TextView>(R.id.speed_label).show()
        cardioEditorView.findViewById<AppCompatEditText>(R.id.speed_input_text).show()
        cardioEditorView.findViewById<ImageView>(R.id.speed_input_background).show()
        cardioEditorView.findViewById<TextView>(R.id.speed_input_label).show()
    }

    /**
     * The calorie views are shown for every cardio activity.
     */
    fun showCardioCaloriesInputs() {
        val cardioEditorView = cardio_editor_view
        cardioEditorView.findViewById<TextView>(R.id.calories_label).show()
        cardioEditorView.findViewById<AppCompatEditText>(R.id.calories_input_text).show()
        cardioEditorView.findViewById<ImageView>(R.id.calories_input_background).show()
        cardioEditorView.findViewById<TextView>(R.id.calories_input_label).show()
    }

    fun showCardioEditor() {
        cardio_editor_view.show()
    }

    override fun showDistanceField() {
        val cardioEditorView = cardio_editor_view
        // Runs the distance input selector in the cardio view's lifecycle scope, so it ends with
        // that lifecycle.
        cardioEditorView.lifecycle.coroutineScope.launch(block = CardioEditorDistanceInputSelector(cardioEditorView))
    }

    override fun showSpeedField() {
        val cardioEditorView = cardio_editor_view
        cardioEditorView.lifecycle.coroutineScope.launch(block = CardioEditorSpeedInputSelector(cardioEditorView))
    }

    override fun showSpeedUnit() {
        val cardioEditorView = cardio_editor_view
        // Launches the minutes input selector. onCreate calls it for durations under one hour.
        cardioEditorView.lifecycle.coroutineScope.launch(block = CardioEditorMinutesInputSelector(cardioEditorView))
    }

    override fun showCaloriesField() {
        // Clears focus from all six cardio inputs. finish calls this before ending the screen.
        cardio_editor_view.apply {
            findViewById<AppCompatEditText>(R.id.hours_text).clearFocus()
            findViewById<AppCompatEditText>(R.id.minutes_text).clearFocus()
            findViewById<AppCompatEditText>(R.id.seconds_text).clearFocus()
            findViewById<AppCompatEditText>(R.id.distance_input_text).clearFocus()
            findViewById<AppCompatEditText>(R.id.speed_input_text).clearFocus()
            findViewById<AppCompatEditText>(R.id.calories_input_text).clearFocus()
        }
    }

    override fun showDurationField() {
        val cardioEditorView = cardio_editor_view
        // Launches the hours input selector. onCreate uses it for durations of one hour or more.
        cardioEditorView.lifecycle.coroutineScope.launch(block = CardioEditorHoursInputSelector(cardioEditorView))
    }

    fun showWeightCalculatedExplanation() {
        // Shows a neutral status label explaining the calculated weights. onCreate shows it for
        // valid sets last updated after today.
        status_label.setStatusColor(StatusLabelWidget.StatusColor.NEUTRAL)
        status_label.message = resources.getString(R.string.weight_calculated_future_explanation)
        status_label.updateLabel()
    }

    /**
     * Returns the field passed in the intent, which is read once.
     */
    override val focusedInputField: ActivityEditorPresenter.InputFieldType?
        get() = preSelectedInputField

    // endregion

    companion object {
        /**
         * Builds the launch intent. The three extra keys must match the lazy readers above, and
         * editableData is stored as a Serializable extra that getSerializableExtra reads back.
         */
        fun createIntent(
                context: Context,
                selectedInputFieldType: ActivityEditorPresenter.InputFieldType,
                selectedSetPosition: Int,
                editableData: ActivityEditableData
        ): Intent {
            val intent = Intent(context, ActivityEditorActivity::class.java)
            intent.putExtra("extra_selected_input_field", selectedInputFieldType)
            intent.putExtra("extra_selected_set_position", selectedSetPosition)
            intent.putExtra("extra_editable_data", editableData)
            return intent
        }
    }
}
