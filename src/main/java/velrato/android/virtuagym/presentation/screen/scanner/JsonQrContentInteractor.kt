/*
 * Turns a parsed QR JSON payload into either stored activities and body metrics, or an Onyx
 * measurement that is returned without being stored. handleJsonQrContent parses the string with
 * LoganSquare and chooses a branch from the page field. insertScannedContent stores activities
 * first and then body metrics, and returns both counts. The mutable contentName is shared between
 * calls: handleJsonQrContent clears it, and getBodyMetricsFromJson fills it, so callers must go
 * through handleJsonQrContent for the reported name to belong to the current scan.
 */
package velrato.android.virtuagym.presentation.screen.scanner

import com.bluelinelabs.logansquare.LoganSquare
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.db.activity.operation.InsertActivities
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.ActivityFactory
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activity.set.StrengthSet
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.unit.Distance
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.Speed
import velrato.android.common.data.unit.SpeedUnit
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.data.unit.Weight
import velrato.android.common.data.unit.WeightUnit
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.DistanceConverter
import velrato.android.common.domain.conversion.Duration
import velrato.android.features.devices.domain.model.onyx.response.NeoHealthOnyxMeasurement
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricDataMapper
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricFactory
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricUnitSystemConverter
import velrato.android.logging.Logger
import velrato.android.virtuagym.presentation.screen.scanner.model.QrCodeContentActivityJsonModel
import velrato.android.virtuagym.presentation.screen.scanner.model.QrContentJsonModel
import velrato.android.virtuagym.presentation.screen.scanner.model.QrJsonScanResult
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.absoluteValue
import kotlin.math.roundToInt

/**
 * Every collaborator is supplied by field injection after construction, so calling any method
 * before injection throws UninitializedPropertyAccessException from the lateinit fields.
 */
@Suppress("TooManyFunctions")
class JsonQrContentInteractor @Inject constructor() {

    @Inject
    lateinit var activityFactory: ActivityFactory

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    @Inject
    lateinit var bodyMetricDataMapper: BodyMetricDataMapper

    @Inject
    lateinit var activityRepository: ActivityRepository

    @Inject
    lateinit var activityDefinitionRepository: ActivityDefinitionRepository

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var bodyMetricFactory: BodyMetricFactory

    @Inject
    lateinit var bodyMetricUnitSystemConverter: BodyMetricUnitSystemConverter

    @Inject
    lateinit var speedUnit: SpeedUnit

    @Inject
    lateinit var distanceConverter: DistanceConverter

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    /**
     * Holds the type of the first body metric read since the last reset; it stays null when the
     * payload has no body metrics, because activities never set it.
     */
    var contentName: String? = null

    /**
     * Returns an empty list when bodyMetrics is null; otherwise it builds one metric per item,
     * each stamped with the current time.
     */
    suspend fun getBodyMetricsFromJson(json: QrContentJsonModel): List<BodyMetric> {
        val metrics = arrayListOf<BodyMetric>()

        val jsonMetrics = json.bodyMetrics ?: return metrics

        for (item in jsonMetrics) {
            // The first item wins, e.g. items [weight, fat] leave contentName as "weight" because
            // later items see a non-null value.
            if (contentName == null) contentName = item.type

            var value = item.value
            val valueUnit = item.valueUnit
            // Items without a unit are taken as already metric and pass through unchanged.
            if (valueUnit != null) {
                value = bodyMetricUnitSystemConverter.convertToMetric(value, valueUnit)
            }

            val bodymetric = bodyMetricFactory
                .createBodyMetric(item.type, value, Timestamp.Factory.now(), true)
            metrics.add(bodymetric)
        }
        return metrics
    }

    /**
     * Parses a json formatted string and either inserts its content or maps it to an Onyx measurement.
     */
    suspend fun handleJsonQrContent(json: String): QrJsonScanResult {
        // Clearing here keeps the previous scan's name out of this result.
        contentName = null
        return try {
            val model = LoganSquare
                .parse(json, QrContentJsonModel::class.java)
            // A missing page, or any page other than 1, stores the content; only page 1 builds an
            // Onyx measurement, and nothing is inserted in that case.
            if (model.page == null || model.page != 1) {
                insertScannedContent(model)
            } else {
                QrJsonScanResult(0, 0, null, mapJsonToNeoHealthOnyxMeasurement(model))
            }
        } catch (exception: Exception) {
            // Parse errors and any exception thrown later, such as the non-null assertions in
            // mapJsonToActivities, end up here and produce a result with zero counts and no name
            // or measurement.
            Logger.recordException(exception)
            QrJsonScanResult(0, 0, null, null)
        }
    }

