/*
 * Checks the check-in code the presenter builds by decrypting it the way the club's scanner would
 * and reading the JSON inside. presenter() seeds shared preferences with a primary club, both
 * member ids and a server time offset. It then wires a presenter to a stub view whose
 * isClubCheckIn answer picks the kind of code. scan() strips the prefix, splits off the IV and
 * decrypts with a key derived from a club id. Each test builds a fresh presenter, so the
 * preferences are rewritten before every run.
 */
package velrato.android.qr_code_check_in.presentation.screen.presenter

import android.app.Application
import android.util.Base64
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.encryption.CryptLib
import velrato.android.common.domain.prefs.VelratoPrefs
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** The member's check-in QR code that the club's scanner reads: the member ids and time, encrypted with the club's key. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QrCodeGeneratorPresenterTest {

    private fun presenter(clubCheckIn: Boolean): QrCodeGeneratorPresenter {
        // A new VelratoPrefs wraps the same preferences file each time. commit() below writes
        // synchronously, so the presenter sees the values as soon as it reads them.
        VelratoAppBase.prefs = VelratoPrefs(RuntimeEnvironment.getApplication().getSharedPreferences("VirtuaGym.prefs", 0))
        VelratoAppBase.prefs.sharedPreferences.edit()
            .putLong("profile.primary_club", 12)
            .putString("member.external_member_id", "EXT-9").putLong("member.member_id", 88)
            .putLong("device_server_time_offset_seconds", 30).commit()
        return QrCodeGeneratorPresenter().apply {
            userDetails = UserDetails()
            cryptLib = CryptLib()
            view = object : QrCodeGeneratorPresenter.View {
                override fun showQrCode(qrCodeData: String) {}
                override fun showLoader() {}
                override fun hideLoader() {}
                override fun showMessage(text: String) {}
                // Any error the presenter reports fails the test at once, rather than surfacing
                // later as a null code.
                override fun showError(errorMessage: String) = throw AssertionError(errorMessage)
                override fun hideQrCode() {}
                override fun isClubCheckIn() = clubCheckIn
                override fun setQrCodeSize(size: Int?) {}
            }
        }
    }

    /** What the club's scanner reads back with the key the club id gives. */
    private fun scan(code: String, clubId: Long): JSONObject {
        assertTrue(code.startsWith("vg_checkin_qr="))
        val bytes = Base64.decode(code.removePrefix("vg_checkin_qr="), Base64.NO_WRAP)
        // The key is the SHA-256 digest of the decimal text of this expression. For club 12 that
        // is 77 × 754 × 12 + 9476221 = 10172917.
        val key = MessageDigest.getInstance("SHA-256").digest(((65 + clubId) * 754 * clubId + 9476221).toString().toByteArray())
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // The first 16 bytes of the decoded payload are the IV, and the rest is the ciphertext.
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(bytes.copyOf(16)))
        return JSONObject(String(cipher.doFinal(bytes.copyOfRange(16, bytes.size))))
    }

    @Test
    fun clubCheckInCodeCarriesTheMemberIdsAndServerTime() {
        // The stored offset of 30 seconds is expected to be subtracted from the device clock. The
        // 5 s upper margin allows for the time the call takes.
        val before = System.currentTimeMillis() / 1000 - 30
        val content = scan(presenter(clubCheckIn = true).generateVirtuagymQrCode()!!, 12)
        assertEquals(88L, content.getLong("vg_member_id"))
        // In a club check-in, club_member_id holds the numeric member id as text, not the external
        // id.
        assertEquals("88", content.getString("club_member_id"))
        assertTrue(content.getLong("timestamp") in before..before + 5)
    }

    @Test
    fun otherCheckInsUseTheExternalMemberIdAndTheSuperclubsKey() {
        val presenter = presenter(clubCheckIn = false)
        // The superclub id is written after the presenter is built, so this relies on it being
        // read when the code is generated. The key then comes from club 3, not from the primary
        // club 12.
        VelratoAppBase.prefs.sharedPreferences.edit().putLong("primary_club.superclub_id", 3).commit()
        assertEquals("EXT-9", scan(presenter.generateVirtuagymQrCode()!!, 3).getString("club_member_id"))
    }
}
