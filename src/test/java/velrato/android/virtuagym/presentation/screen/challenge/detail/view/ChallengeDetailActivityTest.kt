package velrato.android.virtuagym.presentation.screen.challenge.detail.view

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import backendstub.BackendStub
import com.squareup.picasso.PicassoProvider
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.prefs.VelratoPrefs
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64

/** Joining a challenge on its detail screen, through the real Application, injection and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChallengeDetailActivityTest {

    private lateinit var backend: BackendStub
    private var userId = 0L

    @Before
    fun setUp() {
        backend = BackendStub.start(0, null)
        System.setProperty("backend.url", backend.baseUrl())
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // A member who has joined no challenge yet.
        userId = backend.addUser("newcomer@example.com", "newcomer-pw")
        VelratoAppBase.prefs.putInt(userId.toInt(), "profile.userid")
        VelratoAppBase.prefs.putString("profile.email", "newcomer@example.com")
        VelratoAppBase.prefs.putEncryptedString("profile.password", "newcomer-pw")
        VelratoAppBase.prefs.putString("profile.authtype", VelratoPrefs.AUTH_TYPE_BASIC)
    }

    @After
    fun tearDown() = backend.stop()

    private fun joined(): String {
        val c = URL(backend.baseUrl() + "/api/v0/challenge/joined").openConnection() as HttpURLConnection
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("newcomer@example.com:newcomer-pw".toByteArray()))
        return c.inputStream.bufferedReader().readText()
    }

    @Test
    fun joiningPutsTheChallengeAmongTheMembersChallenges() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ChallengeDetailActivity::class.java).putExtra("extra_challenge_id", 1L)
        val activity = Robolectric.buildActivity(ChallengeDetailActivity::class.java, intent).setup().get()
        check(!joined().contains("\"challenge_id\":1"))
        // The screen loads the challenge from the server first (the join button shows after it).
        Thread.sleep(1000)
        ShadowLooper.idleMainLooper()
        activity.presenter.joinChallenge()
        val end = System.currentTimeMillis() + 10_000
        while (!joined().contains("\"challenge_id\":1")) {
            check(System.currentTimeMillis() < end) { "the challenge was not joined" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }
}
