/*
 * Checks the BMI calculation and the zone lookup. The interactor's calculate-and-check call and
 * the zone enum's fromValue are plain functions with no shared state, so each assertion stands
 * alone.
 */
package velrato.android.features.progress.domain.bmi

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import velrato.android.common.data.unit.Height
import velrato.android.common.data.unit.HeightUnit
import velrato.android.common.data.unit.Weight
import velrato.android.common.data.unit.WeightUnit
import velrato.android.features.progress.domain.bmi.BmiInteractor.BmiInfo.BmiZone

/** The BMI shown with body composition: from a weight in either unit and a height, and its zone. */
class BmiInteractorTest {

    private val bmi = BmiInteractor()

    @Test
    fun bmiIsKilogramsOverSquaredMetresWhateverTheWeightUnit() {
        // 80 kg over 1.80 m squared is 80 / 3.24 = 24.69, which falls in the normal zone.
        val info = bmi.calculateAndCheckBmiOutput(Weight(80f, WeightUnit.KG), Height(180, HeightUnit.CM))!!
        assertEquals(24.69f, info.bmi, 0.01f)
        assertEquals(BmiZone.NORMAL, info.zone)
        // 176.4 lb is about 80 kg, so the pound weight is converted before dividing and gives the
        // same 24.69.
        assertEquals(24.69f, bmi.calculateAndCheckBmiOutput(Weight(176.4f, WeightUnit.LBS), Height(180, HeightUnit.CM))!!.bmi, 0.01f)
        // A zero height yields null rather than a division result.
        assertNull(bmi.calculateAndCheckBmiOutput(Weight(80f, WeightUnit.KG), Height(0, HeightUnit.CM)))
    }

    @Test
    fun zonesStartAtTheirLowerBoundAndEndBelowTheNext() {
        // 18.5 starts normal and 25 starts overweight, so a value just below a bound stays in the
        // lower zone.
        assertEquals(BmiZone.UNDERWEIGHT, BmiZone.fromValue(18.49f))
        assertEquals(BmiZone.NORMAL, BmiZone.fromValue(18.5f))
        assertEquals(BmiZone.OVERWEIGHT, BmiZone.fromValue(25f))
        assertEquals(BmiZone.OBESE, BmiZone.fromValue(34.9f))
        assertEquals(BmiZone.EXTREMELY_OBESE, BmiZone.fromValue(42f))
    }
}
