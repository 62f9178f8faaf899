/*
 * Maps body metric values and unit labels between the metric and imperial systems, using separate
 * weight and length preferences from user details. Both the display unit and the stored-to-display
 * conversion depend on the definition's unit type, so only weight and length values change and
 * other types pass through unchanged. getValue resolves a definition first: height uses a fixed
 * inline definition and every other type comes from the repository. It then applies the same
 * conversion.
 */
package velrato.android.features.progress.domain.model.bodymetric

import velrato.android.common.data.unit.HeightUnit
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.DistanceConverter
import velrato.android.common.domain.conversion.LengthConverter
import velrato.android.common.domain.conversion.WeightConverter
import velrato.android.common.presentation.widget.picker.Increment
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionRepository
import java.util.Locale
import javax.inject.Inject

class BodyMetricUnitSystemConverter @Inject constructor() {

    @Inject
    lateinit var weightConverter: WeightConverter

    @Inject
    lateinit var distanceConverter: DistanceConverter

    @Inject
    lateinit var repository: BodyMetricDefinitionRepository

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * Weight and length each follow their own preference, while any other unit type always shows
     * the metric unit label.
     */
    fun getDisplayUnit(definition: BodyMetricDefinition): String {
        when (definition.unitType) {
            BodyMetricDefinition.UnitType.WEIGHT -> return if (userDetails.isWeightMetric()) {
                definition.unitMetric
            } else {
                definition.unitImperial
            }
            BodyMetricDefinition.UnitType.LENGTH -> return if (userDetails.isLengthMetric()) {
                definition.unitMetric
            } else {
                definition.unitImperial
            }

            else -> return definition.unitMetric
        }
    }

    /**
     * Note: This method will convert the value from the stored value in the database to the display value
     */
    fun convertValue(bodyMetric: BodyMetric, definition: BodyMetricDefinition): Float {
        // Starts from the stored value and converts only when the stored unit belongs to the other
        // system, e.g. a stored 10 lbs shown to a metric-weight user becomes lbsToKg(10).
        var value = bodyMetric.value
        val unit = bodyMetric.unit
        when (definition.unitType) {
            BodyMetricDefinition.UnitType.WEIGHT -> {
                if (userDetails.isWeightMetric()) {
                    if (unit == "lbs") {
                        value = WeightConverter.lbsToKg(value)
                    }
                } else if (unit == "kg") {
                    // The converted pounds are rounded to the definition's increment format in the US
                    // locale, so the text always parses as a float.
                    value = String.format(
                        Locale.US,
                        definition.increment.format,
                        WeightConverter.kgToLbs(value)
                    ).replace(",", ".").toFloat()
                }
            }
            // Length covers the short units inch and cm as well as the distances miles and km; any
            // other unit label leaves the value unchanged.
            BodyMetricDefinition.UnitType.LENGTH -> {
                if (userDetails.isLengthMetric()) {
                    if (unit == "inch") {
                        value = LengthConverter.inchesToCm(value)
                    } else if (unit == "miles") {
                        value = distanceConverter.milesToKm(value)
                    }
                } else {
                    if (unit == "cm") {
                        value = LengthConverter.cmToInches(value)
                    } else if (unit == "km") {
                        value = distanceConverter.kmToMiles(value)
                    }
                }
            }
            else -> {
            }
        }
        return value
    }

    /**
     * Note: This method assumes that height is using inches or CM as units.
     */
    suspend fun getValue(metric: BodyMetric): Float {
        val definition: BodyMetricDefinition
        // Height uses an inline LENGTH definition, with the cm and inch initials as its metric and
        // imperial units, instead of a repository lookup.
        if (metric.type == "height") {
            definition = BodyMetricDefinition(
                "height",
                "Height",
                BodyMetricDefinition.UnitType.LENGTH,
                HeightUnit.CM.initial,
                HeightUnit.INCH.initial,
                0,
                175f,
                30f,
                250f,
                Increment.defaultIncrement(),
                false,
                false
            )
        } else {
            // A type missing from the repository throws instead of returning an unconverted value.
            definition = repository.getByType(metric.type)
                ?: throw IllegalArgumentException("No valid definition for bodyMetric type : " + metric.type)
        }
        return convertValue(metric, definition)
    }

    // Converts the value from the given unit to the user's preferred unit system.
    fun convertToMetric(value: Float, unit: String): Float {
        var valueInMetric = value
        // Three spellings of miles are accepted here, while convertValue recognizes only "miles".
        val milesStrings = listOf("miles", "mi", "mls")

        val isMetricWeight = userDetails.isWeightMetric()
        val isMetricLength = userDetails.isLengthMetric()

        // An empty unit returns the value as given. Each unit is checked against its preference
        // first, so a value already in the user's system is unchanged: 5 km stays 5 for a
        // metric-length user and becomes kmToMiles(5) for an imperial one.
        if (unit == "" || unit == "kg" && isMetricWeight) {
            valueInMetric = value
        } else if (unit == "kg") {
            valueInMetric = WeightConverter.kgToLbs(value)
        } else if (unit == "lbs" && !isMetricWeight) {
            valueInMetric = value
        } else if (unit == "lbs") {
            valueInMetric = WeightConverter.lbsToKg(value)
        } else if ((unit == "cm" || unit == "km") && isMetricLength) {
            valueInMetric = value
        } else if (unit == "cm") {
            valueInMetric = distanceConverter.cmToInches(value)
        } else if (unit == "km") {
            valueInMetric = distanceConverter.kmToMiles(value)
        } else if ((unit == "inch" || unit in milesStrings) && !isMetricLength) {
            valueInMetric = value
        } else if (unit == "inch") {
            valueInMetric = distanceConverter.inchesToCm(value)
        } else if (unit in milesStrings) {
            // Units not listed in any branch fall through and are returned unchanged.
            valueInMetric = distanceConverter.milesToKm(value)
        }
        return valueInMetric
    }
}
