/*
 * Builds a circular progress bar with the show-text attribute set and lays it out at 100 by 100
 * pixels. It draws the bar into a bitmap canvas and reads the first text draw that the shadow
 * canvas recorded. The label's text size must be below 100, the size of the circle.
 */
package velrato.android.common.presentation.widget.circularprogressbar

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** A progress circle declared with its percentage label in the layout. */
@RunWith(RobolectricTestRunner::class)
class CircularProgressBarTest {

    @Test
    fun thePercentageLabelIsSmallerThanTheCircle() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.progressShowText, "true").build()
        val bar = CircularProgressBar(RuntimeEnvironment.getApplication(), attrs)
        // The raw 100 values carry mode bits of zero, so they are UNSPECIFIED measure specs. The
        // layout call then fixes the bounds at 100 by 100 before drawing.
        bar.measure(100, 100); bar.layout(0, 0, 100, 100)
        val canvas = Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888))
        bar.draw(canvas)
        // Index 0 is the first text drawn. The lookup fails if the bar draws no text at all.
        val label = shadowOf(canvas).getDrawnTextEvent(0)
        assertTrue("text size ${label.paint.textSize}", label.paint.textSize < 100)
    }
}
