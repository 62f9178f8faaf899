/*
 * Runs the screen shown after a training session: the presenter drives it through the View
 * callbacks, and each callback fills one part of the embedded WorkoutCompletedView with
 * statistics, the GPS path, heart rates, muscle groups or pace splits. The activity keeps the
 * summary item list that the presenter reads and replaces, along with flags that record whether
 * the map or the image is the share background. In share mode the user picks up to six statistics,
 * and showShareImageResults lays the picked items out in rows over the background. finishShare
 * then draws the background, overlay, logos and rows into one bitmap, writes it as a JPEG to the
 * cache directory and passes a FileProvider URI to the system share chooser. onCreate wires the
 * views first, injects dependencies next and notifies the presenter last, so the presenter's first
 * callbacks find both views and injected fields ready.
 */
package velrato.android.virtuagym.presentation.screen.training.summary.view

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.core.view.children
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.model.LatLng
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.data.unit.Speed
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.extensions.fadeIn
import velrato.android.common.extensions.applyDisplayCutoutInsets
import velrato.android.common.extensions.getNavigationBarHeight
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.makeGone
import velrato.android.common.extensions.makeVisible
import velrato.android.common.extensions.makeVisibleAndInflate
import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.linkScrollHeightToViewElevation
import velrato.android.common.extensions.showBottomSheetFragment
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.widget.button.BrandAwareFlatButton
import velrato.android.common.presentation.widget.button.BrandAwareRaisedButton
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.slider.SliderView
import velrato.android.common.presentation.widget.switchcompat.BrandAwareSwitch
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
import velrato.android.features.heartrate.domain.model.HeartRate
import velrato.android.features.heartrate.presentation.widget.HeartRateZoneInfoBottomSheetFragment
import velrato.android.gps_tracking.domain.model.gpspoint.GpsPathPoint
import velrato.android.logging.Logger
import velrato.android.ui.activity.presentation.screen.activity.player.model.audio.ActivityAudioPlayer
import velrato.android.ui.activity.presentation.screen.training.gpsmap.view.GpsPathMapView
import velrato.android.ui.activity.presentation.screen.training.summary.model.TrainingSummaryItem
import velrato.android.ui.activity.presentation.screen.training.summary.model.TrainingSummaryOption
import velrato.android.ui.activity.presentation.screen.training.summary.presenter.TrainingSummaryPresenter
import velrato.android.ui.activity.presentation.widget.activityusedmusclegroups.view.MuscleGroupsView
import velrato.android.ui.activity.presentation.widget.heartrategraph.HeartRateGraphView
import velrato.android.ui.activity.presentation.widget.speedelevationgraph.SpeedElevationGraphView
import velrato.android.ui.activity.presentation.widget.workoutcomplete.TrainingFinishedAnimationView
import velrato.android.ui.activity.presentation.widget.workoutcomplete.WorkoutCompletedView
import velrato.android.ui.activity.presentation.widget.workoutcomplete.WorkoutCompletedGraphListener
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.coach.client.edit.model.EditCoachClientInteractor
import velrato.android.virtuagym.presentation.widget.imagepicker.ImagePickerController
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import nl.dionsegijn.konfetti.KonfettiView
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Also implements ImagePickerController.ActivityStarter, so the picker can launch camera or
 * gallery intents from this activity; their results return through onActivityResult.
 */
class TrainingSummaryActivity : BaseActivity(), TrainingSummaryPresenter.View, ImagePickerController.ActivityStarter {

    @Inject lateinit var presenter: TrainingSummaryPresenter
    @Inject lateinit var activityAudioPlayer: ActivityAudioPlayer
    @Inject lateinit var dialogFactory: DialogFactory
    @Inject lateinit var networkDetector: NetworkDetector
    @Inject lateinit var primaryColor: PrimaryColor
    @Inject lateinit var accentColor: AccentColor
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var imageLoader: ImageLoader
    @Inject lateinit var imagePickerController: ImagePickerController
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var editCoachClientInteractor: EditCoachClientInteractor

    /**
     * Chooses which view finishShare captures as the background: showMapBackground sets it to true
     * and showImageBackground sets it to false.
     */
    private var isMapShown: Boolean = true
    /**
     * Summary items shared with the presenter through getSummaryItems and setSummaryItems;
     * setSummaryItems swaps in the given list object, and setMuscleOverviewVisible changes that
     * list in place.
     */
    internal var items: MutableList<TrainingSummaryItem> = mutableListOf()
    internal var gpsPathPoints: List<GpsPathPoint> = emptyList()
    internal var distanceMarkerPoints: List<LatLng> = emptyList()
    /**
     * Set only when a route is shown on the map, and read by showMapBackground; it stays false on
     * the image fallback path.
     */
    private var isDistanceMarkersEmpty: Boolean = false

    /**
     * Read lazily from the intent on first use; a missing extra makes the !! throw
     * NullPointerException at that point.
     */
    private val sessionGuid: String by lazy {
        intent.getStringExtra(EXTRA_SESSION_GUID)!!
    }

