/*
 * The constructor sets up everything a member screen test needs. It starts a BackendStub server
 * and puts its address in the backend.url system property. It sets up Picasso, reports a network
 * with internet, resets WorkManager for this test's Application and writes the sign-in keys into
 * VelratoAppBase.prefs. Tests then act as other members through call, which sends
 * Basic-authenticated requests straight to the server, and wait for asynchronous results with
 * await. stop must end each test, in finally or @After, to shut the server down and clear the
 * property.
 */
package velrato.android.virtuagym.presentation.screen.userlist

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.impl.WorkManagerImpl
import backendstub.BackendStub
import com.google.gson.JsonParser
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.prefs.VelratoPrefs
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64

/**
 * The set-up of the member screens' tests: the backend stand-in (from [seedFile], else its seed), a network,
 * WorkManager, and a member of the seed's club logged in (Basic auth) as the app stores it: a new member
 * [name], or with [SEED] the seed's own member and its data ([COACH]: the seed's coach). Other people act through the stand-in's API.
 */
class LoggedInMember(name: String = "newcomer", seedFile: String? = null) {
    /**
     * Started with port 0 and seedFile, where null means the server's own seed; baseUrl() gives
     * the address it ended up on.
     */
    val backend: BackendStub = BackendStub.start(0, seedFile)
    /**
     * Set in init: read from the server for SEED or COACH, or returned by addUser for any other
     * name.
     */
    val id: Long

    init {
        // Set before any screen is built; stop clears it again.
        System.setProperty("backend.url", backend.baseUrl())
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Gives the active network the internet capability, so connectivity checks report the
        // device as online.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // WorkManager runs work at once only in the app's default process (named after the package),
        // and each test's Application gets its own WorkManager.
        val app = RuntimeEnvironment.getApplication()
        app.applicationInfo.processName = app.packageName
        // sDefaultInstance is private and static, so it is cleared by reflection with a null
        // target; the next lookup then builds a WorkManager for this Application instead of
        // reusing the last one.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        // Also drops any delegate a previous test left behind.
        WorkManagerImpl.setDelegate(null)
        // SEED and COACH already exist, so the id is read from result.id of user/current, called
        // as that account; any other name is added as a new user with its e-mail and password.
        id = if (name == SEED || name == COACH) JsonParser.parseString(call(name, "GET", "user/current")).asJsonObject["result"].asJsonObject["id"].asLong
            else backend.addUser("$name@example.com", password(name))
        // Writes the sign-in as the app keeps it: the id, the plain e-mail, the encrypted password
        // and the Basic auth type.
        VelratoAppBase.prefs.putInt(id.toInt(), "profile.userid")
        VelratoAppBase.prefs.putString("profile.email", "$name@example.com")
        VelratoAppBase.prefs.putEncryptedString("profile.password", password(name))
        VelratoAppBase.prefs.putString("profile.authtype", VelratoPrefs.AUTH_TYPE_BASIC)
    }

    /** Another member of the club; returns the id. */
    fun other(name: String): Long = backend.addUser("$name@example.com", "$name-pw")

    /**
     * SEED uses the seed's fixed password; every other name, COACH included, uses name-pw, which
     * matches what other and the init branch create.
     */
    private fun password(name: String) = if (name == SEED) "harbour-member" else "$name-pw"

    /** A call to the monolith API (/api/v0/[path]) as [name] (a member made by [other], the logged-in one, or [SEED]). */
    fun call(name: String, method: String, path: String, body: String? = null): String {
        // Each call opens its own connection under /api/v0/ on the server.
        val c = URL(backend.baseUrl() + "/api/v0/" + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        // The Basic credentials are the name's e-mail and its password joined by a colon and
        // Base64-encoded.
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("$name@example.com:${password(name)}".toByteArray()))
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            // The body is written and the stream closed before the response is read.
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        // For an error status, HttpURLConnection's inputStream throws, so a refused call fails the
        // test instead of returning text.
        return c.inputStream.bufferedReader().readText()
    }

    /** Runs the main looper until [done] holds (at most 10 s). */
    fun await(what: String, done: () -> Boolean) {
        // The deadline is 10 s of wall-clock time from the start of the wait.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            // The deadline is only checked while done is false, so a condition that already holds
            // returns at once; once it passes, check throws with what as its message.
            check(System.currentTimeMillis() < end) { what }
            ShadowLooper.idleMainLooper()
            // The 20 ms pause gives background threads time to move between polls.
            Thread.sleep(20)
        }
    }

    fun stop() {
        // Shuts the server down before clearing the property that points at it.
        backend.stop()
        System.clearProperty("backend.url")
    }

    companion object {
        /** The seed's member (member@example.com, in club 101 and group 1). */
        const val SEED = "member"
        /** The seed's coach of club 101 (coach@example.com, coach_club_ids). */
        const val COACH = "coach"
    }
}
