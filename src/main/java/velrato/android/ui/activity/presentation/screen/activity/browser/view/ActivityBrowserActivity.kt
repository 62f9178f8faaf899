/*
 * Shows a searchable, filterable, paginated list of activities and hands the user's choice back to
 * the caller as an ActivityBrowserResult. Its behaviour is set by intent extras. The activity acts
 * as the view for ActivityBrowserPresenter: the search bar and the three filter bottom sheets
 * write into presenter.model and call presenter.updateData, and the presenter calls back into view
 * methods such as setItems, appendItems and showResultCount. A tap on an item toggles
 * multi-selection, opens a preview, or finishes at once, and results from launched screens also
 * end in finishWithResult.
 */
package velrato.android.ui.activity.presentation.screen.activity.browser.view

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.domain.model.equipment.FilterEquipmentItem
import velrato.android.common.domain.model.user.UserWeight
import velrato.android.common.extensions.applyToolbarStyle
import velrato.android.common.extensions.disable
import velrato.android.common.extensions.elevateOnScroll
import velrato.android.common.extensions.getPluralString
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.fadeOut
import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.show
import velrato.android.common.extensions.showBottomSheet
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.navigation.ICoachNavigator
import velrato.android.common.presentation.navigation.ITrainingNavigator
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.common.presentation.screen.equipmentfilter.presenter.EquipmentFilterSetup
import velrato.android.common.presentation.screen.equipmentfilter.view.FilterEquipmentBottomSheetFragment
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionAdapter
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionFragment
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionItem
import velrato.android.common.presentation.widget.recyclerview.pagination.RecyclerViewPaginationHandler
import velrato.android.common.presentation.widget.search.FixedSearchBar
import velrato.android.logging.Logger
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.screen.activity.browser.filter.muscle.view.FilterMuscleGroupBottomSheetFragment
import velrato.android.ui.activity.presentation.screen.activity.browser.model.ActivityBrowserItem
import velrato.android.ui.activity.presentation.screen.activity.browser.presenter.ActivityBrowserPresenter
import velrato.android.ui.activity.presentation.widget.activity.browser.ActivityBrowserListItemAdapter
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolderBuilder
import velrato.android.ui.activity.presentation.widget.monthcalendar.MonthCalendarBottomSheetFragment
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.activity_activity_browser.*
import javax.inject.Inject

/**
 * Implements the item-click and checkbox callbacks itself, so the view holders built in onCreate
 * report straight to this activity, which forwards them to the presenter.
 */