    /**
     * An absent extra becomes an empty string rather than null.
     */
    private val imageUrl: String by lazy {
        intent.getStringExtra(EXTRA_IMAGE_URL) ?: ""
    }

    private val skipAnimation: Boolean by lazy {
        intent.getBooleanExtra(EXTRA_SKIP_ANIMATION, false)
    }

    private val hideMuscles: Boolean by lazy {
        intent.getBooleanExtra(EXTRA_HIDE_MUSCLES, false)
    }

    /**
     * The unchecked cast fails on first access if the extra is missing or is not an
     * AnalyticsScreen.
     */
    private val sourceScreen: AnalyticsScreen by lazy {
        intent.getSerializableExtra(EXTRA_SOURCE_SCREEN) as AnalyticsScreen
    }

    /**
     * Created once with the activity and shown again on each tap of the heart rate card.
     */
    private val heartRateZoneInfoFragment: HeartRateZoneInfoBottomSheetFragment = HeartRateZoneInfoBottomSheetFragment()

    /**
     * These getters expose the intent extras to the presenter.
     */
    override fun getSessionId(): String {
        return sessionGuid
    }

    override fun getWorkoutImageUrl(): String {
        return imageUrl
    }

    override fun getAnalyticsScreen(): AnalyticsScreen {
        return sourceScreen
    }

    override fun shouldSkipAnimation(): Boolean {
        return skipAnimation
    }

    override fun shouldHideMuscleGroups(): Boolean {
        return hideMuscles
    }

    /**
     * Order matters: the layout and listeners come first, then injection, and
     * presenter.onViewCreated comes last, because the presenter calls back into views and injected
     * fields right away.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_training_summary)
        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        val toolbar = findViewById<BrandAwareToolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        displayCancel(findViewById<BrandAwareToolbar>(R.id.toolbar))
        if (supportActionBar != null) {
            // An empty title leaves only the close icon in the toolbar until showShareOptions sets
            // a share title.
            supportActionBar!!.title = ""
            supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_clear_black_24dp)
        }

        findViewById<BrandAwareToolbar>(R.id.toolbar).applyDisplayCutoutInsets()
        findViewById<NestedScrollView>(R.id.scroll_view).linkScrollHeightToViewElevation(findViewById<BrandAwareToolbar>(R.id.toolbar))
        findViewById<NestedScrollView>(R.id.scroll_view).applyDisplayCutoutInsets()

        // keep the buttons above the navigation bar
        findViewById<BrandAwareRaisedButton>(R.id.share_results_button).updateLayoutParams<ConstraintLayout.LayoutParams> {
            bottomMargin += getNavigationBarHeight()
        }
        findViewById<BrandAwareRaisedButton>(R.id.share_results_button)
            .onClick(ShareResultsButtonClickAction(this))
        findViewById<BrandAwareFlatButton>(R.id.change_image_button)
            .onClick(ChangeImageButtonClickAction(this))
        findViewById<BrandAwareRaisedButton>(R.id.share_button).updateLayoutParams<ConstraintLayout.LayoutParams> {
            bottomMargin += getNavigationBarHeight()
        }
        findViewById<BrandAwareRaisedButton>(R.id.share_button)
            .onClick(ShareButtonClickAction(this))

        // Slider labels follow BackgroundOption's declaration order, and index 0 preselects the
        // first option.
        val backgroundOptions = TrainingSummaryPresenter.BackgroundOption.values().map { it.nameResId }
        findViewById<SliderView>(R.id.image_slider_view).setOptions(0, backgroundOptions)
        findViewById<SliderView>(R.id.image_slider_view).setListener(BackgroundSliderListener(this))

        // A tap on the whole row flips the switch, which fires the switch's own listener below, so
        // row taps and direct switch taps follow one path.
        findViewById<ConstraintLayout>(R.id.map_marker_toggle_root).setOnClickListener {
            findViewById<BrandAwareSwitch>(R.id.map_marker_toggle_switch).let { switch ->
                switch.isChecked = !switch.isChecked
            }
        }
        // A new TrainingSummaryCheckedListener is built for each change and given a null button;
        // only the checked state is passed on.
        findViewById<BrandAwareSwitch>(R.id.map_marker_toggle_switch).setOnCheckedChangeListener { _, isChecked ->
            TrainingSummaryCheckedListener(this, 0).onCheckedChanged(null, isChecked)
        }

        findViewById<ConstraintLayout>(R.id.muscle_toggle_root).setOnClickListener {
            findViewById<BrandAwareSwitch>(R.id.muscle_toggle_switch).let { switch ->
                switch.isChecked = !switch.isChecked
            }
        }
        // Turning the switch changes the MUSCLE_OVERVIEW item's highlighted flag in items, which
        // decides whether showShareImageResults draws the muscle figure.
        findViewById<BrandAwareSwitch>(R.id.muscle_toggle_switch).setOnCheckedChangeListener { _, isChecked ->
            setMuscleOverviewVisible(isChecked)
        }

        findViewById<WorkoutCompletedView>(R.id.workout_complete_view).listener =
            WorkoutCompletedProClickListener(this)

        // Injection runs after the listeners are attached; this works because those listeners
        // reach injected fields only when they fire, and that happens later.
        Injector.getActivityComponent(this).inject(this)

        presenter.onViewCreated(this)
    }

    override fun onResume() {
        super.onResume()

        // Lets the presenter refresh before audio playback resumes.
        presenter.onViewResumed()

        activityAudioPlayer.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the picker's request codes are handled here: a ready bitmap goes to the presenter,
        // and all other results go to the superclass.
        if (imagePickerController.isRequestCode(requestCode)) {
            imagePickerController.onActivityResult(requestCode, resultCode, data, object : ImagePickerController.Listener {
                override fun onBitmapReady(image: Bitmap) {
                    presenter.onImageSelected(image)
                }

                override fun onError() {
                }
            })
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onPause() {
        super.onPause()

        activityAudioPlayer.onPause()
    }

    override fun finish() {
        super.finish()

        // Runs after super.finish so the custom exit animation replaces the default transition.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    /**
     * Example: no points, or no network, leads to the image fallback; 50 points while online with
     * no markers shows the route on the map without the marker toggle; the same case with markers
     * also shows the toggle.
     */
    override fun showGpsPath(gpsPathPoints: ArrayList<GpsPathPoint>, distanceMarkerPoints: List<LatLng>) {
        this.gpsPathPoints = gpsPathPoints
        this.distanceMarkerPoints = distanceMarkerPoints
        // With no path points or no connection, the map cannot show a route. The screen falls back
        // to the image, and the background slider is hidden.
        if (gpsPathPoints.isEmpty() || !networkDetector.isOnline()) {
            // Changes the divider's existing params object in place; the new zero top margin takes
            // effect on the next layout pass.
            val params = findViewById<View>(R.id.divider).layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = 0
            findViewById<View>(R.id.divider).visibility = View.INVISIBLE

            findViewById<SliderView>(R.id.image_slider_view).makeGone()

            showImageBackground()
            // The completed view's map card is set up on both branches, here with a possibly empty
            // path.
            findViewById<WorkoutCompletedView>(R.id.workout_complete_view).initGpsMapCard(gpsPathPoints, this.distanceMarkerPoints)
        } else {
            // This flag is remembered so that showMapBackground can decide later whether to show the
            // marker toggle again when it switches back to the map.
            isDistanceMarkersEmpty = this.distanceMarkerPoints.isEmpty()
            // The share map gets only the route; distance markers go to the completed view's card,
            // not to this map.
            findViewById<GpsPathMapView>(R.id.gps_share_map).showPath(gpsPathPoints, emptyList())

            if (!isDistanceMarkersEmpty) {
                findViewById<ConstraintLayout>(R.id.map_marker_toggle_root).makeVisible()
            }

            findViewById<WorkoutCompletedView>(R.id.workout_complete_view).initGpsMapCard(gpsPathPoints, this.distanceMarkerPoints)
        }
    }

