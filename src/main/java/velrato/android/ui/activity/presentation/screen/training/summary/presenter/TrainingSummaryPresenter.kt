/*
 * Builds the post-workout summary screen for one training session. onViewCreated stores the view
 * and, in a coroutine on the presenter's scope, runs loadData, then either starts an animated
 * calorie count or shows the final calories at once. loadData reads the session by the view's id
 * and keeps only done activities. From them it derives distance, speed or pace, elevation gain,
 * duration, calories, heart rate, weight lifted and sets, sending them to the view as
 * TrainingSummaryItem rows. It also shows muscle groups, the GPS path and pace splits, depending
 * on whether the session counts as a single GPS-tracked cardio activity. The public methods all go
 * through the lateinit view, so onViewCreated must run before any other.
 */
package velrato.android.ui.activity.presentation.screen.training.summary.presenter

import android.graphics.Bitmap

import velrato.android.activity_core.domain.model.activity.ActivityDurationCalculator
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.activity_core.domain.model.activityheartratesession.HeartRateJsonParser
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfoRepository
import velrato.android.activity_core.trainingsessions.db.TrainingSessionRepository
import velrato.android.activity_core.trainingsessions.model.TrainingSession
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Distance
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.Pace
import velrato.android.common.data.unit.Speed
import velrato.android.common.data.unit.SpeedUnit
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.DistanceConverter
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.extensions.capitalize
import velrato.android.common.extensions.formatNumberTrimmed
import velrato.android.common.presentation.base.Presenter
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.heartrate.domain.model.HeartRate
import velrato.android.gps_tracking.domain.model.gpspoint.GpsPathPoint
import velrato.android.ui.activity.presentation.screen.training.gpsmap.model.TrainingSessionGpsPathInteractor
import velrato.android.ui.activity.presentation.screen.training.summary.model.TrainingSummaryItem
import velrato.android.ui.activity.presentation.screen.training.summary.model.TrainingSummaryOption
import velrato.android.ui.activity.presentation.screen.training.summary.model.TrainingSummaryOptionsInteractor
import velrato.android.ui.activity.presentation.widget.activityusedmusclegroups.view.MuscleGroupsView
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import java.util.concurrent.TimeUnit

import com.google.android.gms.maps.model.LatLng
import javax.inject.Inject

import kotlinx.coroutines.launch

class TrainingSummaryPresenter @Inject constructor() : Presenter() {
    /**
     * Assigned only in onViewCreated; reading it before then throws, since a lateinit property has
     * no value until set.
     */
    lateinit var view: TrainingSummaryPresenter.View

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var activityInfoRepository: ActivityInfoRepository

    @Inject
    lateinit var activityDurationCalculator: ActivityDurationCalculator

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var pathInteractor: TrainingSessionGpsPathInteractor

    @Inject
    lateinit var optionsInteractor: TrainingSummaryOptionsInteractor

    @Inject
    lateinit var distanceConverter: DistanceConverter

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    private var hasUserSetting: Boolean = false

    /**
     * Stays empty when the view hides muscle groups, and is still passed to setMuscleGroups in
     * that case.
     */
    var muscleGroups: List<MuscleGroupsView.MuscleGroupItem> = listOf()
    /**
     * Set inside getDoneActivityInfos; onViewCreated reads it only after loadData returns, which
     * is what guarantees it is initialized there.
     */
    private lateinit var activityInfos: ArrayList<ActivityInfo>

