/*
 * Checks how stored body metric values and units are turned into the user's weight and length
 * systems, which are read from two boolean preferences. Each test first writes those preferences.
 * It then asks the converter to convert a stored metric for display, to name the display unit, or
 * to convert an entered value. Switching systems in the middle of a test changes the next result,
 * so the converter takes the systems from the preferences on each call. Its user details and
 * distance converter are assigned by hand because no injection runs here.
 */
package velrato.android.features.progress.domain.model.bodymetric

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.DistanceConverter
import velrato.android.common.domain.prefs.VelratoPrefs
import velrato.android.common.presentation.widget.picker.Increment
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition.UnitType

/** Stored body metric values shown in the user's unit system (the preferences "profile.*_uses_metric"). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BodyMetricUnitSystemConverterTest {

    private val converter = BodyMetricUnitSystemConverter()

    @Before
    fun setUp() {
        // The global preferences get a real SharedPreferences file before any conversion, since
        // the converter's choice of unit comes from them.
        VelratoAppBase.prefs = VelratoPrefs(RuntimeEnvironment.getApplication().getSharedPreferences("VirtuaGym.prefs", 0))
        converter.userDetails = UserDetails()
        converter.distanceConverter = DistanceConverter()
    }

    /**
     * commit() writes synchronously, so the next conversion already sees the chosen systems.
     */
    private fun units(metricWeight: Boolean, metricLength: Boolean) = VelratoAppBase.prefs.sharedPreferences.edit()
        .putBoolean("profile.weight_uses_metric", metricWeight)
        .putBoolean("profile.length_uses_metric", metricLength).commit()

    /**
     * Only the unit type and the metric and imperial unit names vary between definitions; the
     * constructor's other arguments are held fixed.
     */
    private fun definition(type: UnitType, metric: String, imperial: String) =
        BodyMetricDefinition("m", "M", type, metric, imperial, 0, 0f, 0f, 500f, Increment.create(0.1f), false, false)

    /**
     * Wraps the value in a body metric stored in the given unit and returns what the converter
     * shows for it under the definition.
     */
    private fun shown(value: Float, unit: String, definition: BodyMetricDefinition) =
        converter.convertValue(BodyMetric(null, null, 1, "m", value, Timestamp.now(), unit, Timestamp.now(), false, false), definition)

    private val weight = definition(UnitType.WEIGHT, "kg", "lbs")
    private val length = definition(UnitType.LENGTH, "cm", "inch")

    @Test
    fun weightFollowsTheUsersSystem() {
        units(metricWeight = true, metricLength = true)
        // 176.4 lb shown to a metric user becomes 80.0 kg; a value already in kg passes through
        // unchanged.
        assertEquals(80.0f, shown(176.4f, "lbs", weight), 0.001f)
        assertEquals(80.0f, shown(80f, "kg", weight), 0.001f)
        assertEquals("kg", converter.getDisplayUnit(weight))
        units(metricWeight = false, metricLength = true)
        // The reverse case: 80 kg shown to an imperial user becomes 176.4 lbs, and the display
        // unit switches to the definition's imperial name.
        assertEquals(176.4f, shown(80f, "kg", weight), 0.001f)
        assertEquals("lbs", converter.getDisplayUnit(weight))
    }

    @Test
    fun lengthAndDistanceFollowTheUsersSystem() {
        units(metricWeight = true, metricLength = true)
        // A length definition also accepts distance units: 10 inch becomes 25.4 cm and 10 miles
        // becomes 16.09 km.
        assertEquals(25.4f, shown(10f, "inch", length), 0.01f)
        assertEquals(16.09f, shown(10f, "miles", length), 0.01f)
        units(metricWeight = true, metricLength = false)
        // In the imperial length system 25.4 cm shows as 10 inch and 10 km as 6.21 miles.
        assertEquals(10f, shown(25.4f, "cm", length), 0.01f)
        assertEquals(6.21f, shown(10f, "km", length), 0.01f)
        assertEquals("inch", converter.getDisplayUnit(length))
    }

    @Test
    fun otherUnitTypesStayMetric() {
        // Both systems are imperial here, yet the dimensionless and duration types keep their
        // metric value and unit.
        units(metricWeight = false, metricLength = false)
        val fat = definition(UnitType.DIMENSION_LESS, "%", "%")
        assertEquals(21.5f, shown(21.5f, "%", fat), 0f)
        assertEquals("sec", converter.getDisplayUnit(definition(UnitType.DURATION, "sec", "min")))
    }

    @Test
    fun enteredValuesAreBroughtIntoTheUsersSystem() {
        units(metricWeight = true, metricLength = true)
        // Despite its name, convertToMetric converts into the user's current system: with metric
        // preferences, lbs, inch and "mi" give 80, 25.4 and 16.09.
        assertEquals(80.0f, converter.convertToMetric(176.4f, "lbs"), 0.001f)
        assertEquals(25.4f, converter.convertToMetric(10f, "inch"), 0.01f)
        assertEquals(16.09f, converter.convertToMetric(10f, "mi"), 0.01f)
        units(metricWeight = false, metricLength = false)
        // With imperial preferences, 80 kg becomes 176.4, a value in "mls" comes back unchanged,
        // and an empty unit leaves the value as entered.
        assertEquals(176.4f, converter.convertToMetric(80f, "kg"), 0.001f)
        assertEquals(10f, converter.convertToMetric(10f, "mls"), 0f)
        assertEquals(7f, converter.convertToMetric(7f, ""), 0f)
    }
}
