/*
 * Checks the month calendar picker from an activity's detail screen. The test logs one done squat
 * for today and opens ActivityDetailActivity for it. It taps the fab to open the calendar bottom
 * sheet, picks another day in the resumed month page's grid and confirms with the sheet's action
 * button. The picked timestamp is then read from the detail screen's flow config. Each waiting
 * step polls the main looper through waitFor, with a ten-second wall-clock limit.
 */
package velrato.android.ui.activity.presentation.widget.monthcalendar

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.squareup.picasso.PicassoProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.view.ActivityCalendarPageFragment
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.data.injection.component.FitnessApplicationComponentImpl
import velrato.android.virtuagym.insertSquatDefinition
import velrato.android.virtuagym.presentation.screen.activity.detail.view.ActivityDetailActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.concurrent.TimeUnit

/** Job: the month calendar picker: a logged squat's date is changed by picking another day of the month and confirming. */
@RunWith(RobolectricTestRunner::class)
class MonthCalendarBottomSheetFragmentTest {

    /**
     * Logs a squat and returns its local id, read back as the last row of an unfiltered query over
     * the activity table.
     */
    private fun loggedSquat(): Long = runBlocking {
        // The definition is inserted here because the test has no @Before, so definitionRemoteId 4
        // refers to an existing squat.
        insertSquatDefinition()
        // The squat is done, planned for now, with one set of 10 reps at 20 kg.
        ActivityDataMapper.insertActivity(Activity(
            localId = null, remoteId = null, definitionRemoteId = 4, userId = 1, restPeriodAfterExercise = null, steps = 0,
            duration = Duration(60, TimeUnit.SECONDS), isDone = true, kcal = 10, speed = Speed(0f, SpeedUnit.KPH),
            distance = Distance(0f, DistanceUnit.KM), planInstanceLocalId = null, planInstanceRemoteId = null,
            elraLorLocalId = null, elraLorRemoteId = null, planDayIndex = null, order = 0, plannedFor = Timestamp.now(),
            modified = Timestamp.now(), sets = listOf(StrengthSet(10, Weight(20f), SetType.REPS, 0)), setType = SetType.REPS,
            workoutNote = null, personalNote = null, externalActivityId = null, externalOrigin = null, linkedToNextInOrder = false,
            clientId = null, eventId = null, originalActivityInstanceId = null, dirty = false, deleted = false,
            rpe = null, deviceId = null))
        (Injector.component() as FitnessApplicationComponentImpl).instance(ActivityRepository::class.java, emptyMap())
            .mapQueryToActivities(SqlQueryBuilder().from(ActivityTable.tableName).build()).toBlocking().value().last().localId!!
    }

    /**
     * Repeats until the condition holds, idling the main looper and sleeping 20 ms each round.
     * After ten seconds it fails through check with an IllegalStateException naming what.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }
    }

    @Test
    fun pickedDayOfTheMonthIsHandedBackOnConfirm() {
        // Registers Picasso's content provider, which Picasso takes its context from, so image
        // loading on the detail screen can run.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // The extras give the squat's local id, definition 4 and a default flow config.
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivityDetailActivity::class.java)
            .putExtra("extra_activity_local_id", loggedSquat())
            .putExtra("extra_activity_definition_remote_id", 4L)
            .putExtra("extra_activity_flow_config", ActivityFlowConfig.Builder().build())
        val detail = Robolectric.buildActivity(ActivityDetailActivity::class.java, intent).setup().get()
        // The fab is clicked only once the presenter has the logged squat's editable data.
        waitFor("the logged squat") { detail.presenter.isActivityEditableDataInitialized() }

        // The fab opens the month calendar bottom sheet that the following steps look for.
        detail.findViewById<View>(R.id.fab_button)!!.performClick()
        // This is a lambda so that each call re-reads the fragment list, which changes as the
        // sheet and its pages are added.
        val fragments = { detail.supportFragmentManager.fragments }
        // Several month pages can exist at once, and only the resumed one is the page being shown.
        waitFor("this month's page") { fragments().any { it is ActivityCalendarPageFragment && it.isResumed } }
        val page = fragments().filterIsInstance<ActivityCalendarPageFragment>().first { it.isResumed }
        // A day of this month other than today.
        val day = if (Timestamp.now().dayOfMonth == 1) 2 else 1
        // The page's grid holds one child view per day cell.
        val grid = page.requireView().findViewById<ViewGroup>(R.id.grid)!!
        // Only a cell whose date view is visible and shows the chosen number matches. For example,
        // on the 1st of the month the day is 2, so the cell showing "2" is picked.
        val cell = (0 until grid.childCount).map { grid.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.date)!!.let { date -> date.visibility == View.VISIBLE && date.text == day.toString() } }
        // Clicking the day view selects that day within the sheet.
        cell.findViewById<View>(R.id.day)!!.performClick()
        // Lets the selection's posted work run before the confirm button is pressed.
        ShadowLooper.idleMainLooper()
        // Exactly one bottom sheet must be present, and its action button confirms the pick.
        fragments().filterIsInstance<MonthCalendarBottomSheetFragment>().single().requireView().findViewById<View>(R.id.action_button)!!.performClick()

        // lastUpdated is where the confirmed date is handed back, and it throws if nothing was
        // set.
        val picked = detail.flowConfig.lastUpdated!!
        // The day of the month must be the chosen one, not today's.
        assertEquals(day, picked.dayOfMonth)
        // The month must be the current one, because the pick was made on this month's page.
        assert(picked.isSameMonth(Timestamp.now()))
    }
}
