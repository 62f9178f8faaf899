/*
 * Inserts a logged activity through ActivityDataMapper, runs the send tasks resolved from the real
 * injector against a BackendStub server and compares the server's records with the local row.
 * signedInMember points the client at the stub through the backend.url property and stores basic
 * credentials, and stopBackend undoes both. Each task is run to completion by blocking on a
 * Single, so every assertion sees a finished sync.
 */
package velrato.android.activity_core.domain.sync.activity

import backendstub.BackendStub
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rx.Single
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activity.set.StrengthSet
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Distance
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.Speed
import velrato.android.common.data.unit.SpeedUnit
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.data.unit.Weight
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.prefs.VelratoPrefs
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.data.injection.component.FitnessApplicationComponentImpl
import java.util.concurrent.TimeUnit

/** Sync of logged activities up to the server (the backend stand-in), through the real Application's injection and database. */
@RunWith(RobolectricTestRunner::class)
class ActivitySendSyncTest {

    private lateinit var backend: BackendStub
    /**
     * Read again on every use from the application's injector, and cast to the implementation
     * whose instance method resolves a class.
     */
    private val component get() = Injector.component() as FitnessApplicationComponentImpl
    private val repository get() = component.instance(ActivityRepository::class.java, emptyMap())

    @Before
    fun signedInMember() {
        backend = BackendStub.start(0, null)
        System.setProperty("backend.url", backend.baseUrl())
        // The sync signs in with these basic-auth credentials, and the stub files its records
        // under the same e-mail, which serverActivities reads back.
        VelratoAppBase.prefs.putString("profile.authtype", VelratoPrefs.AUTHTYPE_BASIC)
        VelratoAppBase.prefs.putEncryptedString("profile.email", MEMBER)
        VelratoAppBase.prefs.putEncryptedString("profile.password", "harbour-member")
    }

    @After
    fun stopBackend() {
        backend.stop()
        // Cleared so that a later test does not reach a stopped server.
        System.clearProperty("backend.url")
    }

    private fun insert(): Long = runBlocking {
        // A done, dirty activity with no local or remote id and a single 10-rep set.
        val activity = Activity(
            localId = null, remoteId = null, definitionRemoteId = 7, userId = 1, restPeriodAfterExercise = null, steps = 0,
            duration = Duration(60, TimeUnit.SECONDS), isDone = true, kcal = 10, speed = Speed(0f, SpeedUnit.KPH),
            distance = Distance(0f, DistanceUnit.KM), planInstanceLocalId = null, planInstanceRemoteId = null,
            elraLorLocalId = null, elraLorRemoteId = null, planDayIndex = null, order = 0, plannedFor = Timestamp.now(),
            modified = Timestamp.now(), sets = listOf(StrengthSet(10, Weight(20f), SetType.REPS, 0)), setType = SetType.REPS,
            workoutNote = null, personalNote = null, externalActivityId = null, externalOrigin = null, linkedToNextInOrder = false,
            clientId = null, eventId = null, originalActivityInstanceId = null, dirty = true, deleted = false,
            rpe = null, deviceId = null
        )
        ActivityDataMapper.insertActivity(activity)
        // The insert's return value is not used: the table is read back, and the last row returned
        // gives the new local id.
        repository.mapQueryToActivities(SqlQueryBuilder().from(ActivityTable.tableName).build()).toBlocking().value().last().localId!!
    }

    private fun <T : Single.OnSubscribe<Any>> run(task: Class<T>) {
        // Single.create subscribes the injected task, and toBlocking().value() waits for its
        // result and rethrows its error, so a failed sync fails the test here.
        Single.create(component.instance(task, emptyMap())).toBlocking().value()
    }

    /**
     * The stub's records for the member in one collection, parsed from JSON array text.
     */
    private fun serverActivities() = JSONArray(backend.records(MEMBER, "activity"))

    @Test
    fun unsyncedActivityIsPostedAndGetsTheServersId() {
        val localId = insert()
        run(SendUnSyncedActivities::class.java)
        val server = serverActivities()
        assertEquals(1, server.length())
        val row = runBlocking { repository.findByLocalIdAsync(localId) }!!
        // The server's act_inst_id is written back as the row's remote id, and the dirty flag is
        // cleared.
        assertEquals(server.getJSONObject(0).getLong("act_inst_id"), row.remoteId)
        assertEquals(false, row.dirty)
        // Posted once: a second run sends nothing again.
        run(SendUnSyncedActivities::class.java)
        // With the dirty flag cleared and a remote id set, the second run finds nothing to post.
        assertEquals(1, serverActivities().length())
    }

    @Test
    fun deletedActivityIsDeletedOnTheServerThenRemovedLocally() {
        val posted = insert()
        // Posted first, so the row has a remote id that the server-side delete can address.
        run(SendUnSyncedActivities::class.java)
        val remoteId = runBlocking { repository.findByLocalIdAsync(posted) }!!.remoteId!!
        // The marking goes through the injected ActivityDataMapper instance and uses the row as
        // re-read after the post.
        runBlocking { component.instance(ActivityDataMapper::class.java, emptyMap()).markAsDeleted(repository.findByLocalIdAsync(posted)!!) }
        run(SendDeletedActivities::class.java)
        assertEquals(1, serverActivities().getJSONObject(0).getInt("deleted"))
        // The server keeps the record under the same id and flags it as deleted instead of
        // dropping it.
        assertEquals(remoteId, serverActivities().getJSONObject(0).getLong("act_inst_id"))
        // After the server delete the local row is removed outright, not just flagged.
        assertNull(runBlocking { repository.findByLocalIdAsync(posted) })
    }

    companion object {
        const val MEMBER = "member@example.com"
    }
}
