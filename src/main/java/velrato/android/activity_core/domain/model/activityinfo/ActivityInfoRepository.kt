/*
 * Builds ActivityInfo values by joining an activity with its activity definition and that
 * definition's instructions, read from three injected repositories. The RxJava methods fetch or
 * take the activity, zip it with the definition and instruction lookups, and hand all three to
 * ZipIntoActivityInfo. The suspend methods do the same work on Dispatchers.IO, running the two
 * lookups concurrently. The lateinit repositories must be injected before any method runs.
 */
package velrato.android.activity_core.domain.model.activityinfo

import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository
import velrato.android.activity_core.domain.db.activityinstruction.ActivityInstructionRepository
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.activity_core.domain.model.activityinstruction.ActivityInstruction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import rx.Single
import rx.functions.Func1
import rx.functions.Func3
import rx.schedulers.Schedulers
import javax.inject.Inject

class ActivityInfoRepository @Inject constructor() {

    @Inject
    lateinit var activityRepository: ActivityRepository
    @Inject
    lateinit var activityDefinitionRepository: ActivityDefinitionRepository
    @Inject
    lateinit var activityInstructionRepository: ActivityInstructionRepository

    inner class ZipIntoActivityInfo : Func3<Activity, ActivityDefinition?, List<ActivityInstruction>, ActivityInfo> {
        /**
         * Mutates the passed definition by setting its instructions, then wraps it with the
         * activity; a null definition throws NullPointerException here.
         */
        override fun call(activity: Activity, activityDefinition: ActivityDefinition?, instructions: List<ActivityInstruction>): ActivityInfo {
            activityDefinition!!.instructions = instructions
            return ActivityInfo(activity, activityDefinition)
        }
    }

    /**
     * Used as a flatMap step so both lookups use the definitionRemoteId of the activity just
     * loaded.
     */
    inner class FindDefinitionAndConstructActivityInfo : Func1<Activity?, Single<ActivityInfo>?> {
        override fun call(activity: Activity?): Single<ActivityInfo>? {
            // A missing activity yields a Single emitting null instead of an error, and the
            // lookups are skipped.
            if (activity == null) return Single.just(null)

            val activityObservable = Single.just(activity)
            val activityDefId = activity.definitionRemoteId
            // Zip emits only after all three Singles succeed; an error from any of them fails the
            // result.
            return Single.zip(activityObservable,
                    activityDefinitionRepository.findByRemoteId(activityDefId),
                    ActivityInstructionRepository.findByActivityDefinition(activityDefId),
                    ZipIntoActivityInfo())
        }
    }

    fun findByActivityLocalIdSingle(activityLocalId: Long): Single<ActivityInfo> {
        // Subscribes and observes on the IO scheduler, so callers needing another thread must
        // observe on it themselves.
        return activityRepository.findByLocalId(activityLocalId)
                .flatMap(FindDefinitionAndConstructActivityInfo())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
    }

    fun findByActivityAndDefinitionLocalIds(activityLocalId: Long, activityDefinitionLocalId: Long): Single<ActivityInfo> {
        // The flatMap passes the activity through unchanged.
        val activityObservable = activityRepository.findByLocalId(activityLocalId)
                .flatMap { activity: Activity? -> Single.just(activity) }
        val activityDefinitionObservable = activityDefinitionRepository.findByRemoteId(activityDefinitionLocalId)
        return Single.zip(activityObservable,
                activityDefinitionObservable,
                ActivityInstructionRepository.findByActivityDefinition(activityDefinitionLocalId),
                ZipIntoActivityInfo()
        )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
    }

    suspend fun findByActivityLocalIdAsync(activityLocalId: Long): ActivityInfo {
        return withContext(Dispatchers.IO) {
            // A null activity throws here, before either lookup starts.
            val activity = activityRepository.findByLocalIdAsync(activityLocalId)!!
            var instructions: List<ActivityInstruction>? = null
            var activityDefinition: ActivityDefinition? = null
            // Both async blocks start at once, and awaitAll suspends until both finish, so the two
            // vars are read only after being assigned; the first failure is rethrown.
            awaitAll(
                    async {
                        instructions = activityInstructionRepository.findByActivityDefinitionAsync(activity.definitionRemoteId)
                    },
                    async {
                        activityDefinition = activityDefinitionRepository.findByRemoteIdAsync(activity.definitionRemoteId)
                    }
            )

            activityDefinition!!.instructions = instructions!!
            ActivityInfo(activity, activityDefinition!!)
        }
    }

    suspend fun findByActivityLocalIds(activitiesLocalIds: ArrayList<Long>) : List<ActivityInfo> {
        // Runs the loader on the IO dispatcher, giving it this repository, the ids and false.
        return withContext(Dispatchers.IO, ActivityInfosByLocalIdsLoader(this, activitiesLocalIds, false))
    }
}
