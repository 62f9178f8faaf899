/*
 * MPAndroidChart calls getFormattedValue for each axis label; the float becomes whole seconds and
 * is formatted through the injected DurationFormatter in TECHNICAL format.
 */
package velrato.android.common.presentation.widget.graph

import com.github.mikephil.charting.formatter.ValueFormatter
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.conversion.DurationFormatter
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Labels the y axis of a graph of duration values (in seconds) as composed times, e.g. 90 gives
 * "00:01:30".
 */
class ChartYAxisDurationFormatter @Inject constructor() : ValueFormatter() {

    @Inject
    lateinit var durationFormatter: DurationFormatter

    override fun getFormattedValue(value: Float): String {
        // toLong drops the fraction, so 90.9 becomes 90 seconds; durationFormatter must be
        // injected before the chart draws.
        val duration = Duration(value.toLong(), TimeUnit.SECONDS)
        return DurationFormatter.formatWithSeconds(durationFormatter, duration, DurationFormatter.DurationFormat.TECHNICAL)
    }
}
