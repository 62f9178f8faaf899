/*
 * Uploads plan definitions as new plans and then rewrites local rows to use the ids the server
 * assigned. `call` skips plans without days and sends the rest through `sendElraLor`. It compares
 * the `Number` from `ApiRequester.zipSingles` with the count of sends to decide the Boolean
 * result. `sendElraLor` PUTs a JSON body built from the plan.
 * `UpdatePlanRemoteIdAndForRelationalEntities` then parses `plan_id` and `act_ids` from the
 * response and updates the plan row, its plan instances and each activity. Dependencies are
 * injected in `init`, so they are set before `call` or `sendElraLor` runs.
 */
package velrato.android.activity_core.domain.sync.elralor.send

import android.content.ContentValues
import velrato.android.activity_core.domain.api.elralor.request.platform.ElraLorApiRequestPut
import velrato.android.activity_core.domain.api.elralor.requestbody.ElraLorJsonRequestBody
import velrato.android.activity_core.domain.api.elralor.requester.ElraLorRequester
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.db.activity.operation.UpdateActivitiesByLocalId
import velrato.android.activity_core.domain.db.elralor.ElraLorDataMapper
import velrato.android.activity_core.domain.db.elralor.ElraLorTable
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceDataMapper
import velrato.android.activity_core.domain.db.planinstance.operation.UpdatePlanInstance
import velrato.android.activity_core.domain.model.elralor.ElraLor
import velrato.android.activity_core.injection.component.DaggerActivityCoreDatabaseOperationComponent
import velrato.android.common.data.ZipSinglesAction
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.data.db.DataMapper
import velrato.android.common.injection.CommonInjector
import velrato.android.logging.Logger
import org.json.JSONException
import org.json.JSONObject
import rx.Single
import rx.functions.Func1
import javax.inject.Inject

open class SendAsNewPlanDefinitions : Func1<List<ElraLor>, Single<Boolean>> {

    @Inject
    lateinit var elraLorRequester: ElraLorRequester
    @Inject
    lateinit var elraLorDataMapper: ElraLorDataMapper
    @Inject
    lateinit var planInstanceDataMapper: PlanInstanceDataMapper

    /**
     * One instance per sent plan; it holds the plan whose local rows receive the ids from the
     * response.
     */
    inner class UpdatePlanRemoteIdAndForRelationalEntities(val elraLor: ElraLor) : Func1<ApiResponse, Single<Boolean>> {
        override fun call(response: ApiResponse): Single<Boolean> {
            try {
                val responseString = response.responseBody
                Logger.log(response.requestUrl, "Request URL")
                Logger.log(responseString, "Response JSON")
                // Expected shape: a `result` object with a numeric `plan_id` and `act_ids`, an
                // array of arrays of activity ids; a missing `result` or `plan_id` throws
                // `JSONException`, caught below, so the send yields false.
                val result = JSONObject(responseString)
                val rootArray = result.getJSONObject("result")
                val remoteElraLorId = rootArray.getLong("plan_id")
                val remoteTrainingActivityIds = ArrayList<MutableList<Long>>()

                // `act_ids` is parsed in its own try so a missing or malformed array still lets
                // the plan id be stored; day lists completed before a failure are kept. Example:
                // `[[11,12],[13]]` becomes `[[11,12],[13]]`.
                try {
                    val trainingActivityIdArray = rootArray.getJSONArray("act_ids")
                    for (i in 0 until trainingActivityIdArray.length()) {
                        val subArray = trainingActivityIdArray.getJSONArray(i)
                        val remoteList = ArrayList<Long>()
                        for (j in 0 until subArray.length()) {
                            val actId = subArray.getLong(j)
                            remoteList += actId
                        }
                        remoteTrainingActivityIds += remoteList
                    }
                } catch (e: JSONException) {
                    Logger.logException(e)
                }

                // Only this path returns the database result; every parse failure of the plan id
                // falls through to `Single.just(false)`.
                return updateRelationalEntities(remoteElraLorId, remoteTrainingActivityIds)
                    .map(SimpleResultFunc(0)) as Single<Boolean>
            } catch (e: JSONException) {
                Logger.logException(e)
            }
            return Single.just(false)
        }

        /**
         * remoteTrainingActivityIds is indexed like elraLor.workouts: outer index is the
         * day, inner index the activity within that day.
         */
        fun updateRelationalEntities(remoteElraLorId: Long, remoteTrainingActivityIds: ArrayList<MutableList<Long>>): Single<*> {
            // Holds one Single per update group (plan row, plan instances, activities), zipped
            // together at the end.
            val queries = mutableListOf<Single<*>>()

            // Update local definition with the new remote id.
            val values = ContentValues()
            // Writing the remote id means the row no longer matches the null-plan-id query in
            // `SendUnSyncedPlanDefinitions`.
            values.put(ElraLorTable.planIdColumn, remoteElraLorId)
            queries += ElraLorDataMapper.updateByLocalId(values, elraLor.localId)
                    .flatMap { SimpleResultFunc(1).call(it) as Single<*> }

            // Update relations for plan instances
            val updatePlanInstance = if (remoteElraLorId > 0) {
                val updatePlanValues = ContentValues()
                updatePlanValues.put("remote_plan_definition_id", remoteElraLorId)
                // Matches instances whose `local_plan_definition_id` equals the plan's `localId`,
                // which must be non-null or `!!` throws.
                val instancesCondition = DataMapper.buildIdClause(
                        "local_plan_definition_id",
                        elraLor.localId!!
                )
                val conditions = DataMapper.toSelectionArgs(elraLor.localId!!)
                UpdatePlanInstance(updatePlanValues, instancesCondition, conditions).toSingle()
            } else {
                Single.error<Any>(Throwable("Invalid plan definition remote id : $remoteElraLorId"))
            }
            queries += updatePlanInstance.flatMap { SimpleResultFunc(2).call(it) as Single<*> }


            // Update relations for activity instances
            val updateActivityQueries = mutableListOf<Single<*>>()
            // Walks server ids and local days in step: `act_ids[d][a]` is the remote id for
            // `daysWithActivities[d][a]`. With `[[11,12]]`, day 0's first activity gets 11 and its
            // second gets 12. Each returned day must hold at least as many ids as that local day
            // has activities, or the index lookup throws; an empty `act_ids` adds no activity
            // updates.
            for (subDayIndex in 0 until remoteTrainingActivityIds.size) {
                val remoteActivityIds = remoteTrainingActivityIds[subDayIndex]
                val subDayWorkoutActivities = elraLor.daysWithActivities[subDayIndex]
                for (activityIndex in 0 until subDayWorkoutActivities.size) {
                    val activity = subDayWorkoutActivities[activityIndex]
                    val remoteActivityId = remoteActivityIds[activityIndex]

                    val newActivityValues = ContentValues()
                    // Set the remote ID for the training activity.
                    newActivityValues.put(ActivityTable.remoteIdColumn, remoteActivityId)
                    // Map it to the new (now remote) remote plan definition ID.
                    newActivityValues.put(ActivityTable.elraLorIdColumn, remoteElraLorId)
                    // `dirty` is reset to 0 because the activity now carries its server ids.
                    newActivityValues.put(ActivityTable.dirtyColumn, 0)

                    updateActivityQueries.add(
                            UpdateActivitiesByLocalId(activity, newActivityValues).toSingle()
                                    .flatMap { Single.just(true) }

                    )
                }
            }

            // The activity updates are zipped into one Single so they count as a single entry next
            // to the plan and instance updates.
            val combinedQueries = ZipSinglesAction(updateActivityQueries as List<Single<Number>>)
            queries += Single.create(combinedQueries)
                    .flatMap { SimpleResultFunc(3).call(it) as Single<*> }

            return Single.create(ZipSinglesAction(queries as List<Single<Number>>))
                    .flatMap { SimpleResultFunc(4).call(it) as Single<*> }
        }
    }

