/*
 * Carries one habit record between JSON and Kotlin, with property names spelled exactly as the
 * JSON keys.
 */
package velrato.android.common.domain.api.habit.jsonmodel

import com.squareup.moshi.JsonClass

/**
 * Asks Moshi to use the HabitJsonModelJsonAdapter class instead of reflection; every property is
 * non-null.
 */
@JsonClass(generateAdapter = true)
data class HabitJsonModel(var guid: String,
                          var habit_type: String,
                          var preferred_days: String,
                          var user_id: Long,
                          var daily_goal: Float,
                          var enabled: Boolean,
                          var reminder_enabled: Boolean,
                          var timestamp_start: Long,
                          var timestamp_edit: Long)
