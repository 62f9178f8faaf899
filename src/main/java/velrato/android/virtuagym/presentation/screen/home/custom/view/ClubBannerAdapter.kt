/*
 * Serves banner pages straight from a replaceable fragment list. After the list is reassigned,
 * notifyDataSetChanged is needed for the pager to pick up the new pages.
 */
package velrato.android.virtuagym.presentation.screen.home.custom.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter

class ClubBannerAdapter(fm: FragmentManager): FragmentStatePagerAdapter(fm) {

    var fragments: List<Fragment> = arrayListOf()

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        // The index is not checked, so the position must lie within the current list.
        return fragments[position]
    }

    // Every page is recreated when the data set changes
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
