/*
 * Supplies the search pager's pages. Position 0 is a user search fragment, and position 1 or any
 * other position is a group search fragment, each with a new argument bundle. The
 * groups-allowed-to-post flag from the constructor goes only into the group page's arguments. The
 * user page always gets its following-only and fragment-wrapper flags set to false. Page titles
 * use the same position mapping.
 */
package velrato.android.virtuagym.presentation.screen.ixretix.view

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import velrato.android.virtuagym.presentation.screen.ixretix._page.group.view.SearchGroupsFragment
import velrato.android.virtuagym.presentation.screen.ixretix._page.user.view.SearchUsersFragment
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class IxreTixPageAdapter(val context: Context, fragmentManager: FragmentManager?, val SHOW_ONLY_GROUPS_ALLOWED_TO_POST: Boolean) : FragmentStatePagerAdapter(fragmentManager!!) {

    /**
     * The state adapter calls this whenever it needs a page it does not hold, so each call builds
     * a new fragment with its own bundle.
     */
    override fun getItem(position: Int): Fragment {
        when (position) {
            0 -> {
                val fragment = SearchUsersFragment()

                val argumentBundle = Bundle()
                argumentBundle.putBoolean(IxreTixActivity.EXTRA_SOCIAL_SEARCH_FOLLOWING_ONLY, false)
                argumentBundle.putBoolean("extra_is_in_fragment_wrapper", false)
                fragment.arguments = argumentBundle

                return fragment
            }
            1 -> {
                val fragment = SearchGroupsFragment()

                val argumentBundle = Bundle()
                argumentBundle.putBoolean(IxreTixActivity.EXTRA_SHOW_ONLY_GROUPS_ALLOWED_TO_POST, SHOW_ONLY_GROUPS_ALLOWED_TO_POST)
                fragment.arguments = argumentBundle

                return fragment
            }
            else -> {
                val fragment = SearchGroupsFragment()

                val argumentBundle = Bundle()
                argumentBundle.putBoolean(IxreTixActivity.EXTRA_SHOW_ONLY_GROUPS_ALLOWED_TO_POST, SHOW_ONLY_GROUPS_ALLOWED_TO_POST)
                fragment.arguments = argumentBundle

                return fragment
            }
        }
    }

    override fun getCount(): Int {
        // Fixed at two, so the pager requests only positions 0 and 1.
        return 2
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Generate title based on item position
        when (position) {

            0 -> return context.resources.getString(R.string.members)

            1 -> return context.resources.getString(R.string.groups)

            else -> return context.resources.getString(R.string.groups)
        }
    }
}
