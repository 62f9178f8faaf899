/*
 * Pairs a library navigation item with the fragment that shows it and a title, and declares the
 * callbacks such a fragment implements.
 */
package velrato.android.virtuagym.presentation.widget.bottomnavigation.model

import android.graphics.drawable.Drawable

import androidx.fragment.app.Fragment

import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem

/**
 * itemView must be a Fragment that implements BottomNavItemView, because a null or non-Fragment
 * value makes the cast in init throw.
 */
class BottomNavigationItem(val itemView: BottomNavigationItem.BottomNavItemView?, text: String?, drawable: Drawable?, val title: String) : AHBottomNavigationItem(text, drawable) {
    val fragment: Fragment

    init {
        fragment = itemView as Fragment
    }

    interface BottomNavItemView {
        fun onItemSelected()
        fun onItemUnselected()
        fun onItemReselected()
        fun onItemClicked()
        fun setItemTitle(title: String)
        fun onItemDisplayed()
    }
}
