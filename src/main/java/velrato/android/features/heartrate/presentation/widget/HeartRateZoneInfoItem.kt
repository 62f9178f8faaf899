/*
 * Draws one row for a zone. The row shows a colour indicator, the zone name, a bpm range derived
 * from the max heart rate, and a pulse view set to the zone. All of this is done once in `init`.
 * `zone` stays public so the content view can match rows against a reading.
 */
package velrato.android.features.heartrate.presentation.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import velrato.android.features.heartrate.domain.model.HeartRateZone
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.Locale

/**
 * The lint check `ViewConstructor` flags views without an XML-inflation constructor; this row is
 * only ever built in code with a zone and max heart rate.
 */
@SuppressLint("ViewConstructor")
class HeartRateZoneInfoItem(
    context: Context,
    val zone: HeartRateZone,
    val maxHeartRate: Int,
) : FrameLayout(context) {

    init {
        View.inflate(context, R.layout.fragment_heart_rate_zone_info_item, this)

        // The colour resource is resolved to a colour int once and reused as a single-state tint
        // list.
        val color = ContextCompat.getColor(context, zone.colorResId)

        findViewById<AppCompatImageView>(R.id.zone_indicator).setBackgroundTintList(ColorStateList.valueOf(color))
        findViewById<AppCompatTextView>(R.id.zone_name).text = context.getString(zone.nameResId)

        val bpmString = context.getString(R.string.bpm_acronym)
        // `EASY` shows only its upper bound, for example "< 120 bpm", while other zones show both
        // ends, for example "120 - 140 bpm". `Locale.ENGLISH` keeps the digits unaffected by the
        // device locale.
        val zoneRange = if (zone == HeartRateZone.EASY) {
            String.format(Locale.ENGLISH, "< %d %s", zone.getRangeEndBPM(maxHeartRate), bpmString)
        } else {
            String.format(
                Locale.ENGLISH,
                "%d - %d %s",
                zone.getRangeStartBPM(maxHeartRate),
                zone.getRangeEndBPM(maxHeartRate),
                bpmString,
            )
        }

        findViewById<AppCompatTextView>(R.id.zone_range).text = zoneRange
        // Gives the pulse view its zone up front; the heart rate and ripple come later from
        // `showHeartRate`.
        findViewById<HeartRatePulseView>(R.id.pulse).setZone(zone)
    }
}
