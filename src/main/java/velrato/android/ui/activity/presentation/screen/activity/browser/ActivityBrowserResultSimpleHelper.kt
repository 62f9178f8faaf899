/*
 * Turns the Intent returned by the activity browser into saved activities. It reads the serialized
 * ActivityBrowserResult and records any attached analytics event. Then, depending on the result
 * type, it saves one activity for the active user, one activity for several users, or several
 * selected activities. On every path the day falls back to today when the flow config has no
 * lastUpdated value. The result reports the day used, the saved activities and how many users the
 * save covered. All fields are field-injected, so the helper must come from Dagger before
 * onActivityResult is called.
 */
package velrato.android.ui.activity.presentation.screen.activity.browser

import android.content.Intent
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.ui.activity.domain.model.activity.ActivityEditableDataSaveInteractor
import velrato.android.ui.activity.domain.model.activity.ActivityMultipleSaveInteractor
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserResult
import javax.inject.Inject

class ActivityBrowserResultSimpleHelper @Inject internal constructor() {
    @Inject lateinit var editableDataSaveInteractor: ActivityEditableDataSaveInteractor
    @Inject lateinit var activityMultipleSaveInteractor: ActivityMultipleSaveInteractor
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor

    /**
     * activityCount is the number of users covered, not the size of activities: one activity saved
     * for three user weights gives 3.
     */
    class Result internal constructor(val day: Timestamp, val activities: List<Activity>, val activityCount: Int)

    suspend fun onActivityResult(resultCode: Int, data: Intent?, today: Timestamp): Result? {
        /**
         * A cancelled screen or a missing Intent yields null, which tells callers that nothing was
         * added.
         */
        if (data == null || resultCode != android.app.Activity.RESULT_OK) {
            return null
        }

        /**
         * The browser must put an ActivityBrowserResult under this key; otherwise the non-null
         * cast throws.
         */
        val result = data.getSerializableExtra("extra_activity_browser_result") as ActivityBrowserResult
        val event = result.addActionEvent
        if (event != null) {
            analyticsInteractor.trackActionWithParameters(event.event, event.parameterBuilder)
        }
        /**
         * This is an exhaustive when over the enum, so adding a Type without a branch stops
         * compilation.
         */
        return when (result.resolveType()) {
            ActivityBrowserResult.Type.SINGLE_ACTIVITY -> onAddActivityToActiveUser(result.editableData!!, today)
            ActivityBrowserResult.Type.SINGLE_ACTIVITY_MASS_ASSIGN -> onAddActivityToUsers(result, today)
            ActivityBrowserResult.Type.MULTI_SELECT -> onAddActivities(result, today)
        }
    }

    private suspend fun onAddActivities(result: ActivityBrowserResult, today: Timestamp): ActivityBrowserResultSimpleHelper.Result {
        val activityBrowserSelection = result.selection!!
        // With no weights in the flow config, only the active user is saved for, so the count
        // becomes 1.
        var userWeights = activityBrowserSelection.flowConfig.weights
        if (userWeights.isEmpty()) {
            userWeights = listOf(userDetails.activeUserWeight)
        }
        val jsonDateTime = activityBrowserSelection.flowConfig.lastUpdated ?: today
        val ids = activityBrowserSelection.selectedActivities
        val activities = activityMultipleSaveInteractor.saveAsNewActivitiesOnDayForUsers(userWeights, ids, jsonDateTime, null)
        return ActivityBrowserResultSimpleHelper.Result(jsonDateTime, activities, userWeights.size)
    }

    private suspend fun onAddActivityToActiveUser(data: ActivityEditableData, today: Timestamp): ActivityBrowserResultSimpleHelper.Result {
        val jsonDate = data.flowConfig.lastUpdated ?: today
        val userWeight = userDetails.activeUserWeight

        val activity = editableDataSaveInteractor.saveAsNewActivityOnDay(data, jsonDate, userWeight, null)
        return ActivityBrowserResultSimpleHelper.Result(jsonDate, listOf(activity), 1)
    }

    private suspend fun onAddActivityToUsers(result: ActivityBrowserResult, today: Timestamp): ActivityBrowserResultSimpleHelper.Result {
        val editableData = result.editableData!!
        // Unlike multi-select, an empty weights list is kept as it is here, so the count can be 0.
        val userWeights = editableData.flowConfig.weights
        val jsonDateTime = editableData.flowConfig.lastUpdated ?: today

        val activities = editableDataSaveInteractor.saveAsNewActivityOnDayForUsers(userWeights, editableData, jsonDateTime)
        return ActivityBrowserResultSimpleHelper.Result(jsonDateTime, activities, userWeights.size)
    }
}
