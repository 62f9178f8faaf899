/*
 * Serves as an RxJava 1 Func1 that turns a loaded ActivityInfo into the value the next operator
 * needs, chosen by type. With type 0 it returns the info itself. With any other type it returns a
 * Single. For weighted activities without duration sets, that Single looks up the user's earlier
 * activities of the same definition, adds a 1RM set through the player page model, saves the
 * activity and emits the same info. All data access and result wrapping go through members of
 * playerPageModel.
 */
package velrato.android.ui.activity.presentation.screen.activity.player._page.model

import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import rx.Single
import rx.functions.Func1
import rx.internal.util.ScalarSynchronousSingle

/**
 * Maps a loaded ActivityInfo: type 0 requires it to be present,
 * any other type adds 1RM information to it.
 */
class ActivityInfoMapper(
    val playerPageModel: ActivityPlayerPageModel,
    val type: Int,
) : Func1<ActivityInfo?, Any?> {

    /**
     * The return type is Any? because the branches yield different things: a bare ActivityInfo for
     * type 0 and a Single for every other type. So the type passed in decides how the caller must
     * treat the result.
     */
    override fun call(activityInfo: ActivityInfo?): Any? {
        val returnValue: Any?

        when (type) {
            0 -> {
                // Type 0 expects a non-null info; a null here throws NullPointerException instead
                // of being passed on.
                returnValue = activityInfo!!
            }
            else -> {
                // Calculate the 1RM from the activity history
                returnValue = if (activityInfo != null) {
                    val activity = activityInfo.activity
                    val definition = activityInfo.definition

                    // activity is only dereferenced when the definition uses weights, so a null
                    // activity throws only on that path. Activities with duration sets skip the
                    // 1RM step and are emitted unchanged.
                    if (definition.usesWeights && !activity!!.hasDurationSets) {
                        val userId = activity.userId
                        val activityInfoSingle: Single<*> = if (userId != null) {
                            // Load the last 10 done, not deleted activities of the same definition and user
                            val queryBuilder = com.google.android.gms.internal.mlkit_vision_common.SharedHelpers.selectAllQuery()
                            queryBuilder.from(ActivityTable.tableName)
                            queryBuilder.where(ActivityTable.activityDefinitionIdColumn)
                            queryBuilder.whereEquals(definition.remoteId)
                            com.google.android.gms.internal.mlkit_vision_common.SharedHelpers.addAndEquals(queryBuilder, ActivityTable.doneColumn, 1)
                            com.google.android.gms.internal.mlkit_vision_common.SharedHelpers.addAndEquals(queryBuilder, ActivityTable.deletedColumn, 0)
                            queryBuilder.addAndCondition(ActivityTable.userIdColumn)
                            queryBuilder.whereEquals(userId)
                            queryBuilder.orderBy(
                                ActivityTable.timestampColumn + " DESC",
                                ActivityTable.orderColumn + " DESC"
                            )
                            queryBuilder.limit(10)
                            playerPageModel.activityRepository.mapQueryToActivities(queryBuilder.build())
                                .map(androidx.camera.core.internal.SharedFunctions(27) as Func1<List<Activity>, Activity?>)
                                .map(playerPageModel.Apply1RmToActivityInfo().Add1RmCalculatedSet(activityInfo))
                        } else {
                            // Without a user id no history is queried, but the flatMap below still
                            // saves the activity.
                            ScalarSynchronousSingle.create(activityInfo)
                        }
                        // The lambda ignores the emitted value and uses the captured activityInfo
                        // for both the update and the result, so the Single emits the same object
                        // it was given.
                        activityInfoSingle
                            .flatMap {
                                // Saves the changed sets, then passes the activity info along.
                                playerPageModel.dataMapper.updateActivity(activityInfo.activity!!)
                                    .map(playerPageModel.ReturnActivityInfo(activityInfo))
                            }
                    } else {
                        ScalarSynchronousSingle.create(activityInfo)
                    }
                } else {
                    // A null info becomes a Single of null rather than an error.
                    ScalarSynchronousSingle.create<ActivityInfo?>(null)
                }
            }
        }
        return returnValue
    }
}
