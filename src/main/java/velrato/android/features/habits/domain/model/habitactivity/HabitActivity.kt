package velrato.android.features.habits.domain.model.habitactivity

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activitydefinition.Type

/**
 * A done activity as the habits count it: its definition's type and MET value, and its day as
 * "YYYY-MM-DD".
 */
class HabitActivity(val activity: Activity, val type: Type, val actionMet: Float, val day: String)
