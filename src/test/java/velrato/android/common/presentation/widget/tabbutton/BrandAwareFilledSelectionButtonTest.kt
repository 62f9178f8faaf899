package velrato.android.common.presentation.widget.tabbutton

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** The selection button recolors itself when drawn after its selection changed. */
@RunWith(RobolectricTestRunner::class)
class BrandAwareFilledSelectionButtonTest {

    @Test
    fun selectingAndRedrawingShowsTheSelectedTextColor() {
        val context = RuntimeEnvironment.getApplication()
        val parent = FrameLayout(context)
        val button = BrandAwareFilledSelectionButton(context)
        parent.addView(button)
        button.setText("Running")
        parent.measure(400, 200); parent.layout(0, 0, 400, 200)

        button.selected = true
        button.invalidate()
        parent.draw(Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)))

        assertEquals(context.getColor(R.color.white), button.findViewById<TextView>(R.id.title).currentTextColor)
    }

    @Test
    fun selectingAgainAfterUnselectingFillsTheButtonWithThePrimaryColor() {
        val context = RuntimeEnvironment.getApplication()
        val parent = FrameLayout(context)
        val button = BrandAwareFilledSelectionButton(context)
        parent.addView(button)
        parent.measure(400, 200); parent.layout(0, 0, 400, 200)
        listOf(true, false, true).forEach {
            button.selected = it
            button.invalidate()
            parent.draw(Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)))
        }

        val root = button.findViewById<View>(R.id.root)
        assertNotNull("the fill", root.background)
        assertEquals(button.primaryColor.color, root.backgroundTintList!!.defaultColor)
    }
}