    /**
     * Clearing isMapShown makes finishShare capture the ImageView instead of the map.
     */
    override fun showImageBackground() {
        isMapShown = false
        findViewById<BrandAwareFlatButton>(R.id.change_image_button).makeVisible()
        findViewById<ConstraintLayout>(R.id.map_marker_toggle_root).makeGone()

        findViewById<GpsPathMapView>(R.id.gps_share_map).makeGone()
        findViewById<ImageView>(R.id.image).makeVisible()
    }

    override fun setImage(bitmap: Bitmap) {
        findViewById<ImageView>(R.id.image).setImageBitmap(bitmap)
    }

    /**
     * The explicit call makes sure the MUSCLE_OVERVIEW item exists and is highlighted whether or
     * not the switch listener fires for this change.
     */
    override fun setMuscleOverviewChecked(visible: Boolean) {
        findViewById<BrandAwareSwitch>(R.id.muscle_toggle_switch).isChecked = visible

        if (visible) {
            setMuscleOverviewVisible(true)
        }
    }

    /**
     * Muscle overview is left out of the count. Example: with 8 options and 6 highlighted, the
     * indicator reads 6/6 in the primary color and unchecked rows are locked; with 5 highlighted
     * it reads 5/6 and all rows are enabled; with 6 or fewer options the indicator is hidden and
     * rows are left as they are.
     */
    override fun updateShareOptionCounter() {
        val summaryOptions = items.filter { it.option != TrainingSummaryOption.MUSCLE_OVERVIEW }
        if (summaryOptions.size <= MAX_SUMMARY_OPTION_COUNT) {
            findViewById<TextView>(R.id.max_statistic_indicator).makeGone()
        } else {
            val selected = summaryOptions.count { it.highlighted }
            val colorId: Int
            if (selected >= MAX_SUMMARY_OPTION_COUNT) {
                setShareOptionsEnabled(false)
                colorId = R.color.fg_text_primary
            } else {
                setShareOptionsEnabled(true)
                colorId = R.color.fg_text_secondary
            }

            findViewById<TextView>(R.id.max_statistic_indicator).text = "$selected/$MAX_SUMMARY_OPTION_COUNT"
            findViewById<TextView>(R.id.max_statistic_indicator).setTextColor(resources.getColor(colorId))
        }
    }

