/*
 * Builds one new activity for a day by running three loads at once: the definition, the user's
 * most recent done activity, and the next order number. Each loader writes its result into a
 * shared Ref holder instead of returning it. The holders are read only after all loads finish. The
 * result is then copied into a new activity, and its calories are computed and stored on it.
 */
package velrato.android.activity_core.domain.model.activity

import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.user.UserWeight
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Create and return an activity for the given day with all the data needed to manage the activity.
 */
suspend fun ActivityFactory.createNewForDayAsync(
        weight: UserWeight,
        nextOrder: Int?,
        activityDefinitionId: Long,
        day: Timestamp,
        loadMostRecentDone: Boolean): ActivityInfo = coroutineScope {
    val userId = weight.userId
    val recentDone = Ref.ObjectRef<Activity?>()
    val definition = Ref.ObjectRef<ActivityDefinition?>()
    val nextOrderRef = Ref.ObjectRef<Int?>()
    // Setting a caller-supplied order here makes loadNextOrder skip its repository query.
    nextOrderRef.element = nextOrder

    val asyncs = listOf(
            async { loadDefinition(definition, activityDefinitionId) },
            async { loadMostRecentDone(loadMostRecentDone, recentDone, userId, activityDefinitionId) },
            async { loadNextOrder(nextOrderRef, userId, day) }
    )
    // The Ref elements are read only after this await, so every loader has written its result
    // first.
    asyncs.awaitAll()

    // If the definition or order is still null here, the non-null assertion throws. recentDone
    // stays null when loadMostRecentDone is false.
    val activity = createCopyForDay(recentDone.element, definition.element!!, nextOrderRef.element!!, day, weight)

    val activityInfo = ActivityInfo(
            activity,
            definition.element!!)

    // Calories are computed from the assembled info and then written onto its activity.
    val kcal = activityCalorieCalculator.calculateCalories(activityInfo, weight)

    activityInfo.activity!!.kcal = kcal

    return@coroutineScope activityInfo
}
