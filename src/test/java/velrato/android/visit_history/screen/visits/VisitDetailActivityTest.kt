package velrato.android.visit_history.screen.visits

import backendstub.BackendStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import velrato.android.common.VelratoAppBase

/** The member's visit history: loaded for the member's primary club, the loader gone once the page arrived. */
@RunWith(RobolectricTestRunner::class)
class VisitDetailActivityTest {

    @Test
    fun loadsTheMembersVisitsOfThePrimaryClub() {
        val backend = BackendStub.start(0, null)
        System.setProperty("backend.url", backend.baseUrl())
        try {
            VelratoAppBase.prefs.sharedPreferences.edit().putInt("profile.userid", 7).putLong("profile.primary_club", 12)
                .putLong("member.member_id", 4711).commit()
            val activity = Robolectric.buildActivity(VisitDetailActivity::class.java).setup().get()
            repeat(50) { if (activity.viewModel.getState().showLoader) Thread.sleep(100); ShadowLooper.idleMainLooper() }

            val state = activity.viewModel.getState()
            assertEquals(12L, state.clubId)
            assertEquals(4711L, state.memberId)
            assertFalse(state.showLoader)
        } finally {
            backend.stop()
            System.clearProperty("backend.url")
        }
    }
}