    /**
     * Does all data work in one pass: loads the session, sums per-activity values, chooses which
     * summary rows exist, then calls the view in a fixed order (items, heart rate, muscle groups,
     * summary, path and charts).
     */
    private suspend fun loadData() {
        val trainingSession = TrainingSessionRepository.getByGuid(view.getSessionId(), true)
        val doneActivityInfos = getDoneActivityInfos(trainingSession)

        var elevationText = ""

        var hasHeartRate: Boolean
        // Samples are parsed against the session start time; an empty result leaves out both heart
        // rate rows below.
        val heartRates = HeartRateJsonParser().parseSamples(trainingSession.timestampStarted, trainingSession.heartRateSession)
        val sessionDuration = trainingSession.duration
        // Starts from the session's own seconds; the loop below adds activity durations to it only
        // when the session value is zero or less.
        var duration = sessionDuration
        val distance: Distance
        val gpsPoints: ArrayList<GpsPathPoint>
        val speed: Speed
        var totalDistance = 0.0
        var isRunning = false

        // The summed cardio values are wrapped in the user's distance unit below, so they are
        // taken to be in that unit already.
        for (info in doneActivityInfos) {
            if (info.definition.isCardio()) {
                totalDistance += info.activity!!.distance.value
            }
        }

        distance = Distance(totalDistance.toFloat(), userDetails.distanceUnit)
        // Any unit other than miles gives km/h, so speed and the later pace unit follow the user's
        // distance setting.
        val unit: SpeedUnit = if (distance.unit == DistanceUnit.MILES) {
            SpeedUnit.MPH
        } else {
            SpeedUnit.KPH
        }
        gpsPoints = TrainingSessionGpsPathInteractor.parseGpsPath(trainingSession.gpsStartPoint, trainingSession.gpsRelativePath, trainingSession.pauses)

        if (gpsPoints.isNotEmpty()) {
            var prevPoint: GpsPathPoint = gpsPoints.first()
            var elevationGain = 0

            // Compares each point with the one before it and counts only rises. Example: altitudes
            // 100, 105, 103, 110 give 5 + 0 + 7 = 12 m. Points inside a pause add nothing, but
            // prevPoint still moves on to them.
            for (index in 1..(gpsPoints.count() - 1)) {
                val point = gpsPoints[index]
                if (!point.pathIsPartOfPause) {
                    elevationGain += maxOf(0, point.point.altitudeInMeters - prevPoint.point.altitudeInMeters)
                }

                prevPoint = point
            }

            // Converts meters to feet and truncates, e.g. 12 m × 3.28084 = 39.37, shown as 39 with
            // the feet label. The text keeps the value and the unit apart with one space, which
            // the elevation row below relies on.
            elevationText = if (userDetails.distanceUnit == DistanceUnit.MILES) {
                "${(elevationGain * 3.28084f).toInt()} ${resourceRetriever.getString(R.string.length_imperial_feet_veryshort)}"
            } else {
                "$elevationGain ${resourceRetriever.getString(R.string.length_metric_meters_veryshort)}"
            }
        }

        // Needs at least two GPS points and exactly one done activity, which must be cardio. With
        // size fixed at one, the all() check tests just that activity.
        isRunning = gpsPoints.size > 1 && doneActivityInfos.size == 1 && doneActivityInfos.all { it.definition.isCardio() }
        // True only for such a session whose activity has the RUNNING GPS-trackable type. It picks
        // pace over speed and enables pace splits; it does not depend on the parsed heart rate
        // samples.
        hasHeartRate = isRunning && doneActivityInfos.any { it.definition.gpsTrackable == ActivityDefinition.GpsTrackableType.RUNNING.value }

        var totalCalories = 0L
        var cardioDistance = 0f
        var weightLifted = 0f
        var setsDone = 0

        for (info in doneActivityInfos) {
            // Passed to the duration calculator, so activities are timed as part of a
            // multi-activity session when more than one was done.
            val isMultiActivity = doneActivityInfos.size > 1

            // Only fall back to the activity durations when the session has no duration of its own
            if (0 >= sessionDuration) {
                val activityDuration = ActivityDurationCalculator.calculateDuration(info.activity!!, info.definition.type, isMultiActivity)
                duration += activityDuration.totalSeconds
            }

            totalCalories += info.activity!!.kcal

            // Each set adds weight × amount, truncated per set: 22.5 × 3 = 67.5 counts as 67.
            if (info.definition.isStrength()) {
                var setsWeight = 0
                for (set in info.activity!!.sets) {
                    setsWeight += (set.weight.value * set.amount).toInt()
                }
                weightLifted += setsWeight
                setsDone += info.activity!!.sets.size
            }

            if (info.definition.isCardio()) {
                cardioDistance += info.activity!!.distance.value
            }
        }

        // Seconds in hour
        val average = if (duration > 0) distance.value / (duration / 3600f) else 0f
        // Distance divided by hours. Example: 10 km in 3000 s is 10 / 0.833 = 12 km/h. A duration
        // of zero gives 0 instead of dividing by zero.
        speed = Speed(average, unit)

        // Rows appear in the order they are appended here.
        val summaryItems = ArrayList<TrainingSummaryItem>()

        // -----------------------------------------------------------------------------------------
        // Add summary items
        // -----------------------------------------------------------------------------------------

        if (cardioDistance > 0f) {
            // Shown only when some cardio distance was covered, trimmed to two decimals, in the
            // user's distance unit.
            summaryItems += TrainingSummaryItem(
                TrainingSummaryOption.DISTANCE,
                cardioDistance.formatNumberTrimmed(2),
                optionsInteractor.resourceRetriever.getString(TrainingSummaryOption.DISTANCE.nameResId),
                unitText = optionsInteractor.resourceRetriever.getString(optionsInteractor.userDetails.distanceUnit.nameResId),
                highlighted = true)
        }

        if (isRunning) {
            var speedNameResId: Int
            // Default value for the speed row, one decimal; the pace branch replaces it with a
            // formatted duration.
            var speedValue = speed.roundedValue.formatNumberTrimmed(1)
            var speedTitle: TrainingSummaryOption
            var unitId: Int = speed.unit.nameResId
            if (hasHeartRate) {
                // Pace in seconds comes from a Pace built from the average speed and 3600. The
                // unit label follows the speed unit: KPH gives the metric pace label, anything
                // else the imperial one.
                val duration = Pace(speed.value.toDouble(), 3600.0).toSeconds()
                speedTitle = TrainingSummaryOption.AVERAGE_PACE
                speedValue = optionsInteractor.durationFormatter.formatCompact(Duration(duration.toLong(), TimeUnit.SECONDS))
                unitId = if (speed.unit == SpeedUnit.KPH) {
                    R.string.pace_unit_metric_short
                } else {
                    R.string.pace_unit_imperial_short
                }
                speedNameResId = R.string.average_pace
            } else {
                speedTitle = TrainingSummaryOption.AVERAGE_SPEED
                speedNameResId = R.string.average_speed
            }

            summaryItems += TrainingSummaryItem(
                speedTitle,
                speedValue,
                optionsInteractor.resourceRetriever.getString(speedNameResId),
                optionsInteractor.resourceRetriever.getString(unitId),
                highlighted = true)
        }

        val durationTitle = TrainingSummaryOption.DURATION
        // Duration and calories rows are always added, whatever activities were done.
        summaryItems += TrainingSummaryItem(
            TrainingSummaryOption.DURATION,
            optionsInteractor.durationFormatter.formatWithSeconds(
                Duration(duration, TimeUnit.SECONDS),
                DurationFormatter.DurationFormat.TECHNICAL_MINUTES_SECONDS),
            optionsInteractor.resourceRetriever.getString(durationTitle.nameResId),
            highlighted = true)

        summaryItems += TrainingSummaryItem(
            TrainingSummaryOption.CALORIES_BURNED,
            totalCalories.toString(),
            optionsInteractor.resourceRetriever.getString(TrainingSummaryOption.CALORIES_BURNED.nameResId),
            highlighted = true)

        if (heartRates.isNotEmpty()) {
            // Sorting makes last() the maximum. The average is truncated: 120, 130, 135 give
            // 128.33, shown as 128.
            val heartRateValues = heartRates.map { it.value }.sorted()
            val averageHeartRate = heartRateValues.average().toInt()
            summaryItems += TrainingSummaryItem(
                TrainingSummaryOption.AVERAGE_HEART_RATE,
                averageHeartRate.toString(),
                optionsInteractor.resourceRetriever.getString(TrainingSummaryOption.AVERAGE_HEART_RATE.nameResId))

            summaryItems += TrainingSummaryItem(
                TrainingSummaryOption.MAX_HEART_RATE,
                heartRateValues.last().toString(),
                optionsInteractor.resourceRetriever.getString(TrainingSummaryOption.MAX_HEART_RATE.nameResId))
        }

        if (isRunning) {
            // isRunning implies at least two GPS points, so elevationText was built above.
            // Splitting on the space yields the number and the unit label.
            val splittedElevation = elevationText.split(" ")
            summaryItems += TrainingSummaryItem(
                TrainingSummaryOption.ELEVATION_GAIN,
                splittedElevation[0],
                optionsInteractor.resourceRetriever.getString(TrainingSummaryOption.ELEVATION_GAIN.nameResId),
                splittedElevation[1])
        }

        // Appears only for more than one done activity. The plural lookup always passes quantity
        // 2, with the real count as the format argument.
        if (doneActivityInfos.size > 1) {
            val count = doneActivityInfos.size
            val title = TrainingSummaryOption.ACTIVITIES
            summaryItems += TrainingSummaryItem(
                title,
                count.toString(),
                optionsInteractor.resourceRetriever.getQuantityString(title.nameResId, 2, count),
                highlighted = true)
        }

        if (weightLifted > 0) {
            summaryItems += TrainingSummaryItem(
                TrainingSummaryOption.WEIGHT_LIFTED,
                weightLifted.formatNumberTrimmed(1),
                optionsInteractor.resourceRetriever.getString(TrainingSummaryOption.WEIGHT_LIFTED.nameResId),
                optionsInteractor.resourceRetriever.getString(optionsInteractor.userDetails.weightUnit.nameResId))
        }

        if (setsDone > 0) {
            val setsTitle = TrainingSummaryOption.SETS_DONE
            // Uses the same fixed quantity 2 lookup as the activities row, then capitalizes the
            // label.
            val capitalized = optionsInteractor.resourceRetriever.getQuantityString(setsTitle.nameResId, 2, setsDone).capitalize()
            summaryItems += TrainingSummaryItem(
                setsTitle,
                setsDone.toString(),
                capitalized)
        }

        // The same list is passed again to showSummary further down, after muscle groups are set.
        view.setSummaryItems(summaryItems)
        view.updateMaxHeartRate(heartRates)

        // -----------------------------------------------------------------------------------------
        // Calculate muscle group summaries
        // -----------------------------------------------------------------------------------------

        if (!view.shouldHideMuscleGroups()) {
            // Gets one entry per done activity, in the same order as doneActivityInfos.
            val muscleGroupSummaries = ArrayList<MuscleGroupsView.MuscleGroupItem>(doneActivityInfos.size)

            for (info in doneActivityInfos) {
                // Each activity is timed on its own here (multi-activity flag false), unlike the
                // duration total above.
                val activityDuration = ActivityDurationCalculator.calculateDuration(info.activity!!, info.definition.type, false)
                val primaryKeys = info.definition.primaryMuscleGroupKeys ?: listOf()
                val secondaryKeys = info.definition.secondaryMuscleGroupKeys ?: listOf()
                val muscleGroup = MuscleGroupsView.MuscleGroupItem(primaryKeys, secondaryKeys, activityDuration.totalSeconds)
                muscleGroupSummaries.add(muscleGroup)
            }

            muscleGroups = muscleGroupSummaries
        }

        // The muscle switch is on when there is no GPS path or when more than one activity was
        // done.
        view.setMuscleOverviewChecked(gpsPoints.isEmpty() || doneActivityInfos.size > 1)

        // -----------------------------------------------------------------------------------------
        // Add data to view
        // -----------------------------------------------------------------------------------------

        view.updateShareOptionCounter()
        view.setMuscleGroups(muscleGroups)
        view.showSummary(summaryItems, isRunning, hasHeartRate)
        view.showHeartRates(heartRates)

        // Every branch shows the path. Only a running-type session gets pace splits converted to
        // map points plus the splits list. Other single cardio sessions get an empty point list,
        // and non-running sessions get no speed or elevation view.
        if (isRunning) {
            if (hasHeartRate) {
                val paceSplits = pathInteractor.calculatePaceSplits(gpsPoints)
                val pathPoints = TrainingSessionGpsPathInteractor.toLatLngs(paceSplits)
                view.showGpsPath(gpsPoints, pathPoints)
                view.showPaceSplits(paceSplits)
            } else {
                view.showGpsPath(gpsPoints, listOf<LatLng>())
            }

            view.showSpeedAndElevation(gpsPoints, speed, hasHeartRate, elevationText)
        } else {
            view.showGpsPath(gpsPoints, listOf<LatLng>())
        }
    }

