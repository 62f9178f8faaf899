/*
 * Checks the QR scanner flow with the real Application: a back camera is registered in
 * Robolectric's camera service, the home opens the scanner through its deep link handler, and the
 * scanned link is handed back to the home as an activity result. Results are passed between the
 * separately built activities by hand, and the member helper's await polls until each step shows.
 */
package velrato.android.virtuagym.presentation.screen.scanner

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.net.Uri
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowLooper
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.view.ConnectionOverviewActivity
import velrato.android.virtuagym.presentation.screen.home.overview.view.HomeActivity
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember

/** The QR scanner from the home (real Application, injection, CameraX with its camera2 configuration). */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: CameraX starts its camera on threads of its own, which outlive the test.
@Config(instrumentedPackages = ["sandbox.scanner"])
class QrCaptureActivityTest {

    /**
     * A member on the seed backend. Here it serves for its await helper and is stopped after each
     * test.
     */
    private val member = LoggedInMember(LoggedInMember.SEED)

    @After
    fun tearDown() = member.stop()

    /** The scanner (its deep link) opens on this host; a decoded app link goes back to the home, which opens it. */
    @Test
    fun theScannerOpensAndTheHomeOpensAScannedLink() {
        // The host's camera: a back camera (Robolectric's camera service).
        val cameras = RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)
        // Without a registered back camera, CameraX would find no camera to start.
        val back = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(cameras).addCamera("0", back)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The scanner's own deep link, sent through the home's handler, starts the scanner for a
        // result.
        home.presenter.qrScannerResultHandler.deeplinkHandler.handleDeepLink(Uri.parse("sampleapp://app/fitness/qrscanner"), null)
        val scan = shadowOf(home).nextStartedActivityForResult
        // The scanner is built from the started intent so it gets what the home asked for.
        val scanner = Robolectric.buildActivity(QrCaptureActivity::class.java, scan.intent).setup().get()
        // Runs the scanner's posted startup work; if the scanner still is not finishing
        // afterwards, it stayed open.
        ShadowLooper.idleMainLooper()
        assertFalse(scanner.isFinishing)
        // Feeds a decoded app link to the presenter, as a camera scan would.
        scanner.presenter.parseQrCode("sampleapp://app/fitness/mydevices")
        member.await("the scan result") { scanner.isFinishing }
        // Robolectric does not deliver the result between these two built activities, so the
        // scanner's result code and intent are handed to the home here.
        shadowOf(home).receiveResult(scan.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        // Peeking leaves the started intent in place; the home opening the device connections
        // screen shows it handled the link.
        member.await("the scanned link opened") { shadowOf(home).peekNextStartedActivity()?.component?.className == ConnectionOverviewActivity::class.java.name }
    }
}
