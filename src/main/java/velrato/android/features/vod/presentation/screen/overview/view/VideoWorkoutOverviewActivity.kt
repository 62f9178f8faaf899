/*
 * Renders the video workout overview screen for a presenter and passes the user's taps back to it.
 * onCreate sets up the views, injects the presenter and binds it last. From then on the presenter
 * calls the View methods to show collections, a paged filtered list, empty, limited or offline
 * states, and the four filter buttons. Filter changes flow back through bottom sheets, which write
 * into presenter.filter and call reloadData. The category, duration and level pickers share one
 * reused sheet, and the equipment picker has its own sheet that is set up again each time it
 * opens.
 */
package velrato.android.features.vod.presentation.screen.overview.view

import velrato.android.common.extensions.showBottomSheet
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.browser.trusted.PostedViewUpdate
import androidx.camera.camera2.internal.compat.workaround.SharedCallbacks
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import velrato.android.activity_core.domain.model.activitydefinition.ActivityCategory
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.equipment.FilterEquipmentItem
import velrato.android.common.extensions.fadeOnChange
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.hideShadow
import velrato.android.common.extensions.hideKeyboard
import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.show
import velrato.android.common.extensions.visible
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.screen.equipmentfilter.presenter.EquipmentFilterSetup
import velrato.android.common.presentation.screen.equipmentfilter.view.FilterEquipmentBottomSheetFragment
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetDurationFilterOptionItem
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionAdapter
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionFragment
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionItem
import velrato.android.common.presentation.widget.filterbutton.BrandAwareFilterButton
import velrato.android.common.presentation.widget.loader.BrandAwareLoader
import velrato.android.common.presentation.widget.nocontent.NoContentView
import velrato.android.common.presentation.widget.recyclerview.pagination.RecyclerViewPaginationHandler
import velrato.android.common.presentation.widget.recyclerviewdecoration.VerticalSpaceItemDecoration
import velrato.android.common.presentation.widget.search.FixedSearchBar
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
import velrato.android.features.vod.injection.component.VideoWorkoutActivityComponent
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutContentType
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutListItem
import velrato.android.features.vod.presentation.screen.overview.presenter.VideoWorkoutOverviewPresenter
import velrato.android.features.vod.presentation.widget.videocollection.model.VideoOnDemandCollectionItem
import velrato.android.features.vod.presentation.widget.videocollection.view.VideoWorkoutCollectionWidget
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.io.Serializable
import javax.inject.Inject

/**
 * Acts as a passive view. Every state change shown here comes from a presenter callback or from a
 * listener that updates presenter fields and then asks it to reload.
 */
