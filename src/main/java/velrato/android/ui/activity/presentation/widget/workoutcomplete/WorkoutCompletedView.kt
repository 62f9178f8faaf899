/*
 * Builds the post-workout summary screen inside a FrameLayout. The init block inflates the layout,
 * then injects collaborators, and then looks up children. Every later method finds its views by id
 * in that inflated layout, so inflation has to come first. After that, the host fills in the GPS
 * map card, the pace-split list and the calorie counter through public calls. Non-pro users see at
 * most five splits under a blurred overlay, and a click on that overlay is forwarded to the
 * registered Listener.
 */
package velrato.android.ui.activity.presentation.widget.workoutcomplete

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.maps.model.LatLng
import velrato.android.activity_core.domain.model.activity.ActivityDurationCalculator
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.Pace
import velrato.android.common.data.unit.PaceSplit
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.extensions.capitalize
import velrato.android.common.extensions.formatNumberTrimmed
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.setOnClick
import velrato.android.common.extensions.setupScrolling
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.widget.blur.RealtimeBlurView
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateInteractor
import velrato.android.features.devices.presentation.navigation.NavigatorExternalDevices
import velrato.android.gps_tracking.domain.model.gpspoint.GpsPathPoint
import velrato.android.gps_tracking.domain.model.gpspoint.GpsPoint
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.screen.activity.player.model.audio.ActivityAudioPlayer
import velrato.android.ui.activity.presentation.screen.training.gpsmap.view.GpsMapActivity
import velrato.android.ui.activity.presentation.screen.training.gpsmap.view.GpsPathMapView
import velrato.android.ui.activity.presentation.screen.training.summary.model.TrainingSummaryOptionsInteractor
import velrato.android.ui.activity.presentation.widget.pacesplit.PaceSplitItemView
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