    /**
     * Pro users get the speed/elevation and pace split overlays removed and the split container's
     * minimum height cleared; other users get both overlays added. In both cases the pace split
     * list is rebuilt from the view's stored paceSplits.
     */
    fun updateProState() {
        val view = findViewById<WorkoutCompletedView>(R.id.workout_complete_view)
        if (view.userDetails.isProUser()) {
            val graphView = view.findViewById<SpeedElevationGraphView>(R.id.speed_elevation_graph_view)
            if (graphView != null) {
                graphView.findViewById<ConstraintLayout>(R.id.pro_overlay).makeGone()
            }
            view.findViewById<ConstraintLayout>(R.id.pace_split_pro_overlay).makeGone()
            // The safe call skips the minimum height change when no split_data_container is found.
            view.findViewById<ConstraintLayout>(R.id.split_data_container)?.minHeight = 0
        } else {
            view.findViewById<SpeedElevationGraphView>(R.id.speed_elevation_graph_view)?.showProOverlay()
            view.addPaceSplitProOverlay()
        }

        val completedView = findViewById<WorkoutCompletedView>(R.id.workout_complete_view)
        completedView.findViewById<LinearLayout>(R.id.pace_split_list).removeAllViews()
        completedView.updatePaceSplits(completedView.paceSplits)
    }

    /**
     * GPS sessions fill only the GPS stats card and return early; a missing option leaves its
     * TextView text null. Other sessions require a DURATION item, because first() throws
     * NoSuchElementException without one.
     */
    override fun showSummary(summaryOptions: ArrayList<TrainingSummaryItem>, isGpsSession: Boolean, usePaceOption: Boolean) {
        if (isGpsSession) {
            val view = findViewById<WorkoutCompletedView>(R.id.workout_complete_view)
            view.findViewById<ConstraintLayout>(R.id.layout_top_info_card).makeGone()
            view.findViewById<CardView>(R.id.gps_stats_card).makeVisible()

            // Depending on usePaceOption, the GPS card shows either average pace or average speed,
            // together with that item's unit text.
            val averageItem = if (usePaceOption) {
                summaryOptions.firstOrNull { it.option == TrainingSummaryOption.AVERAGE_PACE }
            } else {
                summaryOptions.firstOrNull { it.option == TrainingSummaryOption.AVERAGE_SPEED }
            }
            view.findViewById<TextView>(R.id.pace_speed_average_result).text = averageItem?.valueText
            view.findViewById<TextView>(R.id.pace_speed_average_subtitle).text = averageItem?.unitText
            view.findViewById<TextView>(R.id.pace_distance_result).text =
                summaryOptions.firstOrNull { it.option == TrainingSummaryOption.DISTANCE }?.valueText
            view.findViewById<TextView>(R.id.pace_duration_result).text =
                summaryOptions.firstOrNull { it.option == TrainingSummaryOption.DURATION }?.displayValue
            view.findViewById<TextView>(R.id.pace_calories_result).text =
                summaryOptions.firstOrNull { it.option == TrainingSummaryOption.CALORIES_BURNED }?.displayValue
            return
        }

        val view = findViewById<WorkoutCompletedView>(R.id.workout_complete_view)
        view.findViewById<TextView>(R.id.duration_value).text =
            summaryOptions.first { it.option == TrainingSummaryOption.DURATION }.displayValue

        // Only these options become info cards, in the order they appear in summaryOptions rather
        // than the order of this list.
        val shownOptions = listOf(
            TrainingSummaryOption.ACTIVITIES,
            TrainingSummaryOption.DISTANCE,
            TrainingSummaryOption.WEIGHT_LIFTED,
            TrainingSummaryOption.SETS_DONE
        )
        val values = ArrayList<String>()
        val labels = ArrayList<String>()
        for (item in summaryOptions) {
            if (shownOptions.contains(item.option)) {
                // no activities card when none were done
                if (item.option == TrainingSummaryOption.ACTIVITIES && item.displayValue == "0") {
                    continue
                }
                values.add(item.displayValue)
                labels.add(item.labelText)
            }
        }

        // Example: ACTIVITIES "0", DISTANCE and SETS_DONE fill cards 1 and 2 with distance and
        // sets; cards 3 and 4 keep whatever visibility the layout gives them.
        val parentCards = listOf(
            view.findViewById<CardView>(R.id.single_info_card_1),
            view.findViewById<CardView>(R.id.single_info_card_2),
            view.findViewById<CardView>(R.id.single_info_card_3),
            view.findViewById<CardView>(R.id.single_info_card_4)
        )
        val titleViews = listOf(
            view.findViewById<TextView>(R.id.single_info_card_1_title),
            view.findViewById<TextView>(R.id.single_info_card_2_title),
            view.findViewById<TextView>(R.id.single_info_card_3_title),
            view.findViewById<TextView>(R.id.single_info_card_4_title)
        )
        val subtitleViews = listOf(
            view.findViewById<TextView>(R.id.single_info_card_1_subtitle),
            view.findViewById<TextView>(R.id.single_info_card_2_subtitle),
            view.findViewById<TextView>(R.id.single_info_card_3_subtitle),
            view.findViewById<TextView>(R.id.single_info_card_4_subtitle)
        )

        // With nothing to show, the grid is made invisible, which keeps its space in the layout.
        if (values.isEmpty()) {
            view.findViewById<ConstraintLayout>(R.id.info_card_grid).visibility = View.INVISIBLE
        } else {
            values.forEachIndexed { index, value ->
                titleViews[index].text = value
                subtitleViews[index].text = labels[index]
                parentCards[index].makeVisible()
            }
        }
    }

