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
 * clubs (the seed's club has habits on): a habit the member set up elsewhere is stored on the phone.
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
        val executor = Executors.newSingleThreadExecutor()
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            executor, EmptyCoroutineContext, WorkManagerTaskExecutor(executor), object : WorkerFactory() {
                override fun createWorker(c: android.content.Context, n: String, p: WorkerParameters) = null
            }, { _, _, _ -> error("no progress") }, { _, _, _ -> error("no foreground") })

        assertEquals(ListenableWorker.Result.success(), FitnessFullSyncWorker(app, params).doWork())

        val stored = app.database.readableDatabase.rawQuery("SELECT remote_id, type, preferred_days, dirty FROM habit", null).use { q ->
            generateSequence { if (q.moveToNext()) "${q.getString(0)} ${q.getString(1)} ${q.getString(2)} ${q.getInt(3)}" else null }.toList()
        }
        assertEquals(listOf("habit-1 cardio mo,we 0"), stored)
    }
}
