/*
 * Checks the club switcher for a member who joins a second club. The join is posted to the
 * backend, the club sync runs, and the test waits until two clubs are stored. The switcher must
 * then list both, and when the second is chosen through the presenter it must finish with the
 * current club id set to 102. The second case joins while the screen is paused, so the list has to
 * refresh on resume.
 */
package velrato.android.virtuagym.presentation.screen.club.switcher.view

import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import velrato.android.common.domain.db.club.ClubTable
import velrato.android.virtuagym.Virtuagym
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember

/** A member of two clubs switches the app to the other club. */
@RunWith(RobolectricTestRunner::class)
class ClubSwitcherActivityTest {

    /**
     * Created with default arguments and stopped in tearDown after each test.
     */
    private val member = LoggedInMember()

    @After
    fun tearDown() = member.stop()

    /** The member joins the second club; the clubs reach the database with the club sync, as after the log in. */
    private fun joinTheOtherClub() {
        // Posts the membership as the user newcomer, so the second club exists on the backend
        // before the sync reads it.
        member.call("newcomer", "POST", "user/current/clubs", "{\"club_id\":102}")
        val app = RuntimeEnvironment.getApplication() as Virtuagym
        app.syncWorkerManager.enqueueSync(FitnessSyncWorkerType.CLUB_SYNC.type)
        member.await("the club sync did not store the clubs") {
            // Exactly two stored clubs marks the sync as done; with one the wait continues until
            // it times out.
            app.database.readableDatabase.rawQuery("SELECT COUNT(*) FROM ${ClubTable.TABLE_NAME}", null).use { it.moveToFirst() && it.getInt(0) == 2 }
        }
    }

    @Test
    fun switchingToTheOtherClub() {
        joinTheOtherClub()
        val activity = Robolectric.buildActivity(ClubSwitcherActivity::class.java).setup().get()
        member.await("the member's clubs were not listed") {
            // Sorting makes the check independent of the adapter's order.
            activity.adapter.items.map { it.name }.sorted() == listOf("Harbour Fitness", "Riverside Gym")
        }
        // Calls the presenter's selection handler directly instead of tapping a row.
        activity.presenter.onClubSelected(activity.adapter.items.first { it.name == "Riverside Gym" })
        // Both must hold together, because the screen finishing alone does not show that the club
        // id changed.
        member.await("the app did not switch club") { activity.isFinishing && activity.presenter.navigator.userDetails.currentClubId == 102L }
    }

    /** A club joined while the screen was left (its add button opens the club finder) is listed on return, and the switch to it finishes. */
    @Test
    fun aClubJoinedWhileAwayIsListedOnReturnAndSwitchedTo() {
        val controller = Robolectric.buildActivity(ClubSwitcherActivity::class.java).setup()
        val activity = controller.get()
        // Pausing before the join and resuming after it means the new club can only appear if the
        // screen reloads on resume.
        controller.pause()
        joinTheOtherClub()
        controller.resume()
        member.await("the club joined while away was not listed") {
            activity.adapter.items.map { it.name }.sorted() == listOf("Harbour Fitness", "Riverside Gym")
        }
        activity.presenter.onClubSelected(activity.adapter.items.first { it.name == "Riverside Gym" })
        member.await("the app did not switch club") { activity.isFinishing && activity.presenter.navigator.userDetails.currentClubId == 102L }
    }
}
