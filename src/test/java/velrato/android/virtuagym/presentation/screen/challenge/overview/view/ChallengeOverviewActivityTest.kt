/*
 * Joins challenge 1 as newcomer on the backend first, then opens the overview and waits until its
 * adapter lists exactly that challenge as joined. The activity is made visible so that the grid
 * lays out its rows. Clicking the first row must start ChallengeDetailActivity.
 */
package velrato.android.virtuagym.presentation.screen.challenge.overview.view

import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import velrato.android.virtuagym.presentation.screen.challenge.detail.view.ChallengeDetailActivity
import velrato.android.virtuagym.presentation.screen.challenge.overview.grid.ChallengeOverviewListAdapter
import velrato.android.virtuagym.presentation.screen.challenge.overview.model.ChallengeItem
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** The club's challenges: the overview shows the member's joined state and opens a challenge. */
@RunWith(RobolectricTestRunner::class)
class ChallengeOverviewActivityTest {

    private val member = LoggedInMember()

    @After
    fun tearDown() = member.stop()

    @Test
    fun theOverviewShowsTheJoinedChallengeAndOpensIt() {
        // The join is sent with an empty JSON body before the overview loads, so the first fetch
        // already sees it.
        member.call("newcomer", "PUT", "challenge/1/join", "{}")
        // visible() attaches the window, which the grid needs before it can create view holders.
        val activity = Robolectric.buildActivity(ChallengeOverviewActivity::class.java).setup().visible().get()
        val grid = activity.findViewById<RecyclerView>(R.id.grid)
        // Only ChallengeItem entries are compared; any other item types are ignored. The list must
        // equal exactly one pair: the name and true.
        member.await("the challenge was not listed as joined") {
            (grid.adapter as ChallengeOverviewListAdapter).items.filterIsInstance<ChallengeItem>()
                .map { it.challenge.name to it.challenge.joined } == listOf("100 km in December" to true)
        }
        // The adapter can hold the data before any row view exists, so the test waits for a view
        // holder at position 0.
        member.await("the challenge was not drawn") { grid.findViewHolderForAdapterPosition(0) != null }
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The started intent is read from the application's shadow and checked by its target class
        // name.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        check(next.component!!.className == ChallengeDetailActivity::class.java.name)
    }
}
