/*
 * Builds activity records for a video workout on a given day and stores them. createNewActivities
 * picks how to get the activity infos: in parallel for each selected user when the config targets
 * several users, or by loading the day's infos for one activity definition otherwise.
 * saveAsNewActivities calls it, updates every resulting activity from the item and the done flag,
 * then inserts the whole list in one operation. Both injected fields must be set before
 * saveAsNewActivities runs.
 */
package velrato.android.features.vod.presentation.screen.overview.model

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.operation.InsertActivities
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.ActivityFactory
import velrato.android.activity_core.domain.model.activity.ExternalOrigin
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.awaitSingle
import velrato.android.common.extensions.mapNotNullParallel
import velrato.android.features.vod.presentation.screen.detail.view.VideoWorkoutDetailActivity
import javax.inject.Inject

class VideoWorkoutSaveInteractor @Inject constructor() {

    @Inject
    lateinit var activityFactory: ActivityFactory

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    suspend fun createNewActivities(
        config: VideoWorkoutDetailActivity.Config,
        item: VideoWorkoutDetailItem,
        timestamp: Timestamp
    ): List<ActivityInfo> {
        // In multi-user mode, createNewForDay runs once per selected user weight, null results are
        // dropped, and the per-user lists are flattened; two users that each yield one info give a
        // list of two.
        return if (config.isForMultipleUsers) {
            // One set of activities for each user weight
            config.selectedUsers
                .mapNotNullParallel { userWeight ->
                    activityFactory.createNewForDay(userWeight, listOf(item.activityDefinitionId), timestamp)
                }
                .flatten()
        } else {
            // The single-user path wraps the one value from awaitSingle in a list, so this branch
            // always returns exactly one entry.
            listOf(
                activityFactory.loadActivityInfosForDay(item.activityDefinitionId, timestamp).awaitSingle()
            )
        }
    }

    suspend fun saveAsNewActivities(
        config: VideoWorkoutDetailActivity.Config,
        item: VideoWorkoutDetailItem,
        timestamp: Timestamp,
        markDone: Boolean
    ): List<Activity> {
        val activities = createNewActivities(config, item, timestamp)
        // Every info must carry an activity, or the non-null assertion throws before anything is
        // inserted.
        return activities
            .map { activityInfo ->
                val activity = activityInfo.activity!!

                // Only VOD video content gets the external id and origin; other content types keep
                // whatever the factory set.
                if (config.contentType == VideoWorkoutContentType.VOD_VIDEO) {
                    activity.externalActivityId = item.videoId.toString()
                    activity.externalOrigin = ExternalOrigin.FOD_VIDEO
                }

                // When not marked done, isDone is cleared explicitly and the activity is flagged
                // as modified through markModified.
                if (markDone) {
                    activity.markDone()
                } else {
                    activity.isDone = false
                    activity.markModified()
                }
                // Duration, kcal, dirty and steps are set on every activity, whatever markDone is.
                activity.duration = item.duration
                activity.kcal = item.intensity
                activity.dirty = true
                activity.steps = null

                return@map activity
            }
            .also {
                // Fails early when the data mapper has not been injected
                activityDataMapper
                // The insert runs once, after every activity in the list has been updated, and the
                // same list is returned to the caller.
                InsertActivities(it).execute()
            }
    }

}
