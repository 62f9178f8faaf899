/*
 * Starts the check-in screen with use_club_member_id set and checks the finished result: a bitmap
 * in the QR view, the view's width set from the screen width, and the loader hidden. The member's
 * ids and primary club are written to preferences before launch so that a code can be generated.
 */
package velrato.android.qr_code_check_in.presentation.screen.view

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import velrato.android.common.VelratoAppBase
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** The check-in screen: the member's club check-in QR code, sized to the screen, with the loader gone. */
@RunWith(RobolectricTestRunner::class)
class QrCodeGeneratorActivityTest {

    @Test
    fun showsTheMembersCheckInCode() {
        VelratoAppBase.prefs.sharedPreferences.edit()
            .putLong("profile.primary_club", 12)
            .putString("member.external_member_id", "EXT-9").putLong("member.member_id", 88).commit()
        val intent = Intent(RuntimeEnvironment.getApplication(), QrCodeGeneratorActivity::class.java)
            .putExtra("use_club_member_id", true)
        val controller = Robolectric.buildActivity(QrCodeGeneratorActivity::class.java, intent).setup()
        val activity = controller.get()
        val qr = activity.findViewById<ImageView>(R.id.qr_code)!!
        // The bitmap arrives asynchronously. This polls up to 40 times, 50 ms apart, running the
        // main looper each time, so it waits about 2 s at most.
        repeat(40) { if (qr.drawable == null) { Thread.sleep(50); ShadowLooper.idleMainLooper() } }
        assertTrue(qr.drawable is BitmapDrawable)
        // Division comes first, in integers: a 1080 px wide screen gives 10 × 80 = 800, not 864.
        assertEquals((activity.resources.displayMetrics.widthPixels / 100) * 80, qr.layoutParams.width)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loader)!!.visibility)
        controller.pause()
    }
}