    /**
     * Collects local ids, skipping activities with a null activityInstanceLocalId. It loads their
     * infos and drops those not marked done. The result is stored in activityInfos and the same
     * list is returned.
     */
    private suspend fun getDoneActivityInfos(trainingSession: TrainingSession): List<ActivityInfo> {
        val localActivities = trainingSession.trainingSessionActivities ?: ArrayList()
        val activityLocalIds = ArrayList<Long>()
        for (trainingSessionActivity in localActivities) {
            trainingSessionActivity.activityInstanceLocalId?.let {
                activityLocalIds.add(it)
            }
        }

        val fullActivities = activityInfoRepository.findByActivityLocalIds(activityLocalIds)
        // Only keep the activities that were actually done.
        val doneActivities = fullActivities.filter { it.activity!!.isDone }
        activityInfos = ArrayList(doneActivities)

        return activityInfos
    }

    fun sendShareActionEvent() {
        // Joins the option names of highlighted rows with commas, e.g. "DISTANCE,DURATION". If no
        // row is highlighted, it sends "none" instead of an empty string.
        val shareItemsDone = view.getSummaryItems().filter { it.highlighted }.joinToString(",") { it.option.name }.ifEmpty { "none" }
        val parameters = AnalyticsParameterBuilder(null).apply { putParameter(AnalyticsParameterEvent.CONTENT_ID, shareItemsDone) }
        analyticsInteractor.trackActionWithParameters(AnalyticsEvent.ACTION_TRAINING_SHARE_CLICK, parameters)
        view.finishShare()
    }

