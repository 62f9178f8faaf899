/*
 * Seeds a dirty plan instance with one planned activity straight into the database, runs the
 * injected send tasks against a BackendStub server and compares the server's records with the
 * local row. The instance row is written with raw SQL and its activity through ActivityDataMapper,
 * tied to the instance only by local id. Each task is blocked on until done, and the instances are
 * sent before the activities.
 */
package velrato.android.activity_core.domain.sync.planinstance

import backendstub.BackendStub
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rx.Single
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activity.set.StrengthSet
import velrato.android.activity_core.domain.sync.activity.SendUnSyncedActivities
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Distance
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.Speed
import velrato.android.common.data.unit.SpeedUnit
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.data.unit.Weight
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.prefs.VelratoPrefs
import velrato.android.virtuagym.Virtuagym
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.data.injection.component.FitnessApplicationComponentImpl
import java.util.concurrent.TimeUnit

/**
 * Sync of planned workouts (plan instances) up to the backend stand-in: a new one is created there
 * and its activities follow under the server's id; a deleted one is deleted there and then locally.
 */
@RunWith(RobolectricTestRunner::class)
class PlanInstanceSendSyncTest {

    private lateinit var backend: BackendStub
    private val component get() = Injector.component() as FitnessApplicationComponentImpl
    /**
     * Fetched again on each use from the Application's database helper, writable because the tests
     * insert and update rows directly.
     */
    private val db get() = (RuntimeEnvironment.getApplication() as Virtuagym).database.writableDatabase

    @Before
    fun signedInMember() {
        backend = BackendStub.start(0, null)
        System.setProperty("backend.url", backend.baseUrl())
        VelratoAppBase.prefs.putString("profile.authtype", VelratoPrefs.AUTHTYPE_BASIC)
        VelratoAppBase.prefs.putEncryptedString("profile.email", MEMBER)
        VelratoAppBase.prefs.putEncryptedString("profile.password", "harbour-member")
    }

    @After
    fun stopBackend() {
        backend.stop()
        System.clearProperty("backend.url")
    }

    /** A synced workout (server id 77) planned locally for this week with one squat on it; returns the instance's local id. */
    private fun plannedLocally(): Long {
        // A dirty, undeleted row spanning from now to six days on, with no plan_inst_id given.
        db.execSQL("INSERT INTO plan_instance (remote_plan_definition_id, user_id, start_date, end_date, deleted, dirty) VALUES (77, 1, ?, ?, 0, 1)",
            arrayOf<Any>(Timestamp.now().toMillis(), Timestamp.now().plusDays(6).toMillis()))
        // MAX(_id) picks up the id of the row just inserted.
        val instance = db.rawQuery("SELECT MAX(_id) FROM plan_instance", null).use { it.moveToFirst(); it.getLong(0) }
        runBlocking {
            // The activity refers to its instance only by local id, and planInstanceRemoteId is
            // left null here.
            ActivityDataMapper.insertActivity(Activity(
                localId = null, remoteId = null, definitionRemoteId = 4, userId = 1, restPeriodAfterExercise = null, steps = 0,
                duration = Duration(60, TimeUnit.SECONDS), isDone = false, kcal = 10, speed = Speed(0f, SpeedUnit.KPH),
                distance = Distance(0f, DistanceUnit.KM), planInstanceLocalId = instance, planInstanceRemoteId = null,
                elraLorLocalId = null, elraLorRemoteId = null, planDayIndex = 0, order = 0, plannedFor = Timestamp.now(),
                modified = Timestamp.now(), sets = listOf(StrengthSet(10, Weight(20f), SetType.REPS, 0)), setType = SetType.REPS,
                workoutNote = null, personalNote = null, externalActivityId = null, externalOrigin = null, linkedToNextInOrder = false,
                clientId = null, eventId = null, originalActivityInstanceId = null, dirty = true, deleted = false,
                rpe = null, deviceId = null))
        }
        return instance
    }

    @Suppress("UNCHECKED_CAST")
    private fun run(task: Class<out Single.OnSubscribe<*>>) {
        // The bound accepts any task type, so the instance is cast unchecked to the Any-typed
        // OnSubscribe that Single.create needs, and toBlocking().value() waits for it and rethrows
        // its error.
        Single.create(component.instance(task, emptyMap()) as Single.OnSubscribe<Any>).toBlocking().value()
    }

    /**
     * collection names a record path such as plan/instance or activity, and the text is parsed as
     * a JSON array.
     */
    private fun server(collection: String) = JSONArray(backend.records(MEMBER, collection))

    private fun local(instance: Long) =
        db.rawQuery("SELECT plan_inst_id, dirty FROM plan_instance WHERE _id = ?", arrayOf(instance.toString())).use {
            // A pair of (plan_inst_id, dirty), or null when no row with that _id is left.
            if (it.moveToFirst()) it.getLong(0) to it.getInt(1) else null
        }

    @Test
    fun newPlannedWorkoutIsCreatedOnTheServerAndItsActivitiesFollowUnderTheServersId() {
        val instance = plannedLocally()
        // The instance is sent first, so it already has its server id when the activities are
        // posted.
        run(SendUnsyncedPlanInstances::class.java)
        run(SendUnSyncedActivities::class.java)

        val serverId = server("plan/instance").getJSONObject(0).getLong("plan_inst_id")
        // The server's id is stored on the local row, and dirty drops to 0.
        assertEquals(serverId to 0, local(instance))
        // The activity, inserted with no remote instance id, reaches the server under the
        // instance's server id.
        assertEquals(serverId, server("activity").getJSONObject(0).getLong("plan_inst_id"))
        // Sent once: a second run creates nothing more.
        run(SendUnsyncedPlanInstances::class.java)
        // The cleared dirty flag keeps the instance from being created twice.
        assertEquals(1, server("plan/instance").length())
    }

    @Test
    fun deletedPlannedWorkoutIsDeletedOnTheServerThenRemovedLocally() {
        val instance = plannedLocally()
        run(SendUnsyncedPlanInstances::class.java)
        // A local delete only flags the row, and dirty = 1 marks the change as still to be sent.
        db.execSQL("UPDATE plan_instance SET deleted = 1, dirty = 1 WHERE _id = ?", arrayOf<Any>(instance))
        run(SendDeletedPlanInstances::class.java)

        assertEquals(1, server("plan/instance").getJSONObject(0).getInt("deleted"))
        // The row is removed once the server holds the deleted flag, so local() finds nothing.
        assertEquals(null, local(instance))
    }

    companion object {
        const val MEMBER = "member@example.com"
    }
}
