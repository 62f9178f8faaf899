/*
 * Edits a duration through four child pickers for hours, minutes, seconds and hundredths, all
 * inflated from one layout. setValue splits a seconds value into a Duration and pushes its parts
 * to the pickers. getValue reads the pickers back, rounds each one, stores the result in duration
 * and returns seconds as a float. Child views are looked up once and then cached by id.
 */
package velrato.android.common.presentation.widget.picker.duration

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.conversion.DurationComposer
import velrato.android.common.extensions.hide
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.LinkedHashMap
import kotlin.math.roundToInt

/**
 * A picker for input of durations. The resulting value is the number of seconds.
 */
class DurationPicker(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Only lookups that find a view are cached, so an id that is missing is searched again on
     * every call.
     */
    private val viewCache = LinkedHashMap<Int, View>()

    /**
     * Only updatePickers reads this flag, so a change takes effect on the next setValue.
     */
    var hundredthOfSecondEnabled = true

    var duration: Duration = Duration.ZERO

    /**
     * The property initializers above run first, so duration is ZERO here. Inflation must come
     * before updatePickers, which needs the child views.
     */
    init {
        View.inflate(getContext(), R.layout.widget_duration_picker, this)
        updatePickers()
    }

    private fun findChildView(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }

    fun getValue(): Float {
        val duration = getDurationFromInput()
        // Example: totalSeconds 65 and hundredths 25 give (6500 + 25) / 100 = 65.25.
        return (duration.totalSeconds * 100 + duration.hundredths).toFloat() / 100
    }

    private fun getDurationFromInput(): Duration {
        // Each picker's float inputValue is rounded to the nearest Int, and the duration field is
        // overwritten as a side effect.
        duration = Duration(
                (findChildView(R.id.hour_picker) as HourPicker).inputValue.roundToInt(),
                (findChildView(R.id.minute_picker) as MinutePicker).inputValue.roundToInt(),
                (findChildView(R.id.second_picker) as SecondPicker).inputValue.roundToInt(),
                (findChildView(R.id.hundredth_second_picker) as HundredthOfSecondPicker).inputValue.roundToInt()
        )

        return duration
    }

    fun setValue(durationInSeconds: Float) {
        duration = DurationComposer.fromSeconds(durationInSeconds)
        updatePickers()
    }

    private fun updatePickers() {
        (findChildView(R.id.hour_picker) as HourPicker).setValue(duration.hours)
        (findChildView(R.id.minute_picker) as MinutePicker).setValue(duration.minutes)
        (findChildView(R.id.second_picker) as SecondPicker).setValue(duration.seconds)

        // When disabled, the hundredths picker is set to 0, so getValue reads 0 hundredths unless
        // that picker changes later.
        if (hundredthOfSecondEnabled) {
            (findChildView(R.id.hundredth_second_picker) as HundredthOfSecondPicker).setValue(duration.hundredths)
            (findChildView(R.id.hundredth_second_picker) as HundredthOfSecondPicker).setVisibility(View.VISIBLE)
        } else {
            (findChildView(R.id.hundredth_second_picker) as HundredthOfSecondPicker).setValue(0)
            (findChildView(R.id.hundredth_second_picker) as HundredthOfSecondPicker).hide()
        }
    }
}