    override fun showShareResultsButton() {
        // Fades the button in over 200 ms.
        findViewById<BrandAwareRaisedButton>(R.id.share_results_button).fadeIn(200L)
    }

    override fun showSpeedAndElevation(
            values: ArrayList<GpsPathPoint>, slopeValue: Speed, useMetricUnits: Boolean, elevationLabel: String) {
        val view = findViewById<WorkoutCompletedView>(R.id.workout_complete_view)
        // A graph needs at least two points; with zero or one point the whole card is hidden.
        if (values.size <= 1) {
            view.findViewById<CardView>(R.id.speed_elevation_graph_card).makeGone()
        } else {
            view.findViewById<SpeedElevationGraphView>(R.id.speed_elevation_graph_view)
                .setListener(WorkoutCompletedGraphListener(view))
            // Non-pro users see the graph behind the pro overlay.
            if (!view.userDetails.isProUser()) {
                view.findViewById<SpeedElevationGraphView>(R.id.speed_elevation_graph_view).showProOverlay()
            }
            view.findViewById<CardView>(R.id.speed_elevation_graph_card).makeVisible()
            view.findViewById<SpeedElevationGraphView>(R.id.speed_elevation_graph_view)
                .setupGraph(values, slopeValue, useMetricUnits, elevationLabel)
        }
    }

    override fun showHeartRates(heartRates: List<HeartRate>) {
        val view = findViewById<WorkoutCompletedView>(R.id.workout_complete_view)
        val onInfoClicked: (View) -> Unit = {
            heartRateZoneInfoFragment.showBottomSheetFragment(findViewById<ConstraintLayout>(R.id.screen_container))
        }

        // With no readings the graph card is hidden, and the empty-state card appears only when a
        // heart rate device is bonded; with readings, a tap on the graph card opens the zone info
        // sheet inside screen_container.
        if (heartRates.isEmpty()) {
            view.findViewById<CardView>(R.id.heart_rate_graph_card).makeGone()
            if (view.bluetoothDeviceHeartRateInteractor.isHeartRateDeviceBonded()) {
                view.findViewById<CardView>(R.id.heart_rate_empty_state).makeVisible()
            }
        } else {
            view.findViewById<HeartRateGraphView>(R.id.heart_rate_graph_view).setupGraph(heartRates)
            view.findViewById<CardView>(R.id.heart_rate_empty_state).visibility = View.INVISIBLE
            view.findViewById<CardView>(R.id.heart_rate_graph_card).makeVisible()
            view.findViewById<CardView>(R.id.heart_rate_graph_card).onClick(onInfoClicked)
        }
    }

    /**
     * When hideMuscles is set the card is hidden; an empty list leaves the widget as it was.
     */
    override fun setMuscleGroups(muscleGroups: List<MuscleGroupsView.MuscleGroupItem>) {
        if (shouldHideMuscleGroups()) {
            findViewById<WorkoutCompletedView>(R.id.workout_complete_view)
                .findViewById<CardView>(R.id.muscle_man_card).hide()
        } else {
            val view = findViewById<WorkoutCompletedView>(R.id.workout_complete_view)
            if (muscleGroups.isNotEmpty()) {
                view.findViewById<MuscleGroupsView>(R.id.muscle_man_widget).showMuscleGroups(muscleGroups)
            }
        }
    }

    override fun showPaceSplits(paceSplits: ArrayList<velrato.android.common.data.unit.PaceSplit>) {
        findViewById<WorkoutCompletedView>(R.id.workout_complete_view).updatePaceSplits(paceSplits)
    }

    override fun loadWorkoutImage(imageUrl: String) {
        // Falls back to a bundled image if loading fails, and center-crops to fill the ImageView;
        // the dark overlay is shown as well.
        val builder = imageLoader.load(imageUrl)
        builder.setErrorResource(R.drawable.workout_fallback_image)
        builder.centerCrop()
        builder.into(findViewById<ImageView>(R.id.image))
        findViewById<ImageView>(R.id.picture_overlay).makeVisible()
    }

    override fun takeCameraImage() {
        // The captured image comes back through onActivityResult.
        imagePickerController.takeImageFromCamera(this)
    }

