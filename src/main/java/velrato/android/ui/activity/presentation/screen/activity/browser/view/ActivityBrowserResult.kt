package velrato.android.ui.activity.presentation.screen.activity.browser.view

import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import java.io.Serializable

/**
 * The result returned when the [ActivityBrowserActivity] finishes.
 *
 * There are different possible resolved types for the result on what has been
 * passed to the browser in the first place:
 *  * If an [editableData] item has been provided initially, [ActivityEditableData] is returned
 *    as a result.
 *  * If multiple selection has been enabled, it returns a list of selected activity IDs.
 *  * If everything failed, a Throwable is thrown.
 */
class ActivityBrowserResult(
        val editableData: ActivityEditableData? = null,
        val selection: Selection? = null,
        val addActionEvent: AddActionEvent? = null
) : Serializable {

    enum class Type {
        SINGLE_ACTIVITY,
        MULTI_SELECT,
        SINGLE_ACTIVITY_MASS_ASSIGN
    }

    /**
     * Editable data takes priority over a selection when both are set.
     */
    fun resolveType(): Type {
        return if (editableData != null) {
            // Editable data with weights in its flow config counts as mass assign, without weights
            // as a single activity.
            if (editableData.flowConfig.weights.isEmpty()) {
                Type.SINGLE_ACTIVITY
            } else {
                Type.SINGLE_ACTIVITY_MASS_ASSIGN
            }
        } else if (selection != null) {
            Type.MULTI_SELECT
        } else {
            // A result with neither editable data nor a selection cannot be resolved and throws.
            throw Exception("Provide either editableData or selectedActivities")
        }
    }

    /**
     * Analytics event to send for the add action together with its parameters, kept Serializable
     * so it can travel inside the result.
     */
    class AddActionEvent(
            val event: AnalyticsEvent,
            val parameterBuilder: AnalyticsParameterBuilder
    ) : Serializable

    /**
     * Selected activity IDs for multi select, with the flow config they were chosen under.
     */
    class Selection(
            val flowConfig: ActivityFlowConfig,
            val selectedActivities: List<Long>
    ) : Serializable

}
