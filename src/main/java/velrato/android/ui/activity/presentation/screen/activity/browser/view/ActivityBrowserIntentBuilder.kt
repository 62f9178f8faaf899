/*
 * Gathers launch options for ActivityBrowserActivity in mutable properties and turns them into an
 * Intent with createIntent. Callers set the properties first and then call createIntent, which
 * copies the current values into extras under fixed string keys. The flow config comes from the
 * constructor, and the mass-assign and date-selection extras are always false.
 */
package velrato.android.ui.activity.presentation.screen.activity.browser.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig

/**
 * An intent builder for the [ActivityBrowserActivity].
 */
class ActivityBrowserIntentBuilder(
    activity: Activity,
    private val flowConfig: ActivityFlowConfig
) {

    /**
     * The activity is kept only as the Context that the Intent targets from.
     */
    private val context: Context = activity

    var enableMultiSelect: Boolean = false
    var enablePreview: Boolean = false
    var enableDarkMode: Boolean = false
    var showGpsTrackableOnly: Boolean = false
    /**
     * Sent as-is, so the default 0 reaches the extras when no club is set.
     */
    var clubId: Long = 0
    var prefilledQuery: String? = null
    var enableSearchBar: Boolean = false
    var activityDefinitionIds: List<Int> = emptyList()
    var showOnlyOfTypeCardio: Boolean = false
    var showOnlyOfTypeCardioWithDistance: Boolean = false
    var enableFilters: Boolean = false
    var showOnlyOfTypeStrengthWithWeights: Boolean = false

    /**
     * Each call builds a new Intent from the property values at that moment, so later property
     * changes do not alter an Intent already returned.
     */
    fun createIntent(): Intent {
        return Intent(context, ActivityBrowserActivity::class.java).apply {
            putExtra("extra_activity_flow_config", flowConfig)
            putExtra("extra_enable_filters", enableFilters)
            putExtra("extra_enable_multi_select", enableMultiSelect)
            putExtra("extra_enable_preview", enablePreview)
            // Fixed to false no matter which properties are set.
            putExtra("extra_enable_mass_assign", false)
            putExtra("extra_enable_date_selection", false)
            putExtra("extra_show_gps_trackable_only", showGpsTrackableOnly)
            putExtra("extra_enable_search_bar", enableSearchBar)
            putExtra("extra_show_only_of_type_cardio", showOnlyOfTypeCardio)
            putExtra(
                "extra_show_only_of_type_cardio_with_distance",
                showOnlyOfTypeCardioWithDistance
            )
            putExtra(
                "extra_show_only_of_type_strength_with_weights",
                showOnlyOfTypeStrengthWithWeights
            )
            putExtra("extra_enable_dark_mode", enableDarkMode)
            putExtra("extra_show_club_activities_only_with_club_id", clubId)
            // toTypedArray yields Array<Int>, which is Integer[] on the JVM, so this goes through
            // the Serializable overload rather than int[]. An empty list gives an empty array.
            putExtra("extra_activity_definition_ids",
                activityDefinitionIds.toTypedArray())
            // When prefilledQuery is null, a null extra is stored under this key.
            putExtra("extra_prefilled_query", prefilledQuery)
        }
    }
}