    override fun showCalories(kcalBurned: Int) {
        findViewById<WorkoutCompletedView>(R.id.workout_complete_view)
            .findViewById<TextView>(R.id.kcal_burned).text = kcalBurned.toString()
    }

    /**
     * Swaps the completed view for the share editor and adds one toggle row per item except
     * MUSCLE_OVERVIEW, which has its own switch.
     */
    override fun showShareOptions() {
        findViewById<WorkoutCompletedView>(R.id.workout_complete_view).visibility = View.INVISIBLE

        // set up and show the share options
        for (item in items) {
            if (item.option != TrainingSummaryOption.MUSCLE_OVERVIEW) {
                val itemView = TrainingSummaryListItemView(this, item, SharingSummaryItemToggleAction(this))
                findViewById<LinearLayout>(R.id.share_customize_options).addView(itemView)
            }
        }
        findViewById<BrandAwareRaisedButton>(R.id.share_button).makeVisible()
        findViewById<NestedScrollView>(R.id.scroll_view).makeVisible()
        // Alpha is set to zero before the fade so both views start invisible and fade in together.
        findViewById<BrandAwareRaisedButton>(R.id.share_button).alpha = 0f
        findViewById<NestedScrollView>(R.id.scroll_view).alpha = 0f
        fadeIn(findViewById<BrandAwareRaisedButton>(R.id.share_button))
        fadeIn(findViewById<NestedScrollView>(R.id.scroll_view))

        if (supportActionBar != null) {
            supportActionBar!!.title = resources.getString(R.string.share_your_results)
        }

        // Runs after the rows exist, so the limit state is applied to them.
        updateShareOptionCounter()
    }

    override fun showDialog() {
        val options = ArrayList(listOf(*resources.getStringArray(R.array.image_pick_options)))

        // The chosen position indexes into image_pick_options and is passed to the presenter as
        // is.
        dialogFactory.createOptionsDialog(options, { _, position -> presenter.onImagePickOptionSelected(position) }, null).show()
    }

    /**
     * Example: readings 150, 182 and 176 with a stored maximum of 180 give 182, which is then
     * saved; an empty list gives null and nothing changes.
     */
    override fun updateMaxHeartRate(heartRates: List<HeartRate>) {
        val rates = heartRates.map { it.value }
        val maxRate = rates.maxOrNull()

        val userMaxHeartRate = userDetails.getMaxHeartRate()
        if (maxRate != null && maxRate > userMaxHeartRate) {
            // Coach clients update the maximum through a coroutine in lifecycleScope, which is
            // cancelled when the activity is destroyed; other users have it written straight to
            // local preferences.
            if (userDetails.hasCoachingFeatures()) {
                // Coach client
                lifecycleScope.launch(block = CoachClientMaxHeartRateUpdater(this, maxRate))
            } else {
                // User
                VelratoAppBase.getPrefs().putInt(maxRate, "profile.max_heart_rate")
            }

        }
    }

    override fun showWorkoutFinishedText() {
        findViewById<WorkoutCompletedView>(R.id.workout_complete_view)
            .findViewById<TrainingFinishedAnimationView>(R.id.finished_animation)
            .findViewById<TextView>(R.id.workout_finished)
            .makeVisible()
    }

    override fun hideShareResultsButton() {
        findViewById<BrandAwareRaisedButton>(R.id.share_results_button).makeGone()
    }

    /**
     * The marker toggle comes back only if showGpsPath found distance markers.
     */
    override fun showMapBackground() {
        isMapShown = true
        findViewById<BrandAwareFlatButton>(R.id.change_image_button).makeGone()
        findViewById<ImageView>(R.id.image).makeGone()
        findViewById<GpsPathMapView>(R.id.gps_share_map).makeVisible()
        if (!isDistanceMarkersEmpty) {
            findViewById<ConstraintLayout>(R.id.map_marker_toggle_root).makeVisible()
        }
    }

    /**
     * Renders the share image into a temporary JPEG file and opens the share chooser for it.
     */
    override fun finishShare() {
        val bitmapToShare: Bitmap
        // The captured view must already be laid out, because Bitmap.createBitmap throws
        // IllegalArgumentException for a zero width or height.
        val view = if (isMapShown) findViewById<GpsPathMapView>(R.id.gps_share_map) else findViewById<ImageView>(R.id.image)

        bitmapToShare = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)

        // draw background + picture overlay
        val canvas = Canvas(bitmapToShare)
        view.draw(canvas)
        findViewById<ImageView>(R.id.picture_overlay).draw(canvas)

        // draw club logo
        val bitmapLogo =
            Bitmap.createBitmap(findViewById<ImageView>(R.id.club_logo).width, findViewById<ImageView>(R.id.club_logo).height, Bitmap.Config.ARGB_8888)
        val logoCanvas = Canvas(bitmapLogo)
        findViewById<ImageView>(R.id.club_logo).draw(logoCanvas)
        // The club logo keeps its on-screen x position and is pinned to the top edge.
        canvas.drawBitmap(bitmapLogo, findViewById<ImageView>(R.id.club_logo).x, 0f, null)