    /**
     * A null or empty activity list still runs InsertActivities, with an empty list, and returns
     * whatever count it reports.
     */
    suspend fun insertActivities(json: QrContentJsonModel): Int {
        val jsonActivities = json.activities
        val activities = arrayListOf<Activity>()

        if (!jsonActivities.isNullOrEmpty()) {
            val userId = userDetails.activeUserId
            val now = Timestamp.Factory.now()
            // The order lookup only happens when there is something to insert; new activities are
            // then numbered consecutively from this value.
            val newOrder = activityRepository.findNextOrderForDayAsync(userId, now)
            activities.addAll(mapJsonToActivities(jsonActivities.toMutableList(), newOrder))
        }

        return InsertActivities(activities).executeSuspend()
    }

    /**
     * One analytics event is sent per metric before the insert runs, so events are sent even if
     * bodyMetricDataMapper.insertAll throws afterwards.
     */
    suspend fun insertBodymetrics(json: QrContentJsonModel): Int {
        val bodyMetrics = getBodyMetricsFromJson(json)

        for (bodyMetric in bodyMetrics) {
            val properties = AnalyticsParameterBuilder().apply {
                putParameter(
                        AnalyticsParameterEvent.CONTENT_NAME,
                        bodyMetric.type
                )
                putParameter(
                        AnalyticsParameterEvent.SOURCE,
                        "qr_scanner"
                )
            }
            analyticsInteractor.trackActionWithParameters(
                    AnalyticsEvent.ACTION_ADD_BODY_METRIC_MEASUREMENT,
                    properties
            )
        }

        return bodyMetricDataMapper.insertAll(bodyMetrics)
    }

    /**
     * Activities are inserted before body metrics, and contentName comes only from the body metric
     * pass, so the reported name is that of the first body metric even when activities were stored
     * too.
     */
    suspend fun insertScannedContent(json: QrContentJsonModel): QrJsonScanResult {
        val insertedActivities = insertActivities(json)
        val insertedBodyMetrics = insertBodymetrics(json)
        return QrJsonScanResult(
            insertedActivities,
            insertedBodyMetrics,
            contentName,
            null
        )
    }

    /**
     * Items with a null id are skipped and use up no order number. Each remaining id must match a
     * stored activity definition, because a missing one throws at the non-null assertion and
     * aborts the whole scan.
     */
    suspend fun mapJsonToActivities(
        jsonActivities: MutableList<QrCodeContentActivityJsonModel>,
        newOrder: Int
    ): MutableList<Activity> {
        var order = newOrder
        val activities = arrayListOf<Activity>()

        for (item in jsonActivities) {
            if (item.id == null) continue

            val activityDefinition =
                activityDefinitionRepository.findByRemoteIdAsync(
                    item.id!!
                )!!

            // These defaults stand for absent fields: zero duration, zero speed, no sets, REPS and
            // zero distance in the user's unit.
            var duration = Duration(0, TimeUnit.SECONDS)
            var speed = Speed(0f, speedUnit)
            var strengthSets = arrayListOf<StrengthSet>()
            var setType = SetType.REPS
            var distance = Distance(0f, userDetails.distanceUnit)

            if (item.duration != null) duration = Duration(item.duration!!, TimeUnit.SECONDS)
            val calories = item.calories ?: 0

            if (item.distance != null) {
                val old = DistanceUnit.KM
                // Only the exact string "mi" means miles; a missing or any other unit is read as
                // kilometres.
                val new = if (item.distanceUnit != null && item.distanceUnit == "mi") {
                    DistanceUnit.MILES
                } else {
                    old
                }

                var float = item.distance!!

                // The conversion only runs when the scanned unit differs from the user's unit, and
                // the Distance takes the user's unit.
                if (new != userDetails.distanceUnit) {
                    // A km value for a miles user goes through convertKmToMiles. A miles value for
                    // a km user is scaled, e.g. 5 mi gives 5 × 1.60934 = 8.0467 km.
                    if (new == old) {
                        float = distanceConverter.convertKmToMiles(float)
                    } else if (new == DistanceUnit.MILES) {
                        // miles to kilometres
                        float = float.absoluteValue * 1.60934f
                    }
                }
                distance = Distance(float, userDetails.distanceUnit)

                // Speed is the distance per hour of duration, e.g. 1800 s gives 0.5 h, so a
                // distance of 5 gives 10. With no duration, hour is 0 and the float division
                // yields Infinity, or NaN for a zero distance.
                val hour = duration.totalSeconds.toFloat() / 3600
                val value = distance.value / hour
                speed = Speed(value, speedUnit)
            }

            if (item.sets != null) {
                val old = WeightUnit.KG
                strengthSets = arrayListOf()
                // A setsTotal of at least 1 switches every set of this item to SECONDS; otherwise
                // the sets stay REPS.
                if ((item.setsTotal ?: 0) >= 1) setType = SetType.SECONDS

                // Only the exact string "lbs" selects pounds; any other or missing unit is read as
                // KG.
                if (item.weightUnit == "lbs") {
                    buildStrengthSets(item, WeightUnit.LBS, setType, strengthSets)
                } else {
                    buildStrengthSets(item, old, setType, strengthSets)
                }
            }

            val activity = activityFactory.createActivity(
                    item.id!!,
                    duration,
                    calories,
                    speed,
                    distance,
                    order,
                    strengthSets,
                    setType,
                    activityDefinition,
                    false
            )

            // Incrementing after each created activity gives consecutive order values across the
            // batch.
            order += 1
            activities.add(activity)
        }
        return activities
    }

