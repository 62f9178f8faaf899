/*
 * Runs the workout overview screen: a search bar and a row of filter buttons above workout
 * collection rows, a filtered list of big-thumbnail previews, a loader and an empty-state view.
 * The activity is the passive View of WorkoutOverviewPresenter. onCreate injects dependencies,
 * wires every view and only then attaches itself, after which the presenter drives the screen
 * through calls such as enableGoalFilter, addCollection and showWorkoutPreviews. Bus subscriptions
 * live in the presenter's subscriptions from onResume until onPause. Filter sheets hand selections
 * back through callbacks, and results from launched screens come back through onActivityResult.
 */
package velrato.android.virtuagym.presentation.screen.workout.browser.main.view

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brightcove.cast.controller.MultiActionClickListener
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.domain.model.goal.Goal
import velrato.android.common.extensions.applyContentPadding
import velrato.android.common.extensions.applyNavigationBarInsets
import velrato.android.common.extensions.applyStatusBarInsets
import velrato.android.common.extensions.fadeIn
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.setOnClick
import velrato.android.common.extensions.show
import velrato.android.common.extensions.showBottomSheetFragment
import velrato.android.common.extensions.subscribeWith
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.screen.equipmentfilter.presenter.EquipmentFilterSetup
import velrato.android.common.presentation.screen.equipmentfilter.view.FilterEquipmentBottomSheetFragment
import velrato.android.common.presentation.widget.dialog.becomepro.BecomeProController
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetDurationFilterOptionItem
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionAdapter
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionFragment
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionItem
import velrato.android.common.presentation.widget.recyclerviewdecoration.VerticalSpaceItemDecoration
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.data.location.MultiCallback
import velrato.android.virtuagym.presentation.adapter.workoutcompact.model.WorkoutPreviewListItem
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderDispatchRunnable
import velrato.android.virtuagym.presentation.screen.workout.browser.main.model.WorkoutBus
import velrato.android.virtuagym.presentation.screen.workout.browser.main.presenter.WorkoutBusAction
import velrato.android.virtuagym.presentation.screen.workout.browser.main.presenter.WorkoutOverviewPresenter
import velrato.android.virtuagym.presentation.screen.workout.browser.overview.model.WorkoutCollectionViewModel
import velrato.android.virtuagym.presentation.screen.workout.browser.overview.view.WorkoutCollectionView
import velrato.android.virtuagym.presentation.screen.workout.browser.searchresult.view.WorkoutBigThumbListAdapter
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorConstructionParameters
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.activity_workout_overview.*
import java.io.Serializable
import javax.inject.Inject

class WorkoutOverviewActivity : BaseActivity(), WorkoutOverviewPresenter.View {

    @Inject
    lateinit var presenter: WorkoutOverviewPresenter

    @Inject
    lateinit var becomeProController: BecomeProController

    @Inject
    internal lateinit var navigator: Navigator

    /**
     * Read lazily from the launching intent on first use; the non-null cast throws if
     * EXTRA_FLOW_DATA is absent or holds another type.
     */
    override val config: Config by lazy {
        intent.getSerializableExtra(EXTRA_FLOW_DATA) as Config
    }

    /**
     * Assigned in onCreate before the presenter is attached, so showWorkoutPreviews never sees it
     * uninitialized when called after attachView.
     */
    private lateinit var adapter: WorkoutBigThumbListAdapter

    /**
     * One fragment instance per kind is kept for the activity's lifetime and reconfigured each
     * time a sheet opens; filterOptionFragment serves the goal, duration, level and creator sheets
     * alike.
     */
    private val equipmentFilterFragment = FilterEquipmentBottomSheetFragment()
    private val filterOptionFragment = BottomSheetFilterOptionFragment()

