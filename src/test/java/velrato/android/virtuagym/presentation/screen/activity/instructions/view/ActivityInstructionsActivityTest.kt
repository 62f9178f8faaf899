/*
 * Opens the detail screen of a logged push-up, waits for the instructions item to show in its
 * options menu, clicks it, and builds the instructions screen from the intent that was started.
 * The definition row (actdefid 3), its three instruction rows and the logged activity are written
 * to the database before the screen starts. The test checks both the adapter's data and the first
 * drawn row. That row only exists after an explicit measure and layout of the list.
 */
package velrato.android.virtuagym.presentation.screen.activity.instructions.view

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.PicassoProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activity.set.StrengthSet
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.unit.Distance
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.Speed
import velrato.android.common.data.unit.SpeedUnit
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.data.unit.Weight
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.common.presentation.widget.circle.BrandAwareCircledCharacter
import velrato.android.virtuagym.Virtuagym
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.data.injection.component.FitnessApplicationComponentImpl
import velrato.android.virtuagym.presentation.screen.activity.detail.view.ActivityDetailActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.concurrent.TimeUnit

/** Job: from a logged push-up, the instructions menu opens the exercise's numbered steps. */
@RunWith(RobolectricTestRunner::class)
class ActivityInstructionsActivityTest {

    /**
     * Inserted in this order and expected back in the same order. Index 0 is drawn as number 1.
     */
    private val steps = listOf("Hands under the shoulders.", "Lower the chest to the floor.", "Push back up.")

    /** The push-up of the library with its steps, as the definition sync stores them, and one logged push-up. */
    private fun loggedPushUp(): Long = runBlocking {
        // Writes go to the app's own database, so the screen reads the same rows.
        val db = (RuntimeEnvironment.getApplication() as Virtuagym).database.writableDatabase
        db.execSQL("INSERT INTO activitydef (actdefid, url_id, ord, modified, name, name_safe, description, activitytype, content_type, difficulty, pro, met, " +
            "club_id, search, usesweights, readonly, gps, hasdistance, is_class, def_duration, addable, def_set_type, deleted) " +
            "VALUES (3, 'push-up', 3, 0, 'Push-up', 'push-up', '', 1, 0, 1, 0, 3.8, 0, 'push up chest', 0, 0, 0, 0, 0, 60, 1, 0, 0)")
        // Each step becomes one instructions row tied to actdefid 3. The text is passed as a bound
        // argument, so its punctuation needs no escaping in the SQL.
        steps.forEach { db.execSQL("INSERT INTO instructions (actdefid, description) VALUES (3, ?)", arrayOf(it)) }
        // One set of 12 reps at weight 0, linked to definition 3.
        ActivityDataMapper.insertActivity(Activity(
            localId = null, remoteId = null, definitionRemoteId = 3, userId = 1, restPeriodAfterExercise = null, steps = 0,
            duration = Duration(60, TimeUnit.SECONDS), isDone = true, kcal = 10, speed = Speed(0f, SpeedUnit.KPH),
            distance = Distance(0f, DistanceUnit.KM), planInstanceLocalId = null, planInstanceRemoteId = null,
            elraLorLocalId = null, elraLorRemoteId = null, planDayIndex = null, order = 0, plannedFor = Timestamp.now(),
            modified = Timestamp.now(), sets = listOf(StrengthSet(12, Weight(0f), SetType.REPS, 0)), setType = SetType.REPS,
            workoutNote = null, personalNote = null, externalActivityId = null, externalOrigin = null, linkedToNextInOrder = false,
            clientId = null, eventId = null, originalActivityInstanceId = null, dirty = false, deleted = false,
            rpe = null, deviceId = null))
        (Injector.component() as FitnessApplicationComponentImpl).instance(ActivityRepository::class.java, emptyMap())
            .mapQueryToActivities(SqlQueryBuilder().from(ActivityTable.tableName).build()).toBlocking().value().last().localId!!
    }

    @Test
    fun instructionsMenuOfALoggedExerciseShowsItsNumberedSteps() {
        // Picasso.get() takes its context from PicassoProvider, which Robolectric does not start
        // by itself.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // loggedPushUp runs while the intent is built, so all rows exist before the screen is
        // created.
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivityDetailActivity::class.java)
            .putExtra("extra_activity_local_id", loggedPushUp())
            .putExtra("extra_activity_definition_remote_id", 3L)
            .putExtra("extra_activity_flow_config", ActivityFlowConfig.Builder().build())
        // After setup the definition and its steps may still be loading, hence the polling below.
        val detail = Robolectric.buildActivity(ActivityDetailActivity::class.java, intent).setup().get()
        val end = System.currentTimeMillis() + 10_000
        // The menu shows the instructions item once the definition and its steps are loaded.
        while (shadowOf(detail).optionsMenu?.findItem(R.id.menu_item_instructions)?.isVisible != true) {
            // Gives up after ten seconds. Each pass idles the main looper and sleeps 20 ms.
            check(System.currentTimeMillis() < end) { "no instructions in the menu" }
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }
        assert(shadowOf(detail).clickMenuItem(R.id.menu_item_instructions))

        // nextStartedActivity returns the most recent intent the detail screen started and removes
        // it from the shadow's queue.
        val opened = shadowOf(detail).nextStartedActivity
        assertEquals(ActivityInstructionsActivity::class.java.name, opened.component!!.className)
        // Built from the same intent, so the instructions screen sees the extras the detail screen
        // put in.
        val screen = Robolectric.buildActivity(ActivityInstructionsActivity::class.java, opened).setup().get()
        // The adapter holds the descriptions in insertion order.
        assertEquals(steps, screen.adapter.instructions.map { it.description })
        // The first step is shown as row 1.
        val list = screen.findViewById<RecyclerView>(R.id.instructions_list)!!
        // The list is given an exact 1080 by 1920 size and laid out by hand so its layout manager
        // creates child views. Without this, getChildAt(0) would find no child.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = list.getChildAt(0)
        assertEquals(steps[0], row.findViewById<TextView>(R.id.item_instruction)!!.text.toString())
        // The number is read from the view's character property, a string, so row 0 must show "1"
        // and not "0".
        assertEquals("1", row.findViewById<BrandAwareCircledCharacter>(R.id.item_number)!!.character)
    }
}