public class WorkoutCompletedView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    public companion object

    @Inject
    public lateinit var activityDurationCalculator: ActivityDurationCalculator

    @Inject
    public lateinit var audioPlayer: ActivityAudioPlayer

    @Inject
    public lateinit var bluetoothDeviceHeartRateInteractor: BluetoothDeviceHeartRateInteractor

    @Inject
    public lateinit var clubFeatures: ClubFeatures

    @Inject
    public lateinit var durationFormatter: DurationFormatter

    @Inject
    public lateinit var navigator: NavigatorExternalDevices

    @Inject
    public lateinit var networkDetector: NetworkDetector

    @Inject
    public lateinit var primaryColor: PrimaryColor

    @Inject
    public lateinit var userDetails: UserDetails

    @Inject
    public lateinit var trainingSummaryOptionsInteractor: TrainingSummaryOptionsInteractor

    /**
     * Nullable, so an overlay click before setListener is called is dropped.
     */
    internal var listener: WorkoutCompletedView.Listener? = null

    /**
     * Holds the last list passed to updatePaceSplits, even when that list was too short to be
     * displayed.
     */
    public var paceSplits: List<PaceSplit> = emptyList()
    public var scrollingBlocked: Boolean = false

    init {
        View.inflate(this.context, R.layout.widget_workout_completed, this)
        InjectorActivityUI.viewComponent(this).injectWorkoutCompletedView(this)

        // Block scrolling during certain events.
        val screenScrollView = findViewById<androidx.core.widget.NestedScrollView>(R.id.screen_scroll_view)
        screenScrollView.setupScrolling()
        // Returning true consumes the touch so the NestedScrollView cannot scroll. Returning false
        // lets it scroll normally, so the host freezes scrolling just by setting scrollingBlocked.
        screenScrollView.setOnTouchListener { _, _ -> scrollingBlocked }
        findViewById<CardView>(R.id.heart_rate_empty_state).setOnClickListener { navigator.openHeartRateDevices() }
    }

    public fun addPaceSplitProOverlay() {
        findViewById<RealtimeBlurView>(R.id.pace_split_blur_view).setBlurRadius(25f)
        findViewById<RealtimeBlurView>(R.id.pace_split_blur_view).setFallbackErrorColor(Color.WHITE)

        findViewById<ConstraintLayout>(R.id.pace_split_pro_overlay).setOnClick {
            listener?.onProClicked()
        }
        
        // Wait until the list has been laid out before blurring.
        findViewById<LinearLayout>(R.id.pace_split_list)?.post {
            // Posting defers the redraw until after the list's pending layout pass, so the blur
            // samples the finished split rows.
            findViewById<RealtimeBlurView>(R.id.pace_split_blur_view).invalidate()
        }

        findViewById<ConstraintLayout>(R.id.pace_split_pro_overlay).visible()
    }

    public fun initGpsMapCard(gpsPathPoints: ArrayList<GpsPathPoint>, distancePoints: List<LatLng>) {
        // An empty path hides the whole card. Otherwise the path is drawn and made clickable only
        // when online; offline, the no-network overlay is shown and no click handler is attached.
        if (gpsPathPoints.isEmpty()) {
            findViewById<CardView>(R.id.gps_map_card).gone()
        } else {
            findViewById<CardView>(R.id.gps_map_card).visible()
            if (networkDetector.isConnected()) {
                findViewById<GpsPathMapView>(R.id.gps_map_view).showStyledPath(gpsPathPoints, distancePoints)
                findViewById<View>(R.id.gps_map_click_overlay).setOnClick {
                    val intent = Intent(context, GpsMapActivity::class.java)
                    // The LatLng distance points are converted to a GpsPoint array so they can
                    // travel as an Intent extra next to the path array.
                    val gpsPointArray = distancePoints.map { GpsPoint(it.latitude, it.longitude, 0, 0) }.toTypedArray()
                    intent.putExtra("extra_gps_path", gpsPathPoints.toTypedArray())
                    intent.putExtra("extra_distance_points", gpsPointArray)

                    context.startActivity(intent)
                }
            } else {
                findViewById<ConstraintLayout>(R.id.no_network_overlay).visible()
            }
        }
    }

    public fun updatePaceSplits(paceSplits: List<PaceSplit>) {
        this.paceSplits = paceSplits

        // We don't show paces if we only completed one split
        if (paceSplits.size <= 1) {
            // Returning early leaves the pace-split card in whatever visibility the layout gave
            // it.
            return
        }

        // Non-pro users get only the first five splits; the overlay added below covers them.
        val paceSplitsToDisplay = if (userDetails.isPro()) paceSplits else paceSplits.take(5)

        // The fastest split is the one with the fewest seconds per unit, taken over all splits,
        // not just the displayed ones. For example, splits of 300, 280 and 310 seconds give a
        // fastestPace of 280. The non-null assertion holds because the size check above ensures at
        // least two splits.
        val fastestPaceSplit = paceSplits.minByOrNull { Pace(distance = it.distance, time = it.time).toSeconds() }!!
        val fastestPace = Pace(fastestPaceSplit.distance, fastestPaceSplit.time).toSeconds()

        paceSplitsToDisplay.forEachIndexed { index, paceSplit ->
            val distance = if (index == paceSplits.lastIndex) {
                paceSplit.distance.formatNumberTrimmed(2)
            } else {
                null
            }

            // Rows are numbered from 1.
            val itemRow = PaceSplitItemView(context, paceSplit, fastestPace, index + 1, distance)

            // Rows are appended without clearing, so a second call adds a second set of rows.
            findViewById<LinearLayout>(R.id.pace_split_list).addView(itemRow)
        }

        // Any unit other than KM falls back to the imperial label.
        val unit = when (userDetails.getDistanceUnit()) {
            DistanceUnit.KM -> resources.getString(R.string.distance_unit_metric)
            else -> resources.getString(R.string.distance_unit_imperial)
        }

        if (!userDetails.isPro()) {
            addPaceSplitProOverlay()
        }

        findViewById<TextView>(R.id.split_header_unit).text = unit.capitalize()

        findViewById<CardView>(R.id.pace_split_card).visible()
    }

    /** Counts the shown calories up from zero to the value set in the kcal TextView. */
    public fun startCalorieCounter() {
        val kcalView = findViewById<TextView>(R.id.kcal_burned) ?: return
        // The animation runs only if the TextView already holds a plain integer. For example,
        // "350" counts up, while "350 kcal" leaves the view unchanged.
        val kcalBurned = kcalView.text.toString().toIntOrNull() ?: return
        val animator = ValueAnimator.ofInt(0, kcalBurned)
        // The count from 0 to the final value takes one second.
        animator.duration = 1000
        // Each animation frame overwrites the text, ending on the original value.
        animator.addUpdateListener { kcalView.text = (it.animatedValue as Int).toString() }
        animator.start()
    }

    public fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Lets the host react when the pro overlay on the pace splits is tapped.
     */
    public interface Listener {
        public fun onProClicked()
    }
}
