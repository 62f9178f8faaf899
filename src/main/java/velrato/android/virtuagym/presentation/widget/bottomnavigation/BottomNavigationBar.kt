/*
 * Extends AHBottomNavigation with a fixed title font and thin helpers for adding items and
 * selecting tabs.
 */
package velrato.android.virtuagym.presentation.widget.bottomnavigation

import android.content.Context
import android.util.AttributeSet

import androidx.core.content.res.ResourcesCompat

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem

import velrato.android.virtuagym.presentation.widget.bottomnavigation.model.BottomNavigationItem

import velrato.android.virtuagym.pro.jongpersonaltraining.R

class BottomNavigationBar(context: Context?, attrs: AttributeSet?) : AHBottomNavigation(context, attrs) {
    init {
        setTitleTypeface(ResourcesCompat.getFont(getContext(), R.font.sofia_pro_regular))
    }

    fun addNavigationItems(items: MutableList<BottomNavigationItem>) {
        // Copies the list into a new ArrayList, which type-checks because every
        // BottomNavigationItem is an AHBottomNavigationItem.
        addItems(ArrayList<AHBottomNavigationItem>(items))
    }

    /**
     * useCallback controls whether the library notifies its tab-selected listener for this change.
     */
    fun selectTab(position: Int, useCallback: Boolean) {
        setCurrentItem(position, useCallback)
    }
}