    /**
     * Read by onPrepareOptionsMenu; it starts false, so the add item stays hidden until
     * showCreateButton sets it.
     */
    private var addMenuVisible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_workout_overview)

        // Injection follows setContentView and must come before any use of presenter, navigator or
        // becomeProController.
        Injector.getActivityComponent(this).injectWorkoutOverviewActivity(this)

        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        toolbar.applyStatusBarInsets()
        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        search_bar.applyColorTheme()
        search_bar.setHint(R.string.search_workouts)
        search_bar.setListener(WorkoutSearchTextListener(this))

        collection_view.applyNavigationBarInsets()

        filtered_list.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        val verticalSpaceItemDecoration =
            VerticalSpaceItemDecoration(resources.getDimension(R.dimen.workout_big_thumb_vertical_spacing).toInt(), false)
        filtered_list.addItemDecoration(verticalSpaceItemDecoration)

        // Content padding is applied against both the toolbar and the filter bar, which sit over
        // the list.
        filtered_list.applyContentPadding(toolbar)
        filtered_list.applyContentPadding(filter_bar)


        filtered_list.addOnScrollListener(FilteredListScrollListener(this))

        adapter = WorkoutBigThumbListAdapter()
        filtered_list.adapter = adapter
        filtered_list.applyNavigationBarInsets()

        // Attached last so that every view, adapter and listener the presenter may call into
        // already exists.
        presenter.attachView(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        toolbar.inflateMenu(R.menu.menu_add)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.add -> {
                presenter.onCreateWorkoutClicked()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // showCreateButton and hideCreateButton flip addMenuVisible and call
        // invalidateOptionsMenu, which re-runs this method to apply the flag.
        menu?.findItem(R.id.add)?.isVisible = addMenuVisible
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()

        // Each resume adds two bus subscriptions to the presenter's container and tracks the
        // screen again; onPause clears the container, so they are active only while resumed and do
        // not pile up across resumes.
        presenter.apply {
            subscriptions.add(
                WorkoutBus.sOnWorkoutListItemClicked.subscribeWith(WorkoutBusAction(presenter, 0))
            )
            subscriptions.add(
                WorkoutBus.sOnCreateWorkoutClicked.subscribeWith(WorkoutBusAction(presenter, 1))
            )
            analyticsInteractor.trackScreen(AnalyticsScreen.WORKOUT_OVERVIEW)
        }
    }

    override fun onPause() {
        super.onPause()
        presenter.subscriptions.clear()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request 22 with RESULT_OK: a true extra_workout_deleted reloads the data, a false
        // one does nothing, and missing data or a missing extra forwards the result to this
        // activity's caller and closes it.
        if (requestCode == 22 && resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("extra_workout_deleted")) {
                if (data.getBooleanExtra("extra_workout_deleted", false)) {
                    presenter.reloadData()
                }
            } else {
                setResult(resultCode, data)

                // super.finish is called directly, so the overridden finish's slide animation is
                // skipped and overridePendingTransition(0, 0) closes the screen without any
                // animation.
                super.finish()
                overridePendingTransition(0, 0)
            }
        } else if (requestCode == 16 && resultCode == RESULT_OK) {
            // For request 16 with RESULT_OK and no deleted extra, the returned construction
            // parameters give the workout's local id and start day, which open the workout detail;
            // the cast throws if extra_construction_parameters is missing.
            data?.let {
                if (!it.hasExtra("extra_workout_deleted")) {
                    val parameters = it.getSerializableExtra("extra_construction_parameters") as WorkoutEditorConstructionParameters
                    val workoutDate = Timestamp.Factory.fromMillis(parameters.startDayMillis)
                    presenter.navigator.openWorkoutDetail(parameters.elraLorLocalId, workoutDate)
                }
            }
        }
    }

    /**
     * Derived from the config timestamp in milliseconds, so it changes only with the Config passed
     * in the intent.
     */
    override val currentCollectionId: Long
        get() = config.timestamp.toMillis()

    override fun notifyFiltersChanged() {
        filter_button_container.fadeIn()
        // Inactive filter buttons are moved behind the active ones
        listOf(goal_filter_button, duration_filter_button, equipment_filter_button, difficulty_filter_button, creator_filter_button)
            .apply {
                // bringChildToFront moves a child to the end of the container's child order.
                // Example: with only duration and creator active, the first pass gives goal,
                // duration, equipment, difficulty, creator, and the second pass gives duration,
                // creator, goal, equipment, difficulty.
                forEach(filter_button_container::bringChildToFront)
                filter { !it.useBrandColor }.forEach(filter_button_container::bringChildToFront)
            }
        // Scrolls the filter bar back to its start so the active buttons, now first, are in view.
        filter_bar.scrollTo(0, 0)
    }

    override fun setSelectedGoals(goals: ArrayList<Goal>) {
        // An empty list shows the all-goals label in plain style, one goal shows its name, and
        // more show a count; for example three goals read "3 " followed by the goals string.
        when (goals.size) {
            0 -> {
                goal_filter_button.disableBrandStyle()
                goal_filter_button.setText(R.string.plan_goal_0_all)
            }
            1 -> {
                goal_filter_button.enableBrandStyle()
                goal_filter_button.setText(goals.first().name)
            }
            else -> {
                goal_filter_button.enableBrandStyle()
                goal_filter_button.setText(goals.size.toString() + " " + resources.getString(R.string.goals))
            }
        }
    }

    override fun setSelectedDuration(selectedOption: BottomSheetDurationFilterOptionItem?) {
        // A null option and an option whose duration is null both count as no duration filter.
        if (selectedOption?.duration == null) {
            duration_filter_button.disableBrandStyle()
            duration_filter_button.setText(R.string.any_duration)
        } else {
            duration_filter_button.enableBrandStyle()
            duration_filter_button.setText(selectedOption.name)
        }
    }

    override fun setSelectedEquipmentNames(equipmentNames: Set<String>) {
        // More than one item shows the equipment string with a count, for example ": 4" after it.
        // An empty set also results when every option was selected, because showEquipmentFilter
        // clears them all.
        when (equipmentNames.size) {
            0 -> {
                equipment_filter_button.disableBrandStyle()
                equipment_filter_button.setText(R.string.filter_option_all_equipment)
            }
            1 -> {
                equipment_filter_button.enableBrandStyle()
                equipment_filter_button.setText(equipmentNames.single())
            }
            else -> {
                equipment_filter_button.enableBrandStyle()
                equipment_filter_button.setText(resources.getString(R.string.equipment) + ": " + equipmentNames.size)
            }
        }
    }

    override fun setSelectedLevels(levels: List<Difficulty>) {
        // Same pattern as the goal button: one level shows its title resource, several show a
        // count followed by the levels string.
        when (levels.size) {
            0 -> {
                difficulty_filter_button.disableBrandStyle()
                difficulty_filter_button.setText(R.string.level_all)
            }
            1 -> {
                difficulty_filter_button.enableBrandStyle()
                difficulty_filter_button.setText(resources.getString(levels.first().titleResId))
            }
            else -> {
                difficulty_filter_button.enableBrandStyle()
                difficulty_filter_button.setText(levels.size.toString() + " " + resources.getString(R.string.levels))
            }
        }
    }

    override fun setCreatedByMeSelected(isSelected: Boolean) {
        when (isSelected) {
            true -> {
                creator_filter_button.enableBrandStyle()
                creator_filter_button.setText(R.string.created_by_me)
            }
            false -> {
                creator_filter_button.disableBrandStyle()
                creator_filter_button.setText(R.string.creator)
            }
        }
    }

    override fun showWorkoutPreviews(workouts: List<WorkoutPreviewListItem>) {
        adapter.submitList(workouts)
    }

    /**
     * Each enable method fades its button in, routes clicks to the presenter and starts it in
     * plain style; the set methods later switch the style to match the selection.
     */
    override fun enableLevelFilter() {
        difficulty_filter_button.fadeIn()
        difficulty_filter_button.setOnClick {
            presenter.openLevelFilter()
        }
        difficulty_filter_button.disableBrandStyle()
    }

    override fun enableCreatorFilter() {
        creator_filter_button.fadeIn()
        creator_filter_button.setOnClick {
            presenter.openCreatorFilter()
        }
        creator_filter_button.disableBrandStyle()
    }

    override fun enableDurationFilter() {
        duration_filter_button.fadeIn()
        duration_filter_button.setOnClick {
            presenter.openDurationFilter()
        }
        duration_filter_button.disableBrandStyle()
    }

    override fun enableGoalFilter() {
        goal_filter_button.fadeIn()
        goal_filter_button.setOnClick {
            presenter.openGoalFilter()
        }
        goal_filter_button.disableBrandStyle()
    }

    override fun enableEquipmentFilter() {
        equipment_filter_button.fadeIn()
        equipment_filter_button.setOnClick {
            // Unlike the other buttons, the click opens the sheet directly through presenter.view
            // with the presenter's current setup and tracks a tap event itself.
            presenter.apply {
                view.showEquipmentFilter(equipmentFilterSetup)
                trackFilterEvent(
                    "equipment",
                    AnalyticsEvent.ACTION_FILTER_TAP
                )
            }
        }
        equipment_filter_button.disableBrandStyle()
    }

    override fun showEquipmentFilter(equipmentFilterSetup: EquipmentFilterSetup) {
        equipmentFilterFragment.setup(
            equipmentFilterSetup,
            object : FilterEquipmentBottomSheetFragment.Listener {
                override fun onFilterSetupSaved(equipmentFilterSetup: EquipmentFilterSetup) {

                    // Having every option selected is the same as filtering on no equipment
                    if (equipmentFilterSetup.options.all { it.isSelected }) {
                        equipmentFilterSetup.options.forEach { it.isSelected = false }
                    }

                    // The presenter's setup is replaced first so that the next time the sheet
                    // opens it reflects this choice, then the filter is updated and the data
                    // reloaded.
                    presenter.apply {
                        this.equipmentFilterSetup = equipmentFilterSetup
                        workoutFilter.includeEquipment = equipmentFilterSetup.getSelectedItems()
                        reloadData()
                        trackFilterEvent(
                            "equipment",
                            AnalyticsEvent.ACTION_FILTER_APPLY)
                    }
                }
            }
        )

        equipmentFilterFragment.showBottomSheetFragment(screen_container)
    }

    override fun showCreatorFilterSheet(items: List<BottomSheetFilterOptionItem>, onOptionsSelected: (selectedOptions: List<BottomSheetFilterOptionItem>) -> Unit) {
        // The creator and duration sheets use single selection; the goal and level sheets use
        // multiple selection.
        showFilterOptionSheet(R.string.filter, BottomSheetFilterOptionAdapter.SelectionType.SINGLE, items, onOptionsSelected)
    }

    override fun showGoalFilterSheet(items: List<BottomSheetFilterOptionItem>, onOptionsSelected: (selectedOptions: List<BottomSheetFilterOptionItem>) -> Unit) {
        showFilterOptionSheet(R.string.filter_goal, BottomSheetFilterOptionAdapter.SelectionType.MULTIPLE, items, onOptionsSelected)
    }

    override fun showDurationFilterSheet(items: ArrayList<BottomSheetFilterOptionItem>, onSelected: (selectedOptions: List<BottomSheetFilterOptionItem>) -> Unit) {
        showFilterOptionSheet(R.string.filter_duration, BottomSheetFilterOptionAdapter.SelectionType.SINGLE, items, onSelected)
    }

    override fun showLevelFilterSheet(items: List<BottomSheetFilterOptionItem>, onOptionsSelected: (selectedOptions: List<BottomSheetFilterOptionItem>) -> Unit) {
        showFilterOptionSheet(R.string.filter_level, BottomSheetFilterOptionAdapter.SelectionType.MULTIPLE, items, onOptionsSelected)
    }

    private fun showFilterOptionSheet(
        title: Int,
        selectionType: BottomSheetFilterOptionAdapter.SelectionType,
        items: List<BottomSheetFilterOptionItem>,
        onOptionsSelected: (selectedOptions: List<BottomSheetFilterOptionItem>) -> Unit
    ) {
        // setup replaces the title, selection mode, items and listener on the shared fragment, so
        // a sheet never keeps the callback of the previous filter.
        filterOptionFragment.run {
            setup(
                this@WorkoutOverviewActivity.resources.getString(title),
                selectionType,
                items,
                object : BottomSheetFilterOptionFragment.Listener {
                    override fun onSelectionChanged(selectedOptions: List<BottomSheetFilterOptionItem>) {
                        // Every selection change dismisses the sheet before the presenter's
                        // callback runs.
                        filterOptionFragment.dismiss()
                        onOptionsSelected(selectedOptions)
                    }
                })
            showBottomSheetFragment(screen_container)
        }
    }

    override fun clearWorkouts() {
        // Only hides the collection container; the collection rows already added stay in
        // workout_collections.
        collection_view.gone()
    }

    override fun showCollections() {
        collection_view.fadeIn()
        // Scroll changes on the collection view are routed to a MultiCallback bound to this
        // activity.
        collection_view.setOnScrollChangeListener(MultiCallback(this, 22))
    }

    override fun addCollection(workoutCollectionViewModel: WorkoutCollectionViewModel) {
        val workoutCollection = WorkoutCollectionView(this)
        val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // The row is inserted at viewPosition, which must lie between zero and the current child
        // count, or addView throws.
        workout_collections.addView(workoutCollection, workoutCollectionViewModel.viewPosition, layoutParams)

        workoutCollection.adapterCompact.setItems(workoutCollectionViewModel.workoutItems)
        workoutCollection.adapterCompact.notifyDataSetChanged()
        workoutCollection.setCollectionTitle(workoutCollectionViewModel.title)
        // The title listener is stored on the row so that updateCollection can reuse it for the
        // show-all action without building a new one.
        workoutCollection.titleClickListener = MultiActionClickListener(10, workoutCollectionViewModel, this)
        if (workoutCollectionViewModel.showShowAllButton) {
            workoutCollection.setTopAction(R.string.show_all, workoutCollection.titleClickListener)
        } else {
            workoutCollection.hideTopActions()
        }
    }

    override fun removeCollection(workoutCollectionViewModel: WorkoutCollectionViewModel) {
        // Removing a row shifts every later row down by one; for example, removing position 1 of
        // three rows moves the former position 2 to position 1.
        workout_collections.removeViewAt(workoutCollectionViewModel.viewPosition)
    }

    override fun updateCollection(workoutCollectionViewModel: WorkoutCollectionViewModel) {
        // The cast throws if the position is out of range, because getChildAt then returns null,
        // or if the child there is not a WorkoutCollectionView.
        val workoutCollection = workout_collections.getChildAt(workoutCollectionViewModel.viewPosition) as WorkoutCollectionView
        workoutCollection.adapterCompact.setItems(workoutCollectionViewModel.workoutItems)
        workoutCollection.adapterCompact.notifyDataSetChanged()
        if (workoutCollectionViewModel.showShowAllButton) {
            workoutCollection.setTopAction(R.string.show_all, workoutCollection.titleClickListener)
        } else {
            workoutCollection.hideTopActions()
        }
    }

    override fun showWorkouts() {
        filtered_list.fadeIn()
    }

    fun hideWorkouts() {
        filtered_list.gone()
    }

    override fun showUnfilteredEmptyState() {
        // Unlike showFilteredEmptyState, this sets the content and makes the view visible in one
        // step.
        no_content_view.setContent(R.drawable.ic_workouts_icon, R.string.no_workout_for_display)
        no_content_view.visibility = View.VISIBLE
    }

    fun showCreateButton() {
        addMenuVisible = true
        invalidateOptionsMenu()
    }

    fun hideCreateButton() {
        addMenuVisible = false
        invalidateOptionsMenu()
    }

    override fun setCreateOptionVisible(visible: Boolean) {

        // With visible false the button text is null, and showActionButton is not called after
        // setContentWithAction.
        val buttonText = if (visible) {
            getString(R.string.button_create_workout)
        } else null

        no_content_view.setContentWithAction(R.drawable.ic_no_search_results,
            getString(R.string.no_workouts_for_filters), buttonText) {
            // The empty-state action calls the same presenter method as the toolbar add item.
            presenter.onCreateWorkoutClicked()
        }
        // resetLayout runs after the new content is set and before the action button is shown, so
        // the button appears only when visible is true.
        no_content_view.resetLayout()
        if (visible) no_content_view.showActionButton()
        no_content_view.visibility = View.VISIBLE
    }

    /**
     * The query goes into the search bar, whose listener writes it into the filter and reloads.
     */
    override fun applyInitialQuery(query: String) {
        search_bar.setText(query)
    }

    override fun showWorkoutsContainer() {
        screen_container.show()
    }

    /**
     * Prepares the no-results content for a filtered list; showEmptyState makes it visible.
     */
    override fun showFilteredEmptyState() {
        // Setting the content alone keeps the view's current visibility.
        no_content_view.setContent(R.drawable.ic_no_search_results, R.string.no_workouts_for_filters)
    }

    override fun showEmptyState() {
        no_content_view.visibility = View.VISIBLE
    }

    override fun onEmptyCollection() {
        // Shows whatever content no_content_view last received, so the message depends on which
        // setContent call ran before.
        showEmptyState()
    }

    override fun showLoadingError() {
        // The loader is hidden first so that a failed load does not leave it spinning behind the
        // toast.
        hideLoader()
        showToast(getString(R.string.error_something_wrong_try_again))
    }

    override fun hideEmptyState() {
        no_content_view.gone()
    }

    override fun showLoader() {
        loader.fadeIn()
    }

    override fun hideLoader() {
        loader.gone()
    }

    /**
     * The inner EditText is looked up by R.id.search inside the search bar; clearing its focus and
     * hiding the soft input through the bar's window token closes the keyboard.
     */
    fun hideKeyboard() {
        (search_bar.findViewById<View>(R.id.search) as EditText).clearFocus()
        val imm = search_bar.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(search_bar.windowToken, 0)
    }

    override fun finish() {
        super.finish()
        // Every finish through this override slides the screen out to the right; the request 22
        // path in onActivityResult bypasses it.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    override fun showToast(message: String) {
        // Posting to the search bar's queue runs the toast on the UI thread after the current
        // frame's work.
        search_bar.post(ClubFinderDispatchRunnable(8, this, message))
    }

    override fun showUpgradeDialog() {
        // Shown for creating a workout; confirming opens the pro screen with the translation of
        // the message type.
        becomeProController.show(BecomeProController.BecomeProMessageType.WORKOUT_CREATE, object : BecomeProController.Listener {
            override fun onBecomeProMessage(messageType: BecomeProController.BecomeProMessageType) {
                navigator.openProScreen(messageType.translation)
            }
        })
    }

    fun showViewUpgradeDialog() {
        // Same flow as showUpgradeDialog, but with the message type for viewing a workout.
        becomeProController.show(BecomeProController.BecomeProMessageType.WORKOUT_VIEW, object : BecomeProController.Listener {
            override fun onBecomeProMessage(messageType: BecomeProController.BecomeProMessageType) {
                navigator.openProScreen(messageType.translation)
            }
        })
    }

    /**
     * Serializable so it can travel as an intent extra; timestamp feeds currentCollectionId.
     */
    class Config(val timestamp: Timestamp, val title: String?, val goals: List<Goal>?) : Serializable

    companion object {
        /**
         * The intent key that config is read from.
         */
        private const val EXTRA_FLOW_DATA = "extra_flow_data"
    }
}
