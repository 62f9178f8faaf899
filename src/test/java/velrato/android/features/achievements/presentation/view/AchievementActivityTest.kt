package velrato.android.features.achievements.presentation.view

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkManagerImpl
import backendstub.BackendStub
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import velrato.android.common.VelratoAppBase
import java.io.File

/** The achievements screen: opening it syncs the member's achievements from the server and shows them in its grid. */
@RunWith(RobolectricTestRunner::class)
class AchievementActivityTest {

    private lateinit var backend: BackendStub

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun opensEmptyAndShowsTheSyncedAchievements() {
        // The stand-in's seed plus one achievement definition and the member's instance of it.
        val seed = JsonParser.parseString(File("stubs/backendstub/seed.json").readText()).asJsonObject
        seed.getAsJsonObject("collections").add("achievement/definition", JsonParser.parseString(
            """[{"id":"5","name":"First run","url_id":"first-run","thumb":"","hidden":0,"points":10,"type":"run","achieved_message":"Well done","hint":"Run once"}]"""))
        seed.getAsJsonObject("collections").add("achievement/instance", JsonParser.parseString(
            """[{"id":"5","ach_id":5,"deleted":0,"progress":100,"timestamp_achieved":1700000000}]"""))
        val seedFile = File.createTempFile("seed", ".json").apply { deleteOnExit(); writeText(seed.toString()) }
        backend = BackendStub.start(0, seedFile.path)
        System.setProperty("backend.url", backend.baseUrl())

        val app = RuntimeEnvironment.getApplication()
        VelratoAppBase.prefs.putInt(1, "profile.userid")
        VelratoAppBase.prefs.putString("profile.email", "member@example.com")
        VelratoAppBase.prefs.putEncryptedString("profile.password", "harbour-member")
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // WorkManager runs work at once only in the app's default process; each test gets its own WorkManager.
        app.applicationInfo.processName = app.packageName
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)

        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }
        val controller = Robolectric.buildActivity(AchievementActivity::class.java).create()
        ShadowLooper.idleMainLooper()
        val grid = controller.get().findViewById<RecyclerView>(velrato.android.virtuagym.pro.jongpersonaltraining.R.id.grid)!!
        assertEquals(0, grid.adapter!!.itemCount)
        controller.start().resume()
        repeat(100) { if (grid.adapter!!.itemCount == 0) { Thread.sleep(50); ShadowLooper.idleMainLooper() } }
        assertEquals(1, grid.adapter!!.itemCount)
    }
}