    fun onViewResumed() {
        analyticsInteractor.trackScreen(view.getAnalyticsScreen())
    }

    /**
     * The image pick options dialog: the first option picks from the gallery, the second takes a
     * photo (the view's pickGalleryImage and takeCameraImage start those).
     */
    fun onImagePickOptionSelected(position: Int) {
        // Any position other than 0 opens the camera, not only position 1.
        if (position == 0) view.pickGalleryImage() else view.takeCameraImage()
    }

    /** A picked image becomes the background of the shared summary. */
    fun onImageSelected(image: Bitmap) {
        view.setImage(image)
    }

    enum class BackgroundOption(val nameResId: Int) {
        MAP(R.string.map),
        IMAGE(R.string.image),
    }

    fun onViewCreated(view: TrainingSummaryPresenter.View) {
        this.view = view

        // loadData runs first inside this coroutine, so activityInfos is set before the calorie
        // totals below read it.
        scope.launch {
            hasUserSetting = userDetails.isPro()
            loadData()

            // Animated counting only runs when not skipped, for users without coaching
            // features. All other cases show the final calories at once.
            if (!view.shouldSkipAnimation() && !userDetails.hasCoachingFeatures()) {
                var totalCalories = 0

                for (info in activityInfos) {
                    totalCalories += info.activity!!.kcal
                }

                // 1000 / 50 gives a 20 ms wait, passed to the counter together with the 50L value.
                val wait = 1_000 / 50L
                // The counter runs as its own coroutine on the same scope, so this block goes on
                // to startCalorieCounter without waiting for it to finish.
                scope.launch(block = TrainingSummaryCalorieCounter(totalCalories.toFloat(), 50L, this@TrainingSummaryPresenter, wait))

                view.startCalorieCounter()
            } else {
                // Without the animation, calories, the finished text and the share button are
                // shown right away from the same total.
                var totalCalories = 0

                for (info in activityInfos) {
                    totalCalories += info.activity!!.kcal
                }

                view.showCalories(totalCalories)
                view.showWorkoutFinishedText()
                view.showShareResultsButton()
            }
        }
    }