class VideoWorkoutOverviewActivity :
  BaseActivity(),
  VideoWorkoutOverviewPresenter.View {

  @Inject
  lateinit var presenter: VideoWorkoutOverviewPresenter

  /**
   * Shared by the category, duration and level pickers. showFilterBottomSheet calls setup on it
   * again before each show, so whichever picker was opened last decides its title, options and
   * listener.
   */
  val categoryFilterSheet = BottomSheetFilterOptionFragment()
  /**
   * Gets a new setup and a new listener on every showEquipmentFilter call, so no selection is kept
   * in this field between openings.
   */
  val equipmentFilterSheet = FilterEquipmentBottomSheetFragment()
  /**
   * Assigned in onCreate before presenter.bindView. Any list callback that arrives before that
   * assignment would throw because the property is still uninitialised.
   */
  lateinit var workoutAdapter: VideoWorkoutAdapter
  /**
   * Created in onCreate. showVideos reaches it with a safe call, so a null handler just skips the
   * reset.
   */
  var paginationHandler: RecyclerViewPaginationHandler? = null
  /**
   * Lazy, so the intent is read only on the first access to config. That extra must hold a Config,
   * because the cast throws if it is missing or of another type.
   */
  val configLazy = lazy { intent.getSerializableExtra("extra_flow_data") as Config }
  override val config: Config
    get() = configLazy.value

  /**
   * The button label comes from the number of categories. With no categories it shows the unstyled
   * "all categories" text. With one it shows that category's name, and with three it shows "3 "
   * followed by the categories string.
   */
  override fun setCategoryOptions(categories: List<BottomSheetFilterOptionItem>) {
    when (categories.size) {
      0 -> {
        findViewById<BrandAwareFilterButton>(R.id.category_filter_button).disableBrandStyle()
        findViewById<BrandAwareFilterButton>(R.id.category_filter_button).setText(R.string.all_categories)
      }
      1 -> {
        findViewById<BrandAwareFilterButton>(R.id.category_filter_button).enableBrandStyle()
        findViewById<BrandAwareFilterButton>(R.id.category_filter_button).setText(categories.single().name)
      }
      else -> {
        findViewById<BrandAwareFilterButton>(R.id.category_filter_button).enableBrandStyle()
        findViewById<BrandAwareFilterButton>(R.id.category_filter_button).setText("${categories.size} ${resources.getString(R.string.categories)}")
      }
    }
  }

  /**
   * Makes the category button visible in the unstyled state and sends its clicks to the presenter.
   * The label and style are set later by setCategoryOptions.
   */
  override fun setCategoryFilterVisible() {
    findViewById<BrandAwareFilterButton>(R.id.category_filter_button).visible()
    findViewById<BrandAwareFilterButton>(R.id.category_filter_button).disableBrandStyle()
    findViewById<BrandAwareFilterButton>(R.id.category_filter_button).onClick {
      presenter.onCategoryFilterClicked()
    }
  }

  /**
   * A null item and an item with a null duration both count as no duration chosen. Either one
   * shows the unstyled "any duration" text.
   */
  override fun setSelectedDuration(item: BottomSheetDurationFilterOptionItem?) {
    if (item == null || item.duration == null) {
      findViewById<BrandAwareFilterButton>(R.id.duration_filter_button).disableBrandStyle()
      findViewById<BrandAwareFilterButton>(R.id.duration_filter_button).setText(R.string.any_duration)
    } else {
      findViewById<BrandAwareFilterButton>(R.id.duration_filter_button).enableBrandStyle()
      findViewById<BrandAwareFilterButton>(R.id.duration_filter_button).setText(item.name)
    }
  }

  override fun setIntensityFilterVisible() {
    findViewById<BrandAwareFilterButton>(R.id.intensity_filter_button).visible()
    findViewById<BrandAwareFilterButton>(R.id.intensity_filter_button).onClick {
      presenter.onIntensityFilterClicked()
    }
    findViewById<BrandAwareFilterButton>(R.id.intensity_filter_button).disableBrandStyle()
  }

  /**
   * With two items the label becomes the equipment string, then ": 2". An empty list is also what
   * onFilterSetupSaved produces after clearing an all-selected setup.
   */
  override fun setSelectedEquipment(equipment: ArrayList<FilterEquipmentItem>) {
    when (equipment.size) {
      0 -> {
        findViewById<BrandAwareFilterButton>(R.id.equipment_filter_button).disableBrandStyle()
        findViewById<BrandAwareFilterButton>(R.id.equipment_filter_button).setText(R.string.filter_option_all_equipment)
      }
      1 -> {
        findViewById<BrandAwareFilterButton>(R.id.equipment_filter_button).enableBrandStyle()
        findViewById<BrandAwareFilterButton>(R.id.equipment_filter_button).setText(equipment.single().name)
      }
      else -> {
        findViewById<BrandAwareFilterButton>(R.id.equipment_filter_button).enableBrandStyle()
        findViewById<BrandAwareFilterButton>(R.id.equipment_filter_button).setText("${resources.getString(R.string.equipment)}: ${equipment.size}")
      }
    }
  }

  /**
   * The presenter supplies both label resources, so the same layout works whatever the intensity
   * options are called. With four items the label becomes "4 " followed by the text of
   * countLabelResId.
   */
  override fun setIntensityFilter(
    emptyTextResId: Int,
    countLabelResId:
    Int,
    intensities: List<BottomSheetFilterOptionItem>
  ) {
    when (intensities.size) {
      0 -> {
        findViewById<BrandAwareFilterButton>(R.id.intensity_filter_button).disableBrandStyle()
        findViewById<BrandAwareFilterButton>(R.id.intensity_filter_button).setText(emptyTextResId)
      }
      1 -> {
        findViewById<BrandAwareFilterButton>(R.id.intensity_filter_button).enableBrandStyle()
        findViewById<BrandAwareFilterButton>(R.id.intensity_filter_button).setText(intensities.single().name)
      }
      else -> {
        findViewById<BrandAwareFilterButton>(R.id.intensity_filter_button).enableBrandStyle()
        findViewById<BrandAwareFilterButton>(R.id.intensity_filter_button).setText("${intensities.size} ${resources.getString(countLabelResId)}")
      }
    }
  }

  override fun showEquipmentFilter(setup: EquipmentFilterSetup) {
    equipmentFilterSheet.setup(
      setup,
      object : FilterEquipmentBottomSheetFragment.Listener {
        override fun onFilterSetupSaved(setup: EquipmentFilterSetup) {
          // If all filter items are selected, show none instead
          if (setup.options.all { it.isSelected }) {
            setup.options.forEach { it.isSelected = false }
          }
          // The setup is stored after the all-selected case has been cleared. The keys derived
          // from it next are then empty, which the 0 case of setSelectedEquipment shows as all
          // equipment.
          presenter.equipmentFilterSetup = setup

          // Update presenter and refresh content
          presenter.filter.equipmentKeys = setup.getSelectedItems().map { it.key }
          // Runs only after equipmentKeys has been updated, so the reload uses the new selection.
          presenter.reloadData()

          // Track the filter
          presenter.trackFilterEvent("equipment", AnalyticsEvent.ACTION_FILTER_APPLY)
        }
      }
    )
    // Shows the sheet with the setup and listener applied just above.
    equipmentFilterSheet.showBottomSheet(findViewById<ConstraintLayout>(R.id.screen_container))
  }

  override fun refreshEquipmentFilter() {
    findViewById<BrandAwareFilterButton>(R.id.equipment_filter_button).visible()
    findViewById<BrandAwareFilterButton>(R.id.equipment_filter_button).onClick {
      presenter.onEquipmentFilterClicked()
    }
    findViewById<BrandAwareFilterButton>(R.id.equipment_filter_button).disableBrandStyle()
  }

  /**
   * Shows the filter bar and puts the styled (active) buttons first in their fixed relative order.
   */
  override fun refreshFilterState() {
    findViewById<LinearLayout>(R.id.filter_button_container).visible()
    val buttons = listOf<BrandAwareFilterButton>(
      findViewById<BrandAwareFilterButton>(R.id.category_filter_button),
      findViewById<BrandAwareFilterButton>(R.id.duration_filter_button),
      findViewById<BrandAwareFilterButton>(R.id.equipment_filter_button),
      findViewById<BrandAwareFilterButton>(R.id.intensity_filter_button)
    )
    // Move inactive filters to the end so the active ones come first
    buttons.forEach { findViewById<LinearLayout>(R.id.filter_button_container).bringChildToFront(it) }
    // bringChildToFront in a LinearLayout moves a child to the end. Say only duration is styled.
    // The first loop leaves category, duration, equipment, intensity, and this loop moves
    // category, equipment and intensity to the end, which gives duration, category, equipment,
    // intensity.
    buttons.forEach { if (!it.useBrandColor) findViewById<LinearLayout>(R.id.filter_button_container).bringChildToFront(it) }

    // Scrolls back to the start so the reordered active buttons are in view.
    findViewById<HorizontalScrollView>(R.id.filter_bar).scrollTo(0, 0)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Inflating the layout has to come first, because every findViewById below depends on it.
    setContentView(R.layout.activity_video_workout_overview)

    (
      CommonInjector
        .getFactory()
        .get(VideoWorkoutActivityComponent::class, this) as VideoWorkoutActivityComponent
      )
      .injectOverviewActivity(this)

    setSupportActionBar(findViewById(R.id.toolbar))
    displayBackArrow(findViewById(R.id.toolbar))
    findViewById<BrandAwareToolbar>(R.id.toolbar).setTitle(R.string.videos)
    findViewById<BrandAwareToolbar>(R.id.toolbar).hideShadow()
    setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)
    findViewById<FixedSearchBar>(androidx.appcompat.R.id.search_bar).applyColorTheme()
    findViewById<FixedSearchBar>(androidx.appcompat.R.id.search_bar).setHint(R.string.search_videos)
    findViewById<FixedSearchBar>(androidx.appcompat.R.id.search_bar).setListener(VideoWorkoutSearchBarListener(this))
    findViewById<BrandAwareFilterButton>(R.id.duration_filter_button).disableBrandStyle()
    findViewById<BrandAwareFilterButton>(R.id.duration_filter_button).onClick(VideoWorkoutDurationFilterClickAction(this))
    findViewById<RecyclerView>(R.id.filtered_list).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    val spaceDp = resources.getDimension(R.dimen.content_spacing).toInt()
    findViewById<RecyclerView>(R.id.filtered_list).addItemDecoration(VerticalSpaceItemDecoration(spaceDp, false))
    // The layout manager cast only works because a LinearLayoutManager was set on this list a few
    // lines earlier.
    paginationHandler = RecyclerViewPaginationHandler(
      findViewById<RecyclerView>(R.id.filtered_list),
      findViewById<RecyclerView>(R.id.filtered_list).layoutManager as LinearLayoutManager,
      10
    )
    paginationHandler!!.setNextPageListener(VideoWorkoutFilteredListPageListener(this))
    findViewById<RecyclerView>(R.id.filtered_list).addOnScrollListener(VideoWorkoutFilteredListScrollListener(this))

    // The adapter is created before bindView, so list callbacks from the presenter find it ready.
    workoutAdapter = VideoWorkoutAdapter(VideoWorkoutAdapter.Size.DEFAULT, VideoWorkoutItemClickListener(this))
    findViewById<RecyclerView>(R.id.filtered_list).run {
      adapter = workoutAdapter
      fadeOnChange()
    }
    findViewById<NestedScrollView>(R.id.collection_scroll_view).setOnScrollChangeListener(SharedCallbacks(this, 28))

    // Called last. By this point the toolbar, search bar, list, adapter and pagination are all set
    // up for whatever the presenter shows first.
    presenter.bindView(this)
  }

  /**
   * Sends a screen event on every resume, not just on creation, with the content type taken from
   * the intent's Config.
   */
  override fun onResume() {
    super.onResume()
    presenter.view.apply {
      val contentType = config.contentType.type
      presenter.analyticsInteractor.trackScreenWithParameters(
        AnalyticsScreen.VIDEO_WORKOUT_OVERVIEW,
        AnalyticsParameterBuilder().apply {
          putParameter(AnalyticsParameterEvent.CONTENT_TYPE, contentType)
        }
      )
    }
  }

  override fun hideCollections() {
    findViewById<NestedScrollView>(R.id.collection_scroll_view).gone()
  }

  override fun showEmptyCollections() {
    findViewById<NoContentView>(R.id.no_content_view).setContent(
      null,
      R.string.no_videos_empty_state
    )
    findViewById<NoContentView>(R.id.no_content_view).visibility = View.VISIBLE
  }

  override fun showCollections(collections: List<VideoOnDemandCollectionItem>) {
    // The holder is rebuilt only when the number of collections changes. With an equal count the
    // existing widgets and their videos stay as they are.
    if (findViewById<LinearLayoutCompat>(R.id.collection_holder).childCount != collections.size) {
      findViewById<LinearLayoutCompat>(R.id.collection_holder).removeAllViews()
      collections.forEach { collection ->
        val collectionView = VideoWorkoutCollectionWidget(this)
        collectionView.setWidgetTitle(collection.title)
        collectionView.collection = collection
        collectionView.setVideos(collection.videos)
        collectionView.setListener(object : VideoWorkoutCollectionWidget.Listener {
          override fun onVideoClicked(workout: VideoWorkoutListItem) {
            presenter.openVideoWorkout(workout)
          }

          // Selects only the category whose uniqueId matches this collection's id and clears all
          // the others. The filter then holds just that category, and the data is reloaded.
          override fun onCollectionClicked() {
            presenter.categoryOptions.onEach {
              it.isSelected = it.uniqueId == collection.collectionId
            }
            presenter.filter.categories = presenter.categoryOptions.filter { it.isSelected }
            presenter.reloadData()
          }

          override fun onLoadNextPage(collection: VideoOnDemandCollectionItem, page: Int) {
            presenter.onLoadNextCollectionPage(collection, page)
          }
        })
        // The widgets are added in list order, and showVideosPage depends on that to find a
        // collection by its index.
        findViewById<LinearLayoutCompat>(R.id.collection_holder).addView(collectionView)
      }
    }
  }

  /**
   * collectionIndex has to match the child position created in showCollections. Any other index,
   * or a child of another type, makes the cast throw.
   */
  override fun showVideosPage(collectionIndex: Int, videos: List<VideoWorkoutListItem>) {
    (findViewById<LinearLayoutCompat>(R.id.collection_holder).getChildAt(collectionIndex) as VideoWorkoutCollectionWidget).appendVideos(videos)
  }

  override fun showCollectionList() {
    findViewById<NestedScrollView>(R.id.collection_scroll_view).visible()
  }

  override fun showVideos(videos: List<VideoWorkoutListItem>) {
    // The pagination state is reset because this list replaces everything rather than adding a
    // page to it.
    paginationHandler?.reset()
    workoutAdapter.submitList(videos)
    workoutAdapter.notifyDataSetChanged()
  }

  /**
   * Builds a new list instead of changing currentList. A ListAdapter ignores a submitList call
   * with the same list instance, and its current list cannot be modified.
   */
  override fun appendVideos(videos: List<VideoWorkoutListItem>) {
    val item = ArrayList<VideoWorkoutListItem>()
    item.addAll(workoutAdapter.currentList)
    item.addAll(videos)
    workoutAdapter.submitList(item)
  }

  /**
   * Hides only the no-content view. The items already in the adapter stay.
   */
  override fun clearVideos() {
    findViewById<NoContentView>(R.id.no_content_view).gone()
  }

  override fun showEmptyView() {
    // Shows the no-results picture and text, with a null argument and an empty action block.
    findViewById<NoContentView>(R.id.no_content_view).setContentWithAction(
      R.drawable.ic_no_search_results,
      getString(R.string.no_videos_for_filters_empty_state),
      null,
    ) {}
    findViewById<NoContentView>(R.id.no_content_view).visibility = View.VISIBLE
  }

  // Forward a successful result of request 36 and close this screen
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    when {
      requestCode == 36 && resultCode == RESULT_OK -> {
        setResult(resultCode, data)
        // Goes through the overridden finish below, so this exit plays the same slide animation.
        finish()
      }
      else -> super.onActivityResult(requestCode, resultCode, data)
    }
  }

  override fun showContent() {
    findViewById<RecyclerView>(R.id.filtered_list).visible()
  }

  override fun hideContent() {
    findViewById<RecyclerView>(R.id.filtered_list).gone()
  }

  override fun showLimitedAccess() {
    findViewById<NoContentView>(R.id.no_content_view).setContent(
      null,
      R.string.videos_module_disabled
    )
    findViewById<NoContentView>(R.id.no_content_view).visibility = View.VISIBLE
  }

  override fun showOffline() {
    findViewById<FixedSearchBar>(androidx.appcompat.R.id.search_bar).gone()
  }

  override fun showMessage(message: String) {
    findViewById<FixedSearchBar>(androidx.appcompat.R.id.search_bar).post(PostedViewUpdate(24, this, message))
  }

  override fun hideLoader() {
    findViewById<BrandAwareLoader>(R.id.loader).gone()
  }

  override fun hideErrorState() {
    findViewById<NoContentView>(R.id.no_content_view).gone()
  }

  /**
   * Every way this screen closes uses the custom exit transition.
   */
  override fun finish() {
    super.finish()
    overridePendingTransition(
      R.anim.push_in_from_background_right,
      R.anim.push_out_to_right
    )
  }

  override fun showCategoryFilter(
    categories: List<BottomSheetFilterOptionItem>,
    onApplied: (List<BottomSheetFilterOptionItem>) -> Unit
  ) {
    // Categories allow more than one selection, so the sheet is shown in multiple selection mode.
    showFilterBottomSheet(
      R.string.filter_category,
      BottomSheetFilterOptionAdapter.SelectionType.MULTIPLE,
      categories,
      onApplied
    )
  }

  override fun showDurationFilter(
    options: ArrayList<BottomSheetFilterOptionItem>,
    onApplied: (List<BottomSheetFilterOptionItem>) -> Unit
  ) {
    // Duration allows a single selection only.
    showFilterBottomSheet(R.string.filter_duration, BottomSheetFilterOptionAdapter.SelectionType.SINGLE, options, onApplied)
  }

  override fun showLevelFilter(
    titleResId: Int,
    levels: List<BottomSheetFilterOptionItem>,
    onApplied: (List<BottomSheetFilterOptionItem>) -> Unit
  ) {
    // The presenter passes the title, and levels allow more than one selection.
    showFilterBottomSheet(titleResId, BottomSheetFilterOptionAdapter.SelectionType.MULTIPLE, levels, onApplied)
  }

  fun showFilterBottomSheet(
    titleResId: Int,
    selectionType: BottomSheetFilterOptionAdapter.SelectionType,
    options: List<BottomSheetFilterOptionItem>,
    onApplied: (List<BottomSheetFilterOptionItem>) -> Unit
  ) {
    // The sheet reports a change of selection once. This listener closes it and then gives the
    // selected options to the presenter's callback.
    val listener = object : BottomSheetFilterOptionFragment.Listener {
      override fun onSelectionChanged(selectedOptions: List<BottomSheetFilterOptionItem>) {
        categoryFilterSheet.dismiss()
        onApplied(selectedOptions)
      }
    }
    // Setup has to run before showBottomSheet, because the same fragment may still hold another
    // picker's options.
    categoryFilterSheet.setup(resources.getString(titleResId), selectionType, options, listener)
    categoryFilterSheet.showBottomSheet(findViewById<ConstraintLayout>(R.id.screen_container))
  }

  override fun dismissOverlays() {
    // Hides the keyboard by way of the screen's root container.
    findViewById<ConstraintLayout>(R.id.screen_container).hideKeyboard()
  }

  /**
   * Travels inside the intent as a Serializable extra and is read back through configLazy.
   * contentType feeds the analytics parameter in onResume.
   */
  class Config(
    val contentType: VideoWorkoutContentType,
    val label: String?,
    val categories: List<ActivityCategory>?,
    val selectedDay: Timestamp,
    val includeAll: Boolean
  ) :
    Serializable {
    /**
     * Set to true in every instance and never assigned by any code here.
     */
    val isActive: Boolean = true

    /**
     * Short form that leaves categories null and includeAll false.
     */
    constructor(contentType: VideoWorkoutContentType, label: String?, selectedDay: Timestamp) : this(
      contentType,
      label, null, selectedDay, false
    )
  }

  companion object
}
