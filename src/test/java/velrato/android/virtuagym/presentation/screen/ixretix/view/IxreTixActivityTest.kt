/*
 * Drives the people and group search screens in Robolectric for a logged-in member. Members and a
 * group exist on the member's side, and text is typed into the search field inside the search bar.
 * The assertions read the names held by the adapter of the visible page's list. Each check goes
 * through member.await rather than asserting at once, because results arrive only after the query
 * is answered. The member is stopped after every test.
 */
package velrato.android.virtuagym.presentation.screen.ixretix.view

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import velrato.android.virtuagym.presentation.screen.ixretix._page.group.view.SearchGroupsFragment
import velrato.android.virtuagym.presentation.screen.ixretix._page.group.view.SearchGroupsItemAdapter
import velrato.android.virtuagym.presentation.screen.ixretix._page.user.view.SearchUsersActivity
import velrato.android.virtuagym.presentation.screen.ixretix.model.IxreTixType
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember
import velrato.android.virtuagym.presentation.screen.userlist.view.UserListItemAdapter
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** Searching people and groups by name: what is typed in the search bar is answered by the server's matches. */
@RunWith(RobolectricTestRunner::class)
class IxreTixActivityTest {

    /**
     * A new LoggedInMember is made per test, since JUnit creates one instance of the class for
     * each test method; tearDown stops it.
     */
    private val member = LoggedInMember()

    @After
    fun tearDown() = member.stop()

    /**
     * The field is looked up inside the search bar view, so a layout without R.id.search_bar fails
     * on the null view instead of typing nowhere.
     */
    private fun type(activity: Activity, text: String) =
        activity.findViewById<android.view.View>(R.id.search_bar).findViewById<EditText>(R.id.search).setText(text)

    /**
     * Takes the first fragment that is an instance of page and returns its list's adapter. Any
     * missing link (no such fragment, no view yet, no list) gives null, which the callers'
     * conditions treat as nothing shown yet.
     */
    private fun list(activity: FragmentActivity, page: Class<*>): RecyclerView.Adapter<*>? =
        activity.supportFragmentManager.fragments.firstOrNull { page.isInstance(it) }?.view?.findViewById<RecyclerView>(R.id.list)?.adapter

    @Test
    fun searchingMembersByName() {
        // The two names differ from the first letter, so "fio" can match only fiona and the
        // expected list holds exactly one name.
        member.other("fiona")
        member.other("bert")
        val activity = Robolectric.buildActivity(SearchUsersActivity::class.java).setup().get()
        type(activity, "fio")
        // No fragment class is named here: the first fragment with a list adapter is used, and the
        // cast gives null until that adapter is a UserListItemAdapter.
        member.await("the member was not found") {
            (activity.supportFragmentManager.fragments.firstNotNullOfOrNull { it.view?.findViewById<RecyclerView>(R.id.list)?.adapter }
                as? UserListItemAdapter)?.items?.map { it.name } == listOf("fiona")
        }
    }

    @Test
    fun searchingGroupsByName() {
        // The tab extra selects the group page of IxreTixActivity.
        val intent = Intent(RuntimeEnvironment.getApplication(), IxreTixActivity::class.java)
            .putExtra(IxreTixActivity.EXTRA_SELECTED_TAB, IxreTixType.GROUP)
        val activity = Robolectric.buildActivity(IxreTixActivity::class.java, intent).setup().get()
        // This is re-read on every poll, because the adapter may be replaced or refilled between
        // queries.
        val shown = { (list(activity, SearchGroupsFragment::class.java) as? SearchGroupsItemAdapter)?.items?.map { it.name } }
        // Before any query the page lists the groups of the member's club.
        member.await("the club's groups were not listed") { shown() == listOf("Harbour Fitness community") }
        // A query that matches no group must empty the list, which shows the later result comes
        // from the query and not from the earlier club listing.
        type(activity, "chess")
        member.await("a group that does not match was listed") { shown() == emptyList<String>() }
        type(activity, "community")
        member.await("the group was not found") { shown() == listOf("Harbour Fitness community") }
    }
}
