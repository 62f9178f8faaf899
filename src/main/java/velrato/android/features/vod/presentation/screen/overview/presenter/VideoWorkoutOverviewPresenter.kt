/*
 * Drives the video workout overview screen, backing either on-demand or club videos as chosen by
 * the view's config content type. bindView decides whether videos are available and, if so, starts
 * the initial loader; the setup methods fill the category, equipment and intensity option lists,
 * which the click handlers and analytics later read. Each filter sheet's callback writes the
 * user's choice into the shared VideoWorkoutFilter and calls reloadData. reloadData pushes the
 * filter state back to the view and then loads either the unfiltered collections or the first page
 * of filtered results.
 */
package velrato.android.features.vod.presentation.screen.overview.presenter

import velrato.android.common.data.Language
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.equipment.FilterEquipmentItem
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.navigation.IProNavigator
import velrato.android.common.presentation.screen.equipmentfilter.presenter.EquipmentFilterSetup
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetDurationFilterOptionItem
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetDurationFilterOptionItem.DurationOption
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionItem
import velrato.android.features.vod.domain.navigation.NavigatorVideoWorkout
import velrato.android.features.vod.presentation.screen.detail.view.VideoWorkoutDetailActivity
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutClubFilterInteractor
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutContentType
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutFilter
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutListItem
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutRetrieveInteractor
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutVodFilterInteractor
import velrato.android.features.vod.presentation.screen.overview.view.VideoWorkoutOverviewActivity
import velrato.android.features.vod.presentation.widget.videocollection.model.VideoOnDemandCollectionItem
import velrato.android.ui.activity.domain.repository.ActivityQueryBuilder
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject
import kotlin.math.max

/**
 * Fields are field-injected, so they are only usable after injection; the View must be bound
 * through bindView before any other method, since almost every path reads view.config.
 */
class VideoWorkoutOverviewPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var videoWorkoutInteractor: VideoWorkoutRetrieveInteractor
    @Inject lateinit var navigator: NavigatorVideoWorkout
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var proNavigator: IProNavigator
    @Inject lateinit var clubFeatures: ClubFeatures
    @Inject lateinit var videoWorkoutVodFilterInteractor: VideoWorkoutVodFilterInteractor
    @Inject lateinit var videoWorkoutClubFilterInteractor: VideoWorkoutClubFilterInteractor
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor

    /**
     * Set only in bindView; every other method dereferences it, so calling them earlier throws.
     */
    lateinit var view: View
    /**
     * Holds the pending debounced search so the next keystroke can cancel it.
     */
    var searchJob: Job? = null
    var collectionItems: List<VideoOnDemandCollectionItem> = listOf()

    /**
     * Starts with no options and is replaced whole by setupEquipmentFilter.
     */
    var equipmentFilterSetup = EquipmentFilterSetup(EquipmentFilterSetup.SelectionType.MULTIPLE, listOf())
    /**
     * Single mutable filter shared by all filter callbacks, loadVideos and bindFilters.
     */
    val filter = VideoWorkoutFilter()
    /**
     * These lateinit option lists must be set (by the setup methods or the duration handler)
     * before a click handler or trackFilterEvent reads them, or access throws.
     */
    lateinit var categoryOptions: List<BottomSheetFilterOptionItem>
    lateinit var intensityOptions: List<BottomSheetFilterOptionItem>
    lateinit var durationOptions: ArrayList<BottomSheetDurationFilterOptionItem>

    fun bindView(videoWorkoutView: View) {
        view = videoWorkoutView

        val shouldLoadVideoWorkouts: Boolean
        when (view.config.contentType) {
            // On-demand videos load when the user has no primary club, or when the club has
            // fitness on demand enabled.
            VideoWorkoutContentType.VOD_VIDEO -> shouldLoadVideoWorkouts = !userDetails.hasPrimaryClub() || clubFeatures.isFitnessOnDemandEnabled()
            VideoWorkoutContentType.CLUB_VIDEO -> shouldLoadVideoWorkouts = ClubFeatures.isVideoWorkoutsEnabled()
        }
        // The loader object itself is passed as the coroutine block, so it runs in this
        // presenter's scope.
        if (shouldLoadVideoWorkouts) {
            coroutineScope.launch(block = VideoWorkoutOverviewInitialLoader(this))
        } else {
            // Video workouts are not available
            view.hideErrorState()
            // The unavailable state hides every content area before showing the offline and
            // limited-access states.
            view.hideContent()
            view.hideLoader()
            view.hideCollections()
            view.showOffline()
            view.showLimitedAccess()
        }
    }

    suspend fun setupCategoryFilters() {
        // Options come from the VOD or club interactor, chosen by content type.
        categoryOptions = fetchCategoryOptions()

        // Preselects options from config categories, matching each option's uniqueId to a
        // category's nameResId; with no configured categories the options keep their fetched
        // selection.
        view.config.categories?.let { categoryTypes ->
            categoryOptions.forEach { option ->
                option.isSelected = categoryTypes.any { categoryType -> option.uniqueId == categoryType.nameResId.toLong() }
            }
        }
        // This also reloads the data and sends a category apply event, so it runs even when the
        // filter stays hidden.
        applyCategoryFilter(categoryOptions)

        // Just one category. Use that as selected filter by default (without showing the filter). Otherwise, make filter visible
        if (categoryOptions.size == 1) {
            // With exactly one option, filter.categories holds that option whatever its selected
            // state; with zero options neither branch runs and the filter stays hidden.
            filter.categories = categoryOptions.toList()
        } else if (categoryOptions.size >= 2) {
            view.setCategoryFilterVisible()
        }
    }

    /**
     * Background
     */
    suspend fun setupEquipmentFilter() {
        // Club equipment comes straight from the equipment repository with a video-workout
        // equipment-list query, while VOD equipment comes from the VOD interactor; the selection
        // type is always multiple.
        equipmentFilterSetup = EquipmentFilterSetup(EquipmentFilterSetup.SelectionType.MULTIPLE, when (view.config.contentType) {
            VideoWorkoutContentType.VOD_VIDEO -> videoWorkoutVodFilterInteractor.getEquipmentFilterOptions()
            VideoWorkoutContentType.CLUB_VIDEO -> videoWorkoutClubFilterInteractor.equipmentItemRepository.findEquipmentList(ActivityQueryBuilder(ActivityQueryBuilder.ResultType.EQUIPMENT_LIST_VIDEO_WORKOUT))
        })

        // Only make the filter visible when there is more than one equipment option
        if (equipmentFilterSetup.options.size >= 2) {
            view.refreshEquipmentFilter()
        }
    }

    suspend fun setupIntensityFilter() {
        // Unlike categories, no options are preselected here and no reload is triggered.
        intensityOptions = when (view.config.contentType) {
            VideoWorkoutContentType.VOD_VIDEO -> VideoWorkoutVodFilterInteractor.getOptions(VideoWorkoutVodFilterInteractor.Type.INTENSITY)
            VideoWorkoutContentType.CLUB_VIDEO -> videoWorkoutClubFilterInteractor.getIntensityFilterOptions()
        }

        // Only make the filter visible when there is more than one level
        if (intensityOptions.size >= 2) {
            view.setIntensityFilterVisible()
        }
    }

    /**
     * Pushes the current filter state into the view; reloadData calls it before each load so the
     * chips match the query.
     */
    fun bindFilters() {
        view.setCategoryOptions(filter.categories)
        val anyIntensityStringId: Int
        val intensityFilterLabel: Int
        // Club videos word the intensity filter as levels, on-demand videos as intensities.
        when (view.config.contentType) {
            VideoWorkoutContentType.VOD_VIDEO -> {
                anyIntensityStringId = R.string.any_intensity
                intensityFilterLabel = R.string.intensities
            }

            VideoWorkoutContentType.CLUB_VIDEO -> {
                anyIntensityStringId = R.string.all_level
                intensityFilterLabel = R.string.levels
            }
        }
        view.setIntensityFilter(anyIntensityStringId, intensityFilterLabel, filter.intensities)
        // Selected equipment is read from the setup object, not from filter.equipmentKeys.
        view.setSelectedEquipment((equipmentFilterSetup.getSelectedItems()))
        view.setSelectedDuration(filter.duration)

        view.refreshFilterState()
    }

    fun onEquipmentFilterClicked() {
        coroutineScope.launch {
            // The loader runs on the IO dispatcher and must finish before the sheet is shown, so
            // the view gets the refreshed equipmentFilterSetup.
            withContext(Dispatchers.IO, VideoWorkoutEquipmentFilterLoader(this@VideoWorkoutOverviewPresenter))

            view.showEquipmentFilter(equipmentFilterSetup)

            trackFilterEvent("equipment", AnalyticsEvent.ACTION_FILTER_TAP)
        }
    }

    fun onCategoryFilterClicked() {
        // The sheet's callback routes straight into applyCategoryFilter, so applying reloads the
        // data.
        view.showCategoryFilter(categoryOptions) { options -> applyCategoryFilter(options) }

        trackFilterEvent("category", AnalyticsEvent.ACTION_FILTER_TAP)
    }

    fun onDurationFilterClicked() {
        // Options are built once and then reused, so their selected flags persist between openings
        // of the sheet.
        if (!::durationOptions.isInitialized) {
            // The localized minutes text is lowercased with the app locale and appended to each
            // range label.
            val language = videoWorkoutVodFilterInteractor.resourceRetriever.getMinutesOnlyText().lowercase(Language.getLocale())
            // Index 0 is the null "any duration" option, selected by default. The labels trace as
            // follows: MinutesRange(null, 20) gives "< 20 min", (20, 40) gives "20 - 40 min", and
            // (40, null) gives "> 40 min", where "min" stands for the lowercased minutes text.
            val options = listOf(
                null,
                DurationOption.MinutesRange(null, 20),
                DurationOption.MinutesRange(20, 40),
                DurationOption.MinutesRange(40, null)
            ).mapIndexed { index, duration ->
                BottomSheetDurationFilterOptionItem(index.toLong(), duration?.let { minutesRange ->
                    // Create a label based on min/max (no min = "< max", no max = "> min", else "min - max")
                    minutesRange.min?.let { min ->
                        minutesRange.max?.let { max ->
                            "$min - $max $language"
                        } ?: "> $min $language"
                    } ?: "< ${minutesRange.max} $language"
                } ?: videoWorkoutVodFilterInteractor.resourceRetriever.getString(R.string.any_duration), DurationOption(duration), index == DEFAULT_INDEX)
            }
            // The index in this list doubles as each option's id, which the selection callback
            // relies on.
            durationOptions = ArrayList(options)
        }

        // The view receives copies of the filter items, and its callback reports their selection
        // state by position.
        view.showDurationFilter(ArrayList(durationOptions.map { it.filterItem })) { options ->
            val selectedOptionIndex = max(DEFAULT_INDEX, options.indexOfFirst { it.isSelected })
            // Every option's selected flag is rewritten so that at most one stays set.
            durationOptions.forEachIndexed { index, durationOption ->
                if (selectedOptionIndex == index) { // Selected
                    if (selectedOptionIndex == DEFAULT_INDEX) { // "Any" ("DEFAULT_INDEX") selected: Reset duration filter
                        durationOption.selected = false
                        filter.duration = null
                    } else { // Other option selected: Set duration in filter
                        durationOption.selected = true
                        filter.duration = durationOption
                    }
                } else { // Not selected
                    durationOption.selected = false
                }
            }

            reloadData()

            trackFilterEvent("duration", AnalyticsEvent.ACTION_FILTER_APPLY)
        }

        // The tap event is sent when the sheet opens; the apply event is sent later, from the
        // callback.
        trackFilterEvent("duration", AnalyticsEvent.ACTION_FILTER_TAP)
    }

    /**
     * Shared by the category sheet callback and setupCategoryFilters.
     */
    fun applyCategoryFilter(options: List<BottomSheetFilterOptionItem>) {
        // If all options are selected, clear the selection (same as no filter)
        clearSelectionIfEmpty(options)

        // Set/un-set any applicable options
        val selectedOptions = options.filter { it.isSelected }
        // Only the selected options enter the filter, so an empty list means no category
        // restriction.
        filter.categories = selectedOptions
        // Stores the sheet's list so the next opening shows the same selection.
        categoryOptions = options

        reloadData()

        trackFilterEvent("category", AnalyticsEvent.ACTION_FILTER_APPLY)
    }

    fun onIntensityFilterClicked() {
        // Club videos title this sheet as a level filter; on-demand videos title it as an
        // intensity filter.
        val title = when (view.config.contentType) {
            VideoWorkoutContentType.VOD_VIDEO -> R.string.filter_intensity
            VideoWorkoutContentType.CLUB_VIDEO -> R.string.filter_level
        }
        view.showLevelFilter(title, intensityOptions) { options ->
            // If all options are selected, clear the selection (same as no filter)
            clearSelectionIfEmpty(options)

            // Set/un-set any applicable options
            val selectedOptions = options.filter { it.isSelected }
            // After clearing, an all-selected choice becomes an empty intensity list, so no
            // intensity filter applies.
            filter.intensities = selectedOptions
            intensityOptions = options

            reloadData()

            trackFilterEvent("level", AnalyticsEvent.ACTION_FILTER_APPLY)
        }
        trackFilterEvent("level", AnalyticsEvent.ACTION_FILTER_TAP)
    }

    /**
     * Debounces typing, so each call cancels the previous job and only a query left unchanged for
     * 200 ms reloads. For example, quickly typing "ab" stores "b"-era state twice but reloads
     * once.
     */
    fun onSearchQueryChanged(query: String?) {
        filter.searchQuery = query

        searchJob?.cancel()
        searchJob = coroutineScope.launch {
            delay(200)

            reloadData()
        }
    }

    /**
     * Always fetches with the current filter and appends the page; page 1 is loaded by loadVideos.
     */
    fun onLoadNextFilteredPage(page: Int) {
        coroutineScope.launch {
            // Load next page of filtered videos
            view.appendVideos(fetchVideoWorkouts(filter, true, PAGE_SIZE, page))
        }
    }

    fun onLoadNextCollectionPage(collection: VideoOnDemandCollectionItem, page: Int) {
        // The loader receives the collection and page, and its block runs in this presenter's
        // scope.
        coroutineScope.launch(block = VideoWorkoutCollectionPageLoader(this, PAGE_SIZE, page, collection))
    }

    fun openVideoWorkout(videoWorkoutItem: VideoWorkoutListItem) {
        // Overlays are dismissed before navigating, so no open sheet remains over the screen.
        view.dismissOverlays()
        // The day selected in the overview config is passed on to the detail screen.
        val config = VideoWorkoutDetailActivity.Config(
            videoWorkoutId = videoWorkoutItem.id,
            contentType = videoWorkoutItem.contentType,
            date = view.config.selectedDay
        )
        navigator.openVideoWorkoutDetail(config)
    }

    /**
     * Clears every flag only when all options are selected, including the single-option case; an
     * empty list also counts as all selected and stays empty.
     */
    fun clearSelectionIfEmpty(options: List<BottomSheetFilterOptionItem>) {
        if (options.all { it.isSelected }) {
            options.forEach { it.isSelected = false }
        }
    }

    suspend fun fetchVideoWorkouts(filter: VideoWorkoutFilter, isUserSearching: Boolean, pageSize: Int, pageNumber: Int) =
        // getVideos takes the page before the page size (it passes them on to the queries' paging).
        videoWorkoutInteractor.getVideos(view.config.contentType, filter, isUserSearching, pageNumber, pageSize)

    /**
     * Category options come from a static VOD lookup or from the club interactor.
     */
    suspend fun fetchCategoryOptions() = when (view.config.contentType) {
        VideoWorkoutContentType.VOD_VIDEO -> VideoWorkoutVodFilterInteractor.getOptions(VideoWorkoutVodFilterInteractor.Type.CATEGORY)
        VideoWorkoutContentType.CLUB_VIDEO -> videoWorkoutClubFilterInteractor.getCategoryFilterOptions()
    }

    /**
     * Each call launches a separate coroutine, so overlapping reloads are not cancelled and may
     * finish out of order.
     */
    fun reloadData() {
        coroutineScope.launch {
            bindFilters()
            loadVideos()
        }
    }

    suspend fun loadVideos() {
        // An empty or null search query counts as no query; any other filter part switches the
        // load to the paged search.
        val noFilterIsApplied = filter.searchQuery.isNullOrEmpty() && filter.categories.isEmpty() && filter.equipmentKeys.isEmpty() && filter.intensities.isEmpty() && filter.duration == null

        if (noFilterIsApplied) {
            // The collections loader runs on the IO dispatcher; the view is updated only after it
            // returns.
            val collections = withContext(Dispatchers.IO, VideoWorkoutCollectionsLoader(this))
            // The empty-collections state shows only if every collection has no videos; one
            // non-empty collection is enough to show the list.
            val areAnyCollectionsNotEmpty = collections.any { it.videos.isNotEmpty() }
            if (!areAnyCollectionsNotEmpty) {
                // Show 'empty collections' error
                view.hideErrorState()
                view.hideContent()
                view.hideLoader()
                view.hideCollections()
                view.showOffline()
                view.showEmptyCollections()
            } else {
                // Clears any earlier filtered results before the collections replace them.
                view.clearVideos()
                // Show collection list
                view.hideContent()
                view.showCollectionList()
                view.showCollections(collections)
                view.hideLoader()
            }
        } else {
            // A filtered load always restarts at page 1 with PAGE_SIZE items, and later pages come
            // through onLoadNextFilteredPage.
            val videoItems = fetchVideoWorkouts(filter, true, PAGE_SIZE, 1)
            if (videoItems.isNotEmpty()) {
                view.clearVideos()
                view.hideErrorState()
                view.showContent()
                view.showVideos(videoItems)
                view.hideLoader()
            } else {
                // Show 'empty overview' error
                view.hideErrorState()
                view.hideContent()
                view.hideLoader()
                view.showEmptyView()
            }
        }
    }

    /**
     * Builds one analytics event for a filter tap or apply. The IDs come from the currently
     * selected options of the named filter.
     */
    fun trackFilterEvent(filterName: String, event: AnalyticsEvent) {
        // The content type's type value is sent as the content type parameter.
        val flavor = view.config.contentType.type
        var ids: String? = null

        // Level and category IDs are uniqueIds truncated to Int and joined with commas, equipment
        // sends item names, and duration sends the name of the first selected option whose
        // optionId is not 0. An unknown filter name leaves the IDs null.
        when (filterName) {
            "level" -> ids = intensityOptions
                .filter { it.isSelected }
                .joinToString(",") { it.uniqueId.toInt().toString() }

            "duration" -> ids = durationOptions
                .firstOrNull { it.selected && it.optionId != 0L }?.name

            "equipment" -> ids = equipmentFilterSetup.options.filter { it.isSelected }
                .joinToString(",") { it.name }

            "category" -> ids = categoryOptions.filter { it.isSelected }
                .joinToString(",") { it.uniqueId.toInt().toString() }
        }

        // The filter parameter is always "video_workout"; the filterName becomes the content name.
        val builder = AnalyticsParameterBuilder().apply {
            putParameter(AnalyticsParameterEvent.FILTER, "video_workout")
            putParameter(AnalyticsParameterEvent.CONTENT_NAME, filterName)
            putParameter(AnalyticsParameterEvent.CONTENT_TYPE, flavor)

            // The content ID is omitted when nothing is selected, for example after "any duration"
            // is chosen.
            if (!ids.isNullOrEmpty()) {
                putParameter(AnalyticsParameterEvent.CONTENT_ID, ids)
            }
        }

        analyticsInteractor.trackActionWithParameters(event, builder)
    }

    /**
     * Screen contract that the presenter drives; the presenter calls its show and hide methods in
     * sets so that only one state, such as content, collections, empty or offline, stays visible.
     */
    interface View {
        fun showContent()
        fun hideContent()
        fun hideCollections()
        fun showLimitedAccess()
        fun hideLoader()
        fun clearVideos()
        fun appendVideos(videos: List<VideoWorkoutListItem>)
        fun hideErrorState()
        fun showVideos(videoWorkouts: List<VideoWorkoutListItem>)
        fun showVideosPage(collectionId: Int, videos: List<VideoWorkoutListItem>)
        fun showMessage(message: String)
        fun showOffline()
        fun showEmptyView()
        fun showEmptyCollections()
        fun showEquipmentFilter(equipmentFilterSetup: EquipmentFilterSetup)
        fun showCollectionList()
        fun showCollections(collections: List<VideoOnDemandCollectionItem>)
        fun setSelectedEquipment(selectedItems: ArrayList<FilterEquipmentItem>)
        fun setSelectedDuration(filter: BottomSheetDurationFilterOptionItem?)
        /**
         * The config supplies the content type, preset categories and selected day that the
         * presenter branches on.
         */
        val config: VideoWorkoutOverviewActivity.Config
        fun refreshFilterState()
        fun dismissOverlays()
        fun refreshEquipmentFilter()

        fun setCategoryFilterVisible()
        fun setCategoryOptions(options: List<BottomSheetFilterOptionItem>)
        fun showCategoryFilter(options: List<BottomSheetFilterOptionItem>, listener: (options: List<BottomSheetFilterOptionItem>) -> Unit)
        fun setIntensityFilterVisible()
        fun setIntensityFilter(anyText: Int, hasSelectedText: Int, options: List<BottomSheetFilterOptionItem>)
        fun showLevelFilter(titleText: Int, options: List<BottomSheetFilterOptionItem>, listener: (options: List<BottomSheetFilterOptionItem>) -> Unit)
        fun showDurationFilter(options: ArrayList<BottomSheetFilterOptionItem>, listener: (options: List<BottomSheetFilterOptionItem>) -> Unit)
    }

    companion object {
        /**
         * The list position of the "any duration" option, which also serves as the floor for the
         * selected index.
         */
        private const val DEFAULT_INDEX = 0
        /**
         * Page size shared by the filtered search and the collection page loader.
         */
        internal const val PAGE_SIZE = 10
    }
}
