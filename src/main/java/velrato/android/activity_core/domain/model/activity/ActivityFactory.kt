package velrato.android.activity_core.domain.model.activity

import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.db.activity.operation.CopyActivityToPlan
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activity.set.StrengthSet
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.activity_core.domain.model.activityinfo.ActivityCalorieCalculator
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.data.unit.Distance
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.Speed
import velrato.android.common.data.unit.SpeedUnit
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.data.unit.Weight
import velrato.android.common.data.unit.WeightUnit
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.model.user.UserWeight
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import rx.Single
import rx.functions.Func3
import rx.functions.FuncN
import rx.internal.util.ScalarSynchronousSingle

class ActivityFactory @Inject constructor() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    @Inject
    lateinit var definitionRepository: ActivityDefinitionRepository
    @Inject
    lateinit var activityRepository: ActivityRepository
    @Inject
    lateinit var speedUnit: SpeedUnit
    @Inject
    lateinit var distanceUnit: DistanceUnit
    @Inject
    lateinit var weightUnit: WeightUnit
    @Inject
    lateinit var userDetails: UserDetails
    @Inject
    lateinit var activityCalorieCalculator: ActivityCalorieCalculator
    @Inject
    lateinit var activityDurationCalculator: ActivityDurationCalculator

    /**
     * Create a new Activity for the active user from the given values.
     * Calories and duration are calculated when they are 0.
     * @return the new Activity
     */
    fun createActivity(
        activityDefinitionId: Long?,
        duration: Duration,
        calories: Int,
        speed: Speed,
        distance: Distance,
        order: Int,
        sets: List<StrengthSet>,
        setType: SetType,
        definition: ActivityDefinition,
        done: Boolean
    ): Activity {
        val activity = Activity(
            definitionRemoteId = activityDefinitionId!!,
            userId = userDetails.activeUserId.toLong(),
            restPeriodAfterExercise = 30,
            steps = 0,
            duration = duration,
            isDone = done,
            kcal = calories,
            speed = speed,
            distance = distance,
            rpe = null,
            elraLorLocalId = null,
            planDayIndex = null,
            order = order,
            plannedFor = Timestamp.Factory.now(),
            modified = Timestamp.Factory.now(),
            sets = sets.toMutableList(),
            workoutNote = null,
            personalNote = null,
            setType = setType,
            externalActivityId = null,
            linkedToNextInOrder = false,
            clientId = UUID.randomUUID().toString(),
            eventId = null,
            localId = null,
            remoteId = null,
            planInstanceLocalId = null,
            planInstanceRemoteId = null,
            elraLorRemoteId = null,
            externalOrigin = null,
            originalActivityInstanceId = null,
            dirty = false,
            deleted = false,
            deviceId = null
        )
        // Calculate calories and duration when none were given
        val activityInfo = ActivityInfo(activity, definition)
        // Calories are only calculated when 0 was given, so a caller-supplied value is kept as is;
        // the calculation sees the activity as built above.
        if (calories == 0) activity.kcal =
            activityCalorieCalculator.calculateCalories(activityInfo)
        // Duration is recalculated only when it is exactly 0 seconds.
        if (duration.totalSeconds == 0) activity.duration =
            ActivityDurationCalculator.calculateDuration(activity, definition.type, false)
        return activity
    }

    /**
     * Copy the activity of the given info for the given user weight, on the day it was planned for,
     * with the next free order of that day and recalculated calories.
     *
     * @param weight
     * @param info
     * @return the ActivityInfo
     */
    suspend fun createCopyForUser(
        weight: UserWeight,
        info: ActivityInfo
    ) = run {
        // The copy keeps the planned day of the source activity and takes the next free order for
        // that day for the weight's user; throws when the info has no activity or no planned
        // timestamp.
        val createdInfo = ActivityInfo(
            createCopyForDay(info.activity!!, info.definition, activityRepository.findNextOrderForDayAsync(weight.userId, info.activity!!.plannedFor!!), info.activity!!.plannedFor!!, weight),
            info.definition
        )

        // Kcal of the source is not reused: it is recalculated against the given weight, since
        // speed, distance and duration may differ on the copy.
        val kcals = activityCalorieCalculator.calculateCalories(createdInfo, weight)
        createdInfo.activity!!.kcal = kcals
        createdInfo
    }

    /**
     * Copy an Activity for a specific day.
     * @param activity
     * @param definition
     * @param order next order to use for the day
     * @param timestamp
     * @param weight
     * @return
     */
    fun createCopyForDay(
        activity: Activity?,
        definition: ActivityDefinition,
        order: Int,
        timestamp: Timestamp,
        weight: UserWeight
    ) = Activity(
        definitionRemoteId = definition.remoteId,
        userId = weight.userId,
        restPeriodAfterExercise = resolveDurationMinutes(activity, definition),
        steps = 0,
        duration = resolveDuration(activity, definition),
        isDone = timestamp.withTime(0, 0, 0).isBefore(Timestamp.Factory.now().withTime(0, 0, 0)), // Only mark done if we're adding activity for the past
        kcal = 0,
        speed = resolveSpeed(activity, definition),
        distance = resolveDistance(activity, definition),
        rpe = null,
        elraLorLocalId = null,
        planDayIndex = null,
        plannedFor = timestamp.noon(),
        modified = Timestamp.Factory.now(),
        sets = resolveStrengthSets(activity, definition).toMutableList(),
        workoutNote = null,
        personalNote = null,
        setType = activity?.setType ?: definition.setType,
        externalActivityId = null,
        linkedToNextInOrder = false,
        order = order,
        clientId = UUID.randomUUID().toString(),
        eventId = null,
        localId = null,
        remoteId = null,
        planInstanceLocalId = null,
        planInstanceRemoteId = null,
        elraLorRemoteId = null,
        externalOrigin = null,
        originalActivityInstanceId = null,
        dirty = false,
        deleted = false,
        deviceId = null
    )

    /**
     * Create a new ActivityInfo for each of the given activity definition remote ids on the given day.
     * @param weight
     * @param activityDefinitionRemoteId
     * @param timestamp
     * @return
     */
    suspend fun createNewForDay(
        weight: UserWeight,
        activityDefinitionRemoteId: List<Long>,
        timestamp: Timestamp
    ): List<ActivityInfo> = withContext(Dispatchers.IO) {
        // Each definition takes the next free order of the day, counting up from the first free
        // one.
        val createForPair: suspend (Pair<Long, Int>) -> ActivityInfo = { (remoteId, order) ->
            createNewForDayAsync(remoteId, timestamp, true, order, weight)
        }
        val firstOrder = activityRepository.findNextOrderForDayAsync(weight.userId, timestamp)
        activityDefinitionRemoteId.mapIndexed { index, ownActivity ->
            createForPair(ownActivity to firstOrder + index)
        }
    }

    /**
     * Create a new ActivityInfo for the given activity definition remote id on the given day,
     * based on the last activity of the user for that definition.
     * @param activityDefinitionRemoteId
     * @param timestamp
     * @return
     */
    suspend fun createNewForDayAsync(activityDefinitionRemoteId: Long, timestamp: Timestamp,
                                     doneByDefault: Boolean = true,
                                     order: Int? = null, weight: UserWeight): ActivityInfo = withContext(Dispatchers.IO) {

        // Blocks on the repository Singles; this runs on the dispatcher chosen above, not the
        // caller's thread.
        val definition = definitionRepository.findByRemoteId(activityDefinitionRemoteId).toBlocking().value()
        // Null when the user has never done this definition; the copy then falls back to
        // definition values.
        val lastActivity = activityRepository.mapQueryToActivity(
            ActivityRepository.buildMostRecentDoneQuery(activityDefinitionRemoteId, weight.userId)
        ).toBlocking().value()
        // An explicit order wins; only when none is given is the next free order of the day looked
        // up.
        val nextOrder = order ?: activityRepository.findNextOrderForDayAsync(weight.userId, timestamp)

        // Copy the info and adjust it for usage on the specified weight and on the specified date
        val activity = createCopyForDay(lastActivity, definition, nextOrder, timestamp, weight)
        // Overrides the past-day rule of createCopyForDay, so with the default the activity is
        // done even when planned for today or later.
        activity.isDone = doneByDefault
        val copiedActivityInfo = ActivityInfo(activity, definition)

        // Adjust kcal on the copy, since it's based on the activity, which is now adjusted
        val kcals = activityCalorieCalculator.calculateCalories(copiedActivityInfo, weight)
        copiedActivityInfo.activity!!.kcal = kcals

        copiedActivityInfo
    }

    /**
     * Get ActivityInfos for an ActivityDefinition with the last Activity for a user (if exists).
     * @param activityDefinitionRemoteId
     * @param day
     * @return
     */
    fun loadActivityInfosForDay(
        activityDefinitionRemoteId: Long,
        day: Timestamp
    ): Single<ActivityInfo> {
        val weight = userDetails.activeUserWeight
        ScalarSynchronousSingle.create<Any?>(null)

        // All three sources must succeed; the copy takes the user's most recent done activity as
        // template, or definition defaults when there is none.
        return Single.zip(
            definitionRepository.findByRemoteId(activityDefinitionRemoteId),
            activityRepository.mapQueryToActivity(ActivityRepository.buildMostRecentDoneQuery(activityDefinitionRemoteId, weight.userId)),
            activityRepository.countNextOrderForDay(weight.userId, day),
            ZipIntoActivityInfoForDay(weight, day)
        )

    }

    /**
     * Get ActivityInfos for an ActivityDefinition in a workout, with the last Activity for the active user if exists.
     *
     * @param workoutType
     * @param activityDefinitionRemoteId
     * @param planId the workout id
     * @return
     */
    fun loadActivityInfosForWorkout(workoutType: Int,
                                    activityDefinitionRemoteId: Long,
                                    planId: Long
    ): Single<ActivityInfo> {
        val userId = userDetails.activeUserId.toLong()
        // The last done activity of the active user serves as template; the workout copy keeps
        // only structure, with no weights and no calories.
        return Single.zip(
            definitionRepository.findByRemoteId(activityDefinitionRemoteId),
            activityRepository.mapQueryToActivity(ActivityRepository.buildMostRecentDoneQuery(activityDefinitionRemoteId, userId)),
            activityRepository.findNextOrderInPlan(workoutType, planId),
            ZipIntoActivityInfoForWorkout(planId, workoutType)
        )
    }

    fun createPlanCopy(planActivity: Activity, planWorkoutId: Long): Activity {
        CopyActivityToPlan()
        val copyHasWeightAndReps = userDetails.hasCoachingFeatures()

        val nowDate = Timestamp.Factory.now()
        // Each set and its weight is copied, so zeroing weights below leaves planActivity as is.
        val setsCopy = planActivity.sets.map { set ->
            set.copy().apply { weight = Weight(set.weight.amount, set.weight.unit) }
        }.toMutableList()

        // Weights are only carried over with coaching features; without them every set's weight is
        // set to 0.
        if (!copyHasWeightAndReps) {
            for (activitySet in setsCopy) {
                // Weights are only carried over with coaching features
                activitySet.weight.amount = 0.0f
            }
        }

        // The plan copy has no user and no planned day, and is not done with 0 kcal, so it acts as
        // a template inside the workout given by planWorkoutId.
        return Activity(
            definitionRemoteId = planActivity.definitionRemoteId,
            userId = null,
            restPeriodAfterExercise = planActivity.restPeriodAfterExercise,
            steps = planActivity.steps,
            duration = planActivity.duration,
            isDone = false,
            kcal = 0,
            speed = planActivity.speed,
            distance = planActivity.distance,
            rpe = null,
            elraLorLocalId = planWorkoutId,
            planDayIndex = planActivity.planDayIndex,
            order = planActivity.order,
            modified = nowDate,
            plannedFor = null,
            sets = setsCopy,
            workoutNote = planActivity.workoutNote,
            personalNote = planActivity.personalNote,
            setType = planActivity.setType,
            externalActivityId = null,
            clientId = UUID.randomUUID().toString(),
            eventId = planActivity.eventId,
            linkedToNextInOrder = planActivity.linkedToNextInOrder,
            localId = null,
            remoteId = null,
            planInstanceLocalId = null,
            planInstanceRemoteId = null,
            elraLorRemoteId = null,
            externalOrigin = null,
            originalActivityInstanceId = null,
            dirty = false,
            deleted = false,
            deviceId = null
        )
    }

    inner class ZipActivityInfos : FuncN<Any> {
        override fun call(vararg args: Any?): Any {
            val infos = ArrayList<ActivityInfo>()
            for (argument in args) {
                infos.add(argument as ActivityInfo)
            }
            return infos
        }
    }

    inner class ZipIntoActivityInfoForDay(val weight: UserWeight, val day: Timestamp) : Func3<ActivityDefinition?, Activity?, Int, ActivityInfo> {
        override fun call(definitionResult: ActivityDefinition?, activityResult: Activity?, orderResult: Int): ActivityInfo {
            val existingActivity = activityResult
            // Throws when the definition lookup produced null.
            val definition = definitionResult!!
            // Copy the existing activity for the requested day
            val activity = createCopyForDay(
                existingActivity,
                definition,
                orderResult,
                day,
                weight
            )

            val activityInfo = ActivityInfo(
                activity = activity,
                definition = definition
            )

            // Adjust kcal on the copy, since it's based on the activity, which is now adjusted
            val kcals = activityCalorieCalculator.calculateCalories(activityInfo, weight)
            // Kcal is set after the copy because it depends on the copied speed, distance and
            // duration and on the given weight.
            activityInfo.activity!!.kcal = kcals

            return activityInfo
        }
    }

    inner class ZipIntoActivityInfoForWorkout(val planId: Long, val workoutType: Int) :
        Func3<ActivityDefinition?, Activity?, Int, ActivityInfo> {
        override fun call(
            definitionResult: ActivityDefinition?,
            activityResult: Activity?,
            orderResult: Int

        ): ActivityInfo {
            val activityDefinition = definitionResult!!
            val activityDefinitionRemoteId = activityDefinition.remoteId
            val userId = userDetails.activeUserId.toLong()
            // Values come from the last activity when it has them, else from the definition, as
            // for day copies.
            val restPeriod = resolveDurationMinutes(activityResult, activityDefinition)
            val duration = resolveDuration(activityResult, activityDefinition)
            val speed = resolveSpeed(activityResult, activityDefinition)
            val distance = resolveDistance(activityResult, activityDefinition)
            val nowDate = Timestamp.Factory.now()

            val strengthSets = resolveStrengthSets(activityResult, activityDefinition)
            val rxSets = mutableListOf<StrengthSet>()
            for (activitySet in strengthSets) {
                // Each set is rebuilt with a weight of 0 in the unit of the source set, so the
                // previous weights are never carried into a workout; reps or seconds, type and
                // rest are kept.
                val set = StrengthSet(
                    amount = activitySet.amount,
                    weight = Weight(0.0f, activitySet.weight.unit),
                    type = activitySet.type,
                    position = activitySet.position
                )
                rxSets.add(set)
            }

            // Workout activities are never done and get no planned day; planDayIndex holds the
            // workout type.
            val activity = Activity(
                userId = userId,
                definitionRemoteId = activityDefinitionRemoteId,
                restPeriodAfterExercise = restPeriod,
                steps = 0,
                duration = duration,
                isDone = false,
                kcal = 0,
                speed = speed,
                distance = distance,
                modified = nowDate,
                plannedFor = null,
                rpe = null,
                elraLorLocalId = planId,
                planDayIndex = workoutType,
                order = orderResult,
                sets = rxSets.toMutableList(),
                setType = activityResult?.setType ?: activityDefinition.setType,
                workoutNote = null,
                personalNote = null,
                externalActivityId = null,
                clientId = UUID.randomUUID().toString(),
                eventId = null,
                linkedToNextInOrder = false,
                localId = null,
                remoteId = null,
                planInstanceLocalId = null,
                planInstanceRemoteId = null,
                elraLorRemoteId = null,
                externalOrigin = null,
                originalActivityInstanceId = null,
                dirty = false,
                deleted = false,
                deviceId = null
            )

            return ActivityInfo(activity = activity, definition = activityDefinition)
        }
    }

    /**
     * Get the sets for an ActivityDefinition/Activity combination. Returns sets based on the ActivityDefinition, unless the Activity has sets defined.
     * @param activity Values used by this user
     * @param activityDefinition Base definition of the activity
     * @return List of sets.
     */
    fun resolveStrengthSets(activity: Activity?, activityDefinition: ActivityDefinition): List<StrengthSet> {
        val strengthSets = mutableListOf<StrengthSet>()
        // Non-strength definitions always get an empty list.
        if (!activityDefinition.isStrength())
            return strengthSets


        // The user's own sets win when there are any; the same set objects are added, not copies.
        if (activity != null && activity.sets.isNotEmpty()) {
            strengthSets.addAll(activity.sets)
        } else {
            if (activityDefinition.setType == SetType.REPS) {

                val repsInSets = activityDefinition.repsInSets
                val restAfterSets = activityDefinition.restAfterSets
                if (repsInSets != null && repsInSets.isNotEmpty()) {
                    val defaultWeight = Weight(0.0f, weightUnit)

                    for (i in repsInSets.indices) {
                        val reps = repsInSets[i]
                        // Rest after set i comes from the definition when it has one at that
                        // index, else 30 seconds.
                        val restTimeAfterSet =
                            if (activityDefinition.hasRestAfterSetAt(i)) restAfterSets!![i] else 30
                        val activitySet = StrengthSet(reps, defaultWeight, SetType.REPS, restTimeAfterSet)
                        strengthSets.add(activitySet)
                    }
                } else {
                    // Otherwise, add a few default sets
                    val defaultWeight = Weight(0.0f, weightUnit)
                    // Fallback pyramid of 12, 10 and 8 reps, each with 30 seconds rest and weight
                    // 0.
                    strengthSets.add(StrengthSet(12, defaultWeight, SetType.REPS, 30))
                    strengthSets.add(StrengthSet(10, defaultWeight, SetType.REPS, 30))
                    strengthSets.add(StrengthSet(8, defaultWeight, SetType.REPS,  30))
                }
            } else if (activityDefinition.setType === SetType.SECONDS) {

                val secondsInSets = activityDefinition.secondsInSets
                val restAfterSets =
                    activityDefinition.restAfterSets
                if (secondsInSets != null && secondsInSets.isNotEmpty()) {

                    val defaultWeight = Weight(0.0f, weightUnit)

                    for (i in secondsInSets.indices) {
                        // Throws when a seconds entry is null.
                        val seconds = secondsInSets[i]!!
                        val restTimeAfterSet =
                            if (activityDefinition.hasRestAfterSetAt(i)) restAfterSets!![i] else 30
                        val activitySet = StrengthSet(
                            seconds,
                            defaultWeight,
                            SetType.SECONDS,
                            restTimeAfterSet
                        )
                        strengthSets.add(activitySet)
                    }
                } else {
                    // Otherwise, add a few default sets
                    val defaultWeight = Weight(0.0f, weightUnit)
                    // Fallback of three 30 second sets with 30 seconds rest each.
                    strengthSets.add(StrengthSet(30, defaultWeight, SetType.SECONDS, 30))
                    strengthSets.add(StrengthSet(30, defaultWeight, SetType.SECONDS, 30))
                    strengthSets.add(StrengthSet(30, defaultWeight, SetType.SECONDS, 30))
                }
            }
        }

        return strengthSets
    }

    /**
     * Get the speed for an ActivityDefinition/Activity combination. Returns the speed of the Activity for cardio definitions, otherwise a speed of 0.
     * @param activity Values used by this user
     * @param activityDefinition Base definition of the activity
     * @return Speed.
     */
    fun resolveSpeed(activity: Activity?, activityDefinition: ActivityDefinition): Speed {
        // Only cardio definitions take the last speed; all others, and a missing activity, get 0
        // in the configured speed unit.
        return if (activityDefinition.isCardio() && activity != null) {
            activity.speed
        } else {
            Speed(DEFAULT_VALUE.toFloat(), speedUnit)
        }
    }

    /**
     * Get the distance for an ActivityDefinition/Activity combination. Returns the distance of the Activity for cardio definitions, otherwise a distance of 0.
     * @param activity Values used by this user
     * @param activityDefinition Base definition of the activity
     * @return Distance.
     */
    fun resolveDistance(activity: Activity?, activityDefinition: ActivityDefinition): Distance {
        // Same rule as speed: cardio with a previous activity keeps its distance, otherwise 0 in
        // the configured distance unit.
        return if (activityDefinition.isCardio() && activity != null) {
            activity.distance
        } else {
            Distance(DEFAULT_VALUE.toFloat(), distanceUnit)
        }
    }

    /**
     * Get the duration for an ActivityDefinition/Activity combination. Returns duration based on the ActivityDefinition, unless the Activity has a duration defined.
     * Non-cardio definitions get a duration of 0.
     * @param activity Values used by this user
     * @param activityDefinition Base definition of the activity
     * @return Duration.
     */
    fun resolveDuration(activity: Activity?, activityDefinition: ActivityDefinition): Duration {
        val defaultValue = Duration(DEFAULT_VALUE.toLong(), TimeUnit.SECONDS)
        if (activityDefinition.isCardio()) {
            // A previous duration only counts when above 0 seconds; otherwise the definition
            // duration, and failing that 1800 seconds, i.e. 30 minutes.
            if (activity != null && activity.duration.totalSeconds > defaultValue.totalSeconds) {
                return activity.duration
            }

            if (activityDefinition.hasDuration) {
                return activityDefinition.duration
            }

            return Duration(1800L, TimeUnit.SECONDS)
        } else {
            // Non-cardio definitions always get 0 seconds, whatever the activity held.
            return defaultValue
        }
    }

    /**
     * Get the rest period for an ActivityDefinition/Activity combination. Returns rest period based on the ActivityDefinition, unless the Activity has a rest period defined.
     * @param activity Values used by this user
     * @param activityDefinition Base definition of the activity
     * @return The rest period in seconds
     */
    fun resolveDurationMinutes(
        activity: Activity?,
        activityDefinition: ActivityDefinition
    ): Int {
        val restPeriod = activity?.restPeriodAfterExercise
        // A rest period of 0 or below counts as unset.
        if (restPeriod != null && restPeriod > 0) {
            return restPeriod
        }

        return if (activityDefinition.hasRestPeriodAfterExercise) {
            activityDefinition.restPeriodAfterExercise
        } else 30

    }
}
