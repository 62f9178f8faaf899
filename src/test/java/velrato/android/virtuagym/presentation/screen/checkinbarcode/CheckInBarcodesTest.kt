/*
 * Drives the check-in barcode flow end to end under Robolectric. The create screen is filled and
 * submitted, and the test polls until it finishes. The intent it started is then replayed into the
 * barcodes screen, which must list the saved code. A second case pauses and resumes the create
 * screen before submitting, and a third submits with no id and expects a field error and no
 * navigation. Each wait allows for results that arrive after the click has returned.
 */
package velrato.android.virtuagym.presentation.screen.checkinbarcode

import android.widget.Button
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import velrato.android.virtuagym.presentation.screen.checkinbarcode.create.view.CheckInCheckInBarcodeCreateActivity
import velrato.android.virtuagym.presentation.screen.checkinbarcode.show.view.CheckInBarcodesActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** Check-in codes: add a barcode, then the barcodes screen shows it (real Application, database, navigator). */
@RunWith(RobolectricTestRunner::class)
class CheckInBarcodesTest {

    /**
     * Polls the condition, draining queued main-thread tasks and sleeping 20 ms between checks, so
     * results posted back from other threads get delivered; fails with the given description once
     * 10 seconds pass without the condition holding.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun anAddedBarcodeIsShownOnTheBarcodesScreen() {
        val create = Robolectric.buildActivity(CheckInCheckInBarcodeCreateActivity::class.java).setup().get()
        create.findViewById<TextView>(R.id.barcode_id)!!.setText("MEMBER-42")
        create.findViewById<TextView>(R.id.barcode_name)!!.setText("Harbour card")
        create.findViewById<Button>(R.id.button)!!.performClick()
        // The create screen finishing is the sign that the save completed and navigation was
        // started.
        waitFor("the barcodes screen") { create.isFinishing }
        val next = shadowOf(create).nextStartedActivity
        assertEquals(CheckInBarcodesActivity::class.java.name, next.component!!.className)

        // Building the barcodes screen from the captured intent gives it the same extras the app
        // passed.
        val show = Robolectric.buildActivity(CheckInBarcodesActivity::class.java, next).setup().get()
        // The adapter fills after setup, so the assertions wait for the first item.
        waitFor("the barcode page") { show.adapter.items.isNotEmpty() }
        val shown = show.presenter.checkInBarcodeGetInteractor
        // Reads the value through the presenter's interactor rather than the row's text, so the
        // stored data itself is checked.
        assertEquals("MEMBER-42", shown.getBarcodeAtIndex(0)!!.value)
        assertEquals(1, show.adapter.items.size)
    }

    /** Leaving the screen and coming back before saving (e.g. to look the code up elsewhere) still saves the barcode. */
    @Test
    fun aBarcodeAddedAfterLeavingAndComingBackIsSaved() {
        // The pause and resume before any input go through the lifecycle path of leaving and
        // re-entering the screen; the name stays empty, so saving is expected with only the id
        // filled.
        val create = Robolectric.buildActivity(CheckInCheckInBarcodeCreateActivity::class.java).setup().pause().resume().get()
        create.findViewById<TextView>(R.id.barcode_id)!!.setText("MEMBER-42")
        create.findViewById<Button>(R.id.button)!!.performClick()
        waitFor("the barcodes screen") { create.isFinishing }
        assertEquals(CheckInBarcodesActivity::class.java.name, shadowOf(create).nextStartedActivity.component!!.className)
    }

    /** An empty id can't be a barcode: the id field shows the error and nothing is saved. */
    @Test
    fun anEmptyIdShowsTheIdError() {
        val create = Robolectric.buildActivity(CheckInCheckInBarcodeCreateActivity::class.java).setup().get()
        create.findViewById<Button>(R.id.button)!!.performClick()
        // One idle pass is all the validation gets, and the error text is compared exactly.
        ShadowLooper.idleMainLooper()
        assertEquals("Found empty contents", create.findViewById<TextView>(R.id.barcode_id)!!.error?.toString())
        assertEquals(null, shadowOf(create).nextStartedActivity)
    }
}
