/*
 * Checks HeartRateBoxView and HeartRateZone. The box shows the latest positive bpm and tints each
 * of its five zone indicators with that zone's colour up to the current zone, and neutral grey
 * above it. Zones are bands of the user's maximum heart rate, and a band's end belongs to the next
 * zone. Colours are compared as PorterDuffColorFilter objects built the same way the view builds
 * them, so the assertions depend on those filters comparing equal by colour and mode.
 */
package velrato.android.features.heartrate.presentation.widget.heartratebox

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import velrato.android.features.heartrate.domain.model.HeartRateZone
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** The live heart-rate box: the bpm and the zone bar filled up to the current zone of the user's maximum (real Application: each bpm goes to crash reporting). */
@RunWith(RobolectricTestRunner::class)
class HeartRateBoxViewTest {

    private val context = RuntimeEnvironment.getApplication().apply {
        // The app theme is set on the context so the view's layout can resolve theme attributes
        // when it inflates.
        setTheme(R.style.Base_Theme_Virtuagym_Activity)
    }

    /**
     * Ordered from the lowest to the highest zone, matching the order of the expected colours.
     */
    private val indicators = listOf(R.id.heart_rate_indicator_easy, R.id.heart_rate_indicator_light,
        R.id.heart_rate_indicator_moderate, R.id.heart_rate_indicator_high, R.id.heart_rate_indicator_max)

    private fun color(id: Int) = PorterDuffColorFilter(ContextCompat.getColor(context, id), PorterDuff.Mode.SRC_ATOP)

    @Test
    fun showsTheBpmAndLightsTheZonesUpToTheCurrentOne() {
        // The zones are computed against this maximum, so it must be set before any bpm arrives.
        val box = HeartRateBoxView(context).apply { maxHeartRate = 190 }
        box.showActiveState(null)
        box.updateHeartRate(170)
        assertEquals("170", box.findViewById<TextView>(R.id.heart_rate_text_value)!!.text.toString())
        // 170 of 190 falls in HIGH, as the second test shows, so EASY through HIGH carry their own
        // colours and MAX stays grey.
        val lit = listOf(HeartRateZone.EASY, HeartRateZone.LIGHT, HeartRateZone.MODERATE, HeartRateZone.HIGH).map { color(it.colorResId) }
        assertEquals(lit + color(R.color.grey_neutral_300), indicators.map { box.findViewById<ImageView>(it)!!.colorFilter })

        // A zero reading leaves the last shown bpm in place but turns the indicators back to grey.
        box.updateHeartRate(0)
        assertEquals("170", box.findViewById<TextView>(R.id.heart_rate_text_value)!!.text.toString())
        assertEquals(color(R.color.grey_neutral_300), box.findViewById<ImageView>(R.id.heart_rate_indicator_easy)!!.colorFilter)
    }

    @Test
    fun zonesAreBandsOfTheMaximumReachedOnlyOnceFullyCrossed() {
        // 114 is 60 % of 190, the start of LIGHT, so 113 is still EASY.
        assertEquals(HeartRateZone.EASY, HeartRateZone.ofHeartRate(113, 190))
        assertEquals(HeartRateZone.LIGHT, HeartRateZone.ofHeartRate(114, 190))
        // 170 is still below the end of HIGH at 171.
        assertEquals(HeartRateZone.HIGH, HeartRateZone.ofHeartRate(170, 190))
        // 171 is the end of HIGH, which counts as MAX once fully crossed.
        assertEquals(HeartRateZone.MAX, HeartRateZone.ofHeartRate(171, 190))
        // Readings above the maximum stay in MAX.
        assertEquals(HeartRateZone.MAX, HeartRateZone.ofHeartRate(230, 190))
        // HIGH spans 80 % to 90 % of 190: 0.8 × 190 = 152 and 0.9 × 190 = 171.
        assertEquals(152 to 171, HeartRateZone.HIGH.getRangeStartBPM(190) to HeartRateZone.HIGH.getRangeEndBPM(190))
    }
}
