/*
 * Builds a list of heart rate zone rows and highlights the one that matches a live reading. During
 * construction, `initialize` inflates the layout, injects `UserDetails`, and then adds one
 * `HeartRateZoneInfoItem` per `HeartRateZone`, each given the user's max heart rate.
 * `showHeartRate` finds the zone for the incoming value, sets that value on the matching row's
 * pulse view and starts its rounded-rectangle ripple in the caller's scope. It also stops the
 * pulse on every other row. `stopPulseAnimations` stops all rows the same way.
 */
package velrato.android.features.heartrate.presentation.widget

import velrato.android.common.injection.CommonInjector
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.children
import velrato.android.common.domain.UserDetails
import velrato.android.features.heartrate.domain.model.HeartRateZone
import velrato.android.features.heartrate.injection.HeartRateViewComponent
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.coroutines.CoroutineScope
import javax.inject.Inject

class HeartRateZoneInfoBottomSheetContent : FrameLayout {

    /**
     * Set by `injectHeartRateZoneInfoBottomSheetContent` in `initialize`; because it is
     * `lateinit`, reading it earlier throws.
     */
    @Inject
    lateinit var userDetails: UserDetails

    /**
     * Recomputed on every access. It keeps only the sheet children that are zone rows and skips
     * any other child views. The cast throws if the sheet is missing or is not a
     * `LinearLayoutCompat`.
     */
    private val zoneViews: Sequence<HeartRateZoneInfoItem>
        get() = with(zoneSheet as LinearLayoutCompat) {
            children.mapNotNull { it as? HeartRateZoneInfoItem }
        }

    constructor(context: Context) : super(context) {
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initialize()
    }

    /**
     * Order matters: inflating first gives `zoneSheet` a view to find, and injecting second sets
     * `userDetails` before the rows read `maxHeartRate`.
     */
    fun initialize() {
        View.inflate(context, R.layout.fragment_heart_rate_zone_info_content, this)
        (CommonInjector.factory.createForView(HeartRateViewComponent::class, this) as HeartRateViewComponent).injectHeartRateZoneInfoBottomSheetContent(this)

        // Reversing puts the last declared zone at the top of the sheet.
        HeartRateZone.values().reversed().forEach {
            (zoneSheet as LinearLayoutCompat).addView(HeartRateZoneInfoItem(context, it, userDetails.maxHeartRate))
        }
    }

    /**
     * The delegate is created with the other property initializers before either constructor body
     * runs `initialize`, and the lookup happens once, on first access.
     */
    private val zoneSheet: View? by lazy { findViewById(R.id.heart_rate_zone_sheet) }

    fun showHeartRate(zoneNumber: Int, lifecycleScope: CoroutineScope) {
        // The same argument is used both to pick the zone, together with the max heart rate, and
        // as the value shown on the pulse view.
        val heartRateZone = HeartRateZone.ofHeartRate(zoneNumber, userDetails.maxHeartRate)

        zoneViews.forEach {
            if (it.zone == heartRateZone) {
                val pulse = it.findViewById<HeartRatePulseView>(R.id.pulse)
                pulse.setHeartRate(zoneNumber)

                pulse.startRippleAnimation(
                    shape = HeartRatePulseView.PulseShape.ROUNDED_RECTANGLE,
                    scope = lifecycleScope,
                )
            } else {
                it.findViewById<HeartRatePulseView>(R.id.pulse).apply {
                    // Only running pulses are touched: the flag is cleared and any `rippleJob` is
                    // cancelled.
                    if (running) {
                        running = false
                        rippleJob?.cancel()
                    }
                }
            }
        }
    }

    /**
     * Applies the same stop step as `showHeartRate` uses for non-matching rows, to every zone row.
     */
    fun stopPulseAnimations() {
        zoneViews.forEach {
            it.findViewById<HeartRatePulseView>(R.id.pulse).apply {
                if (running) {
                    running = false
                    rippleJob?.cancel()
                }
            }
        }
    }
}
