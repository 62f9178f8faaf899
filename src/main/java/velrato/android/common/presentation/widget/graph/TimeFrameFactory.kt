/*
 * Builds TimeFrame values and midnight-aligned timestamps relative to now. resourceRetriever is
 * field-injected, so injection must happen before createAllTimeFrame runs.
 */
package velrato.android.common.presentation.widget.graph

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class TimeFrameFactory @Inject constructor() {

    @Inject lateinit var resourceRetriever: ResourceRetriever

    fun createAllTimeFrame(): TimeFrame {
        // Starts at timestamp zero and takes both labels from string resources.
        return TimeFrame(resourceRetriever.getString(R.string.all), Timestamp(0, TimeUnit.MILLISECONDS), resourceRetriever.getString(R.string.since_the_beginning))
    }

    companion object {

        /**
         * Returns a timestamp relative from now, with time set to 00:00:00.
         */
        @JvmStatic
        fun offsetFromNow(field: Int, amount: Int): Timestamp {
            val cal = Calendar.getInstance()
            // For example, DAY_OF_MONTH with amount -7 steps back one week, in the default time
            // zone, before the time is zeroed.
            cal.add(field, amount)
            return Timestamp(cal.timeInMillis, TimeUnit.MILLISECONDS).withTime(0, 0, 0)
        }
    }
}
