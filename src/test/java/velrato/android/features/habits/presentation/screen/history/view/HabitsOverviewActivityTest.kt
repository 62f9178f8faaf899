/*
 * Runs the habits overview screen through create, start, post-create and resume without making it
 * visible. Short sleeps between main-looper drains let background loads post their results. The
 * first test inserts one cardio habit for user 7, expects only the first habit card to show, then
 * steps a week back and expects the empty view and no edit button. The second opens the
 * congratulation dialog and counts confetti views added while it is open and after it is
 * dismissed. The third shows the introduction dialog, recreates the activity and expects the
 * dialog to be gone.
 */
package velrato.android.features.habits.presentation.screen.history.view

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.widget.dialog.base.OkDialog
import velrato.android.features.habits.domain.db.habit.operation.InsertHabits
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.habits.presentation.dialog.HabitCompletedDialog
import velrato.android.features.habits.presentation.dialog.HabitCompletedDialogState
import velrato.android.features.habits.presentation.dialog.HabitIntroductionDialog
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** The habits history: this week's switched-on habits, and nothing for a week before the habit existed. */
@RunWith(RobolectricTestRunner::class)
class HabitsOverviewActivityTest {

    @Test
    fun showsThisWeeksHabitAndBrowsesBackToAnEmptyWeek() {
        // commit() writes synchronously, so user 7 is stored before the habit is inserted and
        // before the screen loads.
        VelratoAppBase.prefs.sharedPreferences.edit().putInt("profile.userid", 7).commit()
        val now = Timestamp.now()
        // The model keeps the remote guid in "name" and the user id in "sortOrder", as the habit table does.
        runBlocking {
            // All four timestamps are now, so the habit only exists from this week on. The
            // previous week therefore has nothing to show.
            InsertHabits(listOf(Habit(null, "habit-guid-1", 7, "cardio", true, 30f, Habit.Day.ALL, now, now, now, now, false))).executeSuspend()
        }
        // Not made visible: its options menu inflates a layout that lacks its views (reported).
        val activity = Robolectric.buildActivity(HabitsOverviewActivity::class.java).create().start().postCreate(null).resume().get()
        // Twenty rounds of a 50 ms sleep followed by a main-looper drain, about a second in all.
        // This gives work on other threads time to post back and run.
        fun settle() = repeat(20) { Thread.sleep(50); ShadowLooper.idleMainLooper() }
        settle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.habit_widget_card_1)!!.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.habit_widget_card_2)!!.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.no_content_view)!!.visibility)

        // Stepping back one week lands before the habit's timestamps.
        activity.findViewById<View>(R.id.previous_date_button)!!.performClick()
        settle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.no_content_view)!!.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.edit_button)!!.visibility)
    }

    /** The congratulation's confetti falls while it is open and stops once it is closed. */
    @Test
    fun theConfettiStopsWhenTheCongratulationIsClosed() {
        val activity = Robolectric.buildActivity(HabitsOverviewActivity::class.java).create().start().postCreate(null).resume().get()
        fun settle() = repeat(20) { Thread.sleep(50); ShadowLooper.idleMainLooper() }
        // The state list is set before show(), so the dialog has a state when it is created.
        val dialog = HabitCompletedDialog().apply { habitCompletedDialogStateList = listOf(HabitCompletedDialogState.CARDIO_WEEK) }
        dialog.show(activity.supportFragmentManager, "congratulation")
        settle()
        var pieces = 0
        // The listener is attached after the first settle, so it counts only confetti added while
        // the dialog stays open.
        dialog.confettiView.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) { pieces++ }
            override fun onChildViewRemoved(parent: View?, child: View?) {}
        })
        settle()
        assertTrue(pieces > 0)
        dialog.dismiss()
        // Draining once lets the dismissal run. The count is then reset, so any piece added during
        // the next settle would show the confetti still falling.
        ShadowLooper.idleMainLooper()
        pieces = 0
        settle()
        assertEquals(0, pieces)
    }

    /** The habits introduction, open when the screen is recreated (rotated), closes instead of crashing. */
    @Test
    fun theHabitsIntroductionClosesWhenTheScreenIsRecreated() {
        // The controller is kept rather than the activity, because recreate() replaces the
        // activity and get() then returns the new one.
        val screen = Robolectric.buildActivity(HabitsOverviewActivity::class.java).create().start().postCreate(null).resume()
        // A listener that does nothing, because the test only needs the dialog to be showing.
        val listener = object : OkDialog.OkClickedListener { override fun onOkClicked(dialog: Dialog?) {} }
        HabitIntroductionDialog(listener).show(screen.get().supportFragmentManager, "habit_introduction")
        ShadowLooper.idleMainLooper()
        screen.recreate()
        ShadowLooper.idleMainLooper()
        // The lookup runs in the recreated activity's fragment manager. Null means the dialog was
        // not brought back.
        assertNull(screen.get().supportFragmentManager.findFragmentByTag("habit_introduction"))
    }
}
