/*
 * For a list of activity definition remote ids, builds one Single that loads each definition, the
 * user's most recent done activity for it and a running position. The activity factory's zip
 * functions combine these into one result.
 */
package velrato.android.activity_core.domain.model.activity

import velrato.android.activity_core.domain.db.activity.ActivityRepository
import rx.Single
import rx.functions.Func1

class WorkoutActivityZipper(
    @JvmField val activityFactory: ActivityFactory,
    @JvmField val activityDefinitionRemoteIds: List<Long>,
    @JvmField val planId: Long,
    @JvmField val startPosition: Int
) : Func1<Int, Single<*>> {
    // Zips every definition with its stored activity and its position in the list.
    override fun call(firstPosition: Int): Single<*> {
        // Positions start at the emitted value and rise by one per id, so firstPosition 3 with
        // three ids gives 3, 4 and 5, while planId and startPosition go unchanged to every per-id
        // zip.
        var position = firstPosition
        val userId = activityFactory.userDetails.userId
        val singles = ArrayList<Single<*>>()
        for (remoteId in activityDefinitionRemoteIds) {
            singles.add(
                Single.zip(
                    activityFactory.definitionRepository.findByRemoteId(remoteId),
                    activityFactory.activityRepository.mapQueryToActivity(
                        ActivityRepository.buildMostRecentDoneQuery(remoteId, userId)
                    ),
                    Single.just(position),
                    activityFactory.ZipIntoActivityInfoForWorkout(planId, startPosition)
                )
            )
            position += 1
        }
        // An empty id list returns an empty list directly instead of zipping no Singles.
        return if (singles.isEmpty()) {
            Single.just(ArrayList<Any>())
        } else {
            Single.zip(singles, activityFactory.ZipActivityInfos())
        }
    }
}