    /**
     * Implemented by the screen. loadData uses the getters to read the session id and visibility
     * flags, and the setters and show methods to push results back.
     */
    interface View {
        fun getSessionId(): String

        fun getWorkoutImageUrl(): String

        fun shouldSkipAnimation(): Boolean

        fun showClubLogo(logoUrl: String)

        fun shouldHideMuscleGroups(): Boolean

        fun takeCameraImage()

        fun loadWorkoutImage(imageUrl: String)

        fun setSummaryItems(summaryItems: ArrayList<TrainingSummaryItem>)

        fun updateMaxHeartRate(heartRates: List<HeartRate>)

        fun showShareImageResults(muscleGroups: List<MuscleGroupsView.MuscleGroupItem>)

        fun setImage(image: Bitmap)

        fun showDialog()

        fun showShareResultsButton()

        fun showCalories(calories: Int)

        fun showImageBackground()

        fun startCalorieCounter()

        fun showWorkoutFinishedText()

        fun showShareOptions()

        fun getAnalyticsScreen(): AnalyticsScreen

        fun setMuscleGroups(muscleGroups: List<MuscleGroupsView.MuscleGroupItem>)

        fun updateShareOptionCounter()

        fun hideShareResultsButton()

        fun showMapBackground()

        fun pickGalleryImage()

        fun getSummaryItems(): List<TrainingSummaryItem>

        fun finishShare()

        fun showGpsPath(gpsPath: ArrayList<GpsPathPoint>, ascentPoints: List<LatLng>)

        fun setMuscleOverviewChecked(visible: Boolean)

        fun showPaceSplits(paceSplits: ArrayList<velrato.android.common.data.unit.PaceSplit>)

        fun showSpeedAndElevation(gpsPathPoints: ArrayList<GpsPathPoint>, averageSpeed: Speed, showPace: Boolean, elevationText: String)

        fun showHeartRates(heartRates: List<HeartRate>)

        fun showSummary(summaryItems: ArrayList<TrainingSummaryItem>, isRunning: Boolean, hasHeartRate: Boolean)
    }
}
