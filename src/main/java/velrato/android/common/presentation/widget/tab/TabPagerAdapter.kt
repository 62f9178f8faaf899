/*
 * Feeds a FragmentStatePagerAdapter from two SparseArrays keyed by tab position. Titles and
 * fragments are appended together at key size(), so keys run from 0 to n-1 in the order tabs were
 * added. getCount and getItem read the fragments. getPageTitle reads the titles and wraps them in
 * a span of the color set through colorize. getItemPosition returns POSITION_NONE, so each
 * notifyDataSetChanged makes the pager treat every page as changed and recreate it.
 */
package velrato.android.common.presentation.widget.tab

import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import velrato.android.common.domain.branding.PrimaryColor

/** Specifies, which fragments are being displayed inside the tab pager and the tab selector */
class TabPagerAdapter(manager: FragmentManager?) : FragmentStatePagerAdapter(manager!!) {

    val titles = SparseArray<String>()
    val tabFragments = SparseArray<Fragment>()
    private var titleColor: Int? = null

    /** Shows the tab titles in the brand colour. */
    fun colorize(color: PrimaryColor) {
        titleColor = color.getColor()
        // Notifying lets the adapter's observers read the page titles again, now with the new
        // color.
        notifyDataSetChanged()
    }

    fun addTab(fragment: Fragment, title: String) {
        // The key equals the current size, so a third tab gets key 2; this matches pager positions
        // only because both arrays always grow together.
        titles.append(titles.size(), title)
        tabFragments.append(tabFragments.size(), fragment)
    }

    fun addTabs(tabs: ArrayList<Tab>) {
        for (tab in tabs) {
            titles.append(titles.size(), tab.title)
            tabFragments.append(tabFragments.size(), tab.fragment)
        }
    }

    override fun getCount(): Int {
        return tabFragments.size()
    }

    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    override fun getPageTitle(position: Int): CharSequence? {
        val title = titles.get(position) ?: return null
        val color = titleColor ?: return title
        // The span covers the whole title, for example 0 to 5 for a five-character title.
        return SpannableString(title).apply { setSpan(ForegroundColorSpan(color), 0, title.length, 0) }
    }

    override fun getItem(position: Int): Fragment {
        return tabFragments[position]
    }

}
