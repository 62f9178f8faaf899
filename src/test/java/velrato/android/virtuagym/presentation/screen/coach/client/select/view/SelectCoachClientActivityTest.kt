package velrato.android.virtuagym.presentation.screen.coach.client.select.view

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import velrato.android.coaching.domain.db.client.CoachClientTable
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.virtuagym.Virtuagym
import velrato.android.virtuagym.presentation.adapter.clientlist.model.CoachClientListItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** A coach picks clients for a workout: the ticked clients go back to the screen that asked. */
@RunWith(RobolectricTestRunner::class)
class SelectCoachClientActivityTest {

    private fun client(memberId: Long, first: String) = CoachClient(
        null, memberId, memberId + 100, 101, 0f, 70f, null, first, "Client", null, null, null, null, "en",
        null, null, null, null, null, null, null, null, null, null, false, null, null, null, false, false,
        Timestamp.Factory.now(), null)

    private lateinit var activity: SelectCoachClientActivity

    private fun open(vararg names: String) {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        CoachClientTable().createTable((RuntimeEnvironment.getApplication() as Virtuagym).database.writableDatabase)
        VelratoAppBase.prefs.apply { putInt(9, "profile.userid"); putLong(101L, "profile.primary_club"); putString("profile.coach_clubs", "101") }
        activity = Robolectric.buildActivity(SelectCoachClientActivity::class.java).setup().get()
        names.forEachIndexed { i, name -> activity.presenter.model.dataMapper.replaceCoachClient(client(501L + i, name)).toBlocking().value() }
        activity.presenter.model.pagingSource.invalidate()
        repeat(1500) { if (activity.getClients().isEmpty()) { Thread.sleep(20); ShadowLooper.idleMainLooper() } }
    }

    /** Scrolls the client's row into view (loading further pages) and taps it. */
    private fun tap(name: String) {
        val list = activity.findViewById<RecyclerView>(R.id.client_list)!!
        repeat(1500) {
            val position = activity.getClients().indexOfFirst { it.coachClient.firstname == name }
            if (position >= 0) {
                list.scrollToPosition(position); list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
                list.findViewHolderForAdapterPosition(position)?.itemView?.let { it.performClick(); ShadowLooper.idleMainLooper(); return }
            } else {
                list.scrollToPosition(activity.getClients().size - 1); list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
            }
            Thread.sleep(20); ShadowLooper.idleMainLooper()
        }
        throw AssertionError("no row for $name")
    }

    @Suppress("UNCHECKED_CAST")
    private fun returned(): List<String> {
        activity.findViewById<android.view.View>(R.id.fab_continue)!!.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        return (shadowOf(activity).resultIntent.getSerializableExtra("extra_selected_users") as List<CoachClientListItem>)
            .map { it.coachClient.firstname }
    }

    @Test
    fun theTickedClientIsReturnedAndUntickingRemovesItFromTheSelection() {
        open("Rosa", "Jan")
        tap("Jan")
        tap("Rosa")
        tap("Jan")
        assertEquals(listOf("Rosa"), returned())
    }

    @Test
    fun atMostTenClientsCanBeTicked() {
        val names = (1..11).map { "Client$it" }
        open(*names.toTypedArray())
        names.forEach { tap(it) }
        assertEquals(names.take(10), returned())
    }
}
