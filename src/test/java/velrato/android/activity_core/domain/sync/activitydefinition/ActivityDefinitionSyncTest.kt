/*
 * Runs the injected ActivityDefinitionSyncTask against a BackendStub server, then checks both the
 * stored rows and what the exercise browser lists. Setup attaches Picasso's provider, points the
 * client at the stub and stores basic credentials, and teardown stops the stub and clears the URL
 * property. The database is read raw through the application's helper, and the browser screen is
 * driven through Robolectric until its list fills or ten seconds pass.
 */
package velrato.android.activity_core.domain.sync.activitydefinition

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import backendstub.BackendStub
import com.squareup.picasso.PicassoProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.prefs.VelratoPrefs
import velrato.android.common.presentation.adapter.MultiViewTypeAdapter
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserActivity
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem
import velrato.android.virtuagym.Virtuagym
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.data.injection.component.FitnessApplicationComponentImpl
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Job: the activity definition sync downloads the exercise library (platform, own and club
 * definitions) from the backend stand-in into the database, and the exercise library lists it.
 */
@RunWith(RobolectricTestRunner::class)
class ActivityDefinitionSyncTest {

    private lateinit var backend: BackendStub

    @Before
    fun signedInMember() {
        // Creates and attaches PicassoProvider, which supplies Picasso.get() with its context.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        backend = BackendStub.start(0, null)
        System.setProperty("backend.url", backend.baseUrl())
        VelratoAppBase.prefs.putString("profile.authtype", VelratoPrefs.AUTHTYPE_BASIC)
        VelratoAppBase.prefs.putEncryptedString("profile.email", "member@example.com")
        VelratoAppBase.prefs.putEncryptedString("profile.password", "harbour-member")
    }

    @After
    fun stopBackend() {
        backend.stop()
        System.clearProperty("backend.url")
    }

    @Test
    fun syncedDefinitionsAreStoredAndListedInTheExerciseLibrary() {
        val component = Injector.component() as FitnessApplicationComponentImpl
        // createSync() returns a Single, and blocking on it keeps the checks below from racing the
        // download.
        component.instance(ActivityDefinitionSyncTask::class.java, emptyMap()).createSync().toBlocking().value()

        // The table is read through the Application's own database helper, the same one the sync
        // wrote to.
        val db = (RuntimeEnvironment.getApplication() as Virtuagym).database.readableDatabase
        // Each row becomes "id name type club" text, and use closes the cursor once the sequence
        // is drained.
        val stored = db.rawQuery("SELECT actdefid, name, activitytype, club_id FROM activitydef ORDER BY actdefid", null).use { c ->
            generateSequence { if (c.moveToNext()) "${c.getLong(0)} ${c.getString(1)} ${c.getInt(2)} ${c.getLong(3)}" else null }.toList()
        }
        // The platform's five and the member's club's three classes, with the server's types.
        assertEquals(listOf("1 Running 0 0", "2 Cycling 0 0", "3 Push-up 1 0", "4 Squat 1 0", "190 Bench press 1 0",
            "501 Yoga 0 101", "502 Spinning 0 101", "503 Bootcamp 0 101"), stored)
        // The push-up's steps go to the instructions table.
        assertEquals(3, db.rawQuery("SELECT COUNT(*) FROM instructions WHERE actdefid = 3", null).use { it.moveToFirst(); it.getInt(0) })

        // Starts the browser with a default flow config and an empty array of definition ids.
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivityBrowserActivity::class.java)
            .putExtra("extra_activity_flow_config", ActivityFlowConfig.Builder().build())
            .putExtra("extra_activity_definition_ids", arrayOf<Int>())
        // setup() takes the activity through create, start and resume, so the list view exists by
        // the time it is looked up.
        val list = Robolectric.buildActivity(ActivityBrowserActivity::class.java, intent).setup().get().findViewById<RecyclerView>(R.id.list)!!
        // Only ActivityListItem entries count, and each is read by its subtitle, which carries the
        // exercise name.
        fun shown() = (list.adapter as MultiViewTypeAdapter).items.filterIsInstance<ActivityListItem>().map { it.subtitle }
        val end = System.currentTimeMillis() + 10_000
        // The list fills after setup returns, so the main looper is idled every 20 ms until items
        // appear, and the loop fails after 10 seconds.
        while (shown().isEmpty()) {
            check(System.currentTimeMillis() < end) { "the library stayed empty" }
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }
        // Platform exercises only: the member has no primary club, and classes are not listed.
        assertEquals(setOf("Running", "Cycling", "Push-up", "Squat", "Bench press"), shown().toSet())
    }
}
