/*
 * Tests the day's training list and the diary overview against the app's own database.
 * pushUpAndSquat must run first. It sets the profile user id to 1 and inserts activity definitions
 * 3 and 4 straight into activitydef. plannedToday then inserts one planned instance of a
 * definition through ActivityDataMapper. Each test builds its activity with Robolectric and uses
 * waitUntil to idle the main looper until the loaded items appear. Only after that does it assert
 * on the list or on the stored rows.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.view

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.view.View
import androidx.recyclerview.widget.RecyclerView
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
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesDiaryDayListItem
import velrato.android.virtuagym.Virtuagym
import velrato.android.virtuagym.presentation.screen.diary.detail.presenter.TrainingDetailsPresenter
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryDayItem
import velrato.android.virtuagym.presentation.screen.diary.overview.view.DiaryActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.concurrent.TimeUnit

/** Job: the training diary of today lists the member's planned exercises; swiping an open one right marks it done. */
@RunWith(RobolectricTestRunner::class)
class TrainingDetailsActivityTest {

    /**
     * userId 1 matches the profile id set in pushUpAndSquat. order takes the definition id, so the
     * rows get orders 3 and 4. runBlocking holds the test until the insert returns.
     */
    private fun plannedToday(definition: Long, done: Boolean, linked: Boolean = false, day: Timestamp = Timestamp.now()) = runBlocking {
        ActivityDataMapper.insertActivity(Activity(
            localId = null, remoteId = null, definitionRemoteId = definition, userId = 1, restPeriodAfterExercise = null, steps = 0,
            duration = Duration(60, TimeUnit.SECONDS), isDone = done, kcal = 10, speed = Speed(0f, SpeedUnit.KPH),
            distance = Distance(0f, DistanceUnit.KM), planInstanceLocalId = null, planInstanceRemoteId = null,
            elraLorLocalId = null, elraLorRemoteId = null, planDayIndex = null, order = definition.toInt(), plannedFor = day,
            modified = Timestamp.now(), sets = listOf(StrengthSet(10, Weight(20f), SetType.REPS, 0)), setType = SetType.REPS,
            workoutNote = null, personalNote = null, externalActivityId = null, externalOrigin = null, linkedToNextInOrder = linked,
            clientId = null, eventId = null, originalActivityInstanceId = null, dirty = false, deleted = false,
            rpe = null, deviceId = null))
    }

    /** The member and the day's two exercise definitions (3 push-up, 4 squat); returns the database. */
    private fun pushUpAndSquat(): SQLiteDatabase {
        // Registers Picasso's content provider, which Picasso uses to obtain its context, so the
        // rows' image loads have one.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        VelratoAppBase.prefs.putInt(1, "profile.userid")
        // Uses the app's own database, so the screens read exactly the rows inserted here.
        val db = (RuntimeEnvironment.getApplication() as Virtuagym).database.writableDatabase
        for ((id, name) in listOf(3L to "Push-up", 4L to "Squat")) {
            // The SQL is built by string interpolation. It stays valid only because the two names
            // hold no quote characters.
            db.execSQL("INSERT INTO activitydef (actdefid, url_id, ord, modified, name, name_safe, description, activitytype, content_type, difficulty, pro, met, " +
                "club_id, search, usesweights, readonly, gps, hasdistance, is_class, def_duration, addable, def_set_type, deleted, thumbnail) " +
                "VALUES ($id, '$name', $id, 0, '$name', '$name', '', 1, 0, 1, 0, 4.0, 0, '$name', 1, 0, 0, 0, 0, 60, 1, 0, 0, 'x.png')")
        }
        return db
    }

    /** Runs the main looper until [done], failing with [what] once the time reaches [end] (epoch ms). */
    private fun waitUntil(end: Long, what: () -> String, done: () -> Boolean) {
        // done is tested before every round, so a condition that already holds returns without
        // idling. Otherwise each round idles and sleeps 20 ms until done or until end is passed.
        while (!done()) {
            check(System.currentTimeMillis() < end, what)
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }
    }