    /**
     * Appends one StrengthSet per entry of sets, and takes its weight from the same index in
     * weights, in the scanned unit old, converted to the user's weight unit. For example, sets
     * [10, 8, 6] with weights [20, 25] give the third set a weight of 0.
     */
    private fun buildStrengthSets(
        item: QrCodeContentActivityJsonModel,
        old: WeightUnit,
        setType: SetType,
        strengthSets: ArrayList<StrengthSet>
    ) {
        var set = 0
        item.sets?.forEach {
            var weight = Weight(0f, old)
            if (item.weights != null && set < item.weights!!.size) {
                weight = Weight(item.weights!![set].toFloat(), old)
            }
            val convertedWeight = userDetails.convertWeightToUnit(weight)
            val strengthSet = StrengthSet(it, convertedWeight, setType, 30)

            set += 1
            strengthSets.add(strengthSet)
        }
    }

    /**
     * Reuses getBodyMetricsFromJson, so values with a unit are already metric, and contentName is
     * set as a side effect. Types not listed below are ignored; if a type repeats, the later value
     * wins; and an absent type leaves its field at 0.
     */
    suspend fun mapJsonToNeoHealthOnyxMeasurement(json: QrContentJsonModel): NeoHealthOnyxMeasurement {
        val bodyMetrics = getBodyMetricsFromJson(json)

        val weightUnit = userDetails.weightUnit
        // Mass fields take the user's weight unit, the unit system convertToMetric converts the
        // values to.
        var weight = Weight(0f, weightUnit)
        var fat = 0f
        var fatMass = Weight(0f, weightUnit)
        var fatFreeMass = Weight(0f, weightUnit)
        var bonemassPercent = 0f
        var bonemass = Weight(0f, weightUnit)
        var musclePercent = 0f
        var muscleMass = Weight(0f, weightUnit)
        var visceral = 0
        var bodyWater = 0f
        var bmr = 0

        bodyMetrics.forEach {
            // Mass types change the amount of the Weight objects in place, while percentages stay
            // plain floats. visceral and daily_calorie_advice are rounded to Int, e.g. 9.5 becomes
            // 10, and daily_calorie_advice is stored as bmr.
            when (it.type) {
                "musclemass" -> muscleMass.amount = it.value
                "weight" -> weight.amount = it.value
                "muscle_perc" -> musclePercent = it.value
                "bonemass_percent" -> bonemassPercent = it.value
                "fat_free_mass" -> fatFreeMass.amount = it.value
                "fat" -> fat = it.value
                "fat_mass" -> fatMass.amount = it.value
                "bodywater" -> bodyWater = it.value
                "visceral" -> visceral = it.value.roundToInt()
                "daily_calorie_advice" -> bmr = it.value.roundToInt()
                "bonemass" -> bonemass.amount = it.value
            }
        }

        return NeoHealthOnyxMeasurement(
            null,
            weight,
            fat,
            fatMass,
            fatFreeMass,
            bonemassPercent,
            bonemass,
            musclePercent,
            muscleMass,
            visceral,
            bodyWater,
            bmr)
    }
}
