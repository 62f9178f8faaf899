/*
 * Shows one row of a pace-split list: the split's pace, its label, its elevation with a unit
 * suffix, and a progress bar scaled against the fastest split. Everything is computed once in
 * init, after inflation and injection. Later changes to paceSplit are not shown. It is built only
 * in code, since there is no AttributeSet constructor.
 */
package velrato.android.ui.activity.presentation.widget.pacesplit

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.LinearLayout

import androidx.compose.runtime.internal.StabilityInferred

import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.Pace
import velrato.android.common.data.unit.PaceSplit
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.android.synthetic.main.view_pace_split_item.view.*

@SuppressLint("ViewConstructor")
@StabilityInferred(parameters = 0)
class PaceSplitItemView(context: Context, val paceSplit: PaceSplit, val fastestSplitDurationInSeconds: Double, val iteration: Int, val remainder: String?) : LinearLayout(context) {

    @Inject
    lateinit var primaryColor: PrimaryColor

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var durationFormatter: DurationFormatter

    init {
        View.inflate(context, R.layout.view_pace_split_item, this)
        // Injection follows inflation and must come before the injected fields are read below.
        InjectorActivityUI.viewComponent(this).injectPaceSplitItemView(this)
        // Pace in seconds is cut to a whole Long before formatting, so any fraction of a second is
        // dropped.
        val paceText = durationFormatter.formatCompact(Duration(Pace(paceSplit.distance, paceSplit.time).toSeconds().toLong(), TimeUnit.SECONDS))
        // A non-null remainder replaces the iteration number as the row's label.
        val iterationText = remainder ?: iteration.toString()
        // KM gets the metres suffix and every other unit gets feet. The elevation number itself is
        // printed unconverted.
        val elevationText: String = when (userDetails.distanceUnit) {
            DistanceUnit.KM -> "${paceSplit.elevation}${resources.getString(R.string.length_metric_meters_veryshort)}"
            else -> "${paceSplit.elevation}${resources.getString(R.string.length_imperial_feet_veryshort)}"
        }

        pace_text.text = paceText
        iteration_text.text = iterationText
        elevation_text.text = elevationText
        // The bar is tinted with the injected branding colour.
        progress_bar.progressTintList = ColorStateList.valueOf(primaryColor.getColor())
        // Progress is fastest / this split × 100, truncated. Fastest 300 s and this split 400 s
        // gives 75, so slower splits get shorter bars. Equal values take the branch that gives
        // 100, which also covers both being zero.
        val progress = Pace(paceSplit.distance, paceSplit.time).toSeconds().let { paceInSeconds ->
            if (fastestSplitDurationInSeconds != paceInSeconds) {
                ((fastestSplitDurationInSeconds.toDouble() / paceInSeconds.toDouble()) * 100).toInt()
            } else {
                100
            }
        }
        progress_bar.progress = progress
    }
}
