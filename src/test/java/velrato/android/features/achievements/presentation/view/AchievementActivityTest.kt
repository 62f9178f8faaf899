/*
 * Adds one achievement definition and the member's earned instance of it to the backend's seed,
 * and logs the member in against that backend. It then checks that the achievements grid is empty
 * right after create and holds one item once the activity resumes. The seed is the stub's seed
 * file with two collections added, written to a temporary file that LoggedInMember starts from.
 */
package velrato.android.features.achievements.presentation.view

import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember
import java.io.File

/** The achievements screen: opening it syncs the member's achievements from the server and shows them in its grid. */
@RunWith(RobolectricTestRunner::class)
class AchievementActivityTest {

    private lateinit var member: LoggedInMember

    @After
    fun tearDown() = member.stop()

    @Test
    fun opensEmptyAndShowsTheSyncedAchievements() {
        // The stand-in's seed plus one achievement definition and the member's instance of it.
        val seed = JsonParser.parseString(File("stubs/backendstub/seed.json").readText()).asJsonObject
        // The instance's ach_id 5 points at the definition's id "5".
        seed.getAsJsonObject("collections").add("achievement/definition", JsonParser.parseString(
            """[{"id":"5","name":"First run","url_id":"first-run","thumb":"","hidden":0,"points":10,"type":"run","achieved_message":"Well done","hint":"Run once"}]"""))
        seed.getAsJsonObject("collections").add("achievement/instance", JsonParser.parseString(
            """[{"id":"5","ach_id":5,"deleted":0,"progress":100,"timestamp_achieved":1700000000}]"""))
        // deleteOnExit removes the file when the JVM ends, not when the test ends.
        val seedFile = File.createTempFile("seed", ".json").apply { deleteOnExit(); writeText(seed.toString()) }
        // lateinit and assigned here because the member needs the seed path. tearDown stops it
        // after the test.
        member = LoggedInMember(LoggedInMember.SEED, seedFile.path)

        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }
        val controller = Robolectric.buildActivity(AchievementActivity::class.java).create()
        ShadowLooper.idleMainLooper()
        val grid = controller.get().findViewById<RecyclerView>(velrato.android.virtuagym.pro.jongpersonaltraining.R.id.grid)!!
        // Created but not yet started: the grid exists, but nothing has been synced into it, so it
        // must be empty.
        assertEquals(0, grid.adapter!!.itemCount)
        controller.start().resume()
        // Polls up to 100 times, 50 ms apart (about 5 s), running main-thread work each round. The
        // assertion after it fails if nothing has arrived by then.
        repeat(100) { if (grid.adapter!!.itemCount == 0) { Thread.sleep(50); ShadowLooper.idleMainLooper() } }
        assertEquals(1, grid.adapter!!.itemCount)
    }
}