class ActivityBrowserActivity :
    BaseActivity(),
    ActivityBrowserView,
    ActivityListItemViewHolderBuilder.OnItemClickedListener<ActivityListItem>,
    ActivityListItemViewHolderBuilder.OnCheckBoxChangedListener<ActivityListItem> {

    /**
     * Injected by injectDependencies in onCreate. Reading any lateinit field before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: ActivityBrowserPresenter

    @Inject
    lateinit var trainingNavigator: ITrainingNavigator

    @Inject
    lateinit var coachNavigator: ICoachNavigator

    @Inject
    lateinit var dateFormatter: DateFormatter

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * These configuration values are lazy, so each extra is read from the launching intent on
     * first access and then cached. When an extra is absent, the default given to the getter
     * applies.
     */
    override val isPreviewEnabled: Boolean by lazy {
        intent.getBooleanExtra("extra_enable_preview", false)
    }

    override val isMultiSelectEnabled: Boolean by lazy {
        intent.getBooleanExtra("extra_enable_multi_select", false)
    }

    override val prefilledSearchQuery: String? by lazy {
        intent.getStringExtra("extra_prefilled_query")
    }

    /**
     * Has no default. If the extra is missing, casting null to the non-null ActivityFlowConfig
     * throws on first access.
     */
    override val flowConfig: ActivityFlowConfig by lazy {
        intent.getSerializableExtra("extra_activity_flow_config") as ActivityFlowConfig
    }

    private val areFiltersEnabled: Boolean by lazy {
        intent.getBooleanExtra("extra_enable_filters", false)
    }
    private val isDarkModeEnabled: Boolean by lazy {
        intent.getBooleanExtra("extra_enable_dark_mode", false)
    }

    /**
     * Falls back to 0 when the extra is absent.
     */
    override val showClubActivitiesOnlyForClubId: Long by lazy {
        intent.getLongExtra("extra_show_club_activities_only_with_club_id", 0L)
    }

    /**
     * Like flowConfig, this needs its extra to be present, or the cast throws on first access.
     */
    @Suppress("UNCHECKED_CAST")
    override val activityDefinitionIds: Array<Int> by lazy {
        intent.getSerializableExtra("extra_activity_definition_ids") as Array<Int>
    }

    /**
     * Each filter sheet is created once per activity instance and passed to setup again every time
     * it is shown.
     */
    private val levelFilterFragment: BottomSheetFilterOptionFragment = BottomSheetFilterOptionFragment()
    private val muscleFilterFragment: FilterMuscleGroupBottomSheetFragment = FilterMuscleGroupBottomSheetFragment()
    private val equipmentFilterFragment: FilterEquipmentBottomSheetFragment = FilterEquipmentBottomSheetFragment()

    /**
     * Both stay null until onCreate builds them, which is why later calls use the safe-call
     * operator.
     */
    private var paginationHandler: RecyclerViewPaginationHandler? = null
    private var adapter: ActivityBrowserListItemAdapter<ActivityListItem>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and setContentView so that the inflated views use
        // it. The dark theme applies only when the extra asks for it and the device runs Android Q
        // or newer; in every other case the light theme and system UI are used.
        if (isDarkModeEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTheme(R.style.Base_Theme_Virtuagym_Activity_Dark)
            setSystemUI(BaseActivity.SystemUiDisplayOptions.LIGHT_TRANSPARENT_STATUSBAR_DARK_TRANSPARENT_NAV)
        } else {
            setTheme(R.style.Base_Theme_Virtuagym_Activity)
            setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activity_browser)
        // Injection must come before anything below reads userDetails or presenter.
        injectDependencies()
        setSupportActionBar(toolbar)

        displayCancel(toolbar)
        toolbar.applyToolbarStyle()
        // Set up search bar
        setupSearchBar()

        // Filters
        filter_bar.visibility = if (areFiltersEnabled) View.VISIBLE else View.GONE
        // All three filter buttons start unbranded, with their "all" labels, which matches a model
        // with no filter applied.
        muscle_filter_button.disableBrandStyle()
        muscle_filter_button.setText(getString(R.string.activitysearch_filter_musclegroups_all))
        equipment_filter_button.disableBrandStyle()
        equipment_filter_button.setText(getString(R.string.filter_option_all_equipment))
        level_filter_button.disableBrandStyle()
        level_filter_button.setText(getString(R.string.level_all))

        // Set up views
        no_content.setContent(R.drawable.ic_no_search_results, R.string.activity_browser_no_content)
        no_content.hideButton()
        list.layoutManager = LinearLayoutManager(this)
        // With no item animator, notifyDataSetChanged and range inserts update rows without
        // animation.
        list.itemAnimator = null
        list.addOnScrollListener(ActivityBrowserKeyboardHidingScrollListener(this))

        list.elevateOnScroll(toolbar)
        list.elevateOnScroll(filter_bar)

        // Pagination
        paginationHandler = RecyclerViewPaginationHandler(list, list.layoutManager as LinearLayoutManager, 30)
            .apply {
                setNextPageListener(ActivityBrowserNextPageListener(this@ActivityBrowserActivity))
            }

        // Set up adapter
        val builder: ActivityListItemViewHolderBuilder<ActivityListItem> = ActivityListItemViewHolderBuilder()
        builder.onItemClickedListener = this
        // Checkboxes and their listener are wired only in multi-select mode. Otherwise rows report
        // taps only.
        if (isMultiSelectEnabled) {
            builder.showCheckBox = true
            builder.checkBoxChangedListener = this
        }
        val searchMoreListener = ActivityBrowserSearchMoreListener(this)
        adapter = ActivityBrowserListItemAdapter<ActivityListItem>(builder, searchMoreListener)
        list.adapter = adapter

        // Set up button
        action_button.onClick(ActivityBrowserActionButtonClickHandler(this))
        fab_button.setOnClickListener { openCoachNavigation() }

        // Set up filter buttons
        muscle_filter_button.onClick(ActivityBrowserMuscleFilterClickHandler(this))
        equipment_filter_button.onClick(ActivityBrowserEquipmentFilterClickHandler(this))
        level_filter_button.onClick(ActivityBrowserLevelFilterClickHandler(this))
        // Without a local coach client the action button is disabled, though showActionButton can
        // still make it visible.
        if (!userDetails.hasLocalCoachClient()) {
            action_button.disable()
        }
        // The view is assigned first because the presenter calls back into it. The view state is
        // then saved to the model before updateData runs the first load.
        presenter.view = this
        presenter.saveViewStateToModel()
        presenter.updateData()
    }

    fun setupSearchBar() {
        // The search bar shows by default when the extra is absent. Each text change, including a
        // null one, is stored in the model and triggers a reload.
        if (intent.getBooleanExtra("extra_enable_search_bar", true)) {
            search_bar.visible()
            search_bar.setHint(R.string.search_activities)
            search_bar.setListener(object : FixedSearchBar.Listener {
                override fun onSearchTextChanged(text: String?) {
                    presenter.model.searchText = text
                    presenter.updateData()
                }
            })
        } else {
            search_bar.gone()
        }
    }

    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Does nothing when the result is cancelled or carries no data. Otherwise the
            // UserWeight list is stored on the flow config before confirmSelection, so the
            // presenter reads the new weights.
            14 -> {
                if (data != null && resultCode == RESULT_OK) {
                    val selection = data.getSerializableExtra("extra_selected_users") as List<UserWeight>
                    presenter.view.flowConfig.weights = selection
                    presenter.confirmSelection()
                }
            }

            // Wraps the returned editable data with an analytics event that describes how the
            // activity was found, then finishes.
            30 -> if (resultCode == RESULT_OK && data != null) {
                val editableData = data.getSerializableExtra("extra_editable_data") as ActivityEditableData
                val definitionInfo = editableData.definitionInfo
                // A positive clubId gives "custom". A clubId of zero or below gives "examplefit".
                val contentType = if (definitionInfo.clubId > 0L) {
                    "custom"
                } else {
                    "examplefit"
                }
                val isFilterSelectedMuscle = presenter.model.category != null
                // The key "all_equipment" means no equipment filter. The equipment sheet listener
                // below falls back to the same key.
                val isFilterSelectedEquipment = presenter.model.equipmentFilter != "all_equipment"
                // For example, a set category with an equipment key other than all_equipment gives
                // "muscle_equipment", and with neither set it gives "none".
                val filterType = if (isFilterSelectedMuscle && isFilterSelectedEquipment) {
                    "muscle_equipment"
                } else if (isFilterSelectedMuscle) {
                    "muscle"
                } else if (isFilterSelectedEquipment) {
                    "equipment"
                } else {
                    "none"
                }
                val parameters = AnalyticsParameterBuilder(null)
                parameters.putParameter(AnalyticsParameterEvent.CONTENT_ID, definitionInfo.remoteId.toString())
                parameters.putParameter(AnalyticsParameterEvent.CONTENT_NAME, definitionInfo.name)
                parameters.putParameter(AnalyticsParameterEvent.CONTENT_TYPE, contentType)
                // A null search text is sent as an empty string.
                parameters.putParameter(AnalyticsParameterEvent.SEARCH_QUERY, presenter.model.searchText ?: "")
                parameters.putParameter(AnalyticsParameterEvent.FILTER, filterType)

                val addActionEvent = ActivityBrowserResult.AddActionEvent(AnalyticsEvent.ACTION_ACTIVITY_ADD_SINGLE, parameters)
                val activityBrowserResult = ActivityBrowserResult(editableData = editableData, addActionEvent = addActionEvent)
                presenter.view.finishWithResult(activityBrowserResult)
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onPause() {
        super.onPause()
        // Presenter subscriptions are cleared every time the screen leaves the foreground.
        presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        // The screen is tracked on every resume, including returns from screens launched from
        // here.
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.ACTIVITY_LIBRARY)
    }

    private fun injectDependencies() {
        InjectorActivityUI.activityComponent(this).injectActivityBrowserActivity(this)
    }

    /**
     * A null query shows the "all muscle groups" label. The brand style marks an applied filter,
     * and the buttons are then reordered.
     */
    override fun setSearchQuery(query: String?, hasFilterApplied: Boolean) {
        muscle_filter_button.setText(query ?: getString(R.string.activitysearch_filter_musclegroups_all))
        if (hasFilterApplied) {
            muscle_filter_button.enableBrandStyle()
        } else {
            muscle_filter_button.disableBrandStyle()
        }
        updateFilterButtons()
    }

    override fun showSearchQueryState(equipment: String, hasFilterApplied: Boolean) {
        var equipmentText = equipment
        // An empty name falls back to the "all equipment" label.
        if (equipmentText.isEmpty()) {
            equipmentText = getString(R.string.filter_option_all_equipment)
        }
        equipment_filter_button.setText(equipmentText)
        if (hasFilterApplied) {
            equipment_filter_button.enableBrandStyle()
        } else {
            equipment_filter_button.disableBrandStyle()
        }
        updateFilterButtons()
    }

    override fun showEquipmentFilter(equipmentFilterSetup: EquipmentFilterSetup) {
        equipmentFilterFragment.setup(
            equipmentFilterSetup,
            object : FilterEquipmentBottomSheetFragment.Listener {
                override fun onFilterSetupSaved(equipmentFilterSetup: EquipmentFilterSetup) {
                    presenter.equipmentFilterSetup = equipmentFilterSetup
                    // When nothing is selected, a built-in all_equipment item stands in. The model
                    // key then resets, and the button shows the localized label without the brand
                    // style.
                    val selectedEquipment = equipmentFilterSetup.getSelectedItems().firstOrNull()
                        ?: FilterEquipmentItem("all_equipment", presenter.resourceRetriever.getString(FilterEquipmentItem.allEquipmentLabel), false)
                    presenter.model.equipmentFilter = selectedEquipment.key
                    // The button is branded only when the chosen key differs from all_equipment.
                    presenter.view.showSearchQueryState(selectedEquipment.name, selectedEquipment.key != "all_equipment")
                    presenter.updateData()
                    presenter.trackFilterAnalytics("equipment", AnalyticsEvent.ACTION_FILTER_APPLY)
                }
            }
        )
        equipmentFilterFragment.showBottomSheet(screen_container)
    }

    override fun showDifficultyFilter(difficulties: List<Difficulty>) {
        // Zero difficulties shows the unbranded "all" label, one shows that difficulty's title,
        // and three shows "3 " followed by the levels string, both branded.
        when (difficulties.size) {
            0 -> {
                level_filter_button.disableBrandStyle()
                level_filter_button.setText(R.string.level_all)
            }

            1 -> {
                level_filter_button.enableBrandStyle()
                level_filter_button.setText(resources.getString(difficulties.first().titleResId))
            }

            else -> {
                level_filter_button.enableBrandStyle()
                level_filter_button.setText("${difficulties.size} ${resources.getString(R.string.levels)}")
            }
        }
        updateFilterButtons()
    }

    override fun showFilterOptions(items: List<BottomSheetFilterOptionItem>) {
        levelFilterFragment.setup(
            resources.getString(R.string.filter_level),
            BottomSheetFilterOptionAdapter.SelectionType.MULTIPLE,
            items,
            object : BottomSheetFilterOptionFragment.Listener {
                override fun onSelectionChanged(items: List<BottomSheetFilterOptionItem>) {
                    // The sheet is dismissed before the selection is applied.
                    levelFilterFragment.dismiss()

                    // Selecting every level is treated as selecting none.
                    if (items.all { it.isSelected }) {
                        // The options are changed in place and then stored as levelOptions. For
                        // example, checking 3 of 3 levels stores them all unchecked, sets an empty
                        // difficulty list and resets the button to "all".
                        items.onEach { item -> item.isSelected = false }
                    }

                    presenter.levelOptions = items
                    // Each selected option's uniqueId is converted with toInt and mapped through
                    // Difficulty.fromInt.
                    presenter.model.difficulties = items.filter { it.isSelected }.map { Difficulty.fromInt(it.uniqueId.toInt()) }
                    presenter.view.showDifficultyFilter(presenter.model.difficulties)
                    presenter.updateData()
                    presenter.trackFilterAnalytics("level", AnalyticsEvent.ACTION_FILTER_APPLY)
                }
            }
        )
        levelFilterFragment.showBottomSheet(screen_container)
    }

    override fun showList() {
        list.visibility = View.VISIBLE
    }

    override fun hideList() {
        list.visibility = View.GONE
    }

    override fun hideListAnimated() {
        list.fadeOut()
    }

    override fun resetList() {
        list.scrollToPosition(0)
    }

    override fun notifyAdapterChanged() {
        adapter?.notifyDataSetChanged()
    }

    override fun setItems(items: List<ListItem>) {
        // Pagination is reset before the list is replaced, so paging starts over for the fresh
        // result set.
        paginationHandler?.reset()
        adapter?.setItems(items.toMutableList())
    }

    override fun appendItems(items: List<ListItem>) {
        adapter?.let {
            // For example, with 30 rows shown and 30 appended, this notifies an insert of 30 rows
            // starting at index 30. The adapter's own list is extended in place.
            val insertStartIndex = it.items.size
            val insertCount = items.size
            it.items.addAll(items)
            it.notifyItemRangeInserted(insertStartIndex, insertCount)
        }
    }

    override fun hideLoader() {
        loader.visibility = View.GONE
    }

    override fun refreshList() {
        // This only shows the loader. hideLoader removes it again.
        loader.visibility = View.VISIBLE
    }

    override fun showNoContent() {
        no_content.visibility = View.VISIBLE
    }

    override fun showNoContentHidden() {
        no_content.visibility = View.GONE
    }

    override fun showMessage(message: String) {
        search_bar.setText(message)
    }

    override fun showActionButton() {
        action_button.visible()
        // The floating button appears only when the flow config is locked. hideActionButtons hides
        // both buttons regardless.
        if (flowConfig.isLocked) {
            fab_button.show()
        }
    }

    override fun hideActionButtons() {
        action_button.gone()
        fab_button.gone()
    }

    override fun showMuscleFilter(selectedMuscleGroup: String?) {
        muscleFilterFragment.setup(
            selectedMuscleGroup,
            object : FilterMuscleGroupBottomSheetFragment.Listener {
                // If either the category or the title is null, both reset: the title becomes the
                // "all" label and the category becomes null.
                override fun onMuscleGroupSelected(category: String?, title: String?) {
                    var definedCategory = category
                    var definedTitle = title
                    if (definedCategory == null || definedTitle == null) {
                        definedTitle = presenter.resourceRetriever.getString(R.string.activitysearch_filter_musclegroups_all)
                        definedCategory = null
                    }
                    presenter.model.category = definedCategory
                    presenter.view.setSearchQuery(definedTitle, definedCategory != null)
                    presenter.updateData()
                    presenter.trackFilterAnalytics("muscle", AnalyticsEvent.ACTION_FILTER_APPLY)
                }
            }
        )
        muscleFilterFragment.showBottomSheet(screen_container)
    }

    override fun showClubActivities(clubActivityId: Long) {
        trainingNavigator.openTrainingById(clubActivityId, flowConfig)
    }

    /**
     * The result is added to this activity's own launching intent, and that intent is returned as
     * the result data with RESULT_OK.
     */
    override fun finishWithResult(result: ActivityBrowserResult) {
        intent.putExtra("extra_activity_browser_result", result)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onCheckBoxChanged(item: ActivityListItem, isSelected: Boolean) {
        // The adapter's items must be ActivityBrowserItem, or the cast throws ClassCastException.
        val activityBrowserItem = item as ActivityBrowserItem
        if (isSelected) {
            presenter.addItem(activityBrowserItem)
        } else {
            presenter.removeItem(activityBrowserItem)
        }
    }

    /**
     * This method is called by [ActivityListItemViewHolderBuilder].
     */
    override fun onItemClicked(item: ActivityListItem) {
        val activityBrowserItem = item as ActivityBrowserItem
        // The multi-select branch runs only once something is already selected. In multi-select
        // mode with an empty selection, a tap falls through to preview or to finishing with that
        // single activity. The adapter is then redrawn so every row shows its new state.
        if (presenter.view.isMultiSelectEnabled && presenter.selectedItems.isNotEmpty()) {
            if (activityBrowserItem.selected) {
                presenter.removeItem(activityBrowserItem)
            } else {
                presenter.addItem(activityBrowserItem)
            }
            presenter.view.notifyAdapterChanged()
        } else if (presenter.view.isPreviewEnabled) {
            // In preview mode the list fades out before the training screen opens for the tapped
            // activity.
            presenter.view.hideListAnimated()
            presenter.view.showClubActivities(activityBrowserItem.activityId)
        } else {
            // Return the clicked activity as the selection
            val selection = ActivityBrowserResult.Selection(presenter.view.flowConfig, listOf(activityBrowserItem.activityId))
            val result = ActivityBrowserResult(selection = selection)
            presenter.view.finishWithResult(result)
        }
    }

    override fun shouldShowOnlyGpsTrackable(): Boolean {
        // These type filters read the intent on every call and default to false.
        return intent.getBooleanExtra("extra_show_gps_trackable_only", false)
    }

    override fun shouldShowOnlyCardio(): Boolean {
        return intent.getBooleanExtra("extra_show_only_of_type_cardio", false)
    }

    override fun shouldShowOnlyCardioWithDistance(): Boolean {
        return intent.getBooleanExtra("extra_show_only_of_type_cardio_with_distance", false)
    }

    override fun shouldShowOnlyStrengthWithWeights(): Boolean {
        return intent.getBooleanExtra("extra_show_only_of_type_strength_with_weights", false)
    }

    override fun showDatePicker() {
        // The calendar opens on the flow config's last date, or on now if none is set.
        val dateTime = flowConfig.lastUpdated ?: Timestamp.now()
        val bottomSheetFragment = MonthCalendarBottomSheetFragment.newInstance(dateTime) { pickedDate ->
            presenter.view.flowConfig.lastUpdated = pickedDate
            // The picked date is stored first. Favorite flows then go to coach navigation, and all
            // others confirm the selection.
            if (presenter.view.flowConfig.isFavorite) {
                presenter.view.openCoachNavigation()
            } else {
                presenter.confirmSelection()
            }
        }
        bottomSheetFragment.showBottomSheet(screen_container)
    }

    override fun openCoachNavigation() {
        // Does nothing for users without coaching features.
        if (userDetails.hasCoachingFeatures()) {
            coachNavigator.openCoachScreen()
        }
    }

    override fun showResultCount(count: Int) {
        // With a date set, the count goes into a date-based label. Otherwise it picks the plural
        // form, so a count of 3 uses the plural for 3. lastUpdated is read again with the not-null
        // assertion after the null check.
        val message = if (flowConfig.lastUpdated != null) {
            dateFormatter.formatAddToDay(this, flowConfig.lastUpdated!!, count)
        } else {
            resources.getPluralString(R.plurals.add_activities, count)
        }
        action_button.text = message
    }

    fun updateFilterButtons() {
        // The first pass leaves the buttons in muscle, equipment, level order. The second pass
        // moves each button whose useBrandColor is false to the end, keeping their relative order.
        // For example, with only level applied, the order becomes level, muscle, equipment.
        listOf(muscle_filter_button, equipment_filter_button, level_filter_button)
            // Buttons without an applied filter are moved to the end, so applied filters come first
            .onEach { filter_button_container.bringChildToFront(it) }.filter { !it.useBrandColor }.forEach { filter_button_container.bringChildToFront(it) }
        // The filter bar scrolls back to its start so the first buttons are in view.
        filter_bar.scrollTo(0, 0)
    }

    companion object {
        /**
         * Logs a tagged entry each time a builder is created, then returns a builder bound to the
         * given activity and flow config.
         */
        fun createIntentBuilder(activity: Activity, flowConfig: ActivityFlowConfig): ActivityBrowserIntentBuilder {
            Logger.logWithTag("ActivityBrowser", "Screen")
            return ActivityBrowserIntentBuilder(activity, flowConfig)
        }
    }
}