    @Test
    fun todaysExercisesAreListedAndSwipingTheOpenOneMarksItDone() {
        val db = pushUpAndSquat()
        // The push-up is planned done and the squat open, so the list first reads true, false.
        plannedToday(3, done = true)
        plannedToday(4, done = false)
        val intent = Intent(RuntimeEnvironment.getApplication(), TrainingDetailsActivity::class.java)
            .putExtra("extra_timestamp", Timestamp.now())
            .putExtra("extra_display_state", TrainingDetailsPresenter.DisplayState.ALL)
        val activity = Robolectric.buildActivity(TrainingDetailsActivity::class.java, intent).setup().get()
        fun listed() = activity.adapter.items.filterIsInstance<ActivityDiaryDayItem>()
        // A single deadline covers both waits, so the whole test polls for at most about 10 s.
        val end = System.currentTimeMillis() + 10_000
        waitUntil(end, { "the day did not load: ${activity.adapter.items}" }) { listed().size >= 2 }
        assertEquals(listOf(true, false), listed().map { it.isDone })

        // What the list's right swipe calls with the row's position.
        activity.presenter.onActivityItemRightSwiped(activity.presenter.displayedItems.indexOfFirst { it is ActivityDiaryDayItem && !it.isDone })
        // Reads the squat's stored done and dirty flags as a pair. moveToFirst assumes the row
        // exists.
        fun stored() = db.rawQuery("SELECT done, dirty FROM actinst WHERE actdefid = 4", null).use { it.moveToFirst(); it.getInt(0) to it.getInt(1) }
        waitUntil(end, { "the squat was not stored as done" }) { stored().first != 0 }
        // Stored done and left for the next sync; the list shows both done.
        assertEquals(1 to 1, stored())
        assertEquals(listOf(true, true), listed().map { it.isDone })
    }

    /** The day's last exercise still marked as linked to a next one is listed, not dropped. */
    @Test
    fun lastExerciseLinkedToNoneIsStillListed() {
        pushUpAndSquat()
        plannedToday(3, done = false)
        // The squat is the day's last exercise, yet it is linked to a next one that does not
        // exist.
        plannedToday(4, done = false, linked = true)
        val intent = Intent(RuntimeEnvironment.getApplication(), TrainingDetailsActivity::class.java)
            .putExtra("extra_timestamp", Timestamp.now())
            .putExtra("extra_display_state", TrainingDetailsPresenter.DisplayState.ALL)
        val activity = Robolectric.buildActivity(TrainingDetailsActivity::class.java, intent).setup().get()
        // Linked groups are flattened into their members so an exercise inside a group is still
        // counted. The result is the list of definition ids.
        fun listed() = activity.adapter.items.flatMap { if (it is LinkedActivitiesDiaryDayListItem) it.linkedActivities else listOf(it) }
            .filterIsInstance<ActivityDiaryDayItem>().map { it.activity!!.definitionRemoteId }
        waitUntil(System.currentTimeMillis() + 10_000, { "the day did not load: ${activity.adapter.items}" }) { listed().isNotEmpty() }
        // One more idle lets a late list update arrive before the exact ids are compared.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(3L, 4L), listed())
    }

    /** The diary overview, scrolled to its end, loads the next days below its first three months. */
    @Test
    fun diaryScrolledToItsEndLoadsTheNextDaysBelow() {
        pushUpAndSquat()
        // Adds one exercise 730 days back and one on each of the next 45 days. It also adds one
        // 150 days ahead, past the first three months the overview loads, so only scrolling can
        // bring it in.
        for (day in listOf(-730) + (1..45) + 150) plannedToday(3, done = false, day = Timestamp.now().plusDays(day))
        val activity = Robolectric.buildActivity(DiaryActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list)!!
        val loader = activity.findViewById<View>(R.id.loader)!!
        fun loaded() = waitUntil(System.currentTimeMillis() + 10_000, { "the diary did not load" }) { loader.visibility != View.VISIBLE }
        loaded()
        // A phone screen at Robolectric's density: a few rows are visible. At the top, the past loads.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 320, 470)
        loaded()
        // Scrolling far past the end reaches the bottom whatever the row heights. loaded then
        // waits for the load this triggers.
        list.scrollBy(0, 100_000)
        loaded()
        val lastDay = activity.adapter.items.filterIsInstance<DiaryDayItem>().last().timestamp
        // Both sides are cut to midnight, so only the day is compared.
        assertEquals(Timestamp.now().plusDays(150).withTime(0, 0, 0), lastDay.withTime(0, 0, 0))
    }
}
