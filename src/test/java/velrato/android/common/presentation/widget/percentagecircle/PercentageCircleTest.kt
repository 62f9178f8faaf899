/*
 * Builds the percentage circle widget from an attribute set holding two colours and a caption,
 * then checks what its cached child views show. setPercentage writes the number as given into the
 * title. After setDiameter, it also sets the fluid view's height to that percentage of the
 * diameter, capped at the diameter and set to zero when showFluid is off.
 */
package velrato.android.common.presentation.widget.percentagecircle

import android.app.Application
import android.widget.LinearLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** A widget inflating its layout from the packaged resources and binding the views it looks up. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PercentageCircleTest {

    private fun circle(): PercentageCircle {
        // Robolectric's attribute set stands in for XML attributes, so the widget reads its
        // colours and caption the way it would from a layout.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.circleColor, "#336699")
            .addAttribute(R.attr.fluidColor, "#66AAFF")
            .addAttribute(R.attr.circleCaption, "Water")
            .build()
        return PercentageCircle(RuntimeEnvironment.getApplication(), attrs)
    }

    @Test
    fun inflatesItsLayoutAndShowsCaptionAndPercentage() {
        val circle = circle()
        assertEquals("Water", circle.findCachedView<TextView>(R.id.caption)!!.text.toString())
        circle.setPercentage(42)
        assertEquals("42", circle.findCachedView<TextView>(R.id.title)!!.text.toString())
    }

    @Test
    fun fluidIsLimitedToTheCircleButTheTitleShowsTheRawValue() {
        val circle = circle()
        circle.setDiameter(200)
        // 150 % of a 200 diameter would be 300. The title still shows 150.
        circle.setPercentage(150)
        assertEquals("150", circle.findCachedView<TextView>(R.id.title)!!.text.toString())
        // The fluid height stops at the diameter.
        assertEquals(200, circle.findCachedView<LinearLayout>(R.id.fluid)!!.layoutParams.height)
        circle.setPercentage(25)
        // 25 % of 200 is 50.
        assertEquals(50, circle.findCachedView<LinearLayout>(R.id.fluid)!!.layoutParams.height)
        circle.showFluid = false
        circle.setPercentage(80)
        // With showFluid off the height is 0, whatever the percentage.
        assertEquals(0, circle.findCachedView<LinearLayout>(R.id.fluid)!!.layoutParams.height)
    }
}
