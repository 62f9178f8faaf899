/*
 * Serializable challenge record with helpers that derive display values: completion percentage, a
 * progress label and time left. A goalValue of zero means there is no numeric goal, which changes
 * both the percentage and the label.
 */
package velrato.android.virtuagym.domain.model.challenge

import java.io.Serializable
import java.text.DecimalFormat

data class Challenge(val remoteId: Long, val name: String, val goalValue: Double, val description: String, val summary: String, val unit: String,
                     val unitType: String, val rewardImage: String, val rewardName: String, val thumb: String, val isPrivate: Boolean, val type: String,
                     val startTimestamp: Int, val isCombinedProgress: Boolean, val progressValue: Double, val progressPerc: Int, val joined: Boolean,
                     val endTimestamp: Int, val recurringTime: Int, val clubId: Int, val numberOfParticipants: Int?, val isPersonal: Boolean,
                     val isProOnly: Boolean, val activityIds: List<Int>) : Serializable {
    fun hasEndTimestamp(): Boolean {
        return endTimestamp > 0
    }

    /**
     * Without a goal, any nonzero progress counts as complete, so goalValue 0 with progressValue
     * 3.0 gives 100, while progress 0.0 falls back to progressPerc.
     */
    fun progressPercentage(): Int {
        return if (!hasGoal() && progressValue != 0.0) 100 else progressPerc
    }

    fun progressLabel(): String {
        val df = DecimalFormat()
        df.isDecimalSeparatorAlwaysShown = false
        // The default-locale DecimalFormat adds grouping and rounds to three fraction digits, so
        // progress 1234.5, goal 5000 and unit "steps" give "1,234.5 / 5,000 steps" in English
        // locales.
        val labelBuilder = StringBuilder(df.format(progressValue))

        // For numeric goals the label should be shown as <progress> / <objective>
        // Otherwise, the label should just contain the progress value.
        if (hasGoal()) {
            labelBuilder.append(" / ${df.format(goalValue)}")
        }

        labelBuilder.append(" $unit")

        return labelBuilder.toString()
    }

    fun hasGoal(): Boolean {
        return goalValue != 0.0
    }

    fun secondsRemaining(): Long {
        // Timestamps are in seconds, so the clock is divided by 1000. A past end gives a negative
        // value, and an endTimestamp of 0 gives minus the current epoch seconds.
        return endTimestamp - ((System.currentTimeMillis() / 1000))
    }

    /**
     * technicalName holds the string form of each type, which the type field itself keeps as a
     * plain String.
     */
    enum class Type constructor(val technicalName: String) {
        CHECKIN_AMOUNT("amount_of_checkins"),
        STEPS("steps"),
        KCAL("kcal"),
        WEIGHTLIFTING("weightlifting"),
        CARDIO_ALL("cardio_all")
    }

    enum class UnitType constructor(val technicalName: String) {
        DURATION("duration"),
        DISTANCE("distance")
    }
}