    /**
     * Instances are built directly with `SendAsNewPlanDefinitions()`, not by Dagger, so the
     * constructor injects the `lateinit` fields itself.
     */
    init {
        val component = DaggerActivityCoreDatabaseOperationComponent.builder().applicationComponent(CommonInjector.applicationComponent).build()
        component.inject(this)
    }

    override fun call(planDefinitions: List<ElraLor>): Single<Boolean> {
        val sendQueries = mutableListOf<Single<*>>()
        for (elraLor in planDefinitions) {

            val workouts = elraLor.daysWithActivities
            // The comparison with true covers both a null list, where `?.` yields null, and an
            // empty one.
            if (workouts?.isNotEmpty() != true) {
                // Plans without workouts are not sent
                continue
            }
            sendQueries.add(sendElraLor(elraLor)
                    .map(SimpleResultFunc(5)))
        }

        // `sendQueries.size` counts only the plans actually queued, not the input list, so skipped
        // plans don't affect the result.
        return ApiRequester.zipSingles(sendQueries).map { sent -> (sent as Number).toInt() == sendQueries.size }
    }

    /**
     * Open so a subclass can chain extra steps after each send.
     */
    open fun sendElraLor(elraLor: ElraLor): Single<Boolean> {
        val requestBody = ElraLorJsonRequestBody(
                elraLor.name,
                elraLor.goal,
                elraLor.difficulty,
                elraLor.privacy,
                elraLor.duration,
                elraLor.description,
                elraLor.equipmentKeys,
                elraLor.daysWithActivities,
                elraLor.thumbnail,
                elraLor.dayNames,
                elraLor.clubId
        )

        // On success the chain runs request, then id rewrite, then `ElraLorSendFunc` with flag 0.
        // Any error in the chain goes to `ElraLorSendFunc` with flag 1, and the Single it returns
        // replaces the error.
        return elraLorRequester.sendRequest(ElraLorApiRequestPut(requestBody))
                .flatMap(UpdatePlanRemoteIdAndForRelationalEntities(elraLor))
                .flatMap { ElraLorSendFunc(this, elraLor, 0).call(it) as Single<*> }
                .onErrorResumeNext { ElraLorSendFunc(this, elraLor, 1).call(it) as Single<*> } as Single<Boolean>
    }
}
