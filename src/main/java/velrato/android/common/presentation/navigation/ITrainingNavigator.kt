/*
 * Contract for opening training screens: a day, a single activity with state flags and a flow
 * config, a training by id, or a named screen with date, back and calendar options.
 */
package velrato.android.common.presentation.navigation

import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig

interface ITrainingNavigator {
    /**
     * position follows the defaulted isCompact, so a Kotlin call keeps that default only by naming
     * position. The same holds for config after the defaulted flags of openTrainingActivity.
     */
    fun openTrainingDay(
        timestamp: Timestamp,
        isCompact: Boolean = false,
        position: Int
    )

    fun openTrainingActivity(
        activityUid: String? = null,
        isEnabled: Boolean = true,
        isSelected: Boolean = true,
        isLocked: Boolean = true,
        isPremium: Boolean = false,
        isFavorite: Boolean = true,
        config: ActivityFlowConfig
    )

    fun openTrainingById(trainingId: Long, config: ActivityFlowConfig)

    fun openTrainingScreen(
        activityName: String,
        date: String,
        showBack: Boolean,
        showCalendar: Boolean,
        analyticsScreenTrainingCalendar: AnalyticsScreen
    )
}
