/*
 * Holds the four nullable totals that the activity statistics widget displays.
 */
package velrato.android.virtuagym.presentation.widget.activitystatisticstotal

class ActivityStatisticsTotalItem(
    public val caloriesBurned: Long?,
    public val totalMin: Long?,
    public val totalKm: Long?,
    public val fitnessPoints: Long?
)
