/*
 * Presenter for a workout browsing screen that builds five filters (creator, goal, level,
 * duration, equipment), keeps the user's choices in workoutFilter, and reloads the list whenever a
 * choice changes. attachView must be called first: it stores the view and launches the initial
 * load, and every other method reaches the screen through that view. Each filter sheet follows the
 * same path: opening it tracks a tap event, and its callback stores the returned options, writes
 * them into workoutFilter, calls reloadData and tracks an apply event. reloadData runs
 * loadWorkouts and then updateFilters. With no active filter, loadWorkouts merges collections into
 * workoutCollections by title; otherwise it shows a flat list of previews.
 */
package velrato.android.virtuagym.presentation.screen.workout.browser.main.presenter

import velrato.android.activity_core.data.workout.WorkoutFilter
import velrato.android.activity_core.domain.db.elralor.WorkoutQueryBuilder
import velrato.android.activity_core.domain.db.elralor.actions.InsertPlanAction
import velrato.android.activity_core.domain.model.elralor.ElraLor
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.domain.model.goal.Goal
import velrato.android.common.domain.model.goal.GoalRetrieveInteractor
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.extensions.mapNotNullParallel
import velrato.android.common.extensions.subscribeOnSuccess
import velrato.android.common.extensions.await
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.common.presentation.screen.equipmentfilter.presenter.EquipmentFilterSetup
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetDurationFilterOptionItem
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionItem
import velrato.android.virtuagym.presentation.adapter.workoutcompact.model.WorkoutPreviewListItem
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.workout.browser.main.model.WorkoutBus
import velrato.android.virtuagym.presentation.screen.workout.browser.main.model.WorkoutInteractor
import velrato.android.virtuagym.presentation.screen.workout.browser.main.view.WorkoutOverviewActivity
import velrato.android.virtuagym.presentation.screen.workout.browser.overview.model.WorkoutCollectionRetrieveInteractor
import velrato.android.virtuagym.presentation.screen.workout.browser.overview.model.WorkoutCollectionViewModel
import velrato.android.virtuagym.presentation.screen.workout.browser.overview.model.WorkoutDurationFilterInteractor
import velrato.android.virtuagym.presentation.screen.workout.browser.overview.model.WorkoutPreviewRetrieveInteractor
import velrato.android.virtuagym.presentation.screen.workout.filter.model.WorkoutFilterEquipmentItemRepository
import velrato.android.virtuagym.presentation.screen.workout.filter.model.WorkoutFilterRetrieveInteractor
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.coroutines.launch
import javax.inject.Inject
import rx.Single
import rx.subscriptions.CompositeSubscription

/**
 * Dependencies are field-injected, and the instance keeps mutable filter and collection state
 * between calls, so the same presenter has to see every selection change for its screen.
 */
class WorkoutOverviewPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var workoutInteractor: WorkoutInteractor
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor
    @Inject lateinit var filterRetrieveInteractor: WorkoutFilterRetrieveInteractor
    @Inject lateinit var collectionInteractor: WorkoutCollectionRetrieveInteractor
    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var workoutDurationFilterInteractor: WorkoutDurationFilterInteractor
    @Inject lateinit var previewInteractor: WorkoutPreviewRetrieveInteractor
    @Inject lateinit var equipmentItemRepository: WorkoutFilterEquipmentItemRepository
    @Inject lateinit var goalRetrieveInteractor: GoalRetrieveInteractor
    @Inject lateinit var clubFeatures: ClubFeatures
    @Inject lateinit var workoutBus: WorkoutBus
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var navigator: Navigator

    /**
     * Set only by attachView; any method that touches view before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view: View

    /**
     * Holds the Rx subscription started in onCreateWorkoutClicked, so it can be released together
     * with any others added later.
     */
    val subscriptions = CompositeSubscription()
    /**
     * Mirrors the collections currently shown, in display order; an item's index here is what gets
     * written to viewPosition.
     */
    val workoutCollections: ArrayList<WorkoutCollectionViewModel> = ArrayList()

    /**
     * These lateinit option lists double as run-once guards: each setup method checks
     * isInitialized and returns early once its list is assigned.
     */
    lateinit var creatorOptions: List<BottomSheetFilterOptionItem>
    lateinit var goalOptions: List<BottomSheetFilterOptionItem>
    lateinit var levelOptions: List<BottomSheetFilterOptionItem>
    lateinit var durationOptions: List<BottomSheetDurationFilterOptionItem>
    lateinit var equipmentFilterSetup: EquipmentFilterSetup
    /**
     * Full goal list, including goals dropped from goalOptions, so that applyGoalSelection can
     * resolve any selected id.
     */
    lateinit var goalList: List<Goal>
    /**
     * Holds every current selection; hasActiveFilters on it decides between collection mode and
     * preview mode.
     */
    var workoutFilter = WorkoutFilter()

    internal suspend fun setupCreatorFilter() {
        if (::creatorOptions.isInitialized) return
        // The workout count decides whether the creator filter is offered at all.
        val totalCount: Int = workoutInteractor.countWorkouts().await()
        if (totalCount > 0) {
            creatorOptions = listOf(
                BottomSheetFilterOptionItem(CreatorFilterType.ALL.id, resourceRetriever.getString(R.string.all), true),
                BottomSheetFilterOptionItem(CreatorFilterType.CREATED_BY_ME.id, resourceRetriever.getString(R.string.created_by_me), false)
            )
            view.enableCreatorFilter()
        } else {
            // An empty list is still assigned so the isInitialized guard stops the count query
            // from running again.
            creatorOptions = emptyList()
        }
    }

    internal suspend fun setupGoalFilter() {
        if (::goalOptions.isInitialized) return
        val goals: List<Goal> = goalRetrieveInteractor.getGoals().await()
        goalList = goals
        // Only goals for which GoalWithWorkoutsFilter returns non-null are kept, sorted by name so
        // the sheet lists them alphabetically.
        val filteredGoals = goalList
            .mapNotNullParallel(GoalWithWorkoutsFilter(this))
            .sortedBy { it.name }
        goalOptions = filteredGoals.map { BottomSheetFilterOptionItem(it.id, it.name, false) }
        if (goalOptions.size >= 1) view.enableGoalFilter()

        // Preselect the goals passed in through the screen config
        val savedGoals = view.config.goals
        // Each option becomes selected exactly when a saved goal has its id; applyGoalSelection
        // then applies the selection, reloads and tracks it.
        if (savedGoals != null && savedGoals.isNotEmpty()) {
            goalOptions.forEach { item ->
                item.isSelected = savedGoals.any { it.id == item.uniqueId }
            }
            applyGoalSelection(goalOptions)
        }
    }

    /**
     * Shared by setupGoalFilter and the goal sheet callback. Selecting every option counts as no
     * selection: with 3 of 3 selected, all are cleared, selectedIds is empty and
     * workoutFilter.goals becomes empty.
     */
    fun applyGoalSelection(options: List<BottomSheetFilterOptionItem>) {
        // Selecting every option is treated as selecting none
        if (options.all { it.isSelected }) {
            options.forEach { it.isSelected = false }
        }
        goalOptions = options
        val selectedIds = options.filter { it.isSelected }.map { it.uniqueId }
        // An enabled goal maps to itself, while a disabled one expands to every disabled goal in
        // goalList. Example: if id 5 is selected and goals 5, 7 and 9 are all disabled, goals
        // becomes [5, 7, 9]. first throws NoSuchElementException if an id is missing from
        // goalList.
        workoutFilter.goals = selectedIds.flatMap { id ->
            val goal = goalList.first { it.id == id }
            if (goal.enabled) listOf(goal) else goalList.filter { !it.enabled }
        }
        reloadData()
        trackFilterEvent("goal", AnalyticsEvent.ACTION_FILTER_APPLY)
    }

    internal suspend fun setupDurationFilter() {
        // Options are fetched only once, but the enable call below runs on every call while the
        // list is non-empty.
        if (!::durationOptions.isInitialized) {
            durationOptions = workoutDurationFilterInteractor.getDurationFilterOptions()
        }
        if (durationOptions.isNotEmpty()) view.enableDurationFilter()
    }

    internal suspend fun setupEquipmentFilter() {
        if (::equipmentFilterSetup.isInitialized) return
        val filterOptions = equipmentItemRepository.findAll()
        equipmentFilterSetup = EquipmentFilterSetup(EquipmentFilterSetup.SelectionType.MULTIPLE, filterOptions)
        // The equipment filter needs at least two options to be enabled; a single option is stored
        // but not offered.
        if (filterOptions.size >= 2) view.enableEquipmentFilter()
    }

    /**
     * Pushes workoutFilter back to the view. Goals are copied into a new ArrayList sorted by name;
     * the duration is the first selected option, or null.
     */
    internal fun updateFilters() {
        view.setCreatedByMeSelected(workoutFilter.showOnlyCreatedByMe)
        view.setSelectedGoals(ArrayList(workoutFilter.goals.sortedBy { it.name }))
        view.setSelectedLevels(workoutFilter.difficulties)
        view.setSelectedEquipmentNames(workoutFilter.includeEquipment.map { it.name }.toSet())
        view.setSelectedDuration(durationOptions.firstOrNull { it.filterItem.isSelected })
        view.notifyFiltersChanged()
    }

    fun openCreatorFilter() {
        // The tap event below fires as soon as the sheet is shown; this callback, with its apply
        // event, runs only when the sheet returns options.
        view.showCreatorFilterSheet(creatorOptions) { options ->
            creatorOptions = options
            val selected = options.firstOrNull { it.isSelected }
            // True only when a selected option exists and its id is CREATED_BY_ME; a selection of
            // ALL, or none, leaves it false.
            workoutFilter.showOnlyCreatedByMe = selected != null && selected.uniqueId == CreatorFilterType.CREATED_BY_ME.id
            reloadData()
            trackFilterEvent("creator", AnalyticsEvent.ACTION_FILTER_APPLY)
        }
        trackFilterEvent("creator", AnalyticsEvent.ACTION_FILTER_TAP)
    }

    fun openGoalFilter() {
        view.showGoalFilterSheet(goalOptions) { options -> applyGoalSelection(options) }
        trackFilterEvent("goal", AnalyticsEvent.ACTION_FILTER_TAP)
    }

    fun openLevelFilter() {
        view.showLevelFilterSheet(levelOptions) { options ->
            if (options.all { it.isSelected }) {
                options.forEach { it.isSelected = false }
            }
            levelOptions = options
            // Option ids are Longs; each is narrowed to Int and mapped to a Difficulty.
            val selectedIds = options.filter { it.isSelected }.map { it.uniqueId.toInt() }
            workoutFilter.difficulties = selectedIds.map { Difficulty.fromInt(it) }
            reloadData()
            trackFilterEvent("level", AnalyticsEvent.ACTION_FILTER_APPLY)
        }
        trackFilterEvent("level", AnalyticsEvent.ACTION_FILTER_TAP)
    }

    fun openDurationFilter() {
        view.showDurationFilterSheet(ArrayList(durationOptions.map { it.filterItem })) { filterItems ->
            workoutFilter.duration = null
            for (i in durationOptions.indices) {
                val item = durationOptions[i]
                // The returned items are matched to durationOptions by optionId; an option with no
                // returned match counts as unselected.
                val selected = filterItems.firstOrNull { it.uniqueId == item.optionId }?.isSelected ?: false
                item.filterItem.isSelected = selected
                // If several options are selected, the last one in durationOptions with a non-null
                // duration wins.
                if (selected) {
                    val duration = item.duration
                    if (duration != null) {
                        // The cast throws ClassCastException if the duration is of any other type.
                        workoutFilter.duration = duration as WorkoutQueryBuilder.WorkoutDurationOption
                    }
                }
            }
            reloadData()
            trackFilterEvent("duration", AnalyticsEvent.ACTION_FILTER_APPLY)
        }
        trackFilterEvent("duration", AnalyticsEvent.ACTION_FILTER_TAP)
    }

    /**
     * Builds the analytics content id from the current option state of the named filter. For
     * "equipment", equipmentFilterSetup must already be set, or the lateinit read throws.
     */
    fun trackFilterEvent(contentName: String, event: AnalyticsEvent) {
        val contentId = when (contentName) {
            "equipment" -> equipmentFilterSetup.options.filter { it.isSelected }.joinToString(",") { it.name }
            "duration" -> durationOptions.firstOrNull { it.filterItem.isSelected && it.optionId != 0L }?.name
            "goal" -> goalOptions.filter { it.isSelected }.joinToString(",") { it.name }
            "level" -> levelOptions.filter { it.isSelected }.joinToString(",") {
                val difficulty = Difficulty.fromInt(it.uniqueId.toInt())
                // Underscores become spaces and letters become lowercase, so a constant named X_Y
                // is reported as "x y".
                difficulty.name.replace("_", " ").lowercase()
            }
            "creator" -> creatorOptions.filter { it.isSelected }.joinToString(",") { it.name }
            else -> null
        }
        val parameters = AnalyticsParameterBuilder()
        parameters.putParameter(AnalyticsParameterEvent.FILTER, "workout")
        parameters.putParameter(AnalyticsParameterEvent.CONTENT_NAME, contentName)
        // With no selection, joinToString yields "", so CONTENT_ID is left out rather than sent
        // empty.
        if (!contentId.isNullOrEmpty()) {
            parameters.putParameter(AnalyticsParameterEvent.CONTENT_ID, contentId)
        }
        analyticsInteractor.trackActionWithParameters(event, parameters)
    }

    /**
     * Two modes chosen by hasActiveFilters: unfiltered shows named collections, and filtered shows
     * one preview list.
     */
    suspend fun loadWorkouts() {
        if (!workoutFilter.hasActiveFilters()) {
            val models: List<WorkoutCollectionViewModel> =
                collectionInteractor.retrieveAll().await()
            view.hideLoader()

            // An empty model list also passes this check, because all returns true on an empty
            // list.
            if (models.all { it.workoutItems.isEmpty() }) {
                showEmptyState()
            } else {
                view.hideLoader()
                view.showCollections()
                view.showWorkoutsContainer()
                view.hideEmptyState()

                // Merges by title. A known title with no workouts is removed from the view and the
                // list, and one with workouts is updated in place. An unknown title with workouts
                // is appended, and one without workouts is ignored. Shown collections missing from
                // models are left untouched.
                models.forEach { newModel ->
                    var exists = false
                    // Iterating over a copy keeps removeAt below from changing the list being
                    // looped over.
                    workoutCollections.toList().forEach { existingModel ->
                        if (existingModel.title == newModel.title) {
                            if (newModel.workoutItems.isEmpty()) {
                                // viewPosition is set before removeCollection, and the same index
                                // is then removed from workoutCollections, so the view and the
                                // list stay aligned.
                                newModel.viewPosition = indexOfCollection(newModel)
                                view.removeCollection(newModel)
                                workoutCollections.removeAt(newModel.viewPosition)
                            } else {
                                newModel.viewPosition = indexOfCollection(newModel)
                                view.updateCollection(newModel)
                            }
                            exists = true
                        }
                    }
                    if (!exists && newModel.workoutItems.isNotEmpty()) {
                        workoutCollections.add(newModel)
                        newModel.viewPosition = indexOfCollection(newModel)
                        view.addCollection(newModel)
                    }
                }
            }
        } else {
            val previews: List<WorkoutPreviewListItem> =
                previewInteractor.retrieveWorkoutPreviews(workoutFilter, true).await()
            // With no previews, the old list is cleared through showEmptyState instead of staying
            // on screen.
            if (previews.isNotEmpty()) {
                view.clearWorkouts()
                view.showWorkoutsContainer()
                view.showWorkouts()
                view.showWorkoutPreviews(previews)
                view.hideLoader()
            } else {
                showEmptyState()
            }
        }

        // Runs after both branches on every load and picks the empty-state variant from the filter
        // state.
        if (workoutFilter.hasActiveFilters()) {
            view.showFilteredEmptyState()
        } else {
            view.showUnfilteredEmptyState()
        }
    }

    /**
     * Fire-and-forget: the caller returns at once, and updateFilters runs only after loadWorkouts
     * completes, so the view's filter state matches the filter used for the load.
     */
    fun reloadData() {
        scope.launch {
            loadWorkouts()
            updateFilters()
        }
    }

    /**
     * Linear search by title; a missing title yields 0, the same value as the first position.
     */
    fun indexOfCollection(collection: WorkoutCollectionViewModel): Int {
        workoutCollections.forEachIndexed { index, item ->
            if (item.title == collection.title) return index
        }
        return 0
    }

    fun showEmptyState() {
        view.clearWorkouts()
        view.hideEmptyState()
        view.hideLoader()
        // With filters active, the generic empty state stays hidden and only the create option is
        // toggled, according to whether the club allows plan creation.
        if (workoutFilter.hasActiveFilters()) {
            view.setCreateOptionVisible(clubFeatures.isPlanCreationEnabled())
        } else {
            view.showEmptyState()
        }
    }

    fun attachView(view: View) {
        // Assigned before the launch because the initial load block reads view.
        this.view = view
        scope.launch(block = WorkoutOverviewInitialLoad(this))
    }

    fun onCreateWorkoutClicked() {
        scope.launch {
            val totalCount: Int = workoutInteractor.countWorkouts().await()
            // A user who is not pro and already has at least one workout is shown the upgrade
            // dialog instead of creating another.
            if (!userDetails.isPro && totalCount >= 1) {
                view.showUpgradeDialog()
            } else {
                // The created workout goes through InsertPlanAction, whose result is cast to
                // Single<ElraLor>; on success it is handed to CreatedWorkoutEditorOpener.
                val subscription = workoutInteractor.createWorkout()
                    .flatMap { InsertPlanAction().call(it) as Single<ElraLor> }
                    .applySchedulers()
                    .subscribeOnSuccess(CreatedWorkoutEditorOpener(this@WorkoutOverviewPresenter))
                subscriptions.add(subscription)
            }
        }
    }

    /**
     * The only channel from this presenter to the screen; the sheet methods hand back the edited
     * options through their callbacks.
     */
    interface View {
        val currentCollectionId: Long
        fun setCreateOptionVisible(visible: Boolean)
        fun setCreatedByMeSelected(selected: Boolean)
        fun setSelectedGoals(goals: ArrayList<Goal>)
        fun setSelectedLevels(difficulties: List<Difficulty>)
        fun setSelectedDuration(item: BottomSheetDurationFilterOptionItem?)
        fun setSelectedEquipmentNames(names: Set<String>)
        fun notifyFiltersChanged()
        fun enableCreatorFilter()
        fun enableGoalFilter()
        fun enableLevelFilter()
        fun enableEquipmentFilter()
        fun enableDurationFilter()
        fun showCreatorFilterSheet(options: List<BottomSheetFilterOptionItem>, callback: (List<BottomSheetFilterOptionItem>) -> Unit)
        fun showGoalFilterSheet(options: List<BottomSheetFilterOptionItem>, callback: (List<BottomSheetFilterOptionItem>) -> Unit)
        fun showLevelFilterSheet(options: List<BottomSheetFilterOptionItem>, callback: (List<BottomSheetFilterOptionItem>) -> Unit)
        fun showDurationFilterSheet(options: ArrayList<BottomSheetFilterOptionItem>, callback: (List<BottomSheetFilterOptionItem>) -> Unit)
        fun showEquipmentFilter(setup: EquipmentFilterSetup)
        fun clearWorkouts()
        fun showCollections()
        fun showWorkoutsContainer()
        fun showWorkouts()
        fun showWorkoutPreviews(workoutPreviews: List<WorkoutPreviewListItem>)
        fun showUnfilteredEmptyState()
        fun showFilteredEmptyState()
        fun removeCollection(collection: WorkoutCollectionViewModel)
        fun addCollection(collection: WorkoutCollectionViewModel)
        fun updateCollection(collection: WorkoutCollectionViewModel)
        fun showEmptyState()
        fun hideEmptyState()
        fun showLoadingError()
        fun showUpgradeDialog()
        fun showToast(message: String)
        fun showLoader()
        fun hideLoader()
        /**
         * Read by setupGoalFilter, whose goals preselect goal options on first setup.
         */
        val config: WorkoutOverviewActivity.Config
        fun onEmptyCollection()
        fun applyInitialQuery(query: String)
    }

    companion object
}
