/*
 * Pager adapter that serves a caller-supplied list of ready-made fragments, one page each. Callers
 * replace the whole list and then call notifyDataSetChanged.
 */
package velrato.android.virtuagym.presentation.screen.checkinbarcode.show.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class CheckInBarcodesPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    /**
     * Starts empty, so the pager shows no pages until showBarcodes assigns a list.
     */
    var items: List<Fragment> = ArrayList()

    override fun getItem(position: Int): Fragment {
        return items[position]
    }

    override fun getCount(): Int {
        return items.size
    }

    // Makes the pager recreate every page on notifyDataSetChanged.
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
