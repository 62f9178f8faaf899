package velrato.android.virtuagym.domain.sync.worker

import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import kotlinx.coroutines.runBlocking
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.features.habits.domain.db.habit.operation.InsertHabits
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.virtuagym.Virtuagym
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64
import java.util.UUID
import java.util.concurrent.Executors
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The full sync (FitnessFullSyncWorker, real Application and injection) syncs the habits after the
 * clubs (the seed's club has habits on): a habit the member set up elsewhere is stored on the phone,
 * and one set up on the phone goes up and, after a re-login clears the phone, comes back as it was.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the API clients are statics that other tests' backends leave behind.
@Config(instrumentedPackages = ["sandbox.syncjoin"])
class FullSyncHabitsTest {

    private val member = LoggedInMember(LoggedInMember.SEED)
    private val app get() = RuntimeEnvironment.getApplication() as Virtuagym

    @After
    fun stop() = member.stop()

    @Test
    fun fullSyncStoresTheMembersHabits() {
        // The habit as the habits service keeps it, set up on the web.
        val c = URL(member.backend.baseUrl() + "/svc/services.platform.example/v2/clubs/101/users/${member.id}/habits").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("member@example.com:harbour-member".toByteArray()))
        c.outputStream.use { it.write("""{"guid":"habit-1","habit_type":"cardio","preferred_days":"mo,we","user_id":${member.id},"daily_goal":30,"enabled":true,"reminder_enabled":true,"timestamp_start":1700000000000,"timestamp_edit":1700000000000}""".toByteArray()) }
        assertEquals(201, c.responseCode)
        sync()

        assertEquals(listOf("habit-1 cardio mo,we 1 30.0 0"), stored())
    }

    @Test
    fun aHabitSetUpOnThePhoneComesBackAfterARelogin() {
        sync() // the login's sync: a first sync clears the phone's user data
        val now = Timestamp.now()
        runBlocking { InsertHabits(listOf(Habit(null, null, member.id, "steps", true, 8000f, Habit.Day.ALL, now, now, now, now, true))).executeSuspend() }
        sync()
        val sent = stored().single()

        // A re-login starts from an empty table and no sync time.
        app.database.writableDatabase.delete("habit", null, null)
        VelratoAppBase.getSyncPrefs().removeTimestamp("habit")
        sync()

        assertEquals(listOf(sent), stored())
    }

    private fun sync() {
        val executor = Executors.newSingleThreadExecutor()
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            executor, EmptyCoroutineContext, WorkManagerTaskExecutor(executor), object : WorkerFactory() {
                override fun createWorker(c: android.content.Context, n: String, p: WorkerParameters) = null
            }, { _, _, _ -> error("no progress") }, { _, _, _ -> error("no foreground") })

        assertEquals(ListenableWorker.Result.success(), FitnessFullSyncWorker(app, params).doWork())
    }

    private fun stored() = app.database.readableDatabase.rawQuery("SELECT remote_id, type, preferred_days, enabled, daily_goal, dirty FROM habit", null).use { q ->
        generateSequence { if (q.moveToNext()) "${q.getString(0)} ${q.getString(1)} ${q.getString(2)} ${q.getInt(3)} ${q.getFloat(4)} ${q.getInt(5)}" else null }.toList()
    }
}
