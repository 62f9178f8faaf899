/*
 * Builds a selection button inside a 400 by 200 frame and titles it. For each selection value it
 * sets the value, invalidates the button and redraws the whole parent into a new bitmap. One test
 * selects once and expects a white title. The other goes selected, unselected, selected and
 * expects the root view to have a background tinted with the button's primary color.
 */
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

    /** A button with the title "Running", drawn in a parent after each of the given selections. */
    private fun drawnAfter(vararg selections: Boolean): BrandAwareFilledSelectionButton {
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val button = BrandAwareFilledSelectionButton(parent.context)
        parent.addView(button)
        button.setText("Running")
        // The raw sizes are UNSPECIFIED measure specs. The layout call gives the button real
        // bounds, so the draws reach it.
        parent.measure(400, 200); parent.layout(0, 0, 400, 200)
        selections.forEach {
            button.selected = it
            // The recoloring is only checked after a draw, so each selection change is followed by
            // an invalidate and a full redraw of the parent.
            button.invalidate()
            parent.draw(Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)))
        }
        return button
    }

    @Test
    fun selectingAndRedrawingShowsTheSelectedTextColor() {
        val button = drawnAfter(true)
        assertEquals(button.context.getColor(R.color.white), button.findViewById<TextView>(R.id.title).currentTextColor)
    }

    @Test
    fun selectingAgainAfterUnselectingFillsTheButtonWithThePrimaryColor() {
        // An unselected draw sits between the two selections, so the test checks that the fill is
        // present again afterwards and not only after the first selection.
        val button = drawnAfter(true, false, true)
        val root = button.findViewById<View>(R.id.root)
        assertNotNull("the fill", root.background)
        assertEquals(button.primaryColor.color, root.backgroundTintList!!.defaultColor)
    }
}
