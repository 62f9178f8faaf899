/*
 * Keeps an ordered list of graph time frames for a body metric and stores which one the user has
 * chosen. Callers must fill timeFrames first, because generateTimeframesForType overwrites the
 * entry at size - 1. That slot gets an all-time frame that starts at the user's first measurement
 * of the metric's type. The chosen index is read from and written to shared preferences under one
 * key, and is always checked against the current list size.
 */
package velrato.android.features.progress.presentation.screen.detail.model.graph

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.widget.graph.TimeFrame
import velrato.android.common.presentation.widget.graph.TimeFrameFactory
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricRepository
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition
import javax.inject.Inject
import kotlin.math.max

class TimeFrameSelector @Inject constructor() {

    @Inject
    lateinit var timeframeFactory: TimeFrameFactory

    @Inject
    lateinit var bodyMetricRepository: BodyMetricRepository

    @Inject
    lateinit var userDetails: UserDetails

    @JvmField
    val timeFrames = ArrayList<TimeFrame>()

    suspend fun generateAllTimeFrameBySelectedType(selectedType: String): TimeFrame {
        val firstBodyMetricType = bodyMetricRepository.findFirstByTypeForUser(userDetails.activeUserId, selectedType)
        // If the user has no measurement of this type, the all-time frame starts now.
        val startTime = firstBodyMetricType?.timestamp ?: Timestamp.Factory.now()
        val allTimeFrame = timeframeFactory.createAllTimeFrame()

        // Keeps the factory's name and look-back value and replaces only the start time.
        return TimeFrame(allTimeFrame.name, startTime, allTimeFrame.sinceTimeAgo)
    }

    suspend fun generateTimeframesForType(bodyMetricDefinition: BodyMetricDefinition): ArrayList<TimeFrame> {
        val allTimeFrame = generateAllTimeFrameBySelectedType(bodyMetricDefinition.type)
        // The last entry is the all-time frame; it starts at the first measurement of this type.
        val lastIndex = timeFrames.size - 1
        timeFrames[lastIndex] = allTimeFrame
        return this.timeFrames
    }

    fun getSelectedTimeFrameIndex(): Int {
        val selectedIndex = VelratoAppBase.prefs.getInt("usersettings.selected_period", -1)
        // An unset (-1) or out-of-range stored index falls back to the last entry. For example,
        // with 4 frames a stored 7 returns 3, and an empty list returns 0.
        return if (selectedIndex >= 0 && selectedIndex < timeFrames.size) selectedIndex else max(
            0,
            timeFrames.size - 1
        )
    }

    fun getTimeFrameValues(): java.util.ArrayList<String> {
        val values = ArrayList<String>(timeFrames.size)
        for (timeFrame in timeFrames) {
            values.add(timeFrame.name)
        }
        return values
    }

    fun setSelectedTimeFrameIndex(index: Int) {
        // Out-of-range indices are ignored, so the stored selection stays as it was.
        if (index >= 0 && index < timeFrames.size) {
            VelratoAppBase.prefs.setInt(index, "usersettings.selected_period")
        }
    }
}