        // draw powered-by logo
        val bitmapPoweredBy =
            Bitmap.createBitmap(
                findViewById<ImageView>(
                    R.id.powered_by_virtuagym).width, findViewById<ImageView>(R.id.powered_by_virtuagym).height, Bitmap.Config.ARGB_8888)
        val poweredByCanvas = Canvas(bitmapPoweredBy)
        findViewById<ImageView>(R.id.powered_by_virtuagym).draw(poweredByCanvas)
        // The powered-by logo is pinned to the bottom edge. Example: on a 1080 px tall background
        // with a 60 px logo, it is drawn at y 1020.
        canvas.drawBitmap(bitmapPoweredBy, findViewById<ImageView>(R.id.powered_by_virtuagym).x, (bitmapToShare.height - bitmapPoweredBy.height).toFloat(), null)

        // draw workout results
        val dataHolderHeight = findViewById<LinearLayout>(R.id.image_data_holder).height
        // Skipped when no result rows were laid out, because a zero-height bitmap cannot be
        // created.
        if (dataHolderHeight > 0) {
            val bitmapDataHolder =
                Bitmap.createBitmap(
                    findViewById<LinearLayout>(
                        R.id.image_data_holder).width, dataHolderHeight, Bitmap.Config.ARGB_8888)
            val dataHolderCanvas = Canvas(bitmapDataHolder)
            findViewById<LinearLayout>(R.id.image_data_holder).draw(dataHolderCanvas)
            // The rows sit just above the powered-by logo. Example: a 1080 px background, 300 px
            // of rows and a 60 px logo put the rows at y 720.
            canvas.drawBitmap(bitmapDataHolder, 0f, (bitmapToShare.height - bitmapDataHolder.height - bitmapPoweredBy.height).toFloat(), null)
        }

        // write the image to a temporary file and share it
        var uri: Uri? = null
        try {
            // Locale.ENGLISH keeps the timestamp digits ASCII; createTempFile also adds its own
            // unique part between the prefix and the suffix.
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
            val imageFileName = "JPEG_" + timeStamp + "_" + "training_summary_"
            val storageDir = cacheDir
            val image = File.createTempFile(imageFileName, ".jpg", storageDir)
            val out = FileOutputStream(image)
            // Quality 100 gives the least JPEG compression loss.
            bitmapToShare.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.flush()
            out.close()

            // The authority must match a FileProvider declared in the manifest whose paths cover
            // the cache directory; otherwise getUriForFile throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(this, FILE_PROVIDER_NAME, image)
        } catch (e: IOException) {
            // After an IOException the URI stays null, and no chooser is shown.
            Logger.recordException(e)
        }

        if (uri != null) {
            val share = Intent(Intent.ACTION_SEND)
            share.type = "image/jpeg"
            share.putExtra(Intent.EXTRA_STREAM, uri)

            startActivity(Intent.createChooser(share, resources.getString(R.string.share_image)))
        }
    }

    override fun showClubLogo(logoUrl: String) {
        val builder = imageLoader.load(logoUrl)
        builder.setErrorResource(2131231575)
        // centerInside scales the logo down to fit without cropping.
        builder.centerInside()
        builder.into(findViewById<ImageView>(R.id.club_logo))
    }

    override fun getSummaryItems(): List<TrainingSummaryItem> {
        return items
    }

    override fun setSummaryItems(newItems: ArrayList<TrainingSummaryItem>) {
        items = newItems
    }

    /**
     * When the item is missing, it is inserted at index 0, so chunking puts it first in the first
     * row of the share image.
     */
    fun setMuscleOverviewVisible(visible: Boolean) {
        val muscleOption = items.firstOrNull { it.option == TrainingSummaryOption.MUSCLE_OVERVIEW }
        if (muscleOption != null) {
            muscleOption.highlighted = visible
        } else {
            items.add(0, TrainingSummaryItem(TrainingSummaryOption.MUSCLE_OVERVIEW, "", "", "", visible))
        }
    }

    override fun showShareImageResults(muscleGroups: List<MuscleGroupsView.MuscleGroupItem>) {
        // Only highlighted items appear on the share image.
        val summaryOptions = items.filter { it.highlighted }
        val hasHeader = summaryOptions.any { (it.option == TrainingSummaryOption.MUSCLE_OVERVIEW) && !shouldHideMuscleGroups() }
        // Example: 5 highlighted items become rows of 3 and 2.
        val itemRows = summaryOptions.chunked(MAX_ITEMS_PER_ROW)

        // Existing rows are cleared first, so repeated calls rebuild the block instead of adding
        // to it.
        findViewById<LinearLayout>(R.id.image_data_holder).removeAllViews()
        for (row in itemRows) {
            // With the muscle figure present, every row gets weight 3, so a short row keeps each
            // item at one-third width; without it, the weight equals the row size. Example: a
            // 2-item row gets weight 2, and each item takes half the width.
            val weightSum = if (hasHeader) MAX_ITEMS_PER_ROW.toFloat() else Math.min(row.size, MAX_ITEMS_PER_ROW).toFloat()

            val rowContainer = findViewById<LinearLayout>(R.id.image_data_holder)
                .makeVisibleAndInflate(R.layout.widget_training_summary_image_row, false) as LinearLayout
            rowContainer.weightSum = weightSum
            findViewById<LinearLayout>(R.id.image_data_holder).addView(rowContainer)

            for (item in row) {
                val view: View
                if (item.option == TrainingSummaryOption.MUSCLE_OVERVIEW) {
                    view = findViewById<LinearLayout>(R.id.image_data_holder)
                        .makeVisibleAndInflate(R.layout.widget_training_summary_image_muscle_item, false)
                    val musclesWidget = view.findViewById<MuscleGroupsView>(R.id.muscles_widget)
                    // Outline drawings replace the widget's default body images for the share
                    // layout.
                    musclesWidget.findViewById<ImageView>(R.id.man_back_image).setImageResource(R.drawable.man_back_outline)
                    musclesWidget.findViewById<ImageView>(R.id.man_front_image).setImageResource(R.drawable.man_front_outline)
                    view.findViewById<MuscleGroupsView>(R.id.muscles_widget).setColor(-1)
                    view.findViewById<MuscleGroupsView>(R.id.muscles_widget).showMuscleGroups(muscleGroups)
                } else {
                    view = findViewById<LinearLayout>(R.id.image_data_holder)
                        .makeVisibleAndInflate(R.layout.widget_training_summary_image_item, false)
                    view.findViewById<TextView>(R.id.title_view).text = item.displayValue
                    view.findViewById<TextView>(R.id.subtitle_view).text = item.labelText
                }

                rowContainer.addView(view)
            }
        }
    }

    /**
     * Enabling restores the click handler and full opacity on every row; disabling locks and dims
     * only unchecked rows, so checked ones stay toggleable and the user can still deselect. The
     * casts rely on showShareOptions adding only TrainingSummaryListItemView children.
     */
    fun setShareOptionsEnabled(isEnabled: Boolean) {
        findViewById<LinearLayout>(R.id.share_customize_options).children.forEach { view ->
            if (isEnabled) {
                val itemView = view as TrainingSummaryListItemView
                itemView.findViewById<BrandAwareSwitch>(R.id.summary_option_switch).isClickable = true
                itemView.findViewById<ConstraintLayout>(R.id.root).setOnClickListener {
                    itemView.findViewById<BrandAwareSwitch>(R.id.summary_option_switch).toggle()
                }
                itemView.findViewById<ConstraintLayout>(R.id.root).alpha = 1f
            } else {
                (view as TrainingSummaryListItemView).let {
                    if (!it.findViewById<BrandAwareSwitch>(R.id.summary_option_switch).isChecked) {
                        it.findViewById<BrandAwareSwitch>(R.id.summary_option_switch).isClickable = false
                        it.findViewById<ConstraintLayout>(R.id.root).setOnClickListener(null)
                        it.findViewById<ConstraintLayout>(R.id.root).alpha = 0.5f
                    }
                }
            }
        }
    }

    override fun startCalorieCounter() {
        findViewById<WorkoutCompletedView>(R.id.workout_complete_view)
            .findViewById<TrainingFinishedAnimationView>(R.id.finished_animation)
            .playResultAnimation(false)

        // The counter starts 1100 ms after the result animation begins; the delayed call is posted
        // through the confetti view.
        findViewById<KonfettiView>(R.id.confetti).postDelayed({
            findViewById<WorkoutCompletedView>(R.id.workout_complete_view).startCalorieCounter()
        }, ANIMATION_DELAY)
    }

    override fun pickGalleryImage() {
        imagePickerController.pickImageFromGallery(this)
    }

    companion object {
        private const val EXTRA_SESSION_GUID = "extra_session_guid"
        private const val EXTRA_IMAGE_URL = "extra_image_url"
        private const val EXTRA_SKIP_ANIMATION = "extra_skip_animation"
        private const val EXTRA_HIDE_MUSCLES = "extra_hide_muscles"
        private const val EXTRA_SOURCE_SCREEN = "extra_source_screen"

        /**
         * Used both for chunking the share rows and as the fixed row weight when the muscle figure
         * is shown.
         */
        private const val MAX_ITEMS_PER_ROW = 3
        /**
         * Maximum number of highlighted statistics on the share image, not counting muscle
         * overview.
         */
        private const val MAX_SUMMARY_OPTION_COUNT = 6

        /**
         * Authority string passed to FileProvider.getUriForFile in finishShare.
         */
        private const val FILE_PROVIDER_NAME = "velrato.android.virtuagym.pro.exampleclub.fileprovider"

        private const val ANIMATION_DELAY = 1100L

        /**
         * Animates alpha to 1 over 300 ms; callers set alpha to 0 first so the fade is visible.
         */
        fun fadeIn(view: View) {
            view.animate().alpha(1f).setDuration(300).setInterpolator(AccelerateDecelerateInterpolator()).start()
        }
    }
}
